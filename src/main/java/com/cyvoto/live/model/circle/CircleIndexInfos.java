/*
 * Bundles a list response of TopicInfo items with extra circle-page data: the latest live poster,
 * a list of live posters and the circle itself as a CircleItemInfo.
 */
package com.cyvoto.live.model.circle;

import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.poster.LivePosterInfo;

import java.util.ArrayList;
import java.util.List;

public class CircleIndexInfos extends ListResponse<TopicInfo> {
    private LivePosterInfo latestLive;
    /**
     * Starts as an empty ArrayList, so a fresh instance returns a non-null list until setLiveList
     * replaces it.
     */
    private List<LivePosterInfo> liveList = new ArrayList<>();
    private CircleItemInfo group;

    public LivePosterInfo getLatestLive() {
        return latestLive;
    }

    public void setLatestLive(LivePosterInfo latestLive) {
        this.latestLive = latestLive;
    }

    public List<LivePosterInfo> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<LivePosterInfo> liveList) {
        this.liveList = liveList;
    }

    public CircleItemInfo getGroup() {
        return group;
    }

    public void setGroup(CircleItemInfo group) {
        this.group = group;
    }
}
