/*
 * Read-only page of T items with a next marker and a separate list of UserInfo entries.
 */
package com.cyvoto.live.model;

import com.cyvoto.live.model.user.UserInfo;

import java.io.Serializable;
import java.util.List;

public class ListResponse<T> implements Serializable {
    private List<T> list;
    private int next;
    private List<UserInfo> followList;

    public boolean hasNext() {
        // Any non-zero next, such as 2, counts as more pages.
        return next != 0;
    }

    public List<T> getList() {
        return list;
    }

    public int getNext() {
        return next;
    }

    public List<UserInfo> getFollowList() {
        return followList;
    }
}
