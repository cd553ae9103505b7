package com.talbelix.disaster.bean;

/**
 * A newer version on the version server, as VersionUtil reads it from the check answer.
 */
public class Apk {
	private String appId;
	private String apkId;

	public String getAppId() {
		return appId;
	}

	public String getApkId() {
		return apkId;
	}
}
