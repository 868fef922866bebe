/*
 * Static helpers for string emptiness, dotted IPv4 checks, a "#"-separated string list kept under
 * one SharedPreferences key, base conversion, hex encoding and decoding, and UTF-8 URL encoding.
 * The list helpers work together through REGULAR_EX: getListStr splits the stored value, and
 * addStringToPre and deleteString call it first and then rewrite the whole value with a
 * synchronous commit. str2HexStr and hexStr2Str form a pair, since the decoder strips the spaces
 * the encoder inserts.
 */
package com.gensee.utils;

import android.content.SharedPreferences;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || "".equals(str);
    }

    public static boolean isIPCorrect(String ipString) {
        String regex = "((?:(?:25[0-5]|2[0-4]\\d|[01]?\\d?\\d)\\.){3}(?:25[0-5]|2[0-4]\\d|[01]?\\d?\\d))"; // 匹配ip地址的正则表达式
        java.util.regex.Pattern p = java.util.regex.Pattern.compile(regex);
        java.util.regex.Matcher m = p.matcher(ipString);
        return m.matches();
    }

    /**
     * Every stored entry is followed by this separator, so the values "a" and "b" are saved as
     * "a#b#".
     */
    static String REGULAR_EX = "#";

    public static List<String> getListStr(SharedPreferences pref, String key) {
        if (pref == null || isEmpty(key)) {
            return null;
        }
        String savePwd = pref.getString(key, "");
        // split drops trailing empty pieces, so "a#b#" gives ["a","b"]; an unset key reads as "",
        // which splits to [""], and that is filtered below into an empty list rather than null.
        String[] pwds = savePwd.split(REGULAR_EX);
        if (pwds == null || pwds.length <= 0) {
            return null;
        }
        List<String> list = new ArrayList<String>(pwds.length);
        for (String str : pwds) {
            // Skips empty pieces such as the middle one in "a##b".
            if (!isEmpty(str)) {
                list.add(str);
            }
        }
        return list;
    }

    public static boolean deleteString(SharedPreferences pref, String key,
            String value) {

        List<String> list = getListStr(pref, key);
        if (list == null) {
            return false;
        }

        // Removes only the first equal entry; if the value is absent, the preference is left
        // untouched.
        if (!list.remove(value)) {
            return false;
        }

        // Rebuilds the stored form with each remaining entry followed by "#"; removing the last
        // entry stores "".
        String newStr = "";
        for (String str : list) {
            newStr += str;
            newStr += REGULAR_EX;
        }

        return pref.edit().putString(key, newStr).commit();
    }

    public static boolean addStringToPre(SharedPreferences pref, String key,
            String value) {

        if (null == pref || isEmpty(key) || isEmpty(value)) {
            return false;
        }

        boolean flag = false;
        List<String> list = getListStr(pref, key);
        // Appends to the raw stored string only when the value is not already listed, so a
        // duplicate returns false without writing.
        if (list == null || !list.contains(value)) {
            String savePwd = pref.getString(key, "");
            savePwd += value;

            savePwd += REGULAR_EX;
            flag = pref.edit().putString(key, savePwd).commit();
        }

        return flag;
    }

    /**
     * 将整数x按scale进制转换，保存在字符串中
     */
    public static String toBinary(long x, int scale) {

        // Digits are prepended; for x=10 and scale=2 the loop builds "0", "10", "010", "1010". An
        // x of 0 returns "".
        String s = "";
        while (x != 0) {
            s = x % scale + s;
            x /= scale;
        }

        return s;
    }

    public static String str2HexStr(String str) {

        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder();

        // Uses the platform default charset; each byte becomes two uppercase digits and a space,
        // so "AB" gives "41 42" once trim drops the final space.
        byte[] bs = str.getBytes();
        int bit;
        for (int i = 0; i < bs.length; i++) {
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);

            sb.append(' ');
        }
        return sb.toString().trim();
    }

    public static String bytesToHexString(byte[] buf) {

        StringBuilder sb = new StringBuilder("");

        if (buf != null && buf.length > 0) {
            String tmp = null;
            for (int i = 0; i < buf.length; i++) {
                // The mask keeps negative bytes from sign-extending, and single digits are padded,
                // so 0x0A gives "0a"; null or empty input returns null.
                tmp = Integer.toHexString(0xFF & buf[i]);
                if (tmp.length() < 2)
                    sb.append(0);
                sb.append(tmp);
            }
            return sb.toString();
        } else {
            return null;
        }
    }

    /** 将16进制数字解码成字符串,适用于所有字符（包括中文） */
    public static String hexStr2Str(String hexStr) {

        String str = "0123456789ABCDEF";

        // Strips spaces and uppercases, so "41 42" becomes "4142" and decodes to bytes 0x41 and
        // 0x42; a trailing odd digit is ignored because the byte count is length / 2.
        hexStr = hexStr.toString().trim().replace(" ", "")
                .toUpperCase(java.util.Locale.US);
        char[] hexs = hexStr.toCharArray();
        byte[] bytes = new byte[hexStr.length() / 2];

        int n;
        for (int i = 0; i < bytes.length; i++) {
            n = str.indexOf(hexs[2 * i]) * 16;
            n += str.indexOf(hexs[2 * i + 1]);
            bytes[i] = (byte) (n & 0xff);
        }

        return new String(bytes);
    }

    /**
     * 16进制转换成为string类型字符串
     */
    public static String hexStringToString(String s, int byteLen) {

        String str = "";
        for (int i = 0; i < s.length() / byteLen; i++) {

            // Each chunk of byteLen hex digits becomes one char, so "00410042" with byteLen 4
            // gives "AB"; leftover digits are dropped.
            String strTmp = s.substring(i * byteLen, (i + 1) * byteLen);
            int n = hexStringToAlgorism(strTmp);
            str = str + (char) n;
        }
        return str;

    }

    /**
     * 十六进制字符串转换为十进制整数
     */
    public static int hexStringToAlgorism(String hex) {

        hex = hex.toUpperCase();
        int max = hex.length();
        int result = 0;

        // Walks from the last digit with weight 16^(max-i); for "1F", 'F' gives 70-55=15, then '1'
        // gives 16, for 31.
        for (int i = max; i > 0; i--) {

            char c = hex.charAt(i - 1);
            int algorism = 0;

            if (c >= '0' && c <= '9') {
                algorism = c - '0';
            } else {
                algorism = c - 55;
            }
            result += Math.pow(16, max - i) * algorism;
        }
        return result;
    }

    /**
     * URL编码
     */
    public static String urlEncode(String s) {

        try {
            if (s == null) {
                return "";
            }
            // Null input or an encoding exception both yield "".
            return URLEncoder.encode(s, "utf-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

}
