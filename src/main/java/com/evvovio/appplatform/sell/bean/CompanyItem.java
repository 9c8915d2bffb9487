/*
 * Holds one store's name, phone, address, logo, HTML intro and coordinates, with getters only and
 * no setters or constructor, so only reflection-based parsing or deserialization can fill it.
 * Latitude and longitude are kept as text, not as numbers.
 */
package com.evvovio.appplatform.sell.bean;

import java.io.Serializable;

/**
 * 门店信息bean(getCompanyInfo 返回的 info 元素)
 */
public class CompanyItem implements Serializable {
	private static final long serialVersionUID = 1L;
	/* 门店名称 */
	private String name;
	/* 电话 */
	private String tel;
	/* 地址 */
	private String address;
	/* 门店logo */
	private String logourl;
	/* 简介(html) */
	private String intro;
	/* 纬度 */
	private String latitude;
	/* 经度 */
	private String longitude;

	public String getAddress() {
		return address;
	}

	public String getIntro() {
		return intro;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLogourl() {
		return logourl;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getName() {
		return name;
	}

	public String getTel() {
		return tel;
	}
}
