// Stand-in for the Gensee SDK's emoji table: face text to drawable, filled by ChatResource.
package com.gensee.chat.gif;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.gensee.rtlib.ChatResource;

import java.util.LinkedHashMap;
import java.util.Map;

public class SpanResource {
    private static final Map<String, Drawable> BROW_MAP = new LinkedHashMap<>();

    public static Map<String, Drawable> getBrowMap(Context context) {
        if (BROW_MAP.isEmpty()) {
            ChatResource.initChatResource(context);
        }
        return BROW_MAP;
    }

    public static void put(String text, Drawable drawable) {
        BROW_MAP.put(text, drawable);
    }
}
