/*
 * Hashes a string's UTF-8 bytes with MD5 and hex-encodes the result through HexUtils.
 */
package com.cyvoto.doctor.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * md5 creates a new instance on every call.
     */
    public byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lowercase hex of the MD5 of the UTF-8 bytes.
     */
    public static String md5(String text) {
        return HexUtils.encode(new Md5Utils().digest(text.getBytes(StandardCharsets.UTF_8)));
    }
}
