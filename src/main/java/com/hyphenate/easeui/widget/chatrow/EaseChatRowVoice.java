package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.common.widget.CustomProgressTextView;
import com.cyvoto.live.model.im.MCMessage;
import com.cyvoto.live.ui.player.engine.IjkPlayer;
import com.cyvoto.live.util.EventKeys;
import com.cyvoto.live.widget.note.IMVoiceView;
import com.hyphenate.easeui.R;

public class EaseChatRowVoice extends EaseChatRowFile{
    private static final String TAG = "EaseChatRowVoice";
    private ImageView voiceImageView;
    private TextView voiceLengthView;
    private ImageView readStatusView;
    private CustomProgressTextView voiceView;
    private AnimationDrawable voiceAnimation;
    private IMVoiceView imVoiceView;
    public EaseChatRowVoice(Context context, MCMessage message, int position, BaseAdapter adapter){
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.ease_row_received_voice, this);
    }

    @Override
    protected void onFindViewById() {
        voiceImageView = (ImageView) findViewById(R.id.iv_voice);
        readStatusView = (ImageView) findViewById(R.id.iv_unread_voice);
        ViewUtils.setBackgroundColor(readStatusView,"#FF695D");
        imVoiceView = new IMVoiceView(context);
        ((ViewGroup)bubbleLayout).addView(imVoiceView);
        imVoiceView.setListener(new IMVoiceView.OnPlayListener() {
            @Override
            public void onPlay() {
                EventKeys.logEvent("KEY_MICRO_LISTEN");
                if (message!=null&&!isMyCourse()) {
                    if (readStatusView.getVisibility() == View.VISIBLE) {
                        readStatusView.setVisibility(View.GONE);
                        MessageRSManager.getInstance().setReadMessageState(message.getMsgId(), message.getTo());
                    }
                }
            }
        });
    }

    @Override
    protected void onSetUpView() {
        updateRevokeState();
        imVoiceView.setValue(message);
        if (message.direct() == MCMessage.Direct.RECEIVE) {
            voiceImageView.setImageResource(R.drawable.ease_chatfrom_voice_playing);
        }else{
            voiceImageView.setImageResource(R.drawable.ease_chatto_voice_playing);
        }
        readStatusView.setVisibility(View.GONE);
        if(!isMyCourse()){
            if(!MessageRSManager.getInstance().getReadMessageState(message.getMsgId(),message.getTo())){
               readStatusView.setVisibility(View.VISIBLE);
            }
            if(readStatusView.getVisibility()==View.VISIBLE&&message.getMsgId()!=null&&message.getMsgId().equals(IjkPlayer.getInstance().getMsgId())){
                readStatusView.setVisibility(View.GONE);
                MessageRSManager.getInstance().setReadMessageState(message.getMsgId(), message.getTo());
            }
        }
        if (message.direct() == MCMessage.Direct.RECEIVE) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        EaseChatRowVoicePlayer voicePlayer = EaseChatRowVoicePlayer.getInstance(getContext());
        if(voicePlayer.isPlaying() && message.getMsgId().equals(voicePlayer.getCurrentPlayingId())){
            startVoicePlayAnimation();
        }
    }

    @Override
    protected void onViewUpdate(MCMessage msg) {
        super.onViewUpdate(msg);
        updateRevokeState();
        if(this.message.direct()== MCMessage.Direct.SEND){

        }else{

        }
    }

    public void startVoicePlayAnimation() {
        if (message.direct() == MCMessage.Direct.RECEIVE) {
            voiceImageView.setImageResource(R.anim.voice_from_icon);
        } else {
            voiceImageView.setImageResource(R.anim.voice_to_icon);
        }
        voiceAnimation = (AnimationDrawable) voiceImageView.getDrawable();
        voiceAnimation.start();
        if (message.direct() == MCMessage.Direct.RECEIVE) {
            readStatusView.setVisibility(View.INVISIBLE);
        }
    }

    public void stopVoicePlayAnimation() {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        if (message.direct() == MCMessage.Direct.RECEIVE) {
            voiceImageView.setImageResource(R.drawable.ease_chatfrom_voice_playing);
        } else {
            voiceImageView.setImageResource(R.drawable.ease_chatto_voice_playing);
        }
    }
}
