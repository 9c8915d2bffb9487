/*
 * Posts Runnables to a Handler bound to the main Looper, so posted work runs on the main thread
 * whichever thread posts it. getInstance lazily creates one shared instance under the class lock.
 * isMain reports whether the caller already runs on the main thread.
 */
package com.evvovio.adssdk.executor;

import android.os.Handler;
import android.os.Looper;

/**
 * Description: 用来运行线程用的
 */
public class RunnableHandler {
    private static RunnableHandler instance;

    private Handler handler;

    public RunnableHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static synchronized RunnableHandler getInstance() {
        if (instance == null) {
            instance = new RunnableHandler();
        }
        return instance;
    }

    public static boolean isMain() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public boolean post(Runnable runnable) {
        // A null runnable is refused with false and never reaches the Handler.
        if (runnable == null) {
            return false;
        }
        return handler.post(runnable);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return false;
        }
        return handler.postDelayed(runnable, delayMillis);
    }

}
