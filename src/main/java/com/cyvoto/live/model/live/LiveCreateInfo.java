/*
 * Mutable form for creating a live event: title, group id, cover URL, start and end times,
 * organizer and panelist tokens, and a rich description. Every field has a getter and a setter
 * with no validation, so nothing here checks that the end follows the start or that required
 * fields are set.
 */
package com.cyvoto.live.model.live;

import com.cyvoto.live.model.EditItemInfos;

import java.io.Serializable;

public class LiveCreateInfo implements Serializable {
    private String title;
    private String groupId;
    private String coverUrl;
    /**
     * Times are strings here, whereas LivePosterInfo keeps startTime and endTime as long, so
     * moving between the two needs a conversion.
     */
    private String startTime;
    private String endTime;
    private String organizerToken;
    private String panelistToken;
    /**
     * One EditItemInfos here, while LivePosterInfo's description is a list of them.
     */
    private EditItemInfos description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getOrganizerToken() {
        return organizerToken;
    }

    public void setOrganizerToken(String organizerToken) {
        this.organizerToken = organizerToken;
    }

    public String getPanelistToken() {
        return panelistToken;
    }

    public void setPanelistToken(String panelistToken) {
        this.panelistToken = panelistToken;
    }

    public EditItemInfos getDescription() {
        return description;
    }

    public void setDescription(EditItemInfos description) {
        this.description = description;
    }
}
