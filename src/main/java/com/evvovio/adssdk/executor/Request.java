/*
 * Base type for queued requests: it holds method, url, form parameters and a listener, and
 * subclasses turn the raw response bytes into a typed Response. A global counter stamps each
 * request when it is built. compareTo orders by that stamp, so a priority queue serves requests
 * first in, first out.
 */
package com.evvovio.adssdk.executor;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

/**
 * Description : 请求的基类, 子类把响应数据解析成 T; 按加入的先后在 ADRequestQueue 中排队
 */
public abstract class Request<T> implements Comparable<Request<?>> {
	/** method 1: POST */
	public static final int POST = 1;

	private static final AtomicInteger sSequence = new AtomicInteger();

	private final int mMethod;
	private final String mUrl;
	private final int mSequence;
	private Map<String, String> mParams;
	private Response.ResponseListener<T> mResponseListener;

	public Request(int method, String url, Response.ResponseListener<T> listener) {
		mMethod = method;
		mUrl = url;
		mResponseListener = listener;
		// Stamps are unique and increasing across all Request instances and all threads.
		mSequence = sSequence.incrementAndGet();
	}

	public int getMethod() {
		return mMethod;
	}

	public String getmUrl() {
		return mUrl;
	}

	/**
	 * May be null if setParams was never called; HttpConnection then sends no parameters.
	 */
	public Map<String, String> getParams() {
		return mParams;
	}

	public void setParams(Map<String, String> params) {
		mParams = params;
	}

	public Response.ResponseListener<T> getResponseListener() {
		return mResponseListener;
	}

	public void setResponseListener(Response.ResponseListener<T> listener) {
		mResponseListener = listener;
	}

	/** POST 请求体(参数表单)的类型 */
	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}

	/** 把服务器返回的数据解析为结果 */
	public abstract Response<T> parseDataResponse(HttpConnection.DataResponse response)
			throws JSONException, UnsupportedEncodingException;

	@Override
	public int compareTo(Request<?> another) {
		// Compares instead of subtracting, so stamps far apart cannot overflow; e.g. the request
		// stamped 3 sorts before the one stamped 7.
		return mSequence < another.mSequence ? -1 : (mSequence == another.mSequence ? 0 : 1);
	}
}
