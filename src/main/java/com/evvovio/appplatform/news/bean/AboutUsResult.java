/*
 * Response that adds the about-us introduction, as HTML, to the shared BaseResponse fields.
 */
package com.evvovio.appplatform.news.bean;

import com.evvovio.framework.vo.BaseResponse;

/**
 * 关于我们数据封装bean
 *
 */
public class AboutUsResult extends BaseResponse {
	/** 关于我们介绍(html) */
	private String introduction;

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
}
