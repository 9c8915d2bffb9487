/*
 * A paged response that holds ArticleList rows under the acticleList property together with
 * PageInfo. Unlike ArticleResult, it has no banner slides.
 */
package com.evvovio.appplatform.news.bean;

import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

public class ArticleStoreResult extends BaseResponse {
	private PageInfo pageinfo;
	private List<ArticleList> acticleList; // 文章列表

	public List<ArticleList> getActicleList() {
		return acticleList;
	}

	public PageInfo getPageinfo() {
		return pageinfo;
	}

	public void setActicleList(List<ArticleList> acticleList) {
		this.acticleList = acticleList;
	}

	public void setPageinfo(PageInfo pageinfo) {
		this.pageinfo = pageinfo;
	}
}
