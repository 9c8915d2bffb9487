/*
 * Stand-in for the Baidu Cloud Push SDK (com.baidu.android.pushservice.PushManager), which no registry serves.
 * Only the members this app calls. The push service itself is not rebuilt and no host is contacted:
 * startWork records the binding on this device (default preferences, key "bind_flag", which the app's
 * common.push.Utils.hasBind reads), setNotificationBuilder keeps the builder under its id.
 * What the push server would send stands in as deliverMessage (for tests and runs only, not an SDK method): to a
 * device that has bound, the message is broadcast to the app's receivers as the push service does.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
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

    /**
     * the push server sends a pass-through message (e.g. {"title":..,"description":..}) to this device: delivered
     * to the app's PushMessageReceiver when the device has bound (startWork), else dropped; answers whether it was sent
     */
    public static boolean deliverMessage(Context context, String message, String customContent) {
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean(BIND_FLAG, false)) {
            return false;
        }
        Intent intent = new Intent(PushMessageReceiver.ACTION_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
        intent.putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, customContent);
        context.sendBroadcast(intent);
        return true;
    }

    public static void setNotificationBuilder(Context context, int notificationBuilderId,
                                              CustomPushNotificationBuilder notificationBuilder) {
        synchronized (builders) {
            builders.put(notificationBuilderId, notificationBuilder);
        }
    }
}
