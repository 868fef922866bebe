/*
 * Base class for playback engines. It keeps the state they share: VOD parameters, section,
 * duration, play state, position, video size and a PlayerListener. Subclasses supply start, stop,
 * pause, seek and speed handling.
 */
package com.cyvoto.live.ui.player.engine;

import com.cyvoto.live.manager.AppConfig;
import com.cyvoto.live.model.course.CourseSubSectionInfo;
import com.cyvoto.live.model.vod.VodParams;
import com.cyvoto.live.ui.player.control.PlayState;
import com.cyvoto.live.ui.player.control.PlayerListener;

public abstract class BasePlayer {

    protected VodParams vodParams;
    protected CourseSubSectionInfo section;
    protected int duration;
    /**
     * Set by subclasses and by reset. PlayManager reads it through getState and resets an engine
     * that is not in STATE_PLAY or STATE_PAUSE.
     */
    protected PlayState state = PlayState.STATE_PREPARE;
    protected int position;

    private int videoWidth;
    private int videoHeight;

    protected PlayerListener listener;

    /**
     * Stores the parameters and takes the section from AppConfig's current section, not from a
     * caller argument.
     */
    public void load(VodParams params) {
        this.vodParams = params;
        this.section = AppConfig.getInstance().getCurrentSection();
    }

    public PlayerListener getListener() {
        return listener;
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * 开始播放
     */
    public abstract void start3();

    /**
     * 重置播放
     */
    public void reset() {
        // Returns the state to STATE_PREPARE and zeroes duration, position and video size;
        // vodParams, section and listener are kept.
        this.duration = 0;
        this.state = PlayState.STATE_PREPARE;
        this.position = 0;
        this.videoWidth = 0;
        this.videoHeight = 0;
    }

    /**
     * 停止
     */
    public abstract void stop();

    public abstract void setSpeed(int speed);

    /**
     * 返回播放状态
     *
     * @return 状态
     */
    public PlayState getState() {
        return this.state;
    }

    public abstract void seekBy(int offset);

    public abstract void seekTo(int offset);

    public abstract void pause();

    public int getPosition() {
        return this.position;
    }
}
