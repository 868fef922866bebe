/*
 * Holds app-wide constants as public static fields: integer codes for levels, classes, states,
 * sorts, modes, kinds, flags, requests and results, plus string keys, role, gender and status
 * codes, and broadcast action names. No value is computed; callers read the fields directly, so
 * changing one changes every comparison or lookup that uses it. The last two fields are not final
 * and act as shared mutable state.
 */
package com.cyvoto.doctor.common.constant;

/**
 * 公用常量类
 *
 */
public class AppConstants {

    /**  home page key */
    public static final String HOME_PAGE_KEY = "LOCAL_DATA_HOME_PAGE";

    /** 0 */
    public static final int LEVEL_NONE = 0;

    /** 1 */
    public static final int LEVEL_ONE   = 1;

    /** 2 */
    public static final int LEVEL_TWO   = 2;

    /** 3 */
    public static final int LEVEL_THREE = 3;

    /** 4 */
    public static final int LEVEL_FOUR  = 4;

    /** 5 */
    public static final int LEVEL_FIVE  = 5;

    /**
     * Class codes run from 1 to 4, with no zero value, unlike the level codes, which start at
     * LEVEL_NONE = 0.
     */
    public static final int CLASS_ONE     = 1;

    public static final int CLASS_TWO     = 2;

    public static final int CLASS_THREE   = 3;

    public static final int CLASS_FOUR   = 4;

    /**
     * A bare 2 with no category, equal in value to LEVEL_TWO, CLASS_TWO, STATE_TWO, SORT_TWO and
     * MODE_TWO, so a value alone cannot tell these apart.
     */
    public static final int TWO_VALUE   = 2;

    /** 用户身份验证标识符 */
    public static final String SSKEY_PARAM                      = "PARAM_SSKEY";

    /** key for storage user info */
    public static final String USER_KEY                         = "LOCAL_KEY_USER";

    /**
     * Changing a key string means data saved under the old string is no longer found by lookups
     * that use this constant.
     */
    public static final String PERSONAL_SERVERS_KEY             = "LOCAL_KEY_PERSONALSERVERS2";

    /** role code */
    public static final String ROLE_CODE_3                      = "3";

    /** role code */
    public static final String ROLE_CODE_2                      = "2";

    /** role code */
    public static final String ROLE_CODE_1                      = "1";

    /** male */
    public static final String GENDER_MALE                      = "MAN";

    /** female */
    public static final String GENDER_FEMALE                    = "LADY";

    /** unknown gender */
    public static final String GENDER_UNKNOWN                   = "UNKNOWN";

    /**
     * These are strings, not ints: they match the text "1" to "3", not the int constants of the
     * same number.
     */
    public static final String OPTION_CODE_1                    = "1";

    public static final String OPTION_CODE_2                    = "2";

    public static final String OPTION_CODE_3                    = "3";

    /** key for storage expert advice */
    public static final String EXPERT_ADVICE_KEY                = "HAWK_KEY_EXPERT_ADVICES";

    /**key for home 待办任务*/
    public static final String HOME_BACKLOG_TASK_KEY            = "LOCAL_DATA_HOME_BACKLOG_TASK";

    /**
     * STATE_ONE and STATE_READ both hold 1, so a state of 1 matches either name.
     */
    public static final int STATE_ONE  = 1;

    public static final int STATE_NONE = 0;

    public static final int STATE_READ = 1;

    public static final int STATE_TWO = 2;

    public static final int STATE_THREE = 3;

    public static final int STATE_FOUR = 4;

    public static final int SORT_THREE = 3;

    public static final int SORT_TWO = 2;

    public static final int SORT_ONE = 1;

    public static final int SORT_NONE = 0;

    /**
     * Result codes use 100 to 103 and request codes 1000 to 2200, so the two groups never share a
     * value.
     */
    public static final int RESULT_CODE_100 = 100;

    public static final int RESULT_CODE_101 = 101;

    public static final int RESULT_CODE_102 = 102;

    public static final int RESULT_CODE_103 = 103;

    public static final int MODE_THREE = 3;

    public static final String MAIN_JUMP_TYPE_KEY = "MAIN_JUMP_TYPE";

    public static final int MODE_TWO = 2;

    public static final int MODE_ONE = 1;


    public static final int MODE_NONE = 0;

    public static final int KIND_ONE = 1;

    public static final int KIND_NONE = 0;

    public static final int KIND_TWO = 1;

    public static final int KIND_THREE = 2;

    public static final int KIND_FOUR = 3;

    /** 待处理状态 */
    public static final String UNTREATED_STATUS = "UNTREATED";

    /**
     * Statuses are compared as text, so a value must match these strings exactly, case included.
     */
    public static final String PROCESSED_STATUS = "PROCESSED";

    public static final String ABEYANCE_STATUS = "ABEYANCE";

    public static final String WRITE_QUESTION_STATUS = "WRITE_QUESTION";

    public static final String SET_TIME_STATUS = "SET_TIME";

    public static final String ANSWER_NOTIFY_COUNT_KEY = "sys_notify_count_answer";

    /**
     * The sender and the receiver of a broadcast must use this same action string for it to be
     * delivered.
     */
    public static final String NOTIFY_CALL_RECEIVER_ACTION = "com.cyvoto.doctor.receiver.NotifyCallReceiver";

    /** 更改广播头像 */
    public static final String CHAT_AVATAR_ACTION = "com.cyvoto.doctor.receiver.chatavatar";

    public static final String UNHANDLED_BANNER_KEY = "LOCAL_UN_HANDLE_BANNER";

    public static final int REQUEST_CODE_2200 = 2200;

    public static final int REQUEST_CODE_2100 = 2100;

    public static final int REQUEST_CODE_2000 = 2000;

    public static final int REQUEST_CODE_1000 = 1000;

    /**
     * On is 1 and off is 0, the same numbers as STATE_ONE and STATE_NONE.
     */
    public static final int FLAG_ON = 1;

    public static final int FLAG_OFF = 0;

    /** 消息助手usercode */
    public static final String MESSAGE_ASSISTANT_CODE = "xiaoxizhushou666";

    public static final String APK_FILE_NAME = "cyvoto.apk";

    /**字体大小 保留用户设置的结果**/
    public static final String TEXT_SIZE_KEY = "LOCAL_TEXT_SIZE";

    /**
     * This field is not final, so any code may reassign it; it starts at 2, and what a reader sees
     * depends on earlier writes.
     */
    public static float SCALE_FACTOR = 2;

    /**
     * This field is not final and starts as null, so readers must handle null until some code
     * assigns it.
     */
    public static String CACHE_VALUE = null;

}
