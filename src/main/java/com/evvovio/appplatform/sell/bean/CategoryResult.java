/*
 * Response carrying ShopCategory entries under cateslist on top of BaseResponse; it has no paging
 * field, and the list stays null until set.
 */
package com.evvovio.appplatform.sell.bean;

import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 * 商品分类返回信息bean
 * 
 */
public class CategoryResult extends BaseResponse {
	private List<ShopCategory> cateslist;

	public List<ShopCategory> getCateslist() {
		return cateslist;
	}

	public void setCateslist(List<ShopCategory> cateslist) {
		this.cateslist = cateslist;
	}
}
