package com.evvovio.appplatform.news.bean;

import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

public class ArticleReviewResult extends BaseResponse{
	/**
	 * Named pageInfo with a capital I, while the other results here use pageinfo, so their
	 * property names differ.
	 */
	private PageInfo pageInfo;
	private List<ARTIReview> reviewList;
	/**
	 * @return the pageInfo
	 */
	public PageInfo getPageInfo() {
		return pageInfo;
	}
	/**
	 * @return the reviewList
	 */
	public List<ARTIReview> getReviewList() {
		return reviewList;
	}
	/**
	 * @param pageInfo the pageInfo to set
	 */
	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}
	/**
	 * @param reviewList the reviewList to set
	 */
	public void setReviewList(List<ARTIReview> reviewList) {
		this.reviewList = reviewList;
	}
}
