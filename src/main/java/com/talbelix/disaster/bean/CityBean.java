/*
 * Holds one city node of the region tree at level "2". It keeps a code, a status, a parent set
 * through setParent and a list of county children, which getChilds returns as a raw list. The city
 * name is written through setC and read back by both getC and getName.
 */
package com.talbelix.disaster.bean;

import java.util.List;

public class CityBean implements TalbeLixNode{
	private String code;
	private String status;
	private String cityName;
	private TalbeLixNode parentNode;
	public CountryBean countryBean;
	private List<CountyBean> countys;
	public void setParent(TalbeLixNode parent) {
		this.parentNode=parent;
		
	}
	public CountryBean getCountryBean() {
		return countryBean;
	}
	public void setCountryBean(CountryBean countryBean) {
		this.countryBean = countryBean;
	}
	public String getName() {
		return this.cityName;
	}
	public String getLevel() {
		return "2";
	}
	public TalbeLixNode getParent() {
		return this.parentNode;
	}
	public List getChilds() {
		return this.countys;
	}
	public String getStatus() {
		return this.status;
	}
	/**
	 * Stores the new status but always returns null, so callers get nothing from the return value.
	 */
	public String setStatus(String status) {
		this.status=status;
		return null;
	}
	public List<CountyBean> getCountys() {
		return countys;
	}
	public void setCountys(List<CountyBean> countys) {
		this.countys = countys;
	}

	public String getC() {
		return cityName;
	}
	public void setC(String cityName) {
		this.cityName = cityName;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}


}
