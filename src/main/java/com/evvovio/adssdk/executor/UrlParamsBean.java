/*
 * Carries one stored set of URL parameters together with its id, app id, count and timestamp. The
 * numeric fields default to 0, and type defaults to 2.
 */
package com.evvovio.adssdk.executor;

/**
 * Description : 参数bean
 */
public class UrlParamsBean {
    private String appId;
    private int id = 0;
    private int count = 0;
    private String urlParams;
    private long currentTime = 0;
    /** 上报方式(库表 a 列): 1 激活, 逐条 GET; 2 事件, 批量 POST */
    private int type = 2;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrlParams() {
        return urlParams;
    }

    public void setUrlParams(String urlParams) {
        this.urlParams = urlParams;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns type as last stored through b, which accepts any int unchanged.
     */
    public int e() {
        return type;
    }

    public void b(int type) {
        this.type = type;
    }
}
