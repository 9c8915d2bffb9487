/*
 * Serializes a chat message body to a JSON string, using a new Gson instance on each call.
 */
package com.evvovio.appplatform.communication.util;

import com.evvovio.appplatform.communication.bean.MessageJson;
import com.google.gson.Gson;

/**
 * 把消息体转为 JSON 字符串
 */
public class ObjToJsonUtil {

	public static String objToJson(MessageJson json) {
		return new Gson().toJson(json);
	}
}
