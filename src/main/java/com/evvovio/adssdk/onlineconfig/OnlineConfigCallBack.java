/*
 * Receives the outcome of one online config lookup for a key.
 */
package com.evvovio.adssdk.onlineconfig;

public interface OnlineConfigCallBack {
	public void onGetOnlineConfigSuccessful(String key,String value);

	public void onGetOnlineConfigFailed(String key);
}
