/*
 * Checked exception for data that cannot be processed or parsed, optionally keeping the underlying
 * cause.
 */
package com.evvovio.framework.util;

/**
 * 数据处理(解析)异常
 */
public class ProcessException extends Exception {

    private static final long serialVersionUID = 1L;

    public ProcessException(String message) {
        super(message);
    }

    public ProcessException(String message, Throwable cause) {
        super(message, cause);
    }
}
