/*
 * Collects the string codes the app exchanges for share types, content types, playback platforms,
 * member roles, content kinds, fee modes and live status. It also holds a runtime debug flag and
 * two directories under external storage.
 */
package com.cyvoto.live.api.session;

import android.os.Environment;

public class AppConstants {

    public static final String SHARE_TYPE_COURSE = "COURSE_SHARE";
    public static final String SHARE_TYPE_GROUP = "GROUP_SHARE";
    public static final String SHARE_TYPE_TOPIC = "TOPIC_SHARE";
    public static final String SHARE_TYPE_GROUP_GUEST_INVITE = "GROUP_GUEST_INVITE";
    public static final String SHARE_TYPE_LIVE = "LIVE_SHARE";
    public static final String SHARE_TYPE_DOCTOR_INVITE = "DOCTOR_INVITE";
    public static final String SHARE_TYPE_MICRO = "MICRO_SHARE";
    public static final String SHARE_TYPE_QUESTION = "QUESTION_SHARE";

    /**
     * Not final, so it can be switched at runtime, and every reader sees whatever value the single
     * static field holds at that moment.
     */
    public static boolean IS_DEBUG = false;

    public static final String QUESTION_TYPE = "QUESTION";
    public static final String PROFIT_TYPE = "PROFIT";
    public static final String COMMON_TYPE = "COMMON";

    public static final String QINIU_PLATFORM = "QINIU";
    public static final String GENSEE_LIVE_PLATFORM = "GENSEE_LIVE";
    public static final String GENSEE_VOD_PLATFORM = "GENSEE_VOD";

    public static final String LIVE_TYPE = "LIVE";
    public static final String COURSE_TYPE = "COURSE";
    public static final String GROUP_TYPE = "GROUP";
    public static final String PROBLEM_TYPE = "PROBLEM";
    public static final String QA_TYPE = "QA";

    public static final String QUESTION_CATEGORY = "QUESTION";

    public static final String AUDIT_TYPE = "AUDIT";
    public static final String MICRO_TYPE = "MICRO";

    public static String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Computed once when the class is initialized, and the two directories below are built from
     * it. For example, a root of /storage/emulated/0 gives /storage/emulated/0/SampleApp/Player.
     */
    public static final String EXTERNAL_STORAGE_ROOT =
            Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String PLAYER_DIR = EXTERNAL_STORAGE_ROOT + "/SampleApp/Player";
    public static final String IMAGE_DIR = EXTERNAL_STORAGE_ROOT + "/SampleApp/Image";
    /**
     * From here on the fields are static but not final, so they are not compile-time constants.
     * They cannot serve as switch case labels, and any code can reassign them.
     */
    public static String ROLE_LEADER = "LEADER";
    public static String ROLE_DISTINGUISHED = "DISTINGUISHED";
    public static String ROLE_MEMBER = "MEMBER";
    public static String TOPIC_KIND = "TOPIC";
    public static String COMMENT_KIND = "COMMENT";
    public static String USER_KIND = "USER";
    public static String REPLY_KIND = "REPLY";
    public static String FEE_MODE = "FEE";
    public static String FREE_MODE = "FREE";
    public static String FREE_ALL_MODE = "FREE_ALL";
    public static String FEE_ALL_MODE = "FEE_ALL";
    public static String STATUS_STOP = "STOP";
    public static String STATUS_DOING = "DOING";
    public static String STATUS_PREPARE = "PREPARE";
    
}
