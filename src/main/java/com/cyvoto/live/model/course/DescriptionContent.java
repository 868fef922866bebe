/*
 * One content block with text, duration, size and type; all numbers are boxed and may be null.
 */
package com.cyvoto.live.model.course;

import java.io.Serializable;

public class DescriptionContent implements Serializable {

    public String txt;
    public Integer duration;
    public  Integer width;
    public  Integer type;
    public Integer height;
}
