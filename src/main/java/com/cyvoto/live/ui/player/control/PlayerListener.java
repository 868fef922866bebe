package com.cyvoto.live.ui.player.control;

import com.cyvoto.live.model.course.CourseSubSectionInfo;
import com.cyvoto.live.model.vod.VodParams;

/**
 * Callbacks raised by PlayManager and the engine players. onPlayRequested can receive a null
 * section when IjkPlayer moves on to the next voice message.
 */
public interface PlayerListener {

    /**
     * 播放状态变更回调
     * @param state 状态
     */
    void onStateChanged(PlayState state);

    /**
     * 播放位置变更回调
     * @param position 位置
     */
    void onPositionChanged(int position);

    /**
     * 播放一个点播视频
     * @param vodParams 点播参数
     * @param playId 播放id
     */
    void onVodReady(VodParams vodParams, String playId);

    /**
     * 播放指定视频
     * @param section 视频数据
     */
    void onPlayRequested(CourseSubSectionInfo section);

    /**
     * 是否可以观看指定视频
     * @param section 视频数据
     * @return true，可以观看；false，不能观看
     */
    boolean canPlay(CourseSubSectionInfo section);

    /**
     * 播放时长变更回调（毫秒）
     * @param speed 速度
     */
    void onSpeedChanged(int speed);
}
