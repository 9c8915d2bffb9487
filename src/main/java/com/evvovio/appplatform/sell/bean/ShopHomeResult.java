/*
 * Extends BaseResponse with one mainBean that carries the shop home banners, activities and goods.
 */
package com.evvovio.appplatform.sell.bean;

import com.evvovio.framework.vo.BaseResponse;

public class ShopHomeResult extends BaseResponse{

	private mainBean miandata;

	public mainBean getMiandata() {
		return miandata;
	}

	public void setMiandata(mainBean miandata) {
		this.miandata = miandata;
	}
}
