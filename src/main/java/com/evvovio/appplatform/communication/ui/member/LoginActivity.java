/*
 * Runs the XMPP sign-in screen: it prefills the account and password from shared preferences,
 * checks the input, then logs in on a worker thread. A watchdog thread and a main-thread Handler
 * work alongside the login thread. The login thread posts SUCCESS or FAIL to the Handler, while
 * the watchdog posts LOGIN_OUT_TIME once 20 seconds pass. The Handler then cancels the progress
 * indicator and either opens OnLineMessageActivity or shows an error toast. The login id stored in
 * BaseApplication is shared state: once it is set, onResume closes this screen.
 */
package com.evvovio.appplatform.communication.ui.member;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.SharedPreferencesUtils;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.communication.manage.XmppConnectionManager;
import com.evvovio.appplatform.communication.manage.XmppService;
import com.evvovio.appplatform.communication.ui.message.OnLineMessageActivity;
import com.evvovio.appplatform.communication.util.SaveToSharePreference;
import com.evvovio.dcxc.R;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity {

    // 成功登录
    private static final int SUCCESS = 1;
    // 失败登录
    private static final int FAIL = 2;
    // 登录超时
    private static final int LOGIN_OUT_TIME = 0;
    // 登录
    private Button loginBtn;
    // 账号布局
    private LinearLayout scrollarealayout;
    // 用户ID
    private EditText account;
    // 用户密码
    private EditText password;

    /**
     * Its checked state is read only when the login button is clicked, and decides whether the
     * password is kept in preferences.
     */
    private CheckBox savePwd;
    private Button accountClear;
    private Button pwdClear;

    /**
     * Trimmed copies of the account and password from the most recent login click.
     */
    private String accountId;
    private String userpwd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_userlogin);
        super.onCreate(savedInstanceState);
        initializeView();
        // Disconnects off the main thread when the screen opens, so each login attempt starts from
        // a dropped connection.
        new Thread(new Runnable() {

            @Override
            public void run() {
                XmppConnectionManager.getInstance().disconnect(true);
            }
        }).start();
    }

    /**
     * Watchdog that polls every 10 ms. Once more than 20000 ms have passed since start, it posts
     * LOGIN_OUT_TIME on every pass until running turns false. For example, if it starts at t=0,
     * the first post comes on the first pass after t=20000.
     */
    class ConnectionOutTimeProcess implements Runnable {

        private Thread thread = null;
        private long startTime = 0;
        /**
         * Loop flag for run; onClick and the Handler also read it to decide whether to start or
         * stop the watchdog.
         */
        public boolean running = false;

        @Override
        public void run() {
            while (this.running) {
                // The comparison is strict, so an elapsed time of exactly 20000 ms does not fire
                // yet.
                if ((System.currentTimeMillis() - startTime) > 20000) {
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
         * Sets running and startTime before the thread starts, so the first loop pass already sees
         * the new values.
         */
        public void start() {
            try {
                this.thread = new Thread(this);
                this.running = true;
                this.startTime = System.currentTimeMillis();
                this.thread.start();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * The loop ends on its next check after the current sleep; the thread is dropped, not
         * joined.
         */
        public void stop() {
            try {
                this.running = false;
                this.thread = null;
                this.startTime = 0;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    // 关闭输入法
    public void closeInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        // Without a focused view there is no window token, so the keyboard is left alone.
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Created on the main thread, so results from the login and watchdog threads all reach the UI
     * through this handleMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    cancelProgress();
                    showToast(getString(R.string.login_success));
                    Intent intent = new Intent(LoginActivity.this, OnLineMessageActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                // Disconnects after a failure so the next click starts a new connection attempt.
                case FAIL:
                    if (mLoginOutTimeProcess != null) mLoginOutTimeProcess.stop();
                    cancelProgress();
                    XmppConnectionManager.getInstance().disconnect(true);
                    showToast(getString(R.string.login_fail));
                    break;
                case LOGIN_OUT_TIME:
                    // Several timeout messages can queue before the loop stops; the running check
                    // keeps stop from being called again for the later ones.
                    if (mLoginOutTimeProcess != null && mLoginOutTimeProcess.running) {
                        mLoginOutTimeProcess.stop();
                    }
                    cancelProgress();
                    showToast(getString(R.string.xmpp_login_net));
                    break;
                default:
                    break;
            }
        }
    };
    private ConnectionOutTimeProcess mLoginOutTimeProcess;

    /**
     * Restores saved values, with empty strings and false as defaults, wires the clear buttons and
     * the login click, and creates the watchdog that onClick needs.
     */
    public void initializeView() {
        setLeftButton();
        setTitleText(R.string.userland_title);
        scrollarealayout = (LinearLayout) findViewById(R.id.userland_linear);
        // 登录界面显示
        scrollarealayout.setVisibility(View.VISIBLE);
        // 账号EditText
        account = (EditText) findViewById(R.id.userland_user);
        account.setText(SharedPreferencesUtils.getInstance(this).getValueByKey("XMPP_LOGIN_ACCOUNT",""));
        // 密码EditText
        password = (EditText) findViewById(R.id.userland_pass);
        password.setText(SharedPreferencesUtils.getInstance(this).getValueByKey("XMPP_LOGIN_PASSWORD",""));
        // 取消账号EditText
        accountClear = (Button) findViewById(R.id.userland_id_clear);
        pwdClear = (Button) findViewById(R.id.userland_txt_clear);
        Utils.relationEditTextClear(account, accountClear);
        Utils.relationEditTextClear(password, pwdClear);
        // 登录
        loginBtn = (Button) findViewById(R.id.userland_button_land);
        loginBtn.setOnClickListener(this);

        savePwd = (CheckBox) findViewById(R.id.regist_check);
        savePwd.setOnCheckedChangeListener(registCheckedChange);
        // The listener is already attached, but it does nothing, so restoring the checked state
        // has no side effect.
        savePwd.setChecked(SharedPreferencesUtils.getInstance(this).getValueByKey("XMPP_LOGIN_REMEMBER", false));
        // Sets the clear buttons' first visibility from the prefilled text.
        if (Utils.veiwIsNull(password)) {
            pwdClear.setVisibility(View.GONE);
        } else {
            pwdClear.setVisibility(View.VISIBLE);
        }
        if (Utils.veiwIsNull(account)) {
            accountClear.setVisibility(View.GONE);
        } else {
            accountClear.setVisibility(View.VISIBLE);
        }
        // 登录连接设置
        mLoginOutTimeProcess = new ConnectionOutTimeProcess();
    }

    /**
     * Left empty; the checkbox matters only through isChecked in onClick.
     */
    private final CompoundButton.OnCheckedChangeListener registCheckedChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public final void onCheckedChanged(
                CompoundButton buttonView, boolean isChecked) {
        }
    };

    /**
     * Checks run in this order: account, password, network. Each failure shows a toast and returns
     * before anything is saved or started.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.userland_button_land:
                closeInput();
                accountId = account.getText().toString().trim();
                userpwd = password.getText().toString().trim();
                if (TextUtils.isEmpty(accountId)) {
                    showToast(getString(R.string.login_accountId));
                    return;
                }
                if (TextUtils.isEmpty(userpwd)) {
                    showToast(getString(R.string.login_userpwd));
                    return;
                }
                if (!Utils.isNetworkConnected(this)) {
                    showToast(getString(R.string.login_net));
                    return;
                }
                // The account is always saved. The password is saved only when the box is checked;
                // otherwise it is reset to "" and the remember flag is set to false.
                SharedPreferencesUtils.getInstance(this).put("XMPP_LOGIN_ACCOUNT",accountId,false);
                if(savePwd.isChecked()){
                    SharedPreferencesUtils.getInstance(this).put("XMPP_LOGIN_REMEMBER",true,false);
                    SharedPreferencesUtils.getInstance(this).put("XMPP_LOGIN_PASSWORD",userpwd,false);
                    SharedPreferencesUtils.getInstance(this).put("XMPP_LOGIN_ACCOUNT",accountId,false);
                }else{
                    SharedPreferencesUtils.getInstance(this).put("XMPP_LOGIN_REMEMBER",false,false);
                    SharedPreferencesUtils.getInstance(this).put("XMPP_LOGIN_PASSWORD","",false);
                }
                super.showProgress();
                // Starts the watchdog only if it is not already running, so a second tap does not
                // start a second polling thread.
                if (mLoginOutTimeProcess != null && !mLoginOutTimeProcess.running) {
                    mLoginOutTimeProcess.start();
                }
                // The account passes through Utils.resetUserName for login, but preferences keep
                // the raw accountId.
                login(Utils.resetUserName(accountId), userpwd);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Back closes the screen and returns false; every other key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            ret = false;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty login id, set by the login thread after success, means a session exists, so
        // this screen closes itself.
        if(BaseApplication.getInstance().getLogId() != null &&!BaseApplication.getInstance().getLogId().isEmpty()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the watchdog and nulls it; the Handler's null checks cover messages that arrive
        // after this.
        if (mLoginOutTimeProcess != null) {
            mLoginOutTimeProcess.stop();
            mLoginOutTimeProcess = null;
        }
    }

    /**
     * Worker-thread login. It saves the credentials, passes the password through
     * Utils.get32MD5Str, then logs in. After that it adds a roster entry linking the token-based
     * user to the theme's service IM user. SUCCESS is posted only if both steps succeed; any other
     * outcome posts FAIL.
     */
    private void login(final String account, final String password) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 保存用户名和密码
                SaveToSharePreference sShare = new SaveToSharePreference();
                sShare.saveAccount(LoginActivity.this, account, password);
                String pwd = Utils.get32MD5Str(password);
                if (XmppConnectionManager.getInstance().login(account, pwd)) {
                    // For example, a token "abc" gives the user name "abc@merchants".
                    String userName = BaseApplication.getInstance().getmToken() + "@merchants";
                    boolean result = XmppService.addUser(XmppConnectionManager.getInstance().getConnection()
                            .getRoster(), userName, BaseApplication.getInstance().getThemeStyle().getServiceIMUserName());
                    if (result) {
                        // Set before SUCCESS is posted, so onResume on a later return sees the
                        // logged-in state.
                        BaseApplication.getInstance().setLogId(account);
                        mHandler.sendEmptyMessage(SUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(FAIL);
                }
            }
        }).start();
    }
}
