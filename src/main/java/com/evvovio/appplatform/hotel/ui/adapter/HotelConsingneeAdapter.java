/*
 * Lists guest names through NameListAdapter with the hotel_consingnee_item row layout, showing
 * each string unchanged.
 */
package com.evvovio.appplatform.hotel.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * 酒店订单入住人适配器
 * 
 */
public class HotelConsingneeAdapter extends NameListAdapter<String> {

	/**
	 * @param names 入住人名字
	 */
	public HotelConsingneeAdapter(Context context, List<String> names) {
		super(context, names, "hotel_consingnee_item");
	}

	@Override
	protected String getName(String item) {
		return item;
	}
}
