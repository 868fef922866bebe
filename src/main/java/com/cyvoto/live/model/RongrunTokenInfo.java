/*
 * Serializable holder for a single token string, exposed read-only.
 */
package com.cyvoto.live.model;

import java.io.Serializable;

public class RongrunTokenInfo implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }
}
