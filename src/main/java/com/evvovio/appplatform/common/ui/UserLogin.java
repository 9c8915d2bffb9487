/*
 * Shows the login screen and, on a valid tap, signs the user in twice: a mall login over HTTP
 * through the shared Volley client and, when no IM id is recorded, an XMPP login on a background
 * thread. The XMPP path is watched by ConnectionOutTimeProcess, a polling thread that reports a
 * timeout after 20 seconds. Results from background threads reach the UI through mHandler, which
 * stops the checker, hides progress and shows a toast. The HTTP result arrives in onResponse or
 * onErrorResponse on this activity; success stores the user on BaseApplication and closes the
 * screen. Opening the screen drops any XMPP connection and clears the recorded IM id; destroying
 * it clears cookies and stops the checker.
 */
package com.evvovio.appplatform.common.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.UserInfo;
import com.evvovio.appplatform.common.bean.UserResult;
import com.evvovio.appplatform.common.utils.SharedPreferencesUtils;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.communication.manage.XmppConnectionManager;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录商城服务，并登录xmpp服务
 */
public class UserLogin extends BaseActivity implements
		Response.Listener<Object>, Response.ErrorListener {

	/**
	 * Message codes for mHandler: LOGIN_OUT_TIME is posted by the timeout thread, SUCCESS and FAIL
	 * by the XMPP login thread.
	 */
	private static final int LOGIN_OUT_TIME = 0;
	private static final int SUCCESS = 1;
	private static final int FAIL = 2;

	private EditText user, pass;
	private Button idClear, txtClear;
	private Button buttonLand;
	private CheckBox registCheck;
	private LinearLayout linear;
	private final VolleyHttpClient volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();

	private TextView retrievePassword;

	/** -- 登录服务 begin */
	private ConnectionOutTimeProcess mLoginOutTimeProcess;

	/**
	 * Built during activity construction on the main thread, so the no-argument Handler binds to
	 * the main Looper and handleMessage runs on the UI thread. This lets the background threads
	 * show toasts and cancel the progress dialog safely.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOGIN_OUT_TIME:
				// The checker is stopped only if it is still running; the XMPP connection is then
				// dropped with disconnect(true) before the failure toast.
				if (mLoginOutTimeProcess != null
						&& mLoginOutTimeProcess.running) {
					mLoginOutTimeProcess.stop();
				}
				XmppConnectionManager.getInstance().disconnect(true);
				showToast(R.string.net_xmpp_login_fail);
				cancelProgress();
				break;
			case SUCCESS:
				if (mLoginOutTimeProcess != null) mLoginOutTimeProcess.stop();
				cancelProgress();
				showToast(R.string.xmpp_login_success);
				break;
			case FAIL:
				if (mLoginOutTimeProcess != null) mLoginOutTimeProcess.stop();
				cancelProgress();
				showToast(R.string.xmpp_login_fail);
				break;
			default:
				break;
			}
		}

	};

	/**
	 * 在后台线程登录xmpp服务，并启动登录超时检测。
	 * 
	 * @param account 用户名
	 * @param pwd 明文密码，登录前做MD5
	 */
	private void login(final String account, final String pwd) {

		// The checker starts only when it is not already running, so a second tap during a check
		// does not reset the 20-second window. It is null before initializeView and after
		// onDestroy.
		if (mLoginOutTimeProcess != null && !mLoginOutTimeProcess.running) {
			mLoginOutTimeProcess.start();
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Hashed with the same 32-character MD5 helper that the mall login uses for its
				// password parameter.
				String encryptedPwd = Utils.get32MD5Str(pwd);

				if (!XmppConnectionManager.getInstance().login(account, encryptedPwd)) {
					mHandler.sendEmptyMessage(FAIL);
				} else {
					// Records the IM login; onClick skips the XMPP login while this id is
					// non-empty.
					BaseApplication.getInstance().setLogId(account);
					mHandler.sendEmptyMessage(SUCCESS);
				}
			}

		}).start();
	}

	/**
	 * 处理登陆超时的内部进程类。
	 */
	class ConnectionOutTimeProcess implements Runnable {
		/**
		 * Start time in milliseconds, reset to 0 by stop().
		 */
		private long startTime = 0;
		/**
		 * Polled by run() and read by mHandler and login() to decide whether to start or stop the
		 * checker.
		 */
		public boolean running = false;
		private Thread thread = null;

		@Override
		public void run() {
			while (running) {
				// For example, with startTime at T, the check first passes at T+20001 ms. The loop
				// then keeps posting LOGIN_OUT_TIME about every 10 ms until running becomes false.
				if (System.currentTimeMillis() - startTime > 20 * 1000) {
					//发送登录超时的消息
					mHandler.sendEmptyMessage(LOGIN_OUT_TIME);
				}
				try {
					Thread.sleep(10);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		/**
		 * running and startTime are set before thread.start(), so the loop does not exit at once
		 * and measures from this call.
		 */
		public void start() {
			try {
				thread = new Thread(this);
				running = true;
				//获取系统当前时间
				startTime = System.currentTimeMillis();
				thread.start();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		/**
		 * The thread is neither interrupted nor joined; clearing running lets the loop exit at its
		 * next check, within about 10 ms.
		 */
		public void stop() {
			try {
				running = false;
				thread = null;
				startTime = 0;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	/** ----登录服务 end */

	/**
	 * 关闭软键盘
	 */
	public void closeInput() {
		// 关闭软件盘
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus returns null when no view holds focus, and then there is no window token
		// to hide the keyboard from.
		View focus = getCurrentFocus();
		if (focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 初始化页面视图
	 */
	public void initializeView() {
		setLeftButton();
		setTitleText(R.string.userland_title);
		setTitleRightText(R.string.register);

		linear = (LinearLayout) findViewById(R.id.userland_linear);
		registCheck = (CheckBox) findViewById(R.id.regist_check);
		retrievePassword = (TextView) findViewById(R.id.retrieve_password);
		// 设置文字下划线
		retrievePassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		retrievePassword.setOnClickListener(this);

		linear.setVisibility(View.VISIBLE);// 设置view显示

		user = (EditText) findViewById(R.id.userland_user);
		pass = (EditText) findViewById(R.id.userland_pass);
		idClear = (Button) findViewById(R.id.userland_id_clear);
		txtClear = (Button) findViewById(R.id.userland_txt_clear);

		Utils.relationEditTextClear(user, idClear);
		Utils.relationEditTextClear(pass, txtClear);

		buttonLand = (Button) findViewById(R.id.userland_button_land);
		// 为button设置监听事件
		buttonLand.setOnClickListener(this);

		// Restores the remember checkbox from the stored flag, which defaults to false when it was
		// never saved.
		boolean isRemembered = SharedPreferencesUtils.getInstance(this).getValueByKey(
				"STORE_LOGIN_REMEMBER", false);
		if (isRemembered) {
			registCheck.setChecked(true);
		} else {
			registCheck.setChecked(false);
		}

		// Each clear button is shown only when its field already has text.
		if (Utils.veiwIsNull(pass)) {
			txtClear.setVisibility(View.GONE);
		} else {
			txtClear.setVisibility(View.VISIBLE);
		}

		if (Utils.veiwIsNull(user)) {
			idClear.setVisibility(View.GONE);
		} else {
			idClear.setVisibility(View.VISIBLE);
		}

		// Created here, after the views are bound. login(), mHandler and onDestroy all null-check
		// it because onDestroy resets it to null.
		mLoginOutTimeProcess = new ConnectionOutTimeProcess();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.userland_button_land:
			closeInput();
			boolean canStartUserLogin = false;
			// Both values are trimmed; the account is checked first, so an empty account hides an
			// empty-password error.
			String account = user.getText().toString().trim();
			String password = pass.getText().toString().trim();
			if(TextUtils.isEmpty(account)){
				showToast(R.string.login_accountId);
			}else if(TextUtils.isEmpty(password)){
				showToast(R.string.login_userpwd);
			}else {
				canStartUserLogin = true;
			}
			// 保存用户名和密码
			if (canStartUserLogin) {
				// The username is always saved on a valid tap. The password is saved only when the
				// remember box is checked.
				SharedPreferencesUtils.getInstance(this).put("STORE_LOGIN_USERNAME", account, false);
				if (registCheck.isChecked()) {
					//设置记住密码为:true
					SharedPreferencesUtils.getInstance(this).put("STORE_LOGIN_REMEMBER", true, false);
					SharedPreferencesUtils.getInstance(this).put("STORE_LOGIN_PASSWORD", password, false);
				} else {
					//设置记住密码为:false
					SharedPreferencesUtils.getInstance(this).put("STORE_LOGIN_REMEMBER", false, false);
				}
				
				//1.登录mall用户
				super.showProgress();
		        // The mall login is a GET without cache, parsed into UserResult. This activity
		        // acts as both listener and error listener, and the password is sent as its MD5.
		        String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_login");
		        Map<String, String> mapParams = new HashMap();
		        mapParams.put("token", BaseApplication.getInstance().getmToken());
		        mapParams.put("username", account);
		        mapParams.put("password", Utils.get32MD5Str(password));
		        mapParams.put("version", "1");
		        //这个请求不用缓存
		        volleyHttpClient.getWithoutCache(url, UserResult.class, null, this, null, this, mapParams);

				//2.登录im用户
				if (!Utils.isNotEmpty(BaseApplication.getInstance().getLogId())) {
					login(Utils.resetUserName(account), password);
				}
				
			}
			break;

		case R.id.tv_title_right:
			// The register screen is resolved by class name and started only when the intent
			// resolves to a component.
			Intent bindNumberIntent = Utils.intentEPortal(this, "com.evvovio.appplatform.common.ui.UserRegistActivity");
			if(bindNumberIntent!=null && bindNumberIntent.getComponent()!=null){
				startActivityForResult(bindNumberIntent, 1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_userlogin);
		super.onCreate(savedInstanceState);
		// Disconnects XMPP and clears the IM id off the main thread. This runs alongside
		// initializeView, so an earlier IM session ends before a new login is attempted.
		new Thread(new Runnable() {

			@Override
			public void run() {
				XmppConnectionManager.getInstance().disconnect(true);
				BaseApplication.getInstance().setLogId("");
			}

		}).start();
		initializeView();
	}

	@Override
	protected void onDestroy() {
		// 清理cookie
		CookieSyncManager.createInstance(this);
		CookieManager.getInstance().removeAllCookie();
		super.onDestroy();

		// 页面销毁的同时，停止登录超时检测。
		if (mLoginOutTimeProcess != null) {
			mLoginOutTimeProcess.stop();
			mLoginOutTimeProcess = null;
		}
	}

	//------------网络请求
	@Override
	public void onErrorResponse(VolleyError error) {
		cancelProgress();
		// The toast text is built from the error's status and message by Utils.error.
		showToast(Utils.error(error.mStatus, this, error.message));
	}

	@Override
	public void onResponse(Object response) {
		cancelProgress();
        // The cast holds because the request was made with UserResult.class. The returned user
        // info is stored on the application, and its username fills the success toast.
        UserResult userResult = (UserResult) response;
        UserInfo userInfo = userResult.getUserInfo();
        BaseApplication.getInstance().setUser(userInfo);
        //提示登录成功
		showToast(getString(R.string.user_login_success, userInfo.getUsername()));
        
		//login成功后，通知更换菜单
		BaseApplication.getInstance().setNotifyMenuChange(true);
		finish();
	}
	

}
