/*
 * One node of an area tree: an id, a name and child areas of the same type, so a hierarchy nests
 * through children. Only the name has a setter.
 */
package com.cyvoto.live.model.hospital;

import java.io.Serializable;
import java.util.List;

public class AreaInfo implements Serializable {
    private String id;
    private String name;
    private List<AreaInfo> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AreaInfo> getChildren() {
        return children;
    }
}
