/*
 * A province node in the TalbeLixNode tree that keeps its code, name, status, a parent link and
 * its CityBean children, which getChilds hands back as a raw List.
 */
package com.talbelix.disaster.bean;

import java.util.List;

public class ProvinceBean implements TalbeLixNode{
	private String code;
	private String status;
	private String name;
	private TalbeLixNode parentNode;
	private List<CityBean> citys;
	public void setParent(TalbeLixNode parent) {
		this.parentNode=parent;
		
	}
	public String getName() {
		return this.name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Every province reports level "1", whatever its fields hold.
	 */
	public String getLevel() {
		return "1";
	}
	public TalbeLixNode getParent() {
		return this.parentNode;
	}
	public List getChilds() {
		return this.citys;
	}
	public String getStatus() {
		return this.status;
	}
	public String setStatus(String status) {
		this.status=status;
		return null;
	}
	public List<CityBean> getCitys() {
		return citys;
	}
	public void setCitys(List<CityBean> citys) {
		this.citys = citys;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
}
