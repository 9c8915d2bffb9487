package com.evvovio.appplatform;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.UserResult;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.framework.volley.Response;
import com.evvovio.standin.BackendServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the Robolectric tests: the app runs as its manifest joins it (BaseApplication) against the backend
 * stand-in, which is started once and shared (BaseApplication reads its address from dcxc.host).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.startShared();
    }

    /** runs the main looper until done holds (answers arrive from worker threads) */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * logs the user in as the app does at start (mall_login with the md5 password) and keeps it in BaseApplication,
     * for tests whose job needs a logged-in user; the users are in the stand-in's users.json (password 123456)
     */
    public static void loginAs(String username) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getInstance().getmToken());
        params.put("username", username);
        params.put("password", Utils.get32MD5Str("123456"));
        params.put("version", "1");
        BaseApplication.getInstance().getVolleyHttpClient().getWithoutCache(
                Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_login"), UserResult.class, null,
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        BaseApplication.getInstance().setUser(((UserResult) response).getUserInfo());
                    }
                }, null, null, params);
        waitFor(() -> BaseApplication.getInstance().getUser_2() != null);
    }

    /** waits until the activity starts another one and answers that intent */
    public static Intent nextStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** the texts of the visible TextViews of the activity's window */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
