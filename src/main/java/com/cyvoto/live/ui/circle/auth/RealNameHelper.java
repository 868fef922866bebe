/*
 * Opens the real-name authentication page. It returns early when LoginActivity.checkLogin fails;
 * otherwise it starts CommonWebViewActivity with the config's REALNAME_URL, and does nothing when
 * the config or the URL is null.
 */
package com.cyvoto.live.ui.circle.auth;

import android.content.Context;

import com.cyvoto.live.api.session.AppConfigManager;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.ui.common.CommonWebViewActivity;
import com.cyvoto.live.ui.login.LoginActivity;

public class RealNameHelper {
    public static void startRealNameAuth(Context context) {
        if (!LoginActivity.checkLogin(context))
            return;
        CurrentUserManager.getInstance().getCurrentUser();
        if (AppConfigManager.getInstance().getConfig()!=null) {
            String url = AppConfigManager.getInstance().getConfig().getREALNAME_URL();
            if (url != null)
                CommonWebViewActivity.start(context, url,null);
        }

    }
}
