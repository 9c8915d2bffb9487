/*
 * Response wrapper for a page of panoramas: it adds the panorama list, the paging info and the
 * banner slides to what BaseResponse carries. The getters return the stored lists themselves, not
 * copies, so changes made through them show in this object, and each field is null until its
 * setter runs.
 */
package com.evvovio.appplatform.news.bean;

import com.evvovio.appplatform.common.bean.Banner;
import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 * 全景图 网络请求返回封装类
 */
public class PanoramicResult extends BaseResponse {

	/** 全景图列表 */
	private List<Panoramic> listItem;

	/** 分页信息 */
	private PageInfo pageinfo;

	/** banner图信息 */
	private List<Banner> slides;

	public List<Panoramic> getListItem() {
		return listItem;
	}

	public PageInfo getPageinfo() {
		return pageinfo;
	}

	public List<Banner> getSlides() {
		return slides;
	}

	public void setListItem(List<Panoramic> listItem) {
		this.listItem = listItem;
	}

	public void setPageinfo(PageInfo pageinfo) {
		this.pageinfo = pageinfo;
	}

	public void setSlides(List<Banner> slides) {
		this.slides = slides;
	}

}
