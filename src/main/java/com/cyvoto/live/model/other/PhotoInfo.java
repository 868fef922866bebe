package com.cyvoto.live.model.other;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
