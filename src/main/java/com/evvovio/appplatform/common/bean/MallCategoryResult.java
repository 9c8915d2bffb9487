/*
 * Wraps one MallCategory in a BaseResponse subclass.
 */
package com.evvovio.appplatform.common.bean;

import com.evvovio.framework.vo.BaseResponse;

public class MallCategoryResult extends BaseResponse {
	/**
	 * Has package access, so classes in this package can read and write it directly, past the
	 * accessors.
	 */
	MallCategory mallCategoryTelemplate;

	public MallCategory getMallCategoryTelemplate() {
		return mallCategoryTelemplate;
	}

	public void setMallCategoryTelemplate(MallCategory mallCategoryTelemplate) {
		this.mallCategoryTelemplate = mallCategoryTelemplate;
	}
}
