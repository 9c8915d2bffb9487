/*
 * Holds the key strings used to read response fields: the result code, error and token, the ad
 * banner, both ad lists and the show type, and each ad's type, url, path and name.
 */
package com.evvovio.adssdk.bean;

public class FieldName {
	/******************************响应参数*******************************/
	public static final String FN_RESULT="result";
	public static final String FN_ERROE="error";
	public static final String FN_TOKEN="token";
	
	public static final String FN_ADBANNER="adBanner";
	public static final String FN_ADBOTTOMLIST="adBottomList";
	public static final String FN_ADFULLLIST="adFullList";
	public static final String FN_ADSHOWTYPE="adShowType";
	
	public static final String FN_TYPE="type";
	public static final String FN_URL="url";
	public static final String FN_PATH = "path";
	public static final String FN_NAME = "name";
}
