/*
 * BaseResponse carrying one OrderDetail; VolleyHttpClient rejects the reply unless its result
 * field is 1.
 */
package com.evvovio.appplatform.sell.bean;

import com.evvovio.framework.vo.BaseResponse;

/**
 * 下单/订单详情/订单核验返回信息
 */
public class OrderResultBean extends BaseResponse {
	private static final long serialVersionUID = 1L;

	private OrderDetail detail;

	public OrderDetail getDetail() {
		return detail;
	}
}
