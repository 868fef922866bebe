/*
 * Serializable group of ten public string fields with no checks, each null until it is set.
 */
package com.cyvoto.live.model.vod;

import java.io.Serializable;

public class VodParams implements Serializable {

    public String sec;

    public String playId;

    public String password;

    public String loginName;

    public String token;

    public String type;

    public String posterUrl;

    public String periodId;

    public String joinUrl;

    public String posterErectUrl;

    @Override
    public String toString() {
        // Lists only sec, playId, password, loginName, token and type; posterUrl, periodId,
        // joinUrl and posterErectUrl are left out, and null fields print as null inside the
        // quotes.
        return "VodParams{" +
                "sec='" + sec + '\'' +
                ", playId='" + playId + '\'' +
                ", password='" + password + '\'' +
                ", loginName='" + loginName + '\'' +
                ", token='" + token + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
