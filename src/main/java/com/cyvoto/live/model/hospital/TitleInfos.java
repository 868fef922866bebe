/*
 * Self-nesting node with an id, a name and a list of further TitleInfos, so one type serves both a
 * level and the entries below it.
 */
package com.cyvoto.live.model.hospital;

import java.io.Serializable;
import java.util.List;

public class TitleInfos implements Serializable {
    private String id;
    private String name;
    private List<TitleInfos> list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<TitleInfos> getList() {
        return list;
    }
}
