/*
 * Stand-in for the Baidu Cloud Push SDK (com.baidu.android.pushservice.PushManager), which no registry serves.
 * Only the members this app calls. The push service itself is not rebuilt and no host is contacted:
 * startWork records the binding on this device (default preferences, key "bind_flag", which the app's
 * common.push.Utils.hasBind reads), setNotificationBuilder keeps the builder under its id.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

public class PushManager {

    private static final String BIND_FLAG = "bind_flag";

    private static final Map<Integer, CustomPushNotificationBuilder> builders = new HashMap<Integer, CustomPushNotificationBuilder>();

    public static void startWork(Context context, int loginType, String apiKey) {
        if (apiKey == null || apiKey.length() == 0) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(BIND_FLAG, true).commit();
    }

    public static void setNotificationBuilder(Context context, int notificationBuilderId,
                                              CustomPushNotificationBuilder notificationBuilder) {
        synchronized (builders) {
            builders.put(notificationBuilderId, notificationBuilder);
        }
    }
}
