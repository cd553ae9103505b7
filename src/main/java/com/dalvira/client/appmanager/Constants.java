/*
 * Shared UI strings (prompts, titles, button labels) and service endpoint URLs. The fields are
 * public static and not final, so any code can reassign them at runtime.
 */
package com.dalvira.client.appmanager;

public class Constants {
    public static String SEARCHKEYHINT = "请输入关键字";
    public static String DISTRICT_TITLE = "查询登录账号";
    public static String SEARCH_RESULT = "搜索结果";
    public static String INTERNETERROR = "网络连接有故障，请检查网络，再试";
    public static String CONFIRM_BUTTON = "确认";
    public static String CANCEL_BUTTON = "取消";
    public static String PROMTAPTING = "提示";
    public static String INTERNETCONNECTING = "网络连接中....";
    public static String AUTHWRONGINFO = "没有权限查看这个级别的信息，请联系技术支持";
    public static String INPUTUSERNAME = "请输入登陆账号";
    public static String INPUTUSERPWD = "请输入密码";
    public static String CONTACTAPPTITLE = "通讯录";
    /**
     * Ends with an open query parameter, so callers append the region code. TOWNQUERYURL holds the
     * same prefix.
     */
    public static String PROVINCEQUERYURL = "http://report-service.example/reportDisasterService/CivilregionalXML/getCivilregionalXML?civilregionalismcode=";
    /**
     * Ends in "?", so callers must append their own query parameters, as GET_PASSWORD_URL also
     * expects.
     */
    public static String SEARCHCONTACTURL = "http://report-service.example/reportDisasterService/App/IsHaveRight?";
    public static String SEARCHQUHUAURL = "http://report-service.example/reportDisasterService/App/SearchCivilName?civilregionalismname=";
    /**
     * A template: callers must replace the {account}, {password} and {time} placeholders before
     * sending it.
     */
    public static String LOGINURL = "http://portal.example:8180/disaster-webapp/rest/login/account/{account}/password/{password}/{time}?vn=4.12";
    public static String TOWNQUERYURL = "http://report-service.example/reportDisasterService/CivilregionalXML/getCivilregionalXML?civilregionalismcode=";
    public static String GET_PASSWORD_URL = "http://report-service.example/reportDisasterService/CivilregionalXML/getPasswordByCodeUserNamePhoneNum?";

}
