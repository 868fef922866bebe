/*
 * Carries qaId as a public field that subscribers read directly.
 */
package com.cyvoto.live.ui.me.answer;

/**
 * 医生拒绝或取消回答后发出，带被移出待答列表的问题 id
 */
public class QaRemovedEvent {
    public String qaId;

    public QaRemovedEvent(String qaId) {
        this.qaId = qaId;
    }
}
