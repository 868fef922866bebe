/*
 * Serializable record with public id, name and trialTime fields, any of which may be null;
 * toString quotes only the name, giving e.g. PlayBackInfo{id=7, name='a', trialTime=null}.
 */
package com.cyvoto.live.model.vod;

import java.io.Serializable;

public class PlayBackInfo implements Serializable {
    public Long id;

    public String name;

    public Integer trialTime;

    @Override
    public String toString() {
        return "PlayBackInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", trialTime=" + trialTime +
                '}';
    }
}
