/*
 * Wraps one VodSite lookup: startPlay creates a new VodSite, registers this object as its listener
 * and requests the recording described by the InitParam. Results arrive through the listener
 * methods, which do nothing here except onVodErr. That one posts a toast with the error code
 * through the given handler, so the toast runs on that handler's thread. release detaches the
 * listener and drops the site, and a second call does nothing.
 */
package com.cyvoto.live.ui.vod;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.vod.VodSite;

import java.util.List;

/**
 * Looks up a recording on the VOD site. The caller's subclass receives the record id in
 * onVodObject and opens the player from its handler; a failure is shown as a toast.
 */
public class VodPlayer implements VodSite.OnVodListener {

    protected Context context;
    protected Handler handler;
    protected VodSite vodSite;

    public VodPlayer(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void startPlay(InitParam initParam) {
        initVod(initParam);
    }

    public void initVod(InitParam param) {
        vodSite = new VodSite(context);
        vodSite.setVodListener(this);
        vodSite.getVodObject(param);
    }

    public void release() {
        if (vodSite != null) {
            vodSite.setVodListener(null);
            vodSite = null;
        }
    }

    @Override
    public void onVodErr(final int errCode) {
        // The toast is shown through the handler rather than directly, and errCode is final so the
        // Runnable can capture it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "回放加载失败(" + errCode + ")", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Empty here, like the history callbacks below; subclasses override the ones they need.
     */
    @Override
    public void onVodObject(String vodId) {
    }

    @Override
    public void onVodDetail(VodObject vodObject) {
    }

    @Override
    public void onChatHistory(String vodId, List<ChatMsg> list, int pageIndex, boolean more) {
    }

    @Override
    public void onQaHistory(String vodId, List<QAMsg> list, int pageIndex, boolean more) {
    }
}
