/*
 * Serializable holder for a company's map position. Latitude and longitude are kept as strings, so
 * callers must parse them before placing a point.
 */
package com.evvovio.appplatform.news.bean;

import java.io.Serializable;

/**
 * 企业地图位置信息
 *
 */
public class MapInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 纬度 */
	private String latitude;
	/** 经度 */
	private String longitude;

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
