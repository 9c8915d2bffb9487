package com.evvovio.adssdk.utils;

/**
 * 拼接广告服务器接口地址
 */
public class URLHelper {

	private URLHelper() {
	}

	/**
	 * @param server 服务器地址, 如 http://host/ads/api
	 * @param action 接口路径, 如 /getToken.json
	 * @param query  查询串(不含 ?), 可为空
	 */
	public static String createServerUrl(String server, String action, String query) {
		// An empty query adds no '?'. No separator is added between server and action.
		if (query == null || query.length() == 0) {
			return server + action;
		}
		return server + action + "?" + query;
	}
}
