/*
 * Response wrapping one RoomDetail as info, null until setInfo is called.
 */
package com.evvovio.appplatform.hotel.bean;

import com.evvovio.framework.vo.BaseResponse;

/**
 * 根据房间id返回消息bean
 * 
 */
public class RoomResult extends BaseResponse {

	private RoomDetail info;

	public RoomDetail getInfo() {
		return info;
	}

	public void setInfo(RoomDetail info) {
		this.info = info;
	}
}
