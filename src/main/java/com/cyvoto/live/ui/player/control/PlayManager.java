/*
 * Coordinates course-section playback. playSection picks an engine by section kind, resets it when
 * switching sections, and for free sections asks AppConfig for VOD parameters. The loaded
 * parameters go straight into the engine when autoPlay is on; otherwise they are handed to the
 * PlayerListener through onVodReady. playNext walks AppConfig's section queue and plays or offers
 * the first acceptable section.
 */
package com.cyvoto.live.ui.player.control;

import com.cyvoto.live.manager.AppConfig;
import com.cyvoto.live.model.course.CourseSubSectionInfo;
import com.cyvoto.live.model.vod.VodParams;
import com.cyvoto.live.ui.player.engine.BasePlayer;
import com.cyvoto.live.ui.player.engine.IjkVideoPlayer;
import com.cyvoto.live.ui.player.engine.VodPlayer;

/**
 * 播放处理
 */
public class PlayManager {
    static PlayManager instance;

    /**
     * Creates the shared instance lazily on the first call; later calls return the same object.
     */
    public static PlayManager getInstance() {
        if (instance == null) {
            instance = new PlayManager();
        }

        return instance;
    }


    private CourseSubSectionInfo section;
    private BasePlayer player;

    private AppConfig queue = AppConfig.getInstance();
    private VodParams vodParams;

    private PlayerListener listener;
    private boolean autoPlay;


    /**
     * Returns false for a null or fee section, and true once the VOD load for a free section has
     * been requested.
     */
    public boolean playSection(CourseSubSectionInfo section) {
        if (section == null) {
            return false;
        }

        // An engine that is neither playing nor paused is reset before reuse.
        if (this.player != null &&
                (player.getState() != PlayState.STATE_PLAY && player.getState() != PlayState.STATE_PAUSE)) { // 首次播放或者没有播放
            this.player.reset();
        }

        // Moving to a section with a different id also resets the engine, even while it plays.
        if (this.player != null && this.section != null && !section.id.equals(this.section.id)) { // 播放不同的直播
            this.player.reset();
        }

        if (section.isVOD()) {
            this.player = VodPlayer.getInstance();
        } else if (section.isMICRO()) {
            this.player = IjkVideoPlayer.getInstance();
        } else {
            this.player = IjkVideoPlayer.getInstance();
        }

        this.section = section;
        boolean playWhenReady = false;

        // Fee sections only ask the listener through canPlay; nothing is loaded, and false is
        // returned.
        if (section.isFee()) {
            if (listener != null) listener.canPlay(section);
        } else {
            queue.loadVodParams(this.section.id, section, new AppConfig.VodLoadCallback() {
                @Override
                public void onVodLoaded(String id, VodParams params, String playId) {
                    // Drops a result whose id no longer matches the current section, so a slow
                    // load for an earlier section cannot replace the current one.
                    if (PlayManager.this.section != null && id.equals(PlayManager.this.section.getId())) { // 请求加载的课程ID和当前播放的课程ID一致
                        vodParams = params;
                        if (autoPlay) {
                            if (vodParams != null) {
                                player.load(vodParams);
                            }
                        } else {
                            if (listener != null) listener.onVodReady(params, playId);
                        }
                    }
                }
            });

            playWhenReady = true;
        }


        return playWhenReady;
    }

    public void pause() {
        if (player != null) player.pause();
    }


    /**
     * 播放下一个
     */
    public void playNext() {
        CourseSubSectionInfo section;

        // Takes sections from AppConfig until one is handled. With autoPlay on, fee sections are
        // skipped. With it off and no listener, every section is skipped, so the loop drains the
        // queue until nextSection returns null.
        while (true) {
            if ((section = AppConfig.getInstance().nextSection()) == null) return;

            if (autoPlay) {
                if (section.isFee()) {
                    continue;
                } else {
                    playSection(section);
                }
            } else {
                if (listener == null) {
                    continue;
                } else {
                    listener.onPlayRequested(section);
                }
            }

            break;
        }
    }

    public void disableAutoPlay() {
        autoPlay = false;
    }

    public void enableAutoPlay() {
        autoPlay = true;
    }

    /**
     * Also turns autoPlay off, so later loads go to the listener instead of the engine.
     */
    public void reset() {
        this.section = null;
        if (this.player != null) player.reset();
        autoPlay = false;
    }

    public PlayerListener getListener() {
        return listener;
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the listener only when the same object is passed, so a stale caller cannot remove a
     * newer listener.
     */
    public void removeListener(PlayerListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public BasePlayer getPlayer() {
        return this.player;
    }

}
