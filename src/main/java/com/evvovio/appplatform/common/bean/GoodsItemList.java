/*
 * Response body for a page of goods: extends BaseResponse and adds a token, paging info, the goods
 * list and a page count, all stored as given.
 */
package com.evvovio.appplatform.common.bean;

import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

public class GoodsItemList extends BaseResponse  {
	private String    token;//用户令牌
	private PageInfo     pageinfo;
	private List<GoodsItem> goodsList;
	/**
	 * pagecount is kept apart from pageinfo, and this class does not keep the two in step.
	 */
	private int pagecount;
	public String getToken() {
		return token;
	}
	public PageInfo getPageinfo() {
		return pageinfo;
	}
	
	public List<GoodsItem> getGoodsList() {
		return goodsList;
	}
	public int getPagecount() {
		return pagecount;
	}
	
	public void setToken(String token) {
		this.token = token;
	}
	public void setPageinfo(PageInfo pageinfo) {
		this.pageinfo = pageinfo;
	}
	
	public void setGoodsList(List<GoodsItem> goodsList) {
		this.goodsList = goodsList;
	}
	public void setPagecount(int pagecount) {
		this.pagecount = pagecount;
	}
	
	
}
