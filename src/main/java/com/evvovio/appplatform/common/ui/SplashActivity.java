/*
 * Runs the startup sequence: it checks for a network, binds push notifications, shows guide pages
 * on first launch when any are bundled, and then steps through a chain of server requests before
 * opening the home screen. The chain is driven by requestType. Step 0 checks for an upgrade, 1
 * loads the theme, 2 logs in with remembered credentials and 3 goes home. Each callback sets the
 * next value and calls requestConfiguration again. response() handles the login reply through the
 * activity's own listener methods. ConnectionOutTimeProcess is a 20-second timer thread that is
 * started with the XMPP login and stopped in onDestroy.
 */
package com.evvovio.appplatform.common.ui;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.ThemeResult;
import com.evvovio.appplatform.common.bean.UserInfo;
import com.evvovio.appplatform.common.bean.UserResult;
import com.evvovio.appplatform.common.bean.Version;
import com.evvovio.appplatform.common.service.DownLoadService;
import com.evvovio.appplatform.common.utils.SharedPreferencesUtils;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.AppGuideLayout;
import com.evvovio.appplatform.common.view.CustomDialog;
import com.evvovio.appplatform.communication.manage.XmppConnectionManager;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

// 启动界面
public class SplashActivity extends Activity implements Response.CacheListener<Object>, Response.Listener<Object>, Response.ErrorListener {

    /**
     * Hidden until the configuration chain begins, either straight away or after the guide is
     * skipped.
     */
    private ProgressBar bar;
    /**
     * Current step of the startup chain (0 to 3); response() also reads it, so it must be 2 while
     * the login request is outstanding.
     */
    public int requestType;
    /**
     * Set once a cached theme arrives, so the later network reply or error for the same request
     * does not advance the chain a second time.
     */
    private boolean haveCache = false;
    private ConnectionOutTimeProcess mLoginOutTimeProcess;// 登录超时线程
    private AppGuideLayout guideLayout;// 引导页容器
    private FrameLayout container;// 引导页父布局
    private VolleyHttpClient volleyHttpClient;// 网络工具类

    /**
     * The theme, login and home steps are reached only from the else branch, so without a network
     * the user can only exit or go to settings.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_splash);
        // Registers this activity as the application's current context before any request or
        // dialog uses it.
        BaseApplication.getInstance().setmContext(this);
        mLoginOutTimeProcess = new ConnectionOutTimeProcess();
        // 网络检查
        ConnectivityManager mConnectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mConnectivity.getActiveNetworkInfo();
        if (info == null) {
            // Both buttons end the process with System.exit(0); the settings button first launches
            // the system settings screen so the user can turn on networking.
            new CustomDialog.Builder(this).setTitle(R.string.net_msg).setMessage(getString(R.string.no_net)).setNegativeButton(R.string.exit_app, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    System.exit(0);
                }
            }).setPositiveButton(R.string.set_internet, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                    System.exit(0);
                }
            }).create().show();
        } else {
            // Starting at 0 makes the upgrade check the first request of the chain.
            requestType = 0;
            // Must be looked up before guide(), which makes this bar visible on either path.
            bar = (ProgressBar) findViewById(R.id.splash_bar);
            // 百度推送
            bindPushService();
            // 引导页
            guide();
        }
    }

    @Override
    protected void onDestroy() {
        // stop() only clears the running flag, which lets the timer loop end after its next sleep.
        super.onDestroy();
        if (mLoginOutTimeProcess != null) {
            mLoginOutTimeProcess.stop();
            mLoginOutTimeProcess = null;
        }
    }

    @Override
    public void onCacheResponse(Object response) {
        // Both listener methods forward here because the activity itself is passed as the listener
        // for the step-2 login request.
        response(response);
    }

    @Override
    public void onResponse(Object response) {
        response(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only the login request uses the activity as its error listener, so a failed login skips
        // the user setup and goes straight home.
        goHome();
    }

    private void goHome() {
        // Guards against starting home and finishing twice if more than one callback reaches this
        // point.
        if (!isFinishing()) {
            Intent homeMenuIntent = null;

            // With no theme loaded (for example when the theme request failed), the default
            // HomeActivity is chosen.
            if (BaseApplication.getInstance().getThemeStyle() != null && BaseApplication.getInstance().getThemeStyle().getHomeStyle().equals("home_modlue_netease")) {
                homeMenuIntent = Utils.intentEPortal(this, "com.evvovio.appplatform.common.ui.netease.NetEaseActivity");
            } else {
                homeMenuIntent = Utils.intentEPortal(this, "com.evvovio.appplatform.common.ui.HomeActivity");
            }
            // If no component can be resolved nothing is started, but the splash still finishes.
            if (homeMenuIntent != null && homeMenuIntent.getComponent() != null) {
                startActivity(homeMenuIntent);
            }
            finish();
        }
    }

    /**
     * 引导页
     */
    private void guide() {
        // Defaults to true, so a key that was never stored counts as the first launch.
        boolean guidePageState = SharedPreferencesUtils.getInstance(SplashActivity.this).getValueByKey("ISFISRTENTRY", true);
        boolean showGuidePage = true;
        try {
            // Guide pages are shown only when the "guidepager" assets folder lists at least one
            // entry; a read error is treated like an empty folder.
            String[] guidePage = getAssets().list("guidepager");
            if (guidePage == null || guidePage.length <= 0)
                showGuidePage = false;
        } catch (IOException e) {
            showGuidePage = false;
        }
        if (guidePageState && showGuidePage) {
            // The flag is cleared before the guide is shown, so the guide appears at most once
            // even if the user leaves partway through.
            SharedPreferencesUtils.getInstance(SplashActivity.this).put("ISFISRTENTRY", false, false);
            container = (FrameLayout) findViewById(R.id.splash_guide);
            guideLayout = new AppGuideLayout(this);
            container.addView(guideLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Skipping the guide is the only way forward from the guide path, and it starts the
            // same chain the else branch starts.
            guideLayout.setOnSkipGuideListenter(new AppGuideLayout.OnSkipGuideListenter() {
                @Override
                public void onskip() {
                    guideLayout.setVisibility(View.GONE);
                    bar.setVisibility(View.VISIBLE);
                    requestConfiguration();
                }
            });
        } else {
            bar.setVisibility(View.VISIBLE);
            requestConfiguration();
        }
    }

    /**
     * Re-entered from each callback with a new requestType; every branch ends either in another
     * request or in goHome().
     */
    public void requestConfiguration() {
        volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
        switch (requestType) {
            case 0:
                // The installed version code is sent so that the server decides whether a newer
                // build exists.
                int versionCode = Utils.getVersionByPackage(this, getPackageName());
                Map<String, String> map = new HashMap<>();
                String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=checkUpgrade");
                map.put("appVersion", String.valueOf(versionCode));
                map.put("token", BaseApplication.getInstance().getmToken());
                // The cache listener is empty, so only a live network reply can trigger the
                // upgrade dialog.
                volleyHttpClient.get(url, Version.class, new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        sucess(response);
                    }
                }, new Response.CacheListener<Object>() {
                    @Override
                    public void onCacheResponse(Object response) {

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed upgrade check does not block startup; the chain moves on to the
                        // theme step.
                        requestType = 1;
                        requestConfiguration();
                    }
                }, map);
                break;
            case 1:
                // 客户端配置
                String themeUrl = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getAppThemeV4");
                Map<String, String> themeMap = new HashMap<>();
                // The theme request sends the token from string resources, while the upgrade and
                // login requests use the application's token.
                themeMap.put("token", getString(R.string.Token));
                volleyHttpClient.get(themeUrl, ThemeResult.class, new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        ThemeResult themeResult = (ThemeResult) response;
                        BaseApplication.getInstance().setThemeStyle(themeResult.getThemeInfo());
                        // When a cached theme was already delivered, this later network reply only
                        // refreshes the theme and leaves the chain where it is.
                        if (!haveCache) {
                            // 没有缓存时在网络返回后进入下一步
                            requestType = 2;
                            requestConfiguration();
                        }
                    }
                }, new Response.CacheListener<Object>() {
                    @Override
                    public void onCacheResponse(Object response) {
                        // For example, if the cache fires first, step 2 starts here; the network
                        // reply that arrives afterwards then sees haveCache as true and does not
                        // start step 2 again.
                        haveCache = true;
                        ThemeResult themeResult = (ThemeResult) response;
                        BaseApplication.getInstance().setThemeStyle(themeResult.getThemeInfo());
                        // 有缓存时直接进入下一步
                        requestType = 2;
                        requestConfiguration();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // After a cached theme the chain has already moved on, so an error is
                        // ignored; with no cache, home opens without a theme.
                        if (!haveCache) {
                            goHome();
                        }
                    }
                }, themeMap);
                break;
            case 2:
                // The remembered-login flag defaults to false, which skips straight to step 3.
                boolean rememberUser = SharedPreferencesUtils.getInstance(SplashActivity.this).getValueByKey("STORE_LOGIN_REMEMBER", false);
                if (rememberUser) {
                    String loginUrl = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_login");
                    Map<String, String> loginMap = new HashMap<>();
                    String username = SharedPreferencesUtils.getInstance(SplashActivity.this).getValueByKey("STORE_LOGIN_USERNAME", "");
                    String password = SharedPreferencesUtils.getInstance(SplashActivity.this).getValueByKey("STORE_LOGIN_PASSWORD", "");
                    loginMap.put("token", BaseApplication.getInstance().getmToken());
                    loginMap.put("username", username);
                    // The server receives the password as an MD5 string; login() hashes the raw
                    // password again on its own for XMPP.
                    loginMap.put("password", Utils.get32MD5Str(password));
                    loginMap.put("version", "1");
                    // The HTTP login and the XMPP login run in parallel, and only the HTTP reply,
                    // through response() or onErrorResponse, advances the chain.
                    volleyHttpClient.getWithoutCache(loginUrl, UserResult.class, null, this, null, this, loginMap);
                    login(Utils.resetUserName(username), password);
                } else {
                    requestType = 3;
                    requestConfiguration();
                }
                break;
            case 3:
                goHome();
                break;
        }
    }

    public void response(Object response) {
        // Only step 2 is handled; a reply that arrives while requestType holds any other value is
        // ignored.
        switch (requestType) {
            case 2:
                UserResult userResult = (UserResult) response;
                UserInfo userInfo = userResult.getUserInfo();
                BaseApplication.getInstance().setUser(userInfo);
                Toast.makeText(SplashActivity.this, getString(R.string.user_login_success, userInfo.getUsername()), Toast.LENGTH_SHORT).show();
                // After storing the user and showing a welcome toast, the chain moves to step 3
                // and opens home.
                requestType = 3;
                requestConfiguration();
                break;
        }
    }

    public void sucess(Object response) {
        // Stored on the application before any decision, so later screens can read the version
        // data whatever the user chooses.
        final Version version = (Version) response;
        BaseApplication.getInstance().setVersion(version);
        // The newVersion string is parsed as an integer; "0" means no update is available, and any
        // other number shows the dialog.
        int newVersion = Integer.valueOf(version.getNewVersion());
        if (newVersion == 0) {
            requestType = 1;
            requestConfiguration();
        } else {
            // Both buttons continue to step 1, so choosing to update does not hold up startup.
            new CustomDialog.Builder(this)
                    .setTitle(R.string.version_check_hint)
                    .setMessage(getString(R.string.version_dialog_tips))
                    .setNegativeButton(R.string.version_update_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            requestType = 1;
                            requestConfiguration();
                        }
                    })
                    .setPositiveButton(R.string.version_update_confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The download is started only when external storage is mounted;
                            // otherwise a toast is shown and the chain continues.
                            String state = Environment.getExternalStorageState();
                            if (state.equals(Environment.MEDIA_MOUNTED)) {
                                Intent intent = Utils.intentEPortal(SplashActivity.this, "com.evvovio.appplatform.common.service.DownLoadService");
                                if (intent != null && intent.getComponent() != null) {
                                    intent.putExtra("apk_url", version.getDownloadurl());
                                    // If a download service is already running, a toast is shown
                                    // instead of starting a second download.
                                    if (DownLoadService.isServiceRunning(SplashActivity.this, DownLoadService.getClassName())) {
                                        Toast.makeText(SplashActivity.this, getString(R.string.download_new_version), Toast.LENGTH_SHORT).show();
                                    } else {
                                        startService(intent);
                                    }
                                }
                            } else {
                                Toast.makeText(SplashActivity.this, getString(R.string.no_exist_sd), Toast.LENGTH_SHORT).show();
                            }
                            requestType = 1;
                            requestConfiguration();
                        }
                    }).create().show();
        }
    }

    // 推送绑定
    public void bindPushService() {
        // Push binding starts only if it has not already happened; the notification style below is
        // set on every launch.
        if (!com.evvovio.appplatform.common.push.Utils.hasBind(SplashActivity.this)) {
            Log.d("SplashActivity", "设置绑定服务");
            // Binds with the "api_key" value read through the push Utils helper.
            PushManager.startWork(this, 0, com.evvovio.appplatform.common.push.Utils.getMetaValue(this, "api_key"));
        }
        // 设置自定义Notification样式
        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(getApplicationContext(), R.layout.notification_custom_builder,
                R.id.notification_icon, R.id.notification_title, R.id.notification_text);

        // Notifications cancel themselves when tapped and use the default sound and vibration.
        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
        cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        cBuilder.setStatusbarIcon(R.drawable.ic_launcher);
        cBuilder.setLayoutDrawable(R.drawable.ic_launcher);
        // Registers this builder under notification builder id 1.
        PushManager.setNotificationBuilder(this, 1, cBuilder);
    }

    /**
     * 验证登录是否成功，异常、超时处理
     */
    class ConnectionOutTimeProcess implements Runnable {
        /**
         * Read by the loop in run() and by login(), which starts a new timer only while this is
         * false.
         */
        public boolean running = false;
        private long startTime = 0L;
        private Thread thread = null;

        @Override
        public void run() {
            // Polls every 10 ms. For example, a timer started at time t stops itself at the first
            // check after t + 20000 ms, and the loop then exits. Nothing else is notified when the
            // time runs out.
            while (running) {
                if (System.currentTimeMillis() - startTime > 20000L)// 20s连接超时
                {
                    // Stops through the outer field, which always holds this same instance while
                    // the activity is alive.
                    if (mLoginOutTimeProcess != null && mLoginOutTimeProcess.running) {
                        mLoginOutTimeProcess.stop();
                    }
                }
                try {
                    Thread.sleep(10L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void start() {
            try {
                // Each call creates a fresh thread and resets the start time, so a restarted timer
                // counts a full 20 seconds again.
                thread = new Thread(this);
                running = true;
                startTime = System.currentTimeMillis();
                thread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Does not interrupt the thread; the loop notices the cleared flag within one 10 ms sleep.
         */
        public void stop() {
            try {
                running = false;
                thread = null;
                startTime = 0L;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 登录XMPP服务器
     */
    private void login(final String account, final String password) {
        // Avoids starting a second timer thread while one is still counting.
        if (mLoginOutTimeProcess != null && !mLoginOutTimeProcess.running) {
            mLoginOutTimeProcess.start();
        }
        // The XMPP login blocks, so it runs on its own thread rather than the UI thread.
        new Thread(new Runnable() {
            public void run() {
                String pwd = Utils.get32MD5Str(password);
                boolean isLogSuccess = XmppConnectionManager.getInstance().login(account, pwd);
                // Only a successful login records the account id on the application; a failure
                // leaves it unchanged.
                if (isLogSuccess) {
                    BaseApplication.getInstance().setLogId(account);
                }
            }
        }).start();
    }
}
