/*
 * Response wrapping a single HotelInfo fetched by id; info stays null until setInfo is called.
 */
package com.evvovio.appplatform.hotel.bean;

import com.evvovio.appplatform.common.bean.HotelInfo;
import com.evvovio.framework.vo.BaseResponse;

/**
 * 根据Id获取酒店信息返回消息bean
 *
 */
public class HotelResult extends BaseResponse {

	/**
	 * 酒店详情
	 */
	private HotelInfo info;

	public HotelInfo getInfo() {
		return info;
	}

	public void setInfo(HotelInfo info) {
		this.info = info;
	}
}
