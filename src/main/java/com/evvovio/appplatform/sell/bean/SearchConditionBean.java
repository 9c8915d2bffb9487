/*
 * Carries a goods search request as plain serializable state: the caller's userid and token, a
 * function string, optional category, brand and keyword filters, paging numbers, and a sort field
 * with its direction. Every field is a bare getter and setter pair with no validation, so unset
 * strings stay null and unset page numbers stay 0.
 */
package com.evvovio.appplatform.sell.bean;

import java.io.Serializable;

/***
 * 搜索条件
 */
public class SearchConditionBean implements Serializable {

	private String userid;
	private String token;
	private String function;
	private String cateId;
	private String cateName;
	private String brandId;
	private String brandName;
	private String key;
	/**
	 * Both paging fields are primitive ints, so a search built without calling their setters
	 * carries 0 rather than null, and callers must set them explicitly.
	 */
	private int pagecount;
	private int pagenow;
	private String sort;//按价格升序=price
	private String sorttype;//desc 降序, asc 升序
	
	public String getUserid() {
		return userid;
	}
	public String getToken() {
		return token;
	}
	public String getFunction() {
		return function;
	}
	public String getCateId() {
		return cateId;
	}
	public String getCateName() {
		return cateName;
	}
	public String getBrandId() {
		return brandId;
	}
	public String getBrandName() {
		return brandName;
	}
	public String getKey() {
		return key;
	}

	public int getPagecount() {
		return pagecount;
	}
	public int getPagenow() {
		return pagenow;
	}
	public String getSort() {
		return sort;
	}
	public String getSorttype() {
		return sorttype;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setFunction(String function) {
		this.function = function;
	}
	public void setCateId(String cateId) {
		this.cateId = cateId;
	}
	public void setCateName(String cateName) {
		this.cateName = cateName;
	}
	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setPagecount(int pagecount) {
		this.pagecount = pagecount;
	}
	public void setPagenow(int pagenow) {
		this.pagenow = pagenow;
	}
	/**
	 * Stored as given; nothing here checks the value against the SortType names.
	 */
	public void setSort(String sort) {
		this.sort = sort;
	}
	public void setSorttype(String sorttype) {
		this.sorttype = sorttype;
	}
	
}
