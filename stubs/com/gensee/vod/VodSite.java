// Stand-in for the Gensee SDK's recording service: answers for the recordings it was given (seed
// file vods.json beside this class, or addVod), keyed by the live id (or number) of the parameters
// and checked against their password.
package com.gensee.vod;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.taskret.OnTaskRet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VodSite {
    /** onVodErr codes. */
    public static final int ERR_NOT_FOUND = 15;
    public static final int ERR_PWD = 16;

    private static final Map<String, Vod> VODS = new ConcurrentHashMap<>();

    static {
        try (InputStreamReader in = new InputStreamReader(VodSite.class.getResourceAsStream("vods.json"), "UTF-8")) {
            Map<String, Vod> seed = new Gson().fromJson(in, new TypeToken<Map<String, Vod>>() {
            }.getType());
            VODS.putAll(seed);
        } catch (Exception e) {
            // no seed file: only recordings given through addVod are served
        }
    }
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnVodListener listener;

    public interface OnVodListener {
        void onVodErr(int errCode);
        void onVodObject(String vodId);
        void onVodDetail(VodObject vodObject);
        void onChatHistory(String vodId, List<ChatMsg> list, int pageIndex, boolean more);
        void onQaHistory(String vodId, List<QAMsg> list, int pageIndex, boolean more);
    }

    /** A recording: its password, length in milliseconds and documents with their chapter pages. */
    public static class Vod {
        public final String pwd;
        public final int duration;
        public final List<DocInfo> docs;

        Vod(String pwd, int duration, List<DocInfo> docs) {
            this.pwd = pwd;
            this.duration = duration;
            this.docs = docs;
        }
    }

    public static void addVod(String vodId, String pwd, int durationMs, List<DocInfo> docs) {
        VODS.put(vodId, new Vod(pwd, durationMs, docs));
    }

    public static Vod getVod(String vodId) {
        return vodId == null ? null : VODS.get(vodId);
    }

    public static void init(Context context, OnTaskRet ret) {
        if (ret != null) {
            ret.onTaskRet(true, 0, null);
        }
    }

    public static void release() {
    }

    public VodSite(Context context) {
    }

    public void setVodListener(OnVodListener listener) {
        this.listener = listener;
    }

    public void getVodObject(final InitParam param) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                String id = param.roomKey();
                Vod vod = getVod(id);
                if (vod == null) {
                    listener.onVodErr(ERR_NOT_FOUND);
                } else if (!TextUtils.isEmpty(vod.pwd) && !vod.pwd.equals(param.getVodPwd())) {
                    listener.onVodErr(ERR_PWD);
                } else {
                    listener.onVodObject(id);
                }
            }
        });
    }
}
