/*
 * Reply for the tracking query. LogisticsActivity takes getLogisticsList as its rows, and a null
 * or empty list shows the empty page instead.
 */
package com.evvovio.appplatform.sell.bean;

import com.evvovio.framework.vo.BaseResponse;

import java.util.List;

/**
 * 物流跟踪返回bean
 */
public class LogisticsResultBean extends BaseResponse {
	/* 物流记录, 新的在前 */
	private List<LogisticsBean> logisticsList;

	public List<LogisticsBean> getLogisticsList() {
		return logisticsList;
	}

	public void setLogisticsList(List<LogisticsBean> logisticsList) {
		this.logisticsList = logisticsList;
	}
}
