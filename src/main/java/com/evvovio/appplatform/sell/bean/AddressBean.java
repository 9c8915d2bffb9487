package com.evvovio.appplatform.sell.bean;

/**
 * 省/市/区地区bean(mall_getProvincesAndCities 返回的 citiesList 元素)
 */
public class AddressBean {
	/* 地区ID */
	private int region_id;
	/* 地区名称 */
	private String region_name;

	/**
	 * There are no setters; region_id is 0 and region_name null until filled.
	 */
	public int getRegion_id() {
		return region_id;
	}

	public String getRegion_name() {
		return region_name;
	}
}
