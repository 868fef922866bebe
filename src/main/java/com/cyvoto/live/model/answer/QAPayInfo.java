/*
 * Pairs an id with a nested PayInfo; payInfo stays null when nothing fills it.
 */
package com.cyvoto.live.model.answer;

import com.cyvoto.live.model.PayInfo;

import java.io.Serializable;

public class QAPayInfo implements Serializable {
    private String id;
    private PayInfo payInfo;

    public String getId() {
        return id;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }
}
