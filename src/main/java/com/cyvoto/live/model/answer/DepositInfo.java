/*
 * Only title is private with a getter; amount, createTime, description and status are public
 * fields.
 */
package com.cyvoto.live.model.answer;

import java.io.Serializable;

public class DepositInfo implements Serializable {
    private String title;
    public String amount;
    public long createTime;
    public String description;
    public String status;

    public String getTitle() {
        return title;
    }
}
