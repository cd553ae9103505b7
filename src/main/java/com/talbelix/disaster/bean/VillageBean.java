/*
 * Leaf node at level "5" that keeps a name in vn, a code and a parent, while getChilds and
 * getStatus always return null and setStatus keeps nothing.
 */
package com.talbelix.disaster.bean;

import java.util.List;

public class VillageBean implements TalbeLixNode{
	private String code;
	private TalbeLixNode parentNode;
	private String vn;

	public String getVn() {
		return vn;
	}

	public void setVn(String vn) {
		this.vn = vn;
	}

	public void setParent(TalbeLixNode parent) {
		this.parentNode=parent;
		
	}

	public String getName() {
		return this.vn;
	}

	@Override
	public String getLevel() {
		return "5";
	}

	@Override
	public TalbeLixNode getParent() {
		return this.parentNode;
	}

	@Override
	public List getChilds() {
		return null;
	}

	@Override
	public String getStatus() {
		return null;
	}

	/**
	 * The argument is dropped, so getStatus stays null after any call.
	 */
	@Override
	public String setStatus(String status) {
		return null;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
