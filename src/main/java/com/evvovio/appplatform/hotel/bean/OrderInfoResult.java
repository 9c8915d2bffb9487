/*
 * Response wrapping one OrderInfoBean; info remains null until setInfo stores it.
 */
package com.evvovio.appplatform.hotel.bean;

import com.evvovio.framework.vo.BaseResponse;

/**
 * 订单信息返回bean
 *
 */
public class OrderInfoResult extends BaseResponse {

	private OrderInfoBean info;

	public OrderInfoBean getInfo() {
		return info;
	}

	public void setInfo(OrderInfoBean info) {
		this.info = info;
	}

}
