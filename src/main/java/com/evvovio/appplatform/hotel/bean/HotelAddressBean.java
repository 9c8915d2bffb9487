/*
 * Holds one city entry, its id and display name, with plain accessors; AddressAdapter shows the
 * name.
 */
package com.evvovio.appplatform.hotel.bean;

/**
 * 酒店城市bean(选择城市列表的一项)
 *
 */
public class HotelAddressBean {

	private String id;// 城市ID
	private String cityname;// 城市名称

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
}
