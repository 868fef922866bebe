package com.cyvoto.live.model.course;

import java.io.Serializable;

public class CourseCatagaryTagInfo implements Serializable {
}
