/*
 * Holds, as string constants, the server paths and absolute URLs the app talks to. Most values are
 * relative API paths in resource/action form with no leading slash. A few are complete addresses:
 * the API root, the socket server, the web site and static pages. Interface fields are implicitly
 * public, static and final, so each value is a compile-time constant that calling code copies in
 * when it is compiled.
 */
package com.cyvoto.live.api.session;

/**
 * Declares no methods, so any class can read the values as ApiEndpoints.NAME or by implementing
 * the interface.
 */
public interface ApiEndpoints {

    String LIVE_DETAIL = "live/detail";
    String COURSE_INDEX = "course/index";
    String COURSE_LIST = "course/list";
    String COURSE_DETAIL = "course/detail";
    String COURSE_CHAPTER_LIST = "course/chapter/list";
    String COURSE_COMMENT_LIST = "course/comment/list";
    String COURSE_COMMENT_ADD = "course/comment/add";
    String COURSE_JOIN = "course/join";
    String DATA_AREA = "data/area";
    String DATA_AVAILABLE_AREA = "data/availableArea";
    String DATA_ORGANIZATION = "data/organization";
    String DATA_TITLE = "data/title";
    String MESSAGE_LIST = "message/list";
    String GROUP_CATEGORY_LIST = "group/categoryList";
    String COURSE_PLAY_INFO = "course/getPlayInfo";
    String GROUP_INDEX = "group/index";
    String ORDER_CREATE = "order/create";
    String ORDER_DETAIL = "order/detail";
    String ORDER_SALES_INFO = "order/getSalesInfo";
    String GROUP_VIEW = "group/view";
    String GROUP_CREATE = "group/create";
    String TOPIC_VIEW = "topic/view";
    String TOPIC_COMMENT_DETAIL = "topic/commentDetail";
    String TOPIC_CREATE = "topic/create";
    String GROUP_LIST = "group/list";
    String TOPIC_ADD_COMMENT = "topic/addComment";
    /**
     * Unlike the URL constants, this value has no scheme, port or path.
     */
    String TEST_HOST = "192.168.13.22";
    String SUGGESTION_CREATE = "suggestion/create";
    String RONGYUN_TOKEN = "rongyun/getToken";
    String BANK_ACCOUNT_ADD = "bankAccount/add";
    String BANK_ACCOUNT_LIST = "bankAccount/list";
    String BILL_CASH_APPLY = "bill/cashApply";
    String BANK_ACCOUNT_DELETE = "bankAccount/delete";
    String BILL_INDEX = "bill/index";
    String MILLION_LIVE_VIEW = "millionLive/view";
    String USER_BIND_INVITE_CODE = "user/bindInviteCode";
    String BILL_OUT_LIST = "bill/outList";
    String BILL_IN_LIST = "bill/inList";
    String LIVE_JOIN = "live/join";
    String PROBLEM_LIST = "problem/list";
    String PROBLEM_ORDER_LIST = "problem/orderList";
    String USER_FOLLOW_LIST = "user/follow/list";
    String USER_FOLLOW_RECOMMEND_LIST = "user/follow/recommendList";
    String USER_FOLLOW_ADD = "user/follow/add";
    String USER_FOLLOW_CANCEL = "user/follow/cancle";
    String PROBLEM_DETAIL = "problem/detail";
    String PROBLEM_CREATE = "problem/create";
    String PROBLEM_ADDITION = "problem/addition";
    String PROBLEM_SETTING = "problem/setting";
    String PROBLEM_REPLY = "problem/reply";
    String PROBLEM_REPLY_CANCEL = "problem/replyCancle";
    String PROBLEM_REPLY_REFUSE = "problem/replyRefuse";
    String PROBLEM_GET_ANSWER = "problem/getAnswer";
    String TOPIC_ADD_COMMENT_REPLY = "topic/addCommentReply";
    String GROUP_INFO = "group/info";
    String GROUP_MEMBER_LIST = "group/memberList"; //圈子成员
    String TOPIC_DELETE = "topic/delete"; //删除 话题
    String TOPIC_DELETE_COMMENT = "topic/deleteComment"; //删除 评论
    String TOPIC_TOP = "topic/top"; //置顶话题
    String TOPIC_ESSENCE = "topic/essence"; //推荐话题
    String REPORT_CREATE = "report/create"; //举报内容
    String TOPIC_PRAISE = "topic/praise"; //点赞
    String TOPIC_DELETE_COMMENT_REPLY = "topic/deleteCommentReply";
    String QRCODE_GET_CODE = "qrcode/getCode";
    String GROUP_INTRODUCE = "group/introduce"; //圈子简介
    String GROUP_EDIT = "group/edit";
    String GROUP_MEMBER_JOIN = "group/memberJoin";
    String USER_INTRODUCE = "user/introduce"; //个人简介
    String LIVE_ORDER_LIST = "live/orderList";
    String TOPIC_DETAIL = "topic/detail";
    String USER_CERTIFY_GET_DOCTOR_APPLY = "user/certify/getDoctorApply";
    String ORDER_LIST = "order/list";
    String GROUP_SET_GUEST = "group/setGuest"; //设置嘉宾
    String USER_CERTIFY_DOCTOR_APPLY = "user/certify/doctorApply";
    String GROUP_CANCEL_GUEST = "group/cancelGuest"; //取消嘉宾
    String USER_PRINCIPAL = "user/principal";
    String USER_UPDATE = "user/update";
    String LIVE_JOIN_INFO = "live/getJoinInfo";
    String REPORT_CREATE_COPY = "report/create";
    String BASE_URL = "https://api.service.example";
    String PROBLEM_JOIN = "problem/join";
    String PROBLEM_TASK_LIST = "problem/taskList";
    String PROBLEM_PRAISE = "problem/praise";
    String PROBLEM_INDEX = "problem/index";
    String COURSE_CATEGORY_LIST = "course/categoryList";
    String USER_BIND_PHONE = "user/bindPhone";
    String USER_BIND_WX = "user/bindWx";
    String COURSE_CREATE = "course/create";
    String COURSE_MICRO_RECORD_LIST = "course/micro/recordList";
    String COURSE_UPDATE = "course/update";
    String COURSE_PERSONAL_LIST = "course/personalList";
    String COURSE_MICRO_AUDIO_INFO = "course/micro/getAudioInfo";
    String COURSE_PRICE_LIST = "course/priceList";
    String COURSE_ORDER_LIST = "course/orderList";
    String COURSE_CLOSE = "course/close";
    String COURSE_SET_SILENT_STATUS = "course/setSilentStatus";
    String PROBLEM_PERSONAL_LIST = "problem/personalList";
    String USER_MANAGEMENT = "user/userManagement";
    String USER_INVITE_LIST = "user/inviteList";
    String REWARD_LIST = "reward/list";
    String REWARD_CREATE = "reward/create";
    String BILL_REWARD = "bill/reward";

    String QRCODE_GET_POSTER = "qrcode/getPoster";

    /**
     * Uses plain http on port 8008, not the https host used for API calls.
     */
    String SOCKET_URL = "http://socket.service.example:8008";

    String WEB_URL = "http://web.service.example";

    /**
     * Static app pages sit on the same host as BASE_URL under /static/app/, outside the /api/
     * prefix.
     */
    String COMPANY_INSTRUCTIONS_URL
            = "https://api.service.example/static/app/companyInstructions";

    String SERVICE_INSTRUCTIONS_URL
            = "https://api.service.example/static/app/serviceInstructions";

    String WECHAT_ARTICLE_URL
            = "https://mp.weixin.qq.com/s/Q2OeTfXcEQcsy7WCSMeW4A";

    String RULE_URL
            = "http://www.service.example/rule/index.html";

    /**
     * The only base here that both includes the /api/ segment and ends with a slash, which matches
     * the form of the relative paths above and below.
     */
    String API_BASE_URL
            = "https://api.service.example/api/";

    String SMS_SEND_CODE
            = "sms/sendCode";

    String USER_LOGIN
            = "user/login";

    String USER_EDIT
            = "user/edit";

    String USER_LOGOUT
            = "user/logout";

    String USER_REGIST
            = "user/regist";

    String USER_GET_INFO
            = "user/getUserInfo";

    String APP_CONFIG = "app/config";

    String USER_SEARCH = "user/search";

    /**
     * Unlike the other relative paths, this one is a single segment with no resource prefix.
     * Joined to API_BASE_URL it resolves directly under /api/.
     */
    String OSS_UPLOAD_PARAMS = "getOSSUploadParams";

    String USER_MODIFY_PASSWORD = "user/modifyPassword";

    String SMS_VERIFY = "sms/verify";

    String USER_REPORT_EQUIPMENT = "user/reportEquipment";
    String INDEX_HOME = "index/home";
    String INDEX_LIST = "index/list";
    String LIVE_LIST = "live/list";
    String LIVE_PLAY_INFO = "live/getPlayInfo";
    String LIVE_CREATE = "live/create";

}
