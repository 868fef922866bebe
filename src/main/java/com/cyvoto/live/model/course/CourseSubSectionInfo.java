/*
 * Describes one period inside a course chapter and classifies it from string fields: trialTime for
 * pricing, courseType for the course kind, and fileType or type for the media it carries. Every
 * check is a case-sensitive equals against a literal or one of the four constants.
 */
package com.cyvoto.live.model.course;

import java.io.Serializable;

public class CourseSubSectionInfo implements Serializable {

    public final static String FILE_TYPE_VIDEO = "VIDEO";
    public final static String FILE_TYPE_VIDEO_WORD = "VIDEO_WORD";
    public final static String FILE_TYPE_VOICE = "VOICE";
    public final static String FILE_TYPE_VOICE_WORD = "VOICE_WORD";

    public int trialTime;//试听时长，-1 免费，0 收费
    public String documentUrl;
    public String chapterId;
    public String id;
    public String name;
    public String posterUrl;
    public String posterErectUrl;
    public String type;
    public String fileType;
    public int sort;
    public String courseType;
    public int isCanTryToSee;
    public int isCanPlay;//是否可以播放
    public CourseInfo courseInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * trialTime -1 is free, 0 is paid and any positive value allows a trial; other negatives such
     * as -2 make isFree, isTry and isFee all false.
     */
    public boolean isFree(){
        return trialTime == -1;
    }
    public boolean isTry(){
        return trialTime > 0;
    }
    public boolean isFee(){
        return trialTime == 0;
    }
    public void setFree(){
        trialTime = -1;
    }

    public boolean iscourseTypeColumn() {
        return "COLUMN".equals(courseType);
    }
    public boolean iscourseTypeCLASSIC() {
        return "CLASSIC".equals(courseType);
    }
    public boolean iscourseTypeMicro() {
        return "MICRO".equals(courseType);
    }

    /**
     * Unlike isVOD and isMICRO, this check reads fileType, not type.
     */
    public boolean isLive() {
        return "GENSEE_LIVE".equals(fileType);
    }

    public boolean isVOD() {
        return "GENSEE_VOD".equals(type);
    }

    public boolean isMICRO() {
        return "MICRO".equals(type);
    }

    /**
     * Example: fileType "VIDEO_WORD" makes hasVideo and hasDoc true and hasVoice false; a null
     * fileType makes every media check false.
     */
    public boolean hasVideo() {
        return FILE_TYPE_VIDEO.equals(fileType) || FILE_TYPE_VIDEO_WORD.equals(fileType);
    }

    public boolean hasVoice() {
        return FILE_TYPE_VOICE_WORD.equals(fileType) || FILE_TYPE_VOICE.equals(fileType);
    }

    public boolean hasDoc() {
        return FILE_TYPE_VIDEO_WORD.equals(fileType) || FILE_TYPE_VOICE_WORD.equals(fileType);
    }

    /**
     * True only for plain VOICE; "VOICE_WORD" returns false here although hasVoice accepts it.
     */
    public boolean onlyMusic(){
        return FILE_TYPE_VOICE.equals(fileType);
    }
}
