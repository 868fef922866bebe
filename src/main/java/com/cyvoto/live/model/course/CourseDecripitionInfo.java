/*
 * A titled description made of DescriptionContent blocks; content starts as an empty list.
 */
package com.cyvoto.live.model.course;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseDecripitionInfo implements Serializable {
    public String title;

    public List<DescriptionContent> content = new ArrayList<>();

}
