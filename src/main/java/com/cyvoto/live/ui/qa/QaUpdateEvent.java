/*
 * Plain event object holding one QaInfo, assigned once by the constructor.
 */
package com.cyvoto.live.ui.qa;

import com.cyvoto.live.model.qa.QaInfo;

/**
 * 问答信息变化（如支付后可收听），列表据此刷新对应条目
 */
public class QaUpdateEvent {
    public QaInfo data;

    public QaUpdateEvent(QaInfo data) {
        this.data = data;
    }
}
