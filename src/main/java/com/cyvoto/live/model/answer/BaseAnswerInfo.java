/*
 * Base type for answers, holding a show flag and a display frame.
 */
package com.cyvoto.live.model.answer;

import java.io.Serializable;

/**
 * 说明：所有答案都要继承此类
 */
public class BaseAnswerInfo implements Serializable {
    public boolean isShow;//用来标识是否显示

    public long frame;//记录答案 需要在哪个时间帧展示
}
