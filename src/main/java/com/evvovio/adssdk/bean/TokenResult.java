/*
 * Token response: result and error come from the constructor, while the token is set afterwards
 * through setToken.
 */
package com.evvovio.adssdk.bean;

/**
 * getToken.json 的响应: 广告接口的 token
 */
public class TokenResult extends BaseResponse {
	private String token;

	public TokenResult(int result, String error) {
		super(result, error);
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
