/*
 * Read-only banner record: an image, an int biz code, a string key-value map, an inAppShare int
 * and four share_ text fields. NotifyMsgInfo embeds one as its data.
 */
package com.cyvoto.live.model.app;

import java.io.Serializable;
import java.util.Map;

public class BannerInfo implements Serializable {
    private String image;
    private int biz;
    /**
     * Declared as Map, so serializing a BannerInfo succeeds only if the actual map instance is
     * Serializable.
     */
    private Map<String,String> kv;
    private int inAppShare;
    private String share_url;
    private String share_title;
    private String share_pic;
    private String share_content;

    public String getImage() {
        return image;
    }

    public int getBiz() {
        return biz;
    }

    public Map<String,String> getKv() {
        return kv;
    }

    public int getInAppShare() {
        return inAppShare;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_pic() {
        return share_pic;
    }

    public String getShare_content() {
        return share_content;
    }
}
