/*
 * SAX handler that turns each Row element into a ProvinceBean, taking name and code from that
 * Row's child elements, and collects the beans in document order into one flat list without parent
 * links. startDocument creates the list, so getquhua returns null before a parse has begun.
 */
package com.talbelix.disaster.xmlparser;

import com.talbelix.disaster.bean.TalbeLixNode;
import com.talbelix.disaster.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AllquhuaParser extends DefaultHandler{
	 private List<TalbeLixNode> list;
	 ProvinceBean province;
	 private String preTag = "";
     public AllquhuaParser(){
 	}
     @Override
 	public void startDocument() throws SAXException {
 		 list = new ArrayList<TalbeLixNode>();
 	}
     @Override
 	public void endDocument() throws SAXException {
 	}
     @Override
 	public void characters(char[] ch, int start, int length)
 			throws SAXException {
 		// Only text inside an open Row that has a current tag is stored.
 		if(province != null&&preTag!=null){
 			String data = new String(ch,start,length);
 			if(preTag.equals("name")){
 				province.setName(data);
 			}else if(preTag.equals("code")){
 				province.setCode(data);
 			}
 		}
 	}
     @Override
 	public void startElement(String uri, String localName, String name,
 			Attributes attr) throws SAXException {
 		if(name.equals("Row")){
 			province = new ProvinceBean();
 		}
 		preTag = name;
 	}
     @Override
 	public void endElement(String uri, String localName, String name)
 			throws SAXException {
 		 if(name.equals("Row")){
 				list.add(province);
 				province = null;
 		 }
 		// Clearing the tag means whitespace after a closing tag is skipped by characters instead
 		// of overwriting the field just read.
 		preTag = null;
 	}
 	public List<TalbeLixNode> getquhua(){
 		return list;
 	}
}
