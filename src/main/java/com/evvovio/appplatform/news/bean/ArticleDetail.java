/*
 * A response payload carrying one Article under the articleinfo property, on top of the
 * BaseResponse fields.
 */
package com.evvovio.appplatform.news.bean;

import com.evvovio.framework.vo.BaseResponse;

/**
 * 资讯
 * 
 */
public class ArticleDetail extends BaseResponse {

	public Article getArticleinfo() {
		return articleinfo;
	}

	public void setArticleinfo(Article articleinfo) {
		this.articleinfo = articleinfo;
	}

	private Article articleinfo;

}
