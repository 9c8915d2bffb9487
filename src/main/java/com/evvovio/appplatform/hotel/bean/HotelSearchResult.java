/*
 * Search response pairing one page of HotelList rows with the PageInfo describing that page; the
 * two fields are set separately, and nothing here keeps the list size and the page data in step.
 */
package com.evvovio.appplatform.hotel.bean;

import com.evvovio.appplatform.common.bean.HotelList;
import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 * 根据查询方法获取酒店list
 * 
 */
public class HotelSearchResult extends BaseResponse {

	/**
	 * 酒店列表结果
	 */
	private List<HotelList> list;
	/**
	 * 分页信息
	 */
	private PageInfo page;

	public List<HotelList> getList() {
		return list;
	}

	public PageInfo getPage() {
		return page;
	}

	public void setList(List<HotelList> list) {
		this.list = list;
	}

	public void setPage(PageInfo page) {
		this.page = page;
	}
}
