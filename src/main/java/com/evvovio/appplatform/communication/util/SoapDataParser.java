/*
 * Provides a DataParser whose list and object parse methods both return null, whatever the
 * response text or target class.
 */
package com.evvovio.appplatform.communication.util;

import com.evvovio.framework.util.ProcessException;

import java.util.List;

public class SoapDataParser implements DataParser {

	@Override
	public List<?> parseResptoList(String value, Class<?> clazz)
			throws ProcessException {
		return null;
	}

	@Override
	public Object parseResptoObj(String value, Class<?> clazz)
			throws ProcessException {
		return null;
	}
}
