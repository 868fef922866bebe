// Stand-in for mp3recorder's set-up call: the stand-in recorder needs no native set-up.
package com.czt.mp3recorder;

import android.content.Context;

public class Mp3RecorderSetup {

    public static void init(Context context, boolean debug) {
    }
}
