// Stand-in for the app's EaseUI fork: EaseUserUtils, names of chat users from the profile provider.
package com.hyphenate.easeui.utils;

import android.text.TextUtils;

import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {

    /** The user's nickname when the provider knows it, else the username itself. */
    public static String getName(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        EaseUser user = provider != null && username != null ? provider.getUser(username) : null;
        return user != null && !TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : username;
    }
}
