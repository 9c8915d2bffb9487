package com.evvovio.adssdk.executor;

/**
 * Description : ADHttpClient.DBHelper 表 a 的一行: 某应用某类时间(c 为类型: 1 ft, 2 ts; d 为毫秒时间)
 */
public class TableBean {
	/**
	 * Starts at 0 until setId is called.
	 */
	private int id = 0;
	private String appId;
	private int c;
	private long d;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public int getC() {
		return c;
	}

	public void setC(int c) {
		this.c = c;
	}

	public long getD() {
		return d;
	}

	public void setD(long d) {
		this.d = d;
	}
}
