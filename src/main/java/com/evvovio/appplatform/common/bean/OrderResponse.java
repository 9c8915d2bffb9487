/*
 * Response envelope extending BaseResponse that carries one page of OrderItem rows in orderList,
 * plus the PageInfo that describes that page.
 */
package com.evvovio.appplatform.common.bean;

import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

public class OrderResponse extends BaseResponse {
	private List<OrderItem> orderList;
	private PageInfo pageinfo;
	public List<OrderItem> getOrderList() {
		return orderList;
	}
	public PageInfo getPageinfo() {
		return pageinfo;
	}
	public void setOrderList(List<OrderItem> orderList) {
		this.orderList = orderList;
	}
	public void setPageinfo(PageInfo pageinfo) {
		this.pageinfo = pageinfo;
	}
	
}
