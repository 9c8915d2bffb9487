/*
 * Runs HTTP requests with HttpURLConnection on a pool of four threads, created when first needed.
 * Gson turns each JSON reply into the caller's class, and one Handler posts every callback to the
 * main thread. Each entry point first checks connectivity and then queues work that calls fetch
 * and deliver. For get and cached posts, the previous reply is read from the DatabaseHelper before
 * the network call, and the new reply is stored after it parses. Replies of BaseResponse
 * subclasses count as errors unless their result field is 1. recycle tears down the pool and the
 * database, and both are recreated on next use.
 */
package com.evvovio.framework.cachefoundation.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.evvovio.framework.cachefoundation.cache.DatabaseHelper;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;
import com.evvovio.framework.vo.BaseResponse;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求客户端: 请求在工作线程执行, JSON 解析为调用者指定的实体类, 结果在主线程回调.
 * get 先把 cache.db 中该请求上一次的应答交给 CacheListener, 再请求网络.
 */
public class VolleyHttpClient {

    /**
     * Applied separately to connecting and to reading, in milliseconds, so each phase may take up
     * to 15 seconds.
     */
    private static final int TIMEOUT = 15000;
    private static final int THREADS = 4;
    private static final String CHARSET = "UTF-8";

    private final Context mContext;
    /**
     * Bound to the main looper, so every listener, cache, progress and finish callback runs on the
     * UI thread, in the order it was posted.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();
    private ExecutorService mExecutor;
    private DatabaseHelper mCache;

    public VolleyHttpClient(Context context) {
        // Keeps the application context when one exists, so a client built from an activity does
        // not keep that activity alive.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * GET, 先回调缓存再请求网络
     */
    public void get(String url, Class<?> clazz, Response.Listener<?> listener, Response.CacheListener<?> cacheListener,
                    Response.ErrorListener errorListener, Map<String, String> params) {
        get(url, clazz, null, listener, cacheListener, errorListener, params);
    }

    public void get(String url, Class<?> clazz, Map<String, String> headers, Response.Listener<?> listener,
                    Response.CacheListener<?> cacheListener, Response.ErrorListener errorListener, Map<String, String> params) {
        // The full URL with sorted, encoded parameters serves as both the request address and the
        // cache key, so the same parameters in any map order hit the same entry.
        String fullUrl = appendParams(url, params);
        request("GET", fullUrl, headers, null, clazz, listener, cacheListener, errorListener, fullUrl);
    }

    /**
     * GET, 不读也不写缓存
     */
    public void getWithoutCache(String url, Class<?> clazz, Map<String, String> headers, Response.Listener<?> listener,
                                Response.CacheListener<?> cacheListener, Response.ErrorListener errorListener, Map<String, String> params) {
        // Passes null for both the cache listener and the cache key, so the cacheListener argument
        // is not used and the cache is neither read nor written.
        request("GET", appendParams(url, params), headers, null, clazz, listener, null, errorListener, null);
    }

    /**
     * POST 表单, shouldCache 为 true 时与 get 一样使用缓存
     */
    public void post(String url, Class<?> clazz, Map<String, String> headers, Map<String, String> params,
                     Response.Listener<?> listener, Response.CacheListener<?> cacheListener,
                     Response.ErrorListener errorListener, boolean shouldCache) {
        // The cache key is the URL plus the encoded parameters, even though the parameters travel
        // in the body, so different bodies get different entries.
        String cacheKey = shouldCache ? appendParams(url, params) : null;
        byte[] body = encodeParams(params).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        // With shouldCache false both cache arguments are null, so request skips the cache read
        // and deliver skips the cache write.
        request("POST", url, headers, body, clazz, listener, shouldCache ? cacheListener : null, errorListener, cacheKey);
    }

    /**
     * multipart/form-data 上传文本参数与文件, 应答解析为 BaseResponse
     */
    public void uploadFile(final String url, final Map<String, String> textParams, final Map<String, File> fileParams,
                           final Response.Listener<BaseResponse> listener, final Response.ErrorListener errorListener) {
        // When offline, the error is posted and nothing is queued.
        if (!checkNetwork(errorListener)) {
            return;
        }
        executor().execute(new Runnable() {
            @Override
            public void run() {
                // The boundary is based on the current time. The whole body, file contents
                // included, is built in memory before any byte is sent.
                String boundary = "----evvovio" + System.currentTimeMillis();
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    if (textParams != null) {
                        for (Map.Entry<String, String> entry : textParams.entrySet()) {
                            write(out, "--" + boundary + "\r\n");
                            write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
                            // Null values go out as empty fields.
                            write(out, (entry.getValue() == null ? "" : entry.getValue()) + "\r\n");
                        }
                    }
                    if (fileParams != null) {
                        for (Map.Entry<String, File> entry : fileParams.entrySet()) {
                            File file = entry.getValue();
                            write(out, "--" + boundary + "\r\n");
                            write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                                    + file.getName() + "\"\r\n");
                            write(out, "Content-Type: application/octet-stream\r\n\r\n");
                            InputStream in = new FileInputStream(file);
                            try {
                                copy(in, out, null, 0);
                            } finally {
                                in.close();
                            }
                            write(out, "\r\n");
                        }
                    }
                    write(out, "--" + boundary + "--\r\n");
                    Map<String, String> headers = new java.util.HashMap<String, String>();
                    headers.put("Content-Type", "multipart/form-data; boundary=" + boundary);
                    // fetch adds no form Content-Type here, because the multipart header is
                    // already in the map.
                    String json = fetch("POST", url, headers, out.toByteArray());
                    // Parsed as BaseResponse with no cache key, so a result other than 1 becomes
                    // an error and nothing is cached.
                    deliver(json, BaseResponse.class, listener, errorListener, null);
                } catch (IOException e) {
                    // Covers an unreadable file as well as network and HTTP status failures.
                    postError(errorListener, new VolleyError(VolleyError.Status.UNEXPECTED_NET, e.getMessage()));
                }
            }
        });
    }

    /**
     * 下载文件到 dir/fileName, 进度以百分比回调
     */
    public void downloadFile(final String url, final String dir, final String fileName,
                             final Response.FinishedListener finishedListener, final Response.ErrorListener errorListener,
                             final Response.ProgressListener progressListener) {
        if (!checkNetwork(errorListener)) {
            return;
        }
        executor().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = open("GET", url, null);
                    // Any status other than 200 aborts before the target file is created or
                    // opened.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }
                    File folder = new File(dir);
                    if (!folder.exists()) {
                        // If the folder cannot be made, opening the output stream below throws and
                        // the error listener is told.
                        folder.mkdirs();
                    }
                    File target = new File(folder, fileName);
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        // getContentLength is -1 when the server sends no length, and copy then
                        // skips progress reports entirely.
                        copy(in, out, progressListener, conn.getContentLength());
                    } finally {
                        out.close();
                        in.close();
                    }
                    // Posted only after both streams are closed, so the file is complete when
                    // onFinished runs.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (finishedListener != null) {
                                finishedListener.onFinished();
                            }
                        }
                    });
                } catch (IOException e) {
                    postError(errorListener, new VolleyError(VolleyError.Status.UNEXPECTED_NET, e.getMessage()));
                } finally {
                    if (conn != null) {
                        // Runs on both success and failure.
                        conn.disconnect();
                    }
                }
            }
        });
    }

    /**
     * 释放线程池与缓存数据库
     */
    public synchronized void recycle() {
        if (mExecutor != null) {
            // shutdownNow interrupts running tasks and drops queued ones, so their callbacks may
            // never arrive. recycle is synchronized with executor() and cache(), which rebuild the
            // pool and database on the next call.
            mExecutor.shutdownNow();
            mExecutor = null;
        }
        if (mCache != null) {
            mCache.close();
            mCache = null;
        }
    }

    private void request(final String method, final String url, final Map<String, String> headers, final byte[] body,
                         final Class<?> clazz, final Response.Listener<?> listener, final Response.CacheListener<?> cacheListener,
                         final Response.ErrorListener errorListener, final String cacheKey) {
        if (!checkNetwork(errorListener)) {
            return;
        }
        executor().execute(new Runnable() {
            @Override
            public void run() {
                // The cached reply is handed over before the network call starts. Both posts come
                // from this same thread, so the cache callback reaches the main thread first.
                if (cacheListener != null && cacheKey != null) {
                    deliverCache(cacheKey, clazz, cacheListener);
                }
                try {
                    String json = fetch(method, url, headers, body);
                    deliver(json, clazz, listener, errorListener, cacheKey);
                } catch (IOException e) {
                    // Network failures and non-200 statuses both become UNEXPECTED_NET.
                    postError(errorListener, new VolleyError(VolleyError.Status.UNEXPECTED_NET, e.getMessage()));
                }
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void deliverCache(String cacheKey, Class<?> clazz, final Response.CacheListener cacheListener) {
        // The database is read on the worker thread, never on the main thread.
        String json = cache().getJsonFromUrl(cacheKey);
        if (json == null) {
            // When nothing is stored, the cache listener is simply not called.
            return;
        }
        final Object bean;
        try {
            bean = mGson.fromJson(json, clazz);
        } catch (RuntimeException e) {
            // An unparsable cached entry is skipped silently, and the network call still follows.
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                cacheListener.onCacheResponse(bean);
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void deliver(String json, Class<?> clazz, final Response.Listener listener,
                         Response.ErrorListener errorListener, String cacheKey) {
        final Object bean;
        try {
            if (BaseResponse.class.isAssignableFrom(clazz)) {
                JSONObject object = new JSONObject(json);
                // optInt gives 0 when result is missing or not a number, so such replies also fail
                // here, carrying the server's error text.
                if (object.optInt("result") != 1) {
                    postError(errorListener, new VolleyError(VolleyError.Status.ILLEGAL_OPERATE, object.optString("error")));
                    return;
                }
            }
            // A JSONException from a reply that is not a JSON object, and Gson's runtime
            // exceptions, both become UNEXPECTED_NET.
            bean = mGson.fromJson(json, clazz);
        } catch (JSONException | RuntimeException e) {
            postError(errorListener, new VolleyError(VolleyError.Status.UNEXPECTED_NET, e.getMessage()));
            return;
        }
        if (cacheKey != null) {
            // Written only after the result check and the parse both succeed, so a failed reply
            // never replaces a good cached one.
            cache().insertOrUpdateCache(cacheKey, json);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null listener means the parsed result is dropped silently.
                if (listener != null) {
                    listener.onResponse(bean);
                }
            }
        });
    }

    private void postError(final Response.ErrorListener errorListener, final VolleyError error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The null check lets callers pass no error listener at all.
                if (errorListener != null) {
                    errorListener.onErrorResponse(error);
                }
            }
        });
    }

    private boolean checkNetwork(Response.ErrorListener errorListener) {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            postError(errorListener, new VolleyError(VolleyError.Status.UNOPEN_NET, null));
            return false;
        }
        return true;
    }

    private String fetch(String method, String url, Map<String, String> headers, byte[] body) throws IOException {
        HttpURLConnection conn = open(method, url, headers);
        try {
            if (body != null) {
                conn.setDoOutput(true);
                // A Content-Type supplied by the caller, such as the multipart one, is kept.
                // Otherwise the body is labelled as UTF-8 form data.
                if (headers == null || !headers.containsKey("Content-Type")) {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
                }
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Any status other than 200, 204 included, is thrown as an IOException with the
                // code in its message.
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = conn.getInputStream();
            try {
                copy(in, out, null, 0);
            } finally {
                in.close();
            }
            // The reply is decoded as UTF-8 whatever charset the server declares.
            return out.toString(CHARSET);
        } finally {
            // The connection is released even when the status check throws.
            conn.disconnect();
        }
    }

    private HttpURLConnection open(String method, String url, Map<String, String> headers) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        // Turns off HttpURLConnection's own response cache, so the DatabaseHelper is the only
        // cache this client uses.
        conn.setUseCaches(false);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        return conn;
    }

    private void copy(InputStream in, OutputStream out, final Response.ProgressListener progressListener, int total)
            throws IOException {
        byte[] buffer = new byte[8192];
        long done = 0;
        int last = -1;
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            done += read;
            if (progressListener != null && total > 0) {
                // done is a long, so done * 100 cannot overflow. For example, 8192 bytes of 200000
                // gives 819200 / 200000 = 4 percent.
                final int percent = (int) (done * 100 / total);
                // done only grows, so the percentage never goes down and each value is posted at
                // most once.
                if (percent != last) {
                    last = percent;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressListener.onProgressUpdate(percent);
                        }
                    });
                }
            }
        }
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(CHARSET));
    }

    private static String appendParams(String url, Map<String, String> params) {
        String query = encodeParams(params);
        // No parameters, or a null map, leave the URL unchanged.
        if (query.length() == 0) {
            return url;
        }
        // For example, a?x=1 plus token=t gives a?x=1&token=t, and a plus token=t gives a?token=t.
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    private static String encodeParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            // The TreeMap sorts the keys, so the same pairs always encode the same way and cache
            // keys stay stable; keys must be non-null for TreeMap to compare them. For example,
            // {userid=7, token=a b} gives token=a+b&userid=7.
            for (Map.Entry<String, String> entry : new java.util.TreeMap<String, String>(params).entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                try {
                    sb.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), CHARSET));
                } catch (java.io.UnsupportedEncodingException e) {
                    // UTF-8 is a required charset in every Java runtime, so this wrap only
                    // satisfies the checked exception.
                    throw new IllegalStateException(e);
                }
            }
        }
        return sb.toString();
    }

    private synchronized ExecutorService executor() {
        if (mExecutor == null) {
            // Created on first use after construction or after recycle. Four threads cap the
            // number of concurrent requests, and further requests wait in the queue.
            mExecutor = Executors.newFixedThreadPool(THREADS);
        }
        return mExecutor;
    }

    private synchronized DatabaseHelper cache() {
        if (mCache == null) {
            // Opened the first time a cache read or write happens, not at construction.
            mCache = new DatabaseHelper(mContext);
        }
        return mCache;
    }
}
