/*
 * Carries one article search result, with an integer id and title, description and thumbnail
 * strings, each read and written through plain getters and setters.
 */
package com.evvovio.appplatform.common.bean;

/**
 * 文章搜索结果条目(SearchResult.resultInfo 的元素)
 */
public class CommonInfo {
	/**
	 * This is a primitive int, so an id that was never set reads as 0 rather than null.
	 */
	private int id; // 文章Id
	private String title; // 标题
	private String desc; // 描述
	private String litpic; // 缩略图

	public String getDesc() {
		return desc;
	}

	public int getId() {
		return id;
	}

	public String getLitpic() {
		return litpic;
	}

	public String getTitle() {
		return title;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
