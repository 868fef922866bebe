/*
 * Creates a new MediaPlayer for each play call and releases it on stop or completion. State moves
 * among stopped, playing and paused. setState calls the listener, passing the old state, only when
 * the state really changes. The constructor ignores both of its arguments.
 */
package com.cyvoto.doctor.common.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import java.io.IOException;

/**
 * Plays one audio file at a time. ready is true while a file is loaded (playing or paused); the
 * listener hears each change of state.
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener {

    public static final int STATE_STOPPED = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;

    public interface Listener {
        void onStateChanged(int previousState);
    }

    /**
     * Set only after prepare and start succeed; getPosition and getDuration check it so they never
     * touch a null player.
     */
    public boolean ready;
    private MediaPlayer player;
    private int state = STATE_STOPPED;
    private Listener listener;

    public AudioPlayer(Context context, Handler handler) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void play(String path) {
        // Any earlier player is released first, so the listener can hear PLAYING to STOPPED just
        // before the new PLAYING.
        stop();
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (IOException | RuntimeException e) {
            release();
            return;
        }
        player.start();
        ready = true;
        setState(STATE_PLAYING);
    }

    public void pause() {
        // pause and resume do nothing unless the state matches; calling them while stopped is
        // harmless.
        if (state == STATE_PLAYING) {
            player.pause();
            setState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            player.start();
            setState(STATE_PLAYING);
        }
    }

    public void stop() {
        if (player != null) {
            release();
            setState(STATE_STOPPED);
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    /**
     * Position in ms, 0 when nothing is loaded.
     */
    public int getPosition() {
        return ready ? player.getCurrentPosition() : 0;
    }

    /**
     * Length of the loaded file in ms.
     */
    public int getDuration() {
        return ready ? player.getDuration() : 0;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Reaching the end releases the player; the listener gets PLAYING as the previous state.
        stop();
    }

    private void release() {
        ready = false;
        player.release();
        player = null;
    }

    protected void setState(int newState) {
        int previous = state;
        state = newState;
        // The listener receives only the previous state; it reads the new one through isPlaying.
        if (listener != null && previous != newState) {
            listener.onStateChanged(previous);
        }
    }
}
