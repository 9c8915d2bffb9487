/*
 * One tracking entry, a time string and a delivery message, read through getters only; the time is
 * never parsed here.
 */
package com.evvovio.appplatform.sell.bean;

/**
 * 物流跟踪记录
 */
public class LogisticsBean {
	/* 时间 yyyy-MM-dd HH:mm:ss */
	private String time;
	/* 配送信息 */
	private String distribution;

	public String getDistribution() {
		return distribution;
	}

	public String getTime() {
		return time;
	}
}
