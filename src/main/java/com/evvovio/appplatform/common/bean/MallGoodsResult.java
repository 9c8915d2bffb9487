/*
 * Wraps one MallGoodsBean in a BaseResponse subclass; the field is private, so it is reached only
 * through its getter and setter.
 */
package com.evvovio.appplatform.common.bean;

import com.evvovio.framework.vo.BaseResponse;

public class MallGoodsResult extends BaseResponse {
	private MallGoodsBean mallHomeTelemplate;

	public MallGoodsBean getMallHomeTelemplate() {
		return mallHomeTelemplate;
	}

	public void setMallHomeTelemplate(MallGoodsBean mallHomeTelemplate) {
		this.mallHomeTelemplate = mallHomeTelemplate;
	}
}
