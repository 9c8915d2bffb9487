/*
 * Holds one third-party login entry as three unchecked strings, appKey, appScope and thirdKey;
 * ThemeStyle keeps a list of these.
 */
package com.evvovio.appplatform.common.bean;

public class ThridLoginBean {

	private String appKey;

	private String appScope;

	private String thirdKey;

	public String getAppKey() {
		return appKey;
	}

	public String getAppScope() {
		return appScope;
	}

	public String getThirdKey() {
		return thirdKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setAppScope(String appScope) {
		this.appScope = appScope;
	}

	public void setThirdKey(String thirdKey) {
		this.thirdKey = thirdKey;
	}

}
