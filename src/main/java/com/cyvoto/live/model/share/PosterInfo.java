/*
 * Read-only pair of a poster's id and URL; no constructor or setter assigns either.
 */
package com.cyvoto.live.model.share;

import java.io.Serializable;

public class PosterInfo implements Serializable {
    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
