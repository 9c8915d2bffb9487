/*
 * Turns %XX-escaped UTF-8 text back into plain text and + into spaces; null stays null.
 */
package com.evvovio.framework.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 字符串工具
 */
public class StringHelper {

    /**
     * 把 UTF-8 编码(%XX)的字符串还原, 无法还原时原样返回
     */
    public static String decodeStrfrmUTF8(String str) {
        if (str == null) {
            return null;
        }
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        } catch (IllegalArgumentException e) {
            return str;
        }
    }
}
