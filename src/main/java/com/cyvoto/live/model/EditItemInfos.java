/*
 * Groups a titled list of EditItemInfo items with an id and a type string.
 */
package com.cyvoto.live.model;

import java.io.Serializable;
import java.util.List;

public class EditItemInfos implements Serializable {
    public static final String TOPIC = "TOPIC";
    public static final String QUESTION = "QUESTION";

    private String id;
    private String title;
    /**
     * TOPIC and QUESTION are the named values, but nothing here limits type to them; the setter
     * accepts any string, including null.
     */
    private String type;
    /**
     * Null until set; the getter returns the list itself, not a copy.
     */
    private List<EditItemInfo> content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<EditItemInfo> getContent() {
        return content;
    }

    public void setContent(List<EditItemInfo> content) {
        this.content = content;
    }
}
