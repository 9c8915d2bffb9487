/*
 * Paged response for an order listing: one ListOrderInfoGroup per order row plus a PageInfo, both
 * set by the producer and read back unchanged through plain accessors.
 */
package com.evvovio.appplatform.hotel.bean;

import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 * 渲染我的酒店订单
 * 
 */
public class HotelOrder extends BaseResponse {

	private List<ListOrderInfoGroup> list;
	private PageInfo page;

	public List<ListOrderInfoGroup> getList() {
		return list;
	}

	public PageInfo getPage() {
		return page;
	}

	public void setList(List<ListOrderInfoGroup> list) {
		this.list = list;
	}

	public void setPage(PageInfo page) {
		this.page = page;
	}
}
