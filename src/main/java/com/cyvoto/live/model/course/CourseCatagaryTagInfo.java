/*
 * Read-only pair of an id and a name for one course category tag.
 */
package com.cyvoto.live.model.course;

import java.io.Serializable;

public class CourseCatagaryTagInfo implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
