/*
 * Common view of a region tree node: name, code, a level string, parent and child links, and
 * status.
 */
package com.talbelix.disaster.bean;

import java.util.List;

public interface TalbeLixNode {
	String getName();
	String getCode();
	String getLevel();
	TalbeLixNode getParent();
	List<TalbeLixNode> getChilds();
	String getStatus();
	String setStatus(String status);
	void setParent(TalbeLixNode parent);
}
