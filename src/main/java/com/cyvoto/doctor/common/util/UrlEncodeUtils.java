/*
 * Form-URL-encodes text in the named charset; spaces become "+", and an unknown charset name
 * throws.
 */
package com.cyvoto.doctor.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlEncodeUtils {
    public static String encode(String text, String charset) throws UnsupportedEncodingException {
        return URLEncoder.encode(text, charset);
    }
}
