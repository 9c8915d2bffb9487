/*
 * Response for a paged application list: it adds a list of ApplyInfo and a PageInfo to
 * BaseResponse, both set and read without checks.
 */
package com.evvovio.appplatform.sell.bean;

import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

public class AppyListRespone extends BaseResponse {
	private List<ApplyInfo> applyList;
	/**
	 * pageinfo is set independently of applyList; nothing here relates the two.
	 */
	private PageInfo pageinfo;
	public List<ApplyInfo> getApplyList() {
		return applyList;
	}
	public PageInfo getPageinfo() {
		return pageinfo;
	}
	public void setApplyList(List<ApplyInfo> applyList) {
		this.applyList = applyList;
	}
	public void setPageinfo(PageInfo pageinfo) {
		this.pageinfo = pageinfo;
	}
}
