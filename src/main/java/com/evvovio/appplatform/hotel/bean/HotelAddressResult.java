/*
 * Response bean that carries a list of HotelAddressBean entries next to whatever status fields
 * BaseResponse supplies.
 */
package com.evvovio.appplatform.hotel.bean;

import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 * 酒店地址薄返回信息bean
 *
 */
public class HotelAddressResult extends BaseResponse {

	/**
	 * 地址list
	 */
	private List<HotelAddressBean> list;

	public List<HotelAddressBean> getList() {
		return list;
	}

	public void setList(List<HotelAddressBean> list) {
		this.list = list;
	}
}
