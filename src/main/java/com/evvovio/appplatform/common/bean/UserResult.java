/*
 * A login response that extends BaseResponse with the logged-in user's information, held in one
 * settable field.
 */
package com.evvovio.appplatform.common.bean;

import com.evvovio.framework.vo.BaseResponse;

/**
 * 登录返回的用户信息
 */
public class UserResult extends BaseResponse {

	private UserInfo userInfo;

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
