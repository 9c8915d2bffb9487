/*
 * Response that adds a list of AddressBean entries, citiesList, to BaseResponse.
 */
package com.evvovio.appplatform.sell.bean;

import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

public class AddressResult extends BaseResponse {

	/**
	 * The field is public, so it can be read or replaced directly as well as through the getter
	 * and setter.
	 */
	public List<AddressBean> citiesList;

	public List<AddressBean> getCitiesList() {
		return citiesList;
	}

	public void setCitiesList(List<AddressBean> citiesList) {
		this.citiesList = citiesList;
	}
}
