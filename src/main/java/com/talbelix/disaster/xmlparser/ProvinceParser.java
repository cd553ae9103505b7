/*
 * SAX handler that builds a quhua tree: p becomes ProvinceBean, city becomes CityBean and ct
 * becomes CountyBean. Each bean is added to its parent's list and linked back through setParent
 * when it closes, and when quhua closes the province list is attached to the root. Names come from
 * n, c and ctn text, while code text goes to the bean picked by the open-element flags.
 */
package com.talbelix.disaster.xmlparser;

import com.talbelix.disaster.bean.CityBean;
import com.talbelix.disaster.bean.CountyBean;
import com.talbelix.disaster.bean.ProvinceBean;
import com.talbelix.disaster.bean.quhua;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ProvinceParser extends DefaultHandler{
	 private quhua aquhua;
	  private ProvinceBean province;
	  private List<ProvinceBean> provinces;
	  private CityBean city;
	  private CountyBean county;
	  private String preTag;//作用是用来标识解析开始标签
	  private List<CityBean> citys;
	  private List<CountyBean> countys;
	  /**
	   * Each flag is true from its element's start tag to its end tag.
	   */
	  boolean pflag=false;
	  boolean cityflag=false;
	  boolean ctflag=false;
	    @Override
		public void startDocument() throws SAXException {
			 System.out.println("Start Document");
			 citys=new ArrayList<CityBean>();
			 countys=new ArrayList<CountyBean>();
			 provinces=new ArrayList<ProvinceBean>();
		}
	    @Override
		public void endDocument() throws SAXException {
			System.out.println("End Document"); 
		}
	    @Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
	    	if(aquhua!=null&&preTag!=null){
	    		String data = new String(ch,start,length);
	    		if(preTag.equals("n")){
	    			this.province.setName(data);
	    		}else if(preTag.equals("code")){
	    			// The deepest open level wins: in
	    			// <p><code>X</code><city><code>Y</code><ct><code>Z</code></ct></city></p> Z
	    			// goes to the county, Y to the city and X to the province, because each flag
	    			// clears when its element closes.
	    			if(ctflag){
	    				this.county.setCode(data);
	    			}else if(cityflag&&!ctflag){
	    				this.city.setCode(data);
	    			}else if(pflag&&!cityflag){
	    				this.province.setCode(data);
	    			}
	    		}else if(preTag.equals("c")){
	    			this.city.setC(data);
	    		}else if(preTag.equals("ctn")){
	    			this.county.setCtn(data);
	    		}
	    	}
		}
	    @Override
		public void startElement(String uri, String localName, String name,
				Attributes attr) throws SAXException {
			if(name.equals("quhua")){
				aquhua=new quhua();
				for (int i = 0; i < attr.getLength(); i++) {
					String s=attr.getQName(i);
					if(s.equals("id")){
						String idValue = attr.getValue(i);
						aquhua.setId(idValue);
					}
				}
	
			}else if(name.equals("p")){
				province = new ProvinceBean();
				pflag=true;
			}  else if(name.equals("city")){
				city = new CityBean();
				cityflag=true;
			} else if(name.equals("ct")){
				county = new CountyBean();
				ctflag=true;
			}
			preTag = name;
		}
	    @Override
		public void endElement(String uri, String localName, String name)
				throws SAXException {
			  if(aquhua!=null&&name.equals("quhua")){
				 aquhua.setProvicnes(provinces);
				 provinces=new ArrayList<ProvinceBean>();
			 } else if(province!=null&&name.equals("p") ){
				 province.setCitys(citys);
				 province.setParent(aquhua);
				 this.provinces.add(province);
				 pflag=false;
				 province=null;
				 // Replaced only after the province took the list, so each province holds only its
				 // own cities; the county and province lists follow the same rule.
				 citys=new ArrayList<CityBean>();
			 }else if(city!=null&&name.equals("city")){
				 city.setParent(province);
				 city.setCountys(countys);
				 citys.add(city);
				 city=null;
				 cityflag=false;
				 countys = new ArrayList<CountyBean>();
			 } else if(name.equals("ct")) {
				 // The city is still open here, so the link points at the enclosing city; cities
				 // and provinces are linked the same way.
				 county.setParent(city);
				 countys.add(county);
				 ctflag=false;
				 county=null;
			 } 
			  
			
			// Clearing the tag keeps text after a closing tag from overwriting the field just
			// read.
			preTag=null;
		}
		public quhua getquhua(){
			return aquhua;
		}
}
