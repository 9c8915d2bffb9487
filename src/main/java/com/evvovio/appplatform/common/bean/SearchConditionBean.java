/*
 * Serializable search request bean. It holds brand and category ids and names, a query mode, the
 * typed keyword, the page size and page number, the sort field and direction, and a token against
 * duplicate submission. The paging values are primitive ints, so a request that omits them yields
 * 0 for both. Callers must treat 0 as "use a default" or reject it before using it as a page size
 * or page number.
 */
package com.evvovio.appplatform.common.bean;

import java.io.Serializable;

/**
 * 搜索条件
 */
public class SearchConditionBean implements Serializable{

	/**
	 * The brand id, like cateId, is text, so ids are matched as strings. For example, "07" and "7"
	 * differ.
	 */
	private String brandId;
	/**
	 * 品牌名称
	 */
	private String brandName;
	/**
	 * 分类Id
	 */
	private String cateId;	
	/**
	 * 分类名称
	 */
	private String cateName;
	/**
	 * 查询方式
	 */
	private String function;
	/**
	 * 用户控件中输入的具体内容
	 */
	private String key;
	/**
	 * 一页显示商品数量
	 */
	private int pagecount;
	/**
	 * 当前页码
	 */
	private int pagenow;   
	/**
	 * 排序条件 	 	
	 */
	private String sort;
	/**
	 * 排序方式 	 	
	 */
	private String sorttype;
	/**
	 * 防重复提交令牌
	 */
	private String token;
	
	public SearchConditionBean() {
    	super();
    } 
	
	

	public String getBrandId() {
		return brandId;
	}
	public String getBrandName() {
		return brandName;
	}
	public String getCateId() {
		return cateId;
	}
	public String getCateName() {
		return cateName;
	}
	public String getFunction() {
		return function;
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
	/**
	 * The token is only stored here; this class does not check it against reuse.
	 */
	public String getToken() {
		return token;
	}
	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public void setCateId(String cateId) {
		this.cateId = cateId;
	}
	public void setCateName(String cateName) {
		this.cateName = cateName;
	}
	public void setFunction(String function) {
		this.function = function;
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
	public void setSort(String sort) {
		this.sort = sort;
	}
	public void setSorttype(String sorttype) {
		this.sorttype = sorttype;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	 
}
