// Stand-in for unidentified outside code (ProGuard name com.b.a_2) that StartActivity starts with the app context once storage may be written; it has no job here.
package com.b;

import android.content.Context;

public class a_2 {

    public static void a(Context context) {
    }
}
