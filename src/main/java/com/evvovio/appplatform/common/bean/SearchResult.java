/*
 * Response envelope extending BaseResponse that returns search hits as CommonInfo entries in
 * resultInfo, together with the PageInfo for that page.
 */
package com.evvovio.appplatform.common.bean;

import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 *搜索结果
 */
public class SearchResult extends BaseResponse {
	private List<CommonInfo> resultInfo;
	private PageInfo pageinfo;
	public PageInfo getPageinfo() {
		return pageinfo;
	}
	public List<CommonInfo> getResultInfo() {
		return resultInfo;
	}
	public void setPageinfo(PageInfo pageinfo) {
		this.pageinfo = pageinfo;
	}
	public void setResultInfo(List<CommonInfo> resultInfo) {
		this.resultInfo = resultInfo;
	
	}
	 
	 
	
}
