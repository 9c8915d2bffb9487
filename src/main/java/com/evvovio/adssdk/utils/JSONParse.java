/*
 * Lenient JSON access: parsing and lookups fall back to null or to a default instead of throwing.
 */
package com.evvovio.adssdk.utils;

import org.json.JSONObject;

/**
 * 容错的 JSON 读取: 解析失败、对象为 null 或没有该键时返回默认值
 */
public class JSONParse {

	private JSONParse() {
	}

	public static JSONObject parseJSON(String json) {
		if (json == null) {
			return null;
		}
		try {
			return new JSONObject(json);
		} catch (Exception e) {
			LogUtils.d(e);
			return null;
		}
	}

	public static int getValueByKey(JSONObject json, String key, int defValue) {
		// isNull is true both for a missing key and for an explicit JSON null.
		if (json == null || json.isNull(key)) {
			return defValue;
		}
		// A numeric string such as "12" still reads as 12; a non-numeric value gives defValue.
		return json.optInt(key, defValue);
	}

	public static long getValueByKey(JSONObject json, String key, long defValue) {
		if (json == null || json.isNull(key)) {
			return defValue;
		}
		return json.optLong(key, defValue);
	}

	public static String getStringByKey(JSONObject json, String key, String defValue) {
		if (json == null || json.isNull(key)) {
			return defValue;
		}
		// A non-string value comes back in text form, e.g. the number 5 as "5".
		return json.optString(key, defValue);
	}

	public static JSONObject getObjectByKey(JSONObject json, String key, JSONObject defValue) {
		if (json == null) {
			return defValue;
		}
		// A value that is not an object counts as missing.
		JSONObject value = json.optJSONObject(key);
		return value != null ? value : defValue;
	}
}
