/*
 * Mall banner that adds a type and a target, a link or an id, to the common banner; both are
 * read-only here.
 */
package com.evvovio.appplatform.sell.bean;

/**
 * 商城首页banner: 通用banner加上类型和跳转目标
 */
public class Banner extends com.evvovio.appplatform.common.bean.Banner {

	private static final long serialVersionUID = 1L;
	/* banner类型 */
	private String type;
	/* 跳转目标(链接或ID) */
	private String target_id;

	public String getTarget_id() {
		return target_id;
	}

	public String getType() {
		return type;
	}
}
