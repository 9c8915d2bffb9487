/*
 * Serializable base for server replies, carrying a numeric result code and an error message.
 */
package com.evvovio.framework.vo;

import java.io.Serializable;

/**
 * 服务器返回数据基类: result == 1 表示成功, 否则 error 为错误信息
 */
public class BaseResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * An unset result stays 0, which is not the success value 1.
     */
    private int result;
    private String error;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
