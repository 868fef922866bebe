/*
 * Read-only notification: a title, content, a long createTime and a BannerInfo payload, which is
 * serialized along with it.
 */
package com.cyvoto.live.model.app;

import java.io.Serializable;

public class NotifyMsgInfo implements Serializable {
    private String title;
    private String content;
    private long createTime;
    private BannerInfo data;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public BannerInfo getData() {
        return data;
    }
}
