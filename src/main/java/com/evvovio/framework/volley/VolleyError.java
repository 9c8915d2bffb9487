/*
 * Checked exception for failed network requests, tagging each failure with a Status that says what
 * kind of failure it was.
 */
package com.evvovio.framework.volley;

/**
 * 网络请求错误
 */
public class VolleyError extends Exception {

    private static final long serialVersionUID = 1L;

    public enum Status {
        // 没有打开网络
        UNOPEN_NET,
        // 网络异常(连接失败、超时、数据无法解析)
        UNEXPECTED_NET,
        // 服务器拒绝了操作(result != 1), message 为服务器返回的 error
        ILLEGAL_OPERATE
    }

    public Status mStatus;
    /**
     * Same text as getMessage(), exposed as a public field; for ILLEGAL_OPERATE it holds the
     * server's error.
     */
    public String message;

    public VolleyError(Status status, String message) {
        super(message);
        this.mStatus = status;
        this.message = message;
    }
}
