/*
 * Groups two Category lists, categoryList and funcList, with a list of Banner slides; it only
 * stores the three lists and hands back the same references.
 */
package com.evvovio.appplatform.common.bean;

import java.util.List;

public class MallCategory {
	private List<Category> categoryList;
	private List<Category> funcList;
	private List<Banner> slides;
	public List<Category> getCategoryList() {
		return categoryList;
	}
	public List<Category> getFuncList() {
		return funcList;
	}
	public List<Banner> getSlides() {
		return slides;
	}
	public void setCategoryList(List<Category> categoryList) {
		this.categoryList = categoryList;
	}
	public void setFuncList(List<Category> funcList) {
		this.funcList = funcList;
	}
	public void setSlides(List<Banner> slides) {
		this.slides = slides;
	}
	
}
