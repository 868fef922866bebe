/*
 * Extends a list response of CircleItemInfo items with a numeric group state and a second list,
 * personalList.
 */
package com.cyvoto.live.model.circle;

import com.cyvoto.live.model.ListResponse;

import java.io.Serializable;
import java.util.List;

public class CircleListInfos extends ListResponse<CircleItemInfo> implements Serializable {
    private int groupState;
    /**
     * Package-private with no initializer, so it is null until setPersonalList runs.
     */
    List<CircleItemInfo> personalList;

    public int getGroupState() {
        return groupState;
    }

    public void setGroupState(int groupState) {
        this.groupState = groupState;
    }

    public List<CircleItemInfo> getPersonalList() {
        return personalList;
    }

    public void setPersonalList(List<CircleItemInfo> personalList) {
        this.personalList = personalList;
    }
}
