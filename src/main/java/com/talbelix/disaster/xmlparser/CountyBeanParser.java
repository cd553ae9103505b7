package com.talbelix.disaster.xmlparser;

import com.talbelix.disaster.bean.CountryBean;
import com.talbelix.disaster.bean.CountyBean;
import com.talbelix.disaster.bean.quhua;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that turns each cty element into a CountryBean collected in ctys. When the enclosing
 * ct closes, it hands that list to the ct's CountyBean and starts a new one. getCtBean returns the
 * last ct read, and getquhua returns the root, which gets only its id attribute. No parent links
 * are set.
 */
public class CountyBeanParser extends DefaultHandler{
	 private quhua aquhua;
	 private CountyBean ct;
	  private CountryBean cty;
	  private String preTag;//作用是用来标识解析开始标签
	  private List<CountryBean> ctys;
	  /**
	   * Each flag is true from its element's start tag to its end tag and decides which bean a
	   * code element fills.
	   */
	  boolean ctyflag=false;
	  boolean ctflag=false;
	    @Override
		public void startDocument() throws SAXException {
			 ctys=new ArrayList<CountryBean>();
		}
	    @Override
		public void endDocument() throws SAXException {
			System.out.println("End Document"); 
		}
	    @Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
	    	// Text before a quhua start tag or after any end tag is dropped.
	    	if(aquhua!=null&&preTag!=null){
	    		String data = new String(ch,start,length);
	    		if(preTag.equals("code")){
	    			// cty wins over ct, so in <ct><code>A</code><cty><code>B</code></cty></ct> A
	    			// goes to the county and B to the inner bean.
	    			if(ctyflag){
	    				cty.setCode(data);
	    			}else if(ctflag&&!ctyflag){
	    				ct.setCode(data);
	    			}
	    		}else if(preTag.equals("ctn")){
	    			ct.setCtn(data);
	    		}else if(preTag.equals("cn")){
	    			cty.setCn(data);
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
			}else if(name.equals("ct")){
				ct = new CountyBean();
				ctflag=true;
			} else if(name.equals("cty")){
				cty = new CountryBean();
				ctyflag=true;
			}
			preTag = name;
		}
	    @Override
		public void endElement(String uri, String localName, String name)
				throws SAXException {
			if (aquhua== null || !name.equals("quhua")) {
				if (name.equals("ct")) {
					 ct.setCountrys(ctys);
					 // Runs after setCountrys so this ct keeps its children and the next ct starts
					 // with an empty list.
					 ctys=new ArrayList<CountryBean>();
					 ctflag=false;
				 } else if (name.equals("cty")) {
					 ctys.add(cty);
					 cty=null;
					 ctyflag=false;
				 } 
			}
			preTag=null;
		}
		public quhua getquhua(){
			return aquhua;
		}
		public CountyBean getCtBean(){
			return ct;
		}
}
