/*
 * Registers with EventBus in its constructor, so release must be called to unregister it and stop
 * audio playback. Only one pending payment is tracked at a time, through payingQa. Pay results are
 * matched by a tag built from this instance's hash, so results for other payers are ignored.
 */
package com.cyvoto.live.ui.qa;

import android.app.Activity;
import android.content.Context;

import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.util.ToastUtils2;
import com.cyvoto.live.api.circle.QaApi;
import com.cyvoto.live.model.EditItemInfo;
import com.cyvoto.live.model.PayInfo;
import com.cyvoto.live.model.qa.QaAnswerInfo;
import com.cyvoto.live.model.qa.QaInfo;
import com.cyvoto.live.pay.WxPayManager;
import com.cyvoto.live.widget.note.AudioItemView;
import com.cyvoto.live.wxapi.PayResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 列表里收听问答：已付费（playState 为 1）直接取回答并自动播放，未付费先用微信支付，支付成功后再取回答。
 * 取到回答后发出 QaUpdateEvent，列表据此刷新该条目。
 */
public class QaAudioPlayer {
    private Context context;
    private QaApi qaApi = new QaApi();
    /**
     * The question awaiting payment; it is set when the join request succeeds and cleared when its
     * result arrives, so a second paid play before then replaces it.
     */
    private QaInfo payingQa;

    public QaAudioPlayer(Context context) {
        this.context = context;
        EventBus.getDefault().register(this);
    }

    public void play(final QaInfo qaInfo) {
        // A play state of 1 means the answer is already unlocked, so no payment is made.
        if (qaInfo.getPlayState() == 1) {
            loadAnswer(qaInfo);
            return;
        }
        qaApi.joinQa(qaInfo.getId(), new JsonCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo payInfo, String code, String msg) {
                payingQa = qaInfo;
                // The pay manager is built from a cast of context, so this path needs an Activity
                // context.
                new WxPayManager((Activity) context).pay(payInfo, null, tag(), WxPayManager.TYPE_WECHAT);
            }

            @Override
            public void onFailure(String result, String code, String msg) {
                ToastUtils2.show(msg);
            }
        });
    }

    private void loadAnswer(final QaInfo qaInfo) {
        qaApi.getAnswer(qaInfo.getId(), new JsonCallback<QaAnswerInfo>() {
            @Override
            public void onSuccess(QaAnswerInfo answer, String code, String msg) {
                // A null answer, or one without audio, posts nothing, and the list keeps its
                // current state.
                EditItemInfo audio = answer == null ? null : answer.getAudioInfo();
                if (audio != null) {
                    audio.setAutoPlay(true);
                    qaInfo.setAnswer(answer);
                    EventBus.getDefault().post(new QaUpdateEvent(qaInfo));
                }
            }

            @Override
            public void onFailure(String result, String code, String msg) {
                ToastUtils2.show(msg);
            }
        });
    }

    /**
     * Returns the same value on every call for a given instance, so it matches the tag passed to
     * the pay request.
     */
    private String tag() {
        return QaAudioPlayer.class.getSimpleName() + hashCode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayResultEvent event) {
        // Runs on the main thread; events with another tag, or arriving when nothing is pending,
        // are dropped.
        if (payingQa != null && tag().equals(event.tag)) {
            QaInfo qaInfo = payingQa;
            payingQa = null;
            // errCode 0 counts as success; the state is set to 1 before loading, so a later play
            // skips payment.
            if (event.errCode == 0) {
                qaInfo.setPlayState(1);
                loadAnswer(qaInfo);
            } else {
                ToastUtils2.show("支付失败");
            }
        }
    }

    public void release() {
        EventBus.getDefault().unregister(this);
        AudioItemView.stopPlayback();
    }
}
