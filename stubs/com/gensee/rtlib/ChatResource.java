// Stand-in for the Gensee SDK's chat resources: registers the emoji faces, each a plain coloured
// placeholder shape.
package com.gensee.rtlib;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.gensee.chat.gif.SpanResource;

public class ChatResource {
    private static final String[] FACES = {"[微笑]", "[大笑]", "[鼓掌]", "[你好]", "[再见]", "[疑问]",
            "[伤心]", "[愤怒]", "[流汗]", "[鲜花]", "[礼物]", "[无聊]"};

    private static boolean loaded;

    public static void initChatResource(Context context) {
        if (loaded) {
            return;
        }
        loaded = true;
        for (int i = 0; i < FACES.length; i++) {
            GradientDrawable face = new GradientDrawable();
            face.setShape(GradientDrawable.OVAL);
            face.setColor(android.graphics.Color.HSVToColor(new float[]{i * 360f / FACES.length, 0.6f, 0.95f}));
            face.setSize(48, 48);
            SpanResource.put(FACES[i], face);
        }
    }
}
