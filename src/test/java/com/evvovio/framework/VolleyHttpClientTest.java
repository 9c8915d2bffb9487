/*
 * Drives the app's shared VolleyHttpClient from BaseApplication against the test host. Every
 * listener appends to events: the parsed bean, the marker "cache", or the VolleyError. Each test
 * waits on the list's size, then reads the entries in order. The tests cover a theme answer cached
 * for the next request, a refused connection mapped to UNEXPECTED_NET, and a login whose wrong
 * password arrives as ILLEGAL_OPERATE with the server's message.
 */
package com.evvovio.framework;

import com.evvovio.appplatform.AppTestCase;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.ThemeResult;
import com.evvovio.appplatform.common.bean.UserResult;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class VolleyHttpClientTest extends AppTestCase {

    /**
     * JUnit gives each test a new instance, so the list starts empty, and it is cleared between a
     * test's phases so sizes count from zero.
     */
    private final List<Object> events = new ArrayList<Object>();

    private VolleyHttpClient client() {
        return BaseApplication.getInstance().getVolleyHttpClient();
    }

    /** the params with the app's token */
    private static Map<String, String> withToken(String... pairs) {
        Map<String, String> map = params(pairs);
        // The token goes in after the pairs, so it replaces any token pair the caller gave; with
        // no pairs the map holds only the token.
        map.put("token", BaseApplication.getInstance().getmToken());
        return map;
    }

    private void get(String url, Class<?> clazz, Map<String, String> params) {
        client().get(url, clazz, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                events.add(response);
            }
        }, new Response.CacheListener<Object>() {
            @Override
            public void onCacheResponse(Object response) {
                // Only a marker is stored, not the cached object, so a test can tell a cache
                // answer apart from a network answer by type.
                events.add("cache");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                events.add(error);
            }
        }, params);
    }

    @Test
    public void answerIsParsedIntoTheBeanAndCachedForTheNextRequest() {
        String url = BaseApplication.getInstance().getmHostUrl() + "/index.php?g=Api&m=WapIndex&a=getAppThemeV4";
        get(url, ThemeResult.class, withToken());
        waitFor(() -> events.size() == 1);
        ThemeResult theme = (ThemeResult) events.get(0);
        assertEquals("home_normal_gridview", theme.getThemeInfo().getHomeStyle());

        events.clear();
        get(url, ThemeResult.class, withToken());
        // The repeat should fire twice: first from the cache filled by the first request, then
        // with a fresh bean from the network.
        waitFor(() -> events.size() == 2);
        assertEquals("cache", events.get(0));
        assertEquals(ThemeResult.class, events.get(1).getClass());
    }

    @Test
    public void refusedConnectionReachesTheErrorListener() {
        get("http://127.0.0.1:1/index.php?g=Api&m=WapIndex&a=getAppThemeV4", ThemeResult.class, withToken());
        // Nothing listens on loopback port 1, so the connection is refused and only the error
        // listener fires.
        waitFor(() -> events.size() == 1);
        assertEquals(VolleyError.Status.UNEXPECTED_NET, ((VolleyError) events.get(0)).mStatus);
    }

    @Test
    public void loginChecksThePassword() {
        String url = BaseApplication.getInstance().getmHostUrl() + "/index.php?g=Api&m=Usercenter&a=mall_login";
        // No cache listener is given here, so only a response or an error can reach events.
        client().getWithoutCache(url, UserResult.class, null, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                events.add(response);
            }
        }, null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                events.add(error);
            }
        }, withToken("username", "demo", "password", "e14fcd72fc01736928c70c08a0328de5", "version", "1"));
        waitFor(() -> events.size() == 1);
        UserResult user = (UserResult) events.get(0);
        assertNotNull(user.getUserInfo());
        assertEquals("1", user.getUserInfo().getUserid());

        events.clear();
        get(url, UserResult.class, withToken("username", "demo", "password", "wrong", "version", "1"));
        waitFor(() -> events.size() == 1);
        VolleyError error = (VolleyError) events.get(0);
        assertEquals(VolleyError.Status.ILLEGAL_OPERATE, error.mStatus);
        assertEquals("用户名或密码错误", error.message);
    }
}
