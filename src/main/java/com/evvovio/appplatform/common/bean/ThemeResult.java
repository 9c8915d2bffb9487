/*
 * Response envelope extending BaseResponse carrying one ThemeStyle. Because themeInfo is public,
 * it can also be read or assigned without the accessors.
 */
package com.evvovio.appplatform.common.bean;

import com.evvovio.framework.vo.BaseResponse;

public class ThemeResult extends BaseResponse{

	public ThemeStyle getThemeInfo() {
		return themeInfo;
	}
	public void setThemeInfo(ThemeStyle themeInfo) {
		this.themeInfo = themeInfo;
	}
	/**
	 * 主题信息
	 */
	public ThemeStyle themeInfo;
}
