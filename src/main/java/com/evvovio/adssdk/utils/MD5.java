package com.evvovio.adssdk.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要
 */
public class MD5 {

	private MD5() {
	}

	/**
	 * @return str 的 UTF-8 字节的 MD5, 32 位小写十六进制; str 为 null 时返回 null
	 */
	public static String md5String(String str) {
		if (str == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Two hex digits per byte, high nibble first, leading zero kept: 0x0a gives "0a".
				// The & 0xf mask stops negative bytes from sign-extending.
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			LogUtils.d(e);
			return null;
		}
	}
}
