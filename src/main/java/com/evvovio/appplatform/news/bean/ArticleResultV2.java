/*
 * A response with the same shape as ArticleResult, except that its rows are ArticleListV2, which
 * carries type, promotion URL and extra image fields.
 */
package com.evvovio.appplatform.news.bean;

import com.evvovio.appplatform.common.bean.Banner;
import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

public class ArticleResultV2 extends BaseResponse {
	private List<ArticleListV2> aritcleList; // 文章列表
	private PageInfo pageinfo;

	public List<ArticleListV2> getAritcleList() {
		return aritcleList;
	}

	public PageInfo getPageinfo() {
		return pageinfo;
	}

	/**
	 * The banners travel in the same response as the rows.
	 */
	private List<Banner> slides; 

	public List<Banner> getSlides() {
		return slides;
	}

	public void setAritcleList(List<ArticleListV2> aritcleList) {
		this.aritcleList = aritcleList;
	}

	public void setPageinfo(PageInfo pageinfo) {
		this.pageinfo = pageinfo;
	}
	public void setSlides(List<Banner> slides) {
		this.slides = slides;
	}
}
