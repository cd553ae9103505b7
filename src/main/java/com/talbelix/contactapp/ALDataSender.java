/*
 * Static HTTP helpers that call fixed service URLs from Constants with GET and turn the replies
 * into region nodes or a password reply code. provinceQuery and townQuery clean the body the same
 * way: they drop its first and last character, turn \" into " and remove literal \r\n text, then
 * pass it to ProvinceParserTest. provinceQuery also writes its result into the shared
 * APRootContext hash and root list. Each method blocks on the network, and the tasks shown call
 * them from doInBackground.
 */
package com.talbelix.contactapp;

import android.util.Log;

import com.talbelix.contactapp.data.APRootContext;
import com.talbelix.disaster.bean.TalbeLixNode;
import com.talbelix.disaster.bean.quhua;
import com.talbelix.disaster.xmlparser.ProvinceParserTest;
import com.dalvira.client.appmanager.Constants;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ALDataSender {
	
	/**
	 * Downloads the tree under paraNode's code and takes the parser's first child as the result.
	 * It marks that child "downloaded" and stores it in the root hash by code, replacing any older
	 * entry. Only the first root list entry with the same code is also marked. Returns null on
	 * null input, a non-200 status or any exception; a non-200 status changes nothing shared.
	 */
	public static TalbeLixNode provinceQuery(TalbeLixNode paraNode) {
		if (paraNode == null){
			Log.e("AlDataSender", "para node is null ");
			return null;
		}
		
		String targetUrl = Constants.PROVINCEQUERYURL + paraNode.getCode();
		HttpGet httpRequestGet = new HttpGet(targetUrl);
		HttpClient httpClient = new DefaultHttpClient();
		TalbeLixNode realNode = null;

		Log.d("AlDataSender", "URL is :" + targetUrl);
		try {
			// get service from httpservice and process from this servelet
			HttpResponse httpResponse = httpClient.execute(httpRequestGet);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse.getEntity());
				// Example: a body "{\"a\":1}" loses its outer quotes here to give {\"a\":1}, and
				// the next line turns that into {"a":1}. A body shorter than two characters throws
				// and the method yields null.
				strResult = strResult.substring(1, strResult.length() - 1);
				strResult = strResult.replace("\\\"", "\"").replace("\\r\\n", "");

				quhua aquhua = ProvinceParserTest.parse(strResult);
				realNode = (TalbeLixNode) aquhua.getChilds().get(0);
				realNode.setStatus("downloaded");
				APRootContext.getRootHash().remove(realNode.getCode());
				APRootContext.getRootHash().put(realNode.getCode(), realNode);

				int size = APRootContext.getRootList().size();
				for (int i = 0; i < size; i++) {
					if (APRootContext.getRootList().get(i).getCode().equals(realNode.getCode())) {
						APRootContext.getRootList().get(i).setStatus("downloaded");
						break;
					}
				}
				Log.d("ALDataSender", "result is OK");
			} else {
				Log.d("HttpConnection", "Error Occured in province query");
			}
		} catch (Exception ex) {
			Log.e("HttpConnection", ex.getMessage());
			realNode = null;
		}

		return realNode;
	}

	/**
	 * Fetches the town subtree for a code and returns what ProvinceParserTest.parsect builds from
	 * the cleaned body. It leaves the shared cache untouched and returns null on a non-200 status
	 * or any exception.
	 */
	public static TalbeLixNode townQuery(String code) {

		String targetUrl = Constants.TOWNQUERYURL + code;
		HttpGet httpRequestGet = new HttpGet(targetUrl);
		HttpClient httpClient = new DefaultHttpClient();

		Log.d("HttpConnection2", "URL is :" + targetUrl);
		try {
			// get service from httpservice and process from this servelet
			HttpResponse httpResponse = httpClient.execute(httpRequestGet);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse.getEntity());
				strResult = strResult.substring(1, strResult.length() - 1);
				strResult = strResult.replace("\\\"", "\"").replace("\\r\\n", "");

				Log.d("ALDataSender.Town", strResult);

				return ProvinceParserTest.parsect(strResult);
			} else {
				Log.d("HttpConnection", "Error Occured in province query");
			}
		} catch (Exception ex) {
			Log.e("ALDataSender.Town", ex.getMessage());
		}

		return null;
	}
	
	/**
	 * Returns five characters taken from just after the first ":" in the response. For example
	 * {"r":"00001"} gives 00001. The result is "ERROR" on a non-200 status, a body without ":",
	 * or an exception.
	 */
	public static String getPassword(String userid, String name, String phoneNumber)
	{
		String targetUrl = Constants.GET_PASSWORD_URL;
		String paraStr = "";
		String strResult = "ERROR";
		try {

			// Each value is URL-encoded as UTF-8 and appended straight to GET_PASSWORD_URL, so
			// that constant must supply whatever comes before the first parameter. A null argument
			// throws, and the result is "ERROR".
			paraStr = "systemUserName=" + URLEncoder.encode(userid, "utf-8") + "&username="
					+ URLEncoder.encode(name, "utf-8") + "&phonenum=" + URLEncoder.encode(phoneNumber, "utf-8");
			targetUrl += paraStr;

			HttpGet httpRequestGet = new HttpGet(targetUrl);
			HttpClient httpClient = new DefaultHttpClient();
			Log.d("ALDataSender.getPWD", "URL is :" + targetUrl);

			// get service from httpservice and process from this servelet
			HttpResponse httpResponse = httpClient.execute(httpRequestGet);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
				int start = strResult.indexOf("\":\"");
				// If fewer than five characters follow the match, substring throws, and the catch
				// turns that into "ERROR" as well.
				strResult = start < 0 ? "ERROR" : strResult.substring(start + 3, start + 8);
				Log.d("ALDataSender.getPWD", strResult);
			} else {
				Log.d("ALDataSender", "Error Occured in province query");
			}
		} catch (Exception ex) {
			Log.e("ALDataSender.Town", ex.getMessage());
			strResult = "ERROR";
		}

		return strResult;
	}

}
