// Stand-in for blankj utilcode's old com.blankj.utilcode.utils.RegexUtils (not served at that version).
package com.blankj.utilcode.utils;

public class RegexUtils {
    /**
     * 1 followed by ten digits.
     */
    public static boolean isMobileSimple(CharSequence input) {
        return input != null && input.toString().matches("^1\\d{10}$");
    }
}
