/*
 * Commands a player screen exposes; switchChapter and seek take true for next or forward.
 */
package com.cyvoto.live.manager;

import com.cyvoto.live.model.course.CourseSubSectionInfo;

/**
 * 播放控制：上一课/下一课、播放暂停、快进快退、倍速、选课
 */
public interface PlayerController {

    void switchChapter(boolean next);

    void setPlaying(boolean playing);

    void seek(boolean forward);

    void setSpeed(int speed);

    void playSection(CourseSubSectionInfo section);
}
