/*
 * A paged response carrying MSGItem entries, PageInfo and Banner slides on top of the BaseResponse
 * fields.
 */
package com.evvovio.appplatform.news.bean;

import com.evvovio.appplatform.common.bean.Banner;
import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

public class MessageResult extends BaseResponse {
	private PageInfo pageinfo;
	public PageInfo getPageinfo() {
		return pageinfo;
	}
	/**
	 * @return the listItem
	 */
	public List<MSGItem> getListItem() {
		return listItem;
	}

	public void setPageinfo(PageInfo pageinfo) {
		this.pageinfo = pageinfo;
	}
	/**
	 * @param listItem the listItem to set
	 */
	public void setListItem(List<MSGItem> listItem) {
		this.listItem = listItem;
	}

	private List<Banner> slides; 

	public List<Banner> getSlides() {
		return slides;
	}

	public void setSlides(List<Banner> slides) {
		this.slides = slides;
	}
	
	/**
	 * Although declared last, this is the list that getListItem returns. setListItem stores the
	 * caller's list reference without copying it.
	 */
	private List<MSGItem> listItem; 
}
