/*
 * Lists hotel cities through NameListAdapter with the hotel_address_item row layout, showing each
 * city's name.
 */
package com.evvovio.appplatform.hotel.ui.adapter;

import android.content.Context;

import com.evvovio.appplatform.hotel.bean.HotelAddressBean;

import java.util.List;

/**
 * 酒店城市列表适配器
 * 
 */
public class AddressAdapter extends NameListAdapter<HotelAddressBean> {

	public AddressAdapter(Context context, List<HotelAddressBean> list) {
		super(context, list, "hotel_address_item");
	}

	/** 城市名称 */
	@Override
	protected String getName(HotelAddressBean item) {
		return item.getCityname();
	}
}
