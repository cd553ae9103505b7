/*
 * Root node at level "1" whose children are the province list. Its name and code are fixed
 * literals shared by every instance, while the id read from the XML attribute is kept apart in id
 * and never returned by getCode.
 */
package com.talbelix.disaster.bean;

import java.util.List;

public class quhua implements TalbeLixNode{
	private String id;
	private TalbeLixNode parentNode;
	private ProvinceBean provicne;
	private List<ProvinceBean> provicnes;
	public List<ProvinceBean> getProvicnes() {
		return provicnes;
	}
	public void setProvicnes(List<ProvinceBean> provicnes) {
		this.provicnes = provicnes;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setParent(TalbeLixNode parent) {
		this.parentNode=parent;
		
	}
	public String getName() {
		return "国家减灾中心";
	}
	public String getCode() {
		return "111111";
	}
	public String getLevel() {
		return "1";
	}
	public TalbeLixNode getParent() {
		return this.parentNode;
	}
	public List getChilds() {
		return this.provicnes;
	}
	public String getStatus() {
		return null;
	}
	@Override
	public String setStatus(String status) {
		return null;
	}

}
