/*
 * Checked exception for a failed request; getError returns the same text that is passed to
 * Exception as its message.
 */
package com.evvovio.adssdk.executor;

/**
 * Description : 请求失败(网络、HTTP 状态或服务器返回的错误)
 */
public class ErrorResponse extends Exception {
	private static final long serialVersionUID = 1L;

	private final String error;

	public ErrorResponse(String error) {
		super(error);
		this.error = error;
	}

	public String getError() {
		return error;
	}
}
