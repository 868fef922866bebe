package com.cyvoto.live.model.me_manager;

import java.io.Serializable;

public class MoreItemInfo implements Serializable {
    public MoreItemInfo(int res, String name) {
        this.res = res;
        this.name = name;
    }

    private String name;
    private int res;

    public String getName() {
        return name;
    }

    public int getRes() {
        return res;
    }
}
