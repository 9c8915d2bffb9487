/*
 * Contract for turning a server response string into one object or a list of objects of the given
 * class, with failures reported as ProcessException.
 */
package com.evvovio.appplatform.communication.util;

import com.evvovio.framework.util.ProcessException;

import java.util.List;

/**
 * 把服务器返回的数据解析为对象或对象列表
 */
public interface DataParser {

	List<?> parseResptoList(String value, Class<?> clazz) throws ProcessException;

	Object parseResptoObj(String value, Class<?> clazz) throws ProcessException;
}
