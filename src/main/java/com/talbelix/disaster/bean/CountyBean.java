/*
 * Holds one county node at level "3" whose children are CountryBean objects; setCountrys,
 * getCountrys and getChilds share one list field, and the name lives in ctn.
 */
package com.talbelix.disaster.bean;

import java.util.List;

public class CountyBean implements TalbeLixNode{
	private String code;
	private String status;
	private String ctn;//county name
	private TalbeLixNode parentNode;
	private List<CountryBean> countrys;
	public List<CountryBean> getCountrys() {
		return countrys;
	}
	public void setCountrys(List<CountryBean> countrys) {
		this.countrys = countrys;
	}
	public void setParent(TalbeLixNode parent) {
		this.parentNode=parent;
		
	}
	public String getName() {
		return this.ctn;
	}
	public String getLevel() {
		return "3";
	}
	public TalbeLixNode getParent() {
		return this.parentNode;
	}
	/**
	 * Same reference as getCountrys; null until setCountrys runs, which CountyBeanParser does when
	 * a ct element closes.
	 */
	public List getChilds() {
		return this.countrys;
	}
	public String getStatus() {
		return this.status;
	}
	public String setStatus(String status) {
		this.status=status;
		return null;
	}

	public String getCtn() {
		return ctn;
	}

	public void setCtn(String ctn) {
		this.ctn = ctn;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
