/*
 * Response body for a page of hot keywords, adding paging info and the keyword list to what
 * BaseResponse carries; nothing is checked or derived.
 */
package com.evvovio.appplatform.common.bean;

import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

public class HotKeyWordList extends BaseResponse  {
	private PageInfo     pageinfo;
	private List<HotKeyWord> keywordslist;
	public PageInfo getPageinfo() {
		return pageinfo;
	}
	public List<HotKeyWord> getKeywordslist() {
		return keywordslist;
	}
	public void setPageinfo(PageInfo pageinfo) {
		this.pageinfo = pageinfo;
	}
	public void setKeywordslist(List<HotKeyWord> keywordslist) {
		this.keywordslist = keywordslist;
	}
	
}
