/*
 * Carries one int sei value, set at construction and replaceable through the setter.
 */
package com.cyvoto.live.model.answer;

public class OnFrameUpdateEvent {
    int sei;

    public OnFrameUpdateEvent(int sei){
        this.sei = sei;
    }

    public int getSei() {
        return sei;
    }

    public void setSei(int sei) {
        this.sei = sei;
    }
}
