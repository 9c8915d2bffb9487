/*
 * Extends BaseResponse with a list of StoreCoupon entries and the PageInfo for it. The setters
 * keep the given list reference, so later changes to that list show through getCouponslist.
 */
package com.evvovio.appplatform.sell.bean;

import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

public class StoreResult extends BaseResponse{

	private List<StoreCoupon> couponslist;
	
	private PageInfo pageinfo;

	public List<StoreCoupon> getCouponslist() {
		return couponslist;
	}

	public PageInfo getPageinfo() {
		return pageinfo;
	}

	public void setCouponslist(List<StoreCoupon> couponslist) {
		this.couponslist = couponslist;
	}

	public void setPageinfo(PageInfo pageinfo) {
		this.pageinfo = pageinfo;
	}
}
