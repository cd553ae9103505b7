/*
 * Holds one region node at level "4", one below the county level, with a code, a status, a parent
 * and a list of VillageBean children; getName reads the same cn field that setCn writes.
 */
package com.talbelix.disaster.bean;

import java.util.List;

public class CountryBean implements TalbeLixNode{
	private String code;
	private String status;
	private String cn;//country name
	private TalbeLixNode parentNode;
	private List<VillageBean> vs;
	public void setParent(TalbeLixNode parent) {
		this.parentNode=parent;
		
	}

	public String getName() {
		return this.cn;
	}
	public String getLevel() {
		return "4";
	}
	public TalbeLixNode getParent() {
		return this.parentNode;
	}
	/**
	 * Returns the list given to setVs, or null if none was set.
	 */
	public List getChilds() {
		return this.vs;
	}
	public String getStatus() {
		return this.status;
	}
	/**
	 * Always returns null after storing the status.
	 */
	public String setStatus(String status) {
		this.status=status;
		return null;
	}

	public String getCn() {
		return cn;
	}

	public void setCn(String cn) {
		this.cn = cn;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List<VillageBean> getVs() {
		return vs;
	}

	public void setVs(List<VillageBean> vs) {
		this.vs = vs;
	}
}
