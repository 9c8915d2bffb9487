/*
 * Serializable record of one picture in a photo set: id, title, image link, description, an extra
 * field and an integer sort key, with plain getters and setters and no other logic. It declares no
 * serialVersionUID, so Java derives one from the class shape, and adding or changing fields alters
 * it and stops earlier serialized instances from loading.
 */
package com.evvovio.appplatform.news.bean;

import java.io.Serializable;

/**
 * 图集中的每一个图片（图集详细）
 *
 */
public class Photo implements Serializable {

	/** 图片id */
	private String photoId;

	/** 标题 */
	private String title;

	/** 图片链接 */
	private String picUrl;

	/** 描述 */
	private String desc;

	/** 扩展字段 */
	private String extandOne;

	/** 排序字段 */
	private int sortNum;

	/**
	 * 描述
	 * 
	 * @return
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * 扩展字段
	 * 
	 * @return
	 */
	public String getExtandOne() {
		return extandOne;
	}

	public String getPhotoId() {
		return photoId;
	}

	/**
	 * 图片地址
	 * 
	 * @return
	 */
	public String getPicUrl() {
		return picUrl;
	}

	/**
	 * 排序
	 * 
	 * @return
	 */
	public int getSortNum() {
		// sortNum is an int, so an unset value reads as 0 rather than null like the String fields.
		return sortNum;
	}

	/**
	 * 标题
	 * 
	 * @return
	 */
	public String getTitle() {
		return title;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setExtandOne(String extandOne) {
		this.extandOne = extandOne;
	}

	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setSortNum(int sortNum) {
		this.sortNum = sortNum;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
