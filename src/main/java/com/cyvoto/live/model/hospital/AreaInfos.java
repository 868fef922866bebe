/*
 * Wraps the top-level list of AreaInfo nodes, each of which may nest children.
 */
package com.cyvoto.live.model.hospital;

import java.io.Serializable;
import java.util.List;

public class AreaInfos implements Serializable {
    private List<AreaInfo> list;

    public List<AreaInfo> getList() {
        return list;
    }
}
