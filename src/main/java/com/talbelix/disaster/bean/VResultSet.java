package com.talbelix.disaster.bean;

/**
 * The version server's check answer: resultData is null when there is no newer version.
 */
public class VResultSet {
	private Apk resultData;
	private String errorMsg;

	public Apk getResultData() {
		return resultData;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
