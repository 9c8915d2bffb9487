/*
 * Receives Smack connection events and turns them into empty messages on IMMessageService.handler:
 * code 2 for an error other than a stream conflict, 1 for a conflict, and 3 after a successful
 * reconnection. The inner timetask is a retry step. It reads the saved XMPP account and password,
 * blocks its timer thread until a network is up, and logs in through XmppConnectionManager. If
 * that login fails, it schedules a new copy of itself on tExit after LOGINTIME ms. username and
 * password are listener fields, so each run overwrites them.
 */
package com.evvovio.appplatform.communication.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.utils.SharedPreferencesUtils;
import com.evvovio.appplatform.communication.manage.XmppConnectionManager;
import com.evvovio.appplatform.communication.service.IMMessageService;

import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smack.ConnectionListener;

public class TaxiConnectionListener implements ConnectionListener {

	private final static int SLEEPTIME = 2000;
	private final static int LOGINTIME = 2000;
	private Timer tExit;
	private String username;
	private String password;

	@Override
	public void connectionClosed() {
	}

	@Override
	public void connectionClosedOnError(Exception e) {
        // The match is exact on the message text, so any other wording is handled as an ordinary
        // error with code 2.
        if(!"stream:error (conflict)".equals(e.getMessage())){//不为同一用户登录
			IMMessageService.handler.sendEmptyMessage(2);
		}else {
			IMMessageService.handler.sendEmptyMessage(1);
			XmppConnectionManager.getInstance().disconnect(false);
		}
	}

	@Override
	public void reconnectingIn(int arg0) {
	}

	@Override
	public void reconnectionFailed(Exception arg0) {
		Log.e("TaxiConnectionListener", "重新登錄失败");
	}

	@Override
	public void reconnectionSuccessful() {
		IMMessageService.handler.sendEmptyMessage(3);
		Log.e("TaxiConnectionListener", "重新登錄成功");
	}

	class timetask extends TimerTask {

		@Override
		public void run() {
			Log.e("-------重新连接-------", "-------重新连接-------");
			username = SharedPreferencesUtils.getInstance(BaseApplication.getInstance().getmContext()).getValueByKey("XMPP_LOGIN_ACCOUNT", "");
			password = SharedPreferencesUtils.getInstance(BaseApplication.getInstance().getmContext()).getValueByKey("XMPP_LOGIN_PASSWORD","");

			// With no stored account or password, the task ends without logging in or
			// rescheduling.
			if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
				ConnectivityManager conMan = (ConnectivityManager) BaseApplication.getInstance().getmContext().getSystemService(Context.CONNECTIVITY_SERVICE);

				// Network types 0 (mobile) and 1 (Wi-Fi) are polled every SLEEPTIME ms, and the
				// loop ends only once one of them is connected or connecting; interruptions are
				// printed and the wait goes on.
				while (!conMan.getNetworkInfo(0).isConnectedOrConnecting() && !conMan.getNetworkInfo(1).isConnectedOrConnecting()) {
					try {
						Thread.sleep(SLEEPTIME);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}
				XmppConnectionManager.getInstance().login(com.evvovio.appplatform.common.utils.Utils.resetUserName(username), password);

				// Only this second login, with the unmodified username, decides whether to retry;
				// the result of the first call, made with resetUserName applied, is ignored.
				boolean isLogin = XmppConnectionManager.getInstance().login(username, password);
				if (!isLogin) {
					Log.e("TaxiConnectionListener", "重新登錄");
					tExit.schedule(new timetask(), LOGINTIME);
				} else {
					Log.e("TaxiConnectionListener", "重錄成功");
				}
			}
		}
	}

}
