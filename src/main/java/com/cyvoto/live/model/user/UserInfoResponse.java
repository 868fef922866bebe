/*
 * A list of users plus an int next read from the same source; no code here interprets next.
 */
package com.cyvoto.live.model.user;

import java.io.Serializable;
import java.util.List;

public class UserInfoResponse implements Serializable {
    private List<UserInfo> list;
    private int next;

    public List<UserInfo> getList() {
        return list;
    }

    public int getNext() {
        return next;
    }
}
