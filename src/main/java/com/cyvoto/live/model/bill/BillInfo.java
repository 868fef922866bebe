/*
 * Read-only record of one bill entry: an id, a related resource id, title and content text, the
 * payer's name and avatar, an amount and a creation time. No constructor or setter assigns any
 * field.
 */
package com.cyvoto.live.model.bill;

import java.io.Serializable;

public class BillInfo implements Serializable {
    private String id;
    private String resourceId;
    private String title;
    private String content;
    private String payer;
    private String avatar;
    /**
     * The amount is kept as text, so any arithmetic on it needs parsing first.
     */
    private String amount;
    private long createTime;

    public String getId() {
        return id;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPayer() {
        return payer;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAmount() {
        return amount;
    }

    public long getCreateTime() {
        return createTime;
    }
}
