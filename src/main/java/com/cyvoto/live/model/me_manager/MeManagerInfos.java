/*
 * One titled section of entries. listMore starts as an empty ArrayList and has no setter, and the
 * getter returns the field itself, so callers add entries through the returned list.
 */
package com.cyvoto.live.model.me_manager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MeManagerInfos implements Serializable {
    private String title;
    private List<MoreItemInfo> listMore = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MoreItemInfo> getListMore() {
        return listMore;
    }
}
