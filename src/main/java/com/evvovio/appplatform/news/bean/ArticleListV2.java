/*
 * A serializable row for ArticleResultV2. It has the ArticleList fields except litpic, plus two
 * more image strings, a type string, a promotion URL and a picture URL.
 */
package com.evvovio.appplatform.news.bean;

import java.io.Serializable;

public class ArticleListV2 implements Serializable {

	private String pubdate; // 发布时间
	private String title; // 文章名
	private String desc; // 图集描述
	private String extendOne; // 扩展字段一
	private String extendTwo; // 扩展字段二
	/**
	 * atlasTwo and atlasThree are plain strings; the class neither links them to picUrl nor checks
	 * their form.
	 */
	private String atlasTwo; 
	private String atlasThree; 
	/**
	 * type is stored as given; this class does not check or map its values.
	 */
	private String type; // 文章类型
	private String promotionUrl; // promotionUrl
	private String picUrl; // picUrl
	/**
	 * The id is an int, as in ArticleList, unlike the String id in Article.
	 */
	private int articleId; // 文章Id
	public int getArticleId() {
		return articleId;
	}
	public String getAtlasThree() {
		return atlasThree;
	}
	public String getAtlasTwo() {
		return atlasTwo;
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
	public String getPicUrl() {
		return picUrl;
	}
	public String getPromotionUrl() {
		return promotionUrl;
	}
	public String getPubdate() {
		return pubdate;
	}
	public String getTitle() {
		return title;
	}
	public String getType() {
		return type;
	}
	public void setArticleId(int articleId) {
		this.articleId = articleId;
	}
	public void setAtlasThree(String atlasThree) {
		this.atlasThree = atlasThree;
	}
	public void setAtlasTwo(String atlasTwo) {
		this.atlasTwo = atlasTwo;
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
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public void setPromotionUrl(String promotionUrl) {
		this.promotionUrl = promotionUrl;
	}
	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(String type) {
		this.type = type;
	}

}
