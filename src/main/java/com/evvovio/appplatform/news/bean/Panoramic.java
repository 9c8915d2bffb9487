/*
 * Serializable value object for one panorama: an id, a title, a preview image, a description and
 * up to six face images, named front, behind, left, right, top and bottom. The image count is not
 * stored but worked out from the faces each time getImageNum is called, so it reflects every
 * setter call at once.
 */
package com.evvovio.appplatform.news.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 全景图对象
 */
public class Panoramic implements Serializable {

	/**
	 * Fixed at 1, so serialized instances stay loadable while this value is unchanged; changing it
	 * makes earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String panorId;
	/** 名称 */
	private String title;
	/** 预览图 */
	private String litpic;
	/** 描述 */
	private String describe;
	/** 前图 */
	private String front;
	/** 后图 */
	private String behind;
	/** 左图 */
	private String left;
	/** 右图 */
	private String right;
	/** 上图 */
	private String top;
	/** 下图 */
	private String bottom;

	public Panoramic() {
	}
	
	/**
	 * Fills only the id, title, preview and description; the six face fields stay null, so
	 * getImageNum returns 0 until face setters run.
	 */
	public Panoramic(String panorId, String title, String litpic,
			String describe) {
		super();
		this.panorId = panorId;
		this.title = title;
		this.litpic = litpic;
		this.describe = describe;
	}

	public String getBehind() {
		return behind;
	}

	public String getBottom() {
		return bottom;
	}

	public String getDescribe() {
		return describe;
	}

	

	public String getFront() {
		return front;
	}

	/**
	 * 获取一个全景图的图片数量
	 * 
	 * @return
	 */
	public int getImageNum() {
		// Counts the faces that are neither null nor empty, using TextUtils.isEmpty, so the result
		// runs from 0 to 6; for example, front "a", top "b", behind "" and the rest null gives 2.
		int num = 0;
		if (!TextUtils.isEmpty(getFront())) {
			num++;
		}
		if (!TextUtils.isEmpty(getBehind())) {
			num++;
		}
		if (!TextUtils.isEmpty(getLeft())) {
			num++;
		}
		if (!TextUtils.isEmpty(getRight())) {
			num++;
		}
		if (!TextUtils.isEmpty(getTop())) {
			num++;
		}
		if (!TextUtils.isEmpty(getBottom())) {
			num++;
		}
		return num;
	}

	public String getLeft() {
		return left;
	}

	public String getLitpic() {
		return litpic;
	}

	public String getPanorId() {
		return panorId;
	}

	public String getRight() {
		return right;
	}

	public String getTitle() {
		return title;
	}

	public String getTop() {
		return top;
	}

	public void setBehind(String behind) {
		this.behind = behind;
	}

	public void setBottom(String bottom) {
		this.bottom = bottom;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setFront(String front) {
		this.front = front;
	}

	public void setLeft(String left) {
		this.left = left;
	}

	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}

	public void setPanorId(String panorId) {
		this.panorId = panorId;
	}

	public void setRight(String right) {
		this.right = right;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTop(String top) {
		this.top = top;
	}

}
