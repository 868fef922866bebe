/*
 * Read-only pair of tokens and join URLs, one token and URL for the organizer and one for
 * panelists, so each role gets its own.
 */
package com.cyvoto.live.model.live;

import java.io.Serializable;

public class JoinInfo implements Serializable {
    private String organizerToken;
    private String panelistToken;
    private String organizerJoinUrl;
    private String panelistJoinUrl;

    public String getOrganizerToken() {
        return organizerToken;
    }

    public String getPanelistToken() {
        return panelistToken;
    }

    public String getOrganizerJoinUrl() {
        return organizerJoinUrl;
    }

    public String getPanelistJoinUrl() {
        return panelistJoinUrl;
    }
}
