/*
 * Extends BaseResponse with a list of ReviewGoods plus a PageInfo. Neither field is initialised,
 * so an unset list reads as null rather than empty, and the setters keep the caller's list
 * reference.
 */
package com.evvovio.appplatform.sell.bean;

import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

public class ReviewGoodsResult extends BaseResponse {
	private PageInfo pageInfo;
	private List<ReviewGoods> reviewList;

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public List<ReviewGoods> getReviewList() {
		return reviewList;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	public void setReviewList(List<ReviewGoods> reviewList) {
		this.reviewList = reviewList;
	}

}
