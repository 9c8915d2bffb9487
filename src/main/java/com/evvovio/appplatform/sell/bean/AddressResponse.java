/*
 * Response that wraps the user's delivery address list, read through its one getter.
 */
package com.evvovio.appplatform.sell.bean;

import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 * 我的收货地址列表返回信息(mall_getAddress)
 */
public class AddressResponse extends BaseResponse {

	private List<DeliveryAddress> addressList;

	public List<DeliveryAddress> getAddressList() {
		return addressList;
	}
}
