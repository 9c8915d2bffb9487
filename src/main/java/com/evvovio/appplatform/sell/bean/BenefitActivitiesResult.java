/*
 * Response for a paged list of BenefitActivities: it adds the list under actlist and a PageInfo
 * under pageinfo to BaseResponse.
 */
package com.evvovio.appplatform.sell.bean;

import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

public class BenefitActivitiesResult extends BaseResponse {
	/**
	 * The list is stored by reference through setActlist, so later changes by the caller show
	 * through getActlist.
	 */
	private List<BenefitActivities> actlist;
	private PageInfo pageinfo;

	public List<BenefitActivities> getActlist() {
		return actlist;
	}

	public PageInfo getPageinfo() {
		return pageinfo;
	}

	public void setActlist(List<BenefitActivities> actlist) {
		this.actlist = actlist;
	}

	public void setPageinfo(PageInfo pageinfo) {
		this.pageinfo = pageinfo;
	}
}
