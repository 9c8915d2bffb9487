/*
 * Stores the chat account name and password under the keys account and password in the private
 * xmpp_account preference file.
 */
package com.evvovio.appplatform.communication.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存聊天登录帐号(XMPP 帐号名与密码), 存在单独的 xmpp_account 文件中:
 * 登录界面自己的 XMPP_LOGIN_ACCOUNT/PASSWORD 保存的是用户输入的帐号, 用来回填, 不能被换算后的帐号名覆盖
 */
public class SaveToSharePreference {

	public void saveAccount(Context context, String account, String password) {
		SharedPreferences preferences = context.getSharedPreferences("xmpp_account", Context.MODE_PRIVATE);
		// apply writes in the background; each call replaces both keys together.
		preferences.edit().putString("account", account).putString("password", password).apply();
	}
}
