/*
 * A response payload wrapping one MapInfoBean in the info property, on top of the BaseResponse
 * fields.
 */
package com.evvovio.appplatform.news.bean;

import com.evvovio.framework.vo.BaseResponse;

/**
 * 地图详细信息数据封装bean
 *
 */
public class MapInfoResult extends BaseResponse {
	private MapInfoBean info;

	public MapInfoBean getInfo() {
		return info;
	}

	public void setInfo(MapInfoBean info) {
		this.info = info;
	}
}
