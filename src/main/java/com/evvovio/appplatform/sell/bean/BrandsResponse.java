/*
 * Response for a paged brand list. It adds a list of GoodBrand under brandslist and a PageInfo
 * under pageinfo to BaseResponse; both stay null until set.
 */
package com.evvovio.appplatform.sell.bean;

import com.evvovio.appplatform.common.bean.GoodBrand;
import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

public class BrandsResponse extends BaseResponse {
	private List<GoodBrand> brandslist;
	private PageInfo pageinfo;

	public List<GoodBrand> getBrandslist() {
		return brandslist;
	}

	public PageInfo getPageinfo() {
		return pageinfo;
	}

	/**
	 * Stores the caller's list directly rather than a copy, so the response reflects later edits
	 * to it.
	 */
	public void setBrandslist(List<GoodBrand> brandslist) {
		this.brandslist = brandslist;
	}

	public void setPageinfo(PageInfo pageinfo) {
		this.pageinfo = pageinfo;
	}
}
