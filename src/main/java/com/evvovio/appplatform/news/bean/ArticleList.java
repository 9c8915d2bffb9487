/*
 * A serializable summary row for article lists: publish time, title, description, two extension
 * strings, a thumbnail path and an int id. ArticleResult and ArticleStoreResult hold lists of
 * these.
 */
package com.evvovio.appplatform.news.bean;

import java.io.Serializable;

public class ArticleList implements Serializable {

	private String pubdate; // 发布时间
	private String title; // 文章名
	private String desc; // 图集描述
	private String extendOne; // 扩展字段一
	private String extendTwo; // 扩展字段二
	private String litpic; // 图集路径
	/**
	 * The id is an int here, while Article keeps articleId as a String, so moving from a row to
	 * its detail needs a conversion.
	 */
	private int articleId; // 文章Id
	public int getArticleId() {
		return articleId;
	}

	public String getDesc() {
		return desc;
	}

	public String getExtendOne() {
		return extendOne;
	}

	public String getExtendTwo() {
		return extendTwo;
	}

	public String getLitpic() {
		return litpic;
	}

	public String getPubdate() {
		return pubdate;
	}

	public String getTitle() {
		return title;
	}

	public void setArticleId(int articleId) {
		this.articleId = articleId;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setExtendOne(String extendOne) {
		this.extendOne = extendOne;
	}

	public void setExtendTwo(String extendTwo) {
		this.extendTwo = extendTwo;
	}

	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
