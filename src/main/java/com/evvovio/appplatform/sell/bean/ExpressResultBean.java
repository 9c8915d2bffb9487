/*
 * Response carrying the available delivery methods as a list of ExpressBean under sendTypeList on
 * top of BaseResponse.
 */
package com.evvovio.appplatform.sell.bean;

import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 * 配送方式返回bean
 * 
 */
public class ExpressResultBean extends BaseResponse {
	/* 配送方式列表 */
	private List<ExpressBean> sendTypeList;

	public List<ExpressBean> getSendTypeList() {
		return sendTypeList;
	}

	/**
	 * Stores the caller's list reference directly; null is accepted and returned as is.
	 */
	public void setSendTypeList(List<ExpressBean> sendTypeList) {
		this.sendTypeList = sendTypeList;
	}
}
