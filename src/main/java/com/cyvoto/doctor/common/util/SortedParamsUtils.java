package com.cyvoto.doctor.common.util;

import java.util.Map;
import java.util.TreeMap;

public class SortedParamsUtils {
    /**
     * A copy ordered by key, with null values turned into "" (the form that is sent).
     */
    public static Map<String, String> sort(Map<String, String> params) {
        Map<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sorted.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return sorted;
    }
}
