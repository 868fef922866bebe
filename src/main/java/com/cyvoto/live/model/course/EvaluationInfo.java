/*
 * A course evaluation record holding course, period and chapter ids, the text and its UserInfo;
 * createTime is a Long while lastUpdateTime is a String.
 */
package com.cyvoto.live.model.course;

import com.cyvoto.live.model.user.UserInfo;

import java.io.Serializable;

public class EvaluationInfo implements Serializable {
    public String id;
    public String courseId;
    public String periodId;
    public String content;
    public String createBy;
    public Long createTime;
    public String lastUpdateBy;
    public String lastUpdateTime;
    public String userId;
    public String chapterId;

    public UserInfo user;
}
