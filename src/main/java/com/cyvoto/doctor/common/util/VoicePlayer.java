package com.cyvoto.doctor.common.util;

import android.content.Context;
import android.os.Handler;

/**
 * An AudioPlayer for voice clips: isPlaying tells whether one plays, the listener hears when a
 * clip ends or is stopped, with its length in ms.
 */
public class VoicePlayer extends AudioPlayer {

    public interface Listener {
        void onComplete(int duration);
    }

    public boolean isPlaying;
    private Listener listener;
    private int duration;

    public VoicePlayer(Context context, Handler handler) {
        super(context, handler);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void setState(int newState) {
        if (newState == STATE_PLAYING) {
            duration = getDuration();
        }
        super.setState(newState);
        boolean wasPlaying = isPlaying;
        isPlaying = newState == STATE_PLAYING;
        if (wasPlaying && newState == STATE_STOPPED && listener != null) {
            listener.onComplete(duration);
        }
    }
}
