/*
 * Response envelope extending BaseResponse that holds one page of RoomList entries in list and the
 * paging data for that page in page.
 */
package com.evvovio.appplatform.common.bean;

import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 * 房间列表及分页信息
 */
public class RoomInfo extends BaseResponse{
	private List<RoomList> list;
	private PageInfo page;
	public List<RoomList> getList() {
		return list;
	}
	public PageInfo getPage() {
		return page;
	}
	public void setList(List<RoomList> list) {
		this.list = list;
	}
	public void setPage(PageInfo page) {
		this.page = page;
	}
	
}
