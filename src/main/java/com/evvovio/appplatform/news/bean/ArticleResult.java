/*
 * A response for an article list page: ArticleList rows, paging info and Banner slides, added to
 * the BaseResponse fields.
 */
package com.evvovio.appplatform.news.bean;

import com.evvovio.appplatform.common.bean.Banner;
import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

public class ArticleResult extends BaseResponse {
	private List<ArticleList> aritcleList; // 文章列表
	private PageInfo pageinfo;

	public List<ArticleList> getAritcleList() {
		return aritcleList;
	}

	public PageInfo getPageinfo() {
		return pageinfo;
	}

	/**
	 * The banners travel in the same response as the rows, so one reply supplies both.
	 */
	private List<Banner> slides; 

	public List<Banner> getSlides() {
		return slides;
	}

	public void setAritcleList(List<ArticleList> aritcleList) {
		this.aritcleList = aritcleList;
	}

	public void setPageinfo(PageInfo pageinfo) {
		this.pageinfo = pageinfo;
	}
	public void setSlides(List<Banner> slides) {
		this.slides = slides;
	}
}
