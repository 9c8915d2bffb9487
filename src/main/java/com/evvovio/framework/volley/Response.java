/*
 * Groups the callback interfaces of network requests: fresh and cached results typed by the reply,
 * failures as a VolleyError, and download completion and progress.
 */
package com.evvovio.framework.volley;

/**
 * 网络请求回调接口
 */
public class Response {

    /** 网络返回成功 */
    public interface Listener<T> {
        public void onResponse(T response);
    }

    /** 缓存数据返回 */
    public interface CacheListener<T> {
        public void onCacheResponse(T response);
    }

    /** 请求失败 */
    public interface ErrorListener {
        /**
         * The error's Status tells apart no network, a network or parsing failure, and a server
         * refusal.
         */
        public void onErrorResponse(VolleyError error);
    }

    /** 下载完成 */
    public interface FinishedListener {
        public void onFinished();
    }

    /** 下载进度(百分比) */
    public interface ProgressListener {
        public void onProgressUpdate(int progress);
    }
}
