/*
 * A serializable detail record of a single article: publish time, title, author, body, two
 * extension strings, a list of gallery image strings, its String id and an int isCollet flag.
 * ArticleDetail wraps one of these as a response payload.
 */
package com.evvovio.appplatform.news.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 文章详情
 * 
 */
public class Article implements Serializable {
	/**
	 * With a fixed serialVersionUID, serialized forms stay compatible across field changes that
	 * Java serialization tolerates.
	 */
	private static final long serialVersionUID = 1L;
	private String pubdate; // 发布时间
	private String title;// 文章名
	private String author; // 发布人
	private String body; // 主体
	private String extendOne; // 扩展字段一
	private String extendTwo; // 扩展字段二
	/**
	 * Serializing an Article succeeds only if the List held here is itself Serializable, as
	 * ArrayList is.
	 */
	private List<String> atlas; // 文章图集
	private String articleId;// 文章Id
	/**
	 * This is kept as an int, not a boolean; the class stores any value it is given.
	 */
	private int isCollet;

	public String getArticleId() {
		return articleId;
	}

	public List<String> getAtlas() {
		return atlas;
	}

	public String getAuthor() {
		return author;
	}

	public String getBody() {
		return body;
	}

	public String getExtendOne() {
		return extendOne;
	}

	public String getExtendTwo() {
		return extendTwo;
	}

	public int getIsCollet() {
		return isCollet;
	}

	public String getPubdate() {
		return pubdate;
	}

	public String getTitle() {
		return title;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public void setAtlas(List<String> atlas) {
		this.atlas = atlas;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setExtendOne(String extendOne) {
		this.extendOne = extendOne;
	}

	public void setExtendTwo(String extendTwo) {
		this.extendTwo = extendTwo;
	}

	public void setIsCollet(int isCollet) {
		this.isCollet = isCollet;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
