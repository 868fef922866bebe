package com.cyvoto.live.ui.player.control;

/**
 * Player lifecycle. BasePlayer starts in STATE_PREPARE and returns to it on every reset.
 */
public enum PlayState {
        STATE_PREPARE,  // 初始化
        STATE_PREPAREING,// 准备开始播放
        STATE_PLAY, // 播放
        STATE_PAUSE, // 暂停
        STATE_STOP, // 停止
        STATE_RESET // 已经重置
    }
