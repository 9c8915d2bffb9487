package com.evvovio.appplatform.communication.util;

import android.content.Context;

import com.evvovio.appplatform.common.utils.SharedPreferencesUtils;

/**
 * 保存聊天登录帐号(断线重连时读取)
 */
public class SaveToSharePreference {

	public void saveAccount(Context context, String account, String password) {
		SharedPreferencesUtils preferences = SharedPreferencesUtils.getInstance(context);
		preferences.put("XMPP_LOGIN_ACCOUNT", account, false);
		preferences.put("XMPP_LOGIN_PASSWORD", password, false);
	}
}
