/*
 * Looks up one configuration key when run, using GetConfig.initCheck with a null default, then
 * posts a ConfigResult through RunnableHandler instead of calling back directly from run.
 * ConfigResult reads the outer key and callback and reports a non-null value as success; any null,
 * which is how initCheck signals every kind of failure, is reported as failure.
 */
package com.evvovio.adssdk.onlineconfig;

import android.content.Context;

import com.evvovio.adssdk.executor.RunnableHandler;
import com.evvovio.adssdk.utils.LogUtils;
import com.evvovio.adssdk.utils.StringUtils;

public class OnlineConfig implements Runnable {
    private Context context = null;
    private String key = null;
    private OnlineConfigCallBack callback = null;

    /**
     * A null context throws on getApplicationContext before the check; otherwise a null callback,
     * a null application context or a key that StringUtils.trim turns into null raises
     * NullPointerException.
     */
    public OnlineConfig(Context context, OnlineConfigCallBack callback, String key) {
        this.context = context.getApplicationContext();
        key = StringUtils.trim(key);
        if (callback == null || this.context == null || key == null) {
            throw new NullPointerException();
        }
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            String value = GetConfig.initCheck(this.context, this.key, null);
            RunnableHandler.getInstance().post(new ConfigResult(value));
        } catch (Exception e) {
            LogUtils.d(e);
        }
    }

    class ConfigResult implements Runnable {
        private String value = null;

        public ConfigResult(String value) {
            this.value = value;
        }


        @Override
        public void run() {
            try {
                // A null value means initCheck failed for any reason, including a rejected key or
                // an unreachable server.
                if (this.value != null) {
                    OnlineConfig.this.callback.onGetOnlineConfigSuccessful(OnlineConfig.this.key,this.value);
                } else {
                    OnlineConfig.this.callback.onGetOnlineConfigFailed(OnlineConfig.this.key);
                }
            } catch (Exception e) {
                LogUtils.d(e);
            }
        }
    }
}
