/*
 * Result code and error text shared by server responses; both are fixed at construction and have
 * no setters.
 */
package com.evvovio.adssdk.bean;

/**
 * 广告服务器响应的基类: result(1 为成功) 与 error(失败说明)
 */
public class BaseResponse {
	private int result;
	private String error;

	public BaseResponse(int result, String error) {
		this.result = result;
		this.error = error;
	}

	public int getResult() {
		return result;
	}

	public String getError() {
		return error;
	}
}
