// Stand-in for mp3recorder's set-up call (ProGuard name g.a(context, debug)): the stand-in recorder needs no native set-up.
package com.czt.mp3recorder;

import android.content.Context;

public class g {

    public static void a(Context context, boolean debug) {
    }
}
