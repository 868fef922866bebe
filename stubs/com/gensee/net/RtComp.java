// Stand-in for the Gensee SDK's join-token service: checks the join parameters and answers with a
// token that RtSdk.initWithParam accepts.
package com.gensee.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gensee.entity.InitParam;
import com.gensee.entity.LiveInfo;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class RtComp {
    /** Error codes given to Callback.onErr. */
    public static final int ERR_ROOM_NOT_FOUND = 0;
    public static final int ERR_PARAM = -100;

    private static final Map<String, InitParam> TOKENS = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback callback;

    public interface Callback {
        void onInited(String token);
        void onErr(int error);
        void onLiveInfo(LiveInfo liveInfo);
    }

    public RtComp(Context context, Callback callback) {
        this.callback = callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void initWithGensee(final InitParam param) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (param == null || TextUtils.isEmpty(param.getDomain()) || param.getServiceType() == null) {
                    callback.onErr(ERR_PARAM);
                } else if (TextUtils.isEmpty(param.roomKey())) {
                    callback.onErr(ERR_ROOM_NOT_FOUND);
                } else {
                    String token = UUID.randomUUID().toString();
                    TOKENS.put(token, param);
                    callback.onInited(token);
                }
            }
        });
    }

    /** The parameters a token was issued for, or null for an unknown token. */
    public static InitParam paramOf(String token) {
        return token == null ? null : TOKENS.get(token);
    }
}
