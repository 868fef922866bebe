/*
 * Immutable entry built from an int res and a name; note the constructor takes res first.
 */
package com.cyvoto.live.model.me_manager;

import java.io.Serializable;

public class MoreItemInfo implements Serializable {
    private String name;
    private int res;

    public MoreItemInfo(int res, String name) {
        this.res = res;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getRes() {
        return res;
    }
}
