/*
 * Static helpers that each build a SAXParser, run one of the handlers over XML from an app asset,
 * a string or a stream, and return what the handler built. Each helper catches any Exception,
 * prints the stack trace and returns null, so a null result covers missing assets, bad XML and
 * failed lookups alike. The asset readers that take no activity argument go through loginActivity,
 * which setLoginActivity must set first.
 */
package com.talbelix.disaster.xmlparser;

import android.content.res.AssetManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.talbelix.contactapp.LoginActivity;
import com.talbelix.disaster.bean.CityBean;
import com.talbelix.disaster.bean.CountryBean;
import com.talbelix.disaster.bean.CountyBean;
import com.talbelix.disaster.bean.TalbeLixNode;
import com.talbelix.disaster.bean.ProvinceBean;
import com.talbelix.disaster.bean.quhua;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class ProvinceParserTest {

	private static LoginActivity loginActivity;
	/**
	 * With no activity set, parse throws inside its try and returns null.
	 */
	public static void main(String[] args) throws Exception{
		parse();
	}
	public static void setLoginActivity(LoginActivity loginActivity) {
		ProvinceParserTest.loginActivity = loginActivity;
	}
	/**
	 * Reads the named asset with CountyBeanParser and returns the last county read; if no ct
	 * element was read, the lookup of its list throws and the method returns null.
	 */
	public static CountyBean parsect() throws Exception{
		CountyBean ctBean = null;
		try {
				SAXParserFactory factory=SAXParserFactory.newInstance();
				SAXParser saxParser=factory.newSAXParser();
				AssetManager as=loginActivity.getResources().getAssets();
				InputStream is=as.open("350981000000.xml");
				Log.d("LogInView", "test xml parser 350981000000");
				Log.d("LogInView", as.list("").toString());
				CountyBeanParser handle=new CountyBeanParser();
				saxParser.parse(is, handle);
				handle.getquhua();
				ctBean=handle.getCtBean();
				List<CountryBean> ctys=ctBean.getCountrys();
				for (int i = 0; i < ctys.size(); i++) {
					CountryBean bean=ctys.get(i);
				}
				is.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			ctBean = null;
		}
		return ctBean;
	}
	/**
	 * Parses a string instead of an asset, so it needs no activity; returns the last county or
	 * null.
	 */
	public static CountyBean parsect(String xml) throws Exception{
		CountyBean ctBean = null;
		try {
				SAXParserFactory factory=SAXParserFactory.newInstance();
				SAXParser saxParser=factory.newSAXParser();
				// The string is encoded as UTF-8 bytes for the parser's byte stream.
				InputStream is=new ByteArrayInputStream(xml.getBytes("utf-8"));
				CountyBeanParser handle=new CountyBeanParser();
				saxParser.parse(is, handle);
				handle.getquhua();
				ctBean=handle.getCtBean();
				is.close();
		} catch (Exception e) {
			e.printStackTrace();
			ctBean = null;
		}
		return ctBean;
	}
	/**
	 * After parsing, reads the first province, its third city and that city's last county. Fewer
	 * entries make these lookups throw, and the caught exception turns a parsed tree into null.
	 */
	public static quhua parse() throws Exception{
		quhua quhua=null;
		try {
				SAXParserFactory factory=SAXParserFactory.newInstance();
				SAXParser saxParser=factory.newSAXParser();
				AssetManager as=loginActivity.getResources().getAssets();
				InputStream is=as.open("350000000000.xml");
				Log.d("LogInView", "test xml parser");
				Log.d("LogInView", as.list("").toString());
				ProvinceParser handle=new ProvinceParser();
				saxParser.parse(is, handle);
				quhua=handle.getquhua();
				ProvinceBean pro=quhua.getProvicnes().get(0);
				pro.getName();
				List<CityBean> citys=pro.getCitys();
				citys.size();
				CityBean ct=citys.get(2);
				ct.getC();
				List<CountyBean> ctys=ct.getCountys();
				int size=ctys.size();
				CountyBean ctb=ctys.get(size-1);
				ctb.getCtn();
				is.close();
		} catch (Exception e) {
			e.printStackTrace();
			quhua = null;
		}
		return quhua;
	}
	
	/**
	 * Uses the given activity, not loginActivity, and returns the flat province list built by
	 * AllquhuaParser.
	 */
	public static List<TalbeLixNode> parseAllProvince(AppCompatActivity activity) {
		List<TalbeLixNode> list=null;
		try {
				SAXParserFactory factory=SAXParserFactory.newInstance();
				SAXParser saxParser=factory.newSAXParser();
				AssetManager as=activity.getResources().getAssets();
				InputStream is=as.open("AllProvince.xml");
				AllquhuaParser handle=new AllquhuaParser();
				saxParser.parse(is, handle);
				list=handle.getquhua();
				is.close();
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}
	
	/**
	 * Same handler as parse, fed from a string so no activity is needed.
	 */
	public static quhua parse(String xml) throws Exception{
		quhua quhua=null;
		try {
				SAXParserFactory factory=SAXParserFactory.newInstance();
				SAXParser saxParser=factory.newSAXParser();
				InputStream is=new ByteArrayInputStream(xml.getBytes("utf-8"));
				Log.d("LogInView", "utf8 test xml parser");
				ProvinceParser handle=new ProvinceParser();
				saxParser.parse(is, handle);
				quhua=handle.getquhua();
				is.close();
		} catch (Exception e) {
			e.printStackTrace();
			quhua = null;
		}
		return quhua;
	}
	/**
	 * Closes the caller's stream when parsing succeeds.
	 */
	public static quhua parseio(InputStream is) throws Exception{
		quhua quhua=null;
		try {
				SAXParserFactory factory=SAXParserFactory.newInstance();
				SAXParser saxParser=factory.newSAXParser();
				Log.d("LogInView", "test xml parser");
				ProvinceParser handle=new ProvinceParser();
				saxParser.parse(is, handle);
				quhua=handle.getquhua();
				is.close();
		} catch (Exception e) {
			e.printStackTrace();
			quhua = null;
		}
		return quhua;
	}
}
