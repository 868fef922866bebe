/*
 * Holds the string keys for user-action analytics events and one method that reports a key. Each
 * constant's value is its own field name with KEY_ in front, and callers pass a constant to
 * logEvent, which hands it to the analytics SDK's MobclickAgent.onEvent with an application-wide
 * context. The class keeps no state beyond these compile-time constants.
 */
package com.cyvoto.live.util;

import com.blankj.utilcode.utils.Utils;
import com.umeng.analytics.MobclickAgent;

/**
 * 事件Key常量
 */
public class EventKeys {
    /**
     * 学术圈模块
     */
    /* 创建圈子 */
    public static final String CIRCLE_CREATE = "KEY_CIRCLE_CREATE";
    /* 实名认证去认证点击事件 */
    public static final String CIRCLE_CREATE_TOCERTI = "KEY_CIRCLE_CREATE_TOCERTI";
    /* 创建圈子设置价格费用事件*/
    public static final String CIRCLE_CREATE_SETFREETYPE = "KEY_CIRCLE_CREATE_SETFREETYPE";
    /* 创建圈子完成事件 */
    public static final String CIRCLE_CREATE_COMPLETE = "KEY_CIRCLE_CREATE_COMPLETE";
    /* 发动态 - 认证*/
    public static final String CIRCLE_CERTI_POST = "KEY_CIRCLE_CERTI_POST";
    /* 发动态 - 话题 */
    public static final String CIRCLE_THEME_POST = "KEY_CIRCLE_THEME_POST";
    /* 发动态 - 提问*/
    public static final String CIRCLE_QUESTION_POST = "KEY_CIRCLE_QUESTION_POST";
    /* 发动态 - 直播*/
    public static final String CIRCLE_LIVE_POST = "KEY_CIRCLE_LIVE_POST";
    /* 分享某动态*/
    public static final String CIRCLE_SHARE = "KEY_CIRCLE_SHARE";
    /* 转发笔记*/
    public static final String CIRCLE_NOTE_SHARE = "KEY_CIRCLE_NOTE_SHARE";
    /* 顶部菜单切换 - 全部*/
    public static final String CIRCLE_MAIN_ALL = "KEY_CIRCLE_MAIN_ALL";
    /* 顶部菜单切换 - 精华*/
    public static final String CIRCLE_MAIN_ESSENCE = "KEY_CIRCLE_MAIN_ESSENCE";
    /* 顶部菜单切换 - 提问*/
    public static final String CIRCLE_MAIN_QUESTION = "KEY_CIRCLE_MAIN_QUESTION";
    /* 顶部菜单切换 直播*/
    public static final String CIRCLE_MAIN_LIVE = "KEY_CIRCLE_MAIN_LIVE";
    /* 直播列表-目录按钮*/
    public static final String CIRCLE_LIVEPLAY_CATALOG = "KEY_CIRCLE_LIVEPLAY_CATALOG";
    /* 直播列表-目录项点击*/
    public static final String CIRCLE_LIVEPLAY_CATALOG_ITEM = "KEY_CIRCLE_LIVEPLAY_CATALOG_ITEM";
    /* 回复笔记动态发送*/
    public static final String CIRCLE_REPLYNOTE_SEND = "KEY_CIRCLE_REPLYNOTE_SEND";
    /* 回复动态评论发送*/
    public static final String CIRCLE_REPLY_SEND = "KEY_CIRCLE_REPLY_SEND";
    /* 已加入圈子加入群聊按钮点击事件*/
    public static final String CIRCLE_JOIN = "KEY_CIRCLE_JOIN";
    /* 加入圈子页面“分享给好友”按钮点击事件*/
    public static final String CIRCLE_JOIN_SHARE = "KEY_CIRCLE_JOIN_SHARE";
    /* 直播间界面，分享 分享弹窗出现*/
    public static final String CIRCLE_LIVE_MANAGER = "KEY_CIRCLE_LIVE_MANAGER";
    /* 进入直播间微信分享 ”分享给好友“按钮*/
    public static final String CIRCLE_LIVE_SHARE = "KEY_CIRCLE_LIVE_SHARE";
    /* 进入登录直播间按钮*/
    public static final String CIRCLE_LIVE_MANAGER_ENTER = "KEY_CIRCLE_LIVE_MANAGER_ENTER";
    /* 直播微信点击事件*/
    public static final String CIRCLE_LIVE_MANAGER_COPY = "KEY_CIRCLE_LIVE_MANAGER_COPY";

    /**
     * Like every key here, the string, not the field name, is the event id that reaches onEvent,
     * so renaming the field is harmless while editing the string makes reports count a different
     * id from then on.
     */
    public static final String LIVE_START = "KEY_LIVE_START";

    /**
     * KEY_LIVE_CHAT is a prefix of KEY_LIVE_CHAT_SEND further down, but onEvent takes the whole
     * string as the id, so counts for one never include the other.
     */
    public static final String LIVE_CHAT = "KEY_LIVE_CHAT";
    /* 主搜索栏搜索事件*/
    public static final String MAIN_SEARCHBAR = "KEY_MAIN_SEARCHBAR";

    /* 我的管理*/
    public static final String MY_MANAGER = "KEY_MY_MANAGER";
    /**
     * Written without an underscore after MY in both name and value, unlike its neighbours, so a
     * search for MY_FOLLOW finds nothing.
     */
    public static final String MYFOLLOW = "KEY_MYFOLLOW";

    /**
     * This group has no comments of its own. Its values follow the KEY_ plus field name rule, so a
     * key seen in a report can be traced back to its constant by a plain text search.
     */
    public static final String MY_ACCOUNT = "KEY_MY_ACCOUNT";
    public static final String MY_INCOME = "KEY_MY_INCOME";
    public static final String MY_WITHDRAWCASH_RECORD = "KEY_MY_WITHDRAWCASH_RECORD";
    /**
     * MY_CASH_TOWITHDRAW and INCOME_WITHDRAW further down are different strings. A caller must
     * pass the exact constant it wants counted, since logEvent accepts any string without checking
     * it against this list.
     */
    public static final String MY_CASH_TOWITHDRAW = "KEY_MY_CASH_TOWITHDRAW";

    /**
     * Each MY_MANAGER_ key extends MY_MANAGER's value with a suffix, giving it a separate id that
     * still shares the KEY_MY_MANAGER prefix.
     */
    public static final String MY_MANAGER_NEWMICRO = "KEY_MY_MANAGER_NEWMICRO";
    public static final String MY_MANAGER_TOBEANWSER = "KEY_MY_MANAGER_TOBEANWSER";
    public static final String MY_MANAGER_MYPAGE = "KEY_MY_MANAGER_MYPAGE";
    public static final String MY_MANAGER_MYMICRO = "KEY_MY_MANAGER_MYMICRO";
    /**
     * KEY_MY_MANAGER_MYMICRO_NEW begins with KEY_MY_MANAGER_MYMICRO, so any filter that matches
     * ids by prefix picks up both.
     */
    public static final String MY_MANAGER_MYMICRO_NEW = "KEY_MY_MANAGER_MYMICRO_NEW";

    public static final String MY_MANAGER_ANSWER = "KEY_MY_MANAGER_ANSWER";
    public static final String MY_MANAGER_INCOME = "KEY_MY_MANAGER_INCOME";
    public static final String MY_MANAGER_CIRCLE = "KEY_MY_MANAGER_CIRCLE";


    public static final String MY_MANAGER_INVITE = "KEY_MY_MANAGER_INVITE";
    /**
     * Use these names as they stand when wiring a caller, because the strings must match exactly
     * what reports already hold.
     */
    public static final String MY_MANAGER_INVITE_INV = "KEY_MY_MANAGER_INVITE_INV";

    /**
     * Its value has no MY_ segment, so it does not fall under the KEY_MY_MANAGER prefix even
     * though it sits beside that group.
     */
    public static final String NEW_MICRO_POST = "KEY_NEW_MICRO_POST";

    /* 我的收益*/
    public static final String INCOME_WITHDRAW = "KEY_INCOME_WITHDRAW";
    public static final String INCOME_WITHDRAW_RECORD = "KEY_INCOME_WITHDRAW_RECORD";
    public static final String INCOME_WITHDRAW_APPLY = "KEY_INCOME_WITHDRAW_APPLY";

    /**
     * The INCOME_ keys from here to INCOME_PLATFORM have no per-line comments. Like the rest, they
     * are plain constants and do nothing until passed to logEvent.
     */
    public static final String INCOME_COURSE = "KEY_INCOME_COURSE";
    /**
     * Field and value both use the spelling DETIAL, as do INCOME_MICRO_DETIAL and the
     * COURSE_DETIAL_ keys below. References must use that spelling.
     */
    public static final String INCOME_COURSE_DETIAL = "KEY_INCOME_COURSE_DETIAL";
    public static final String INCOME_MICRO = "KEY_INCOME_MICRO";
    public static final String INCOME_QA = "KEY_INCOME_QA";
    public static final String INCOME_CIRCLE = "KEY_INCOME_CIRCLE";
    public static final String INCOME_PLATFORM = "KEY_INCOME_PLATFORM";
    /* 学术圈直播间文字聊天发送点击事件*/
    public static final String LIVE_CHAT_SEND = "KEY_LIVE_CHAT_SEND";
    /* 学术圈直播间申请连麦事件*/
    public static final String LIVE_QA = "KEY_LIVE_QA";
    /* 学术圈直播间发送申请按钮*/
    public static final String LIVE_QA_SEND = "KEY_LIVE_QA_SEND";
    /* 学术圈直播间翻页上一页点击事件*/
    public static final String LIVE_DOC_PRE = "KEY_LIVE_DOC_PRE";
    /* 学术圈直播间翻页下一页点击事件*/
    public static final String LIVE_DOC_NEXT = "KEY_LIVE_DOC_NEXT";
    /* 学术圈直播间分享前自定义弹窗分享按钮点击事件*/
    public static final String LIVE_SHARE = "KEY_LIVE_SHARE";
    /* 学术圈直播间分享失败自定义弹窗上报按钮点击事件*/
    public static final String LIVE_REPORT = "KEY_LIVE_REPORT";
    /* 首页搜索框点击事件 */
    public static final String MAIN_SEARCHBAR_MICRO = "KEY_MAIN_SEARCHBAR_MICRO";
    /**
     * The MAIN_SEARCHBAR_ variants each extend MAIN_SEARCHBAR's value with one suffix.
     * MAIN_SEARCHBAR_SEARCH, _CIRCLE, _LIVE and _COURSE further down belong to the same family.
     */
    public static final String MAIN_SEARCHBAR_QA = "KEY_MAIN_SEARCHBAR_QA";
    public static final String MAIN_MICRO = "KEY_MAIN_MICRO";
    public static final String MAIN_COURSE = "KEY_MAIN_COURSE";
    public static final String MAIN_QA = "KEY_MAIN_QA";
    public static final String MAIN_CIRCLE = "KEY_MAIN_CIRCLE";
    /**
     * The tab keys here and the MAIN_..._ITEM keys below differ only by suffix, so KEY_MAIN_QA is
     * a prefix of KEY_MAIN_QA_ITEM.
     */
    public static final String MAIN_MESSAGE = "KEY_MAIN_MESSAGE";
    /* 微课列表点击事件 */
    public static final String MAIN_MICRO_ITEM = "KEY_MAIN_MICRO_ITEM";
    /* QA列表点击事件 */
    public static final String MAIN_QA_ITEM = "KEY_MAIN_QA_ITEM";
    /* 话题列表点击事件 */
    public static final String MAIN_TOPIC_ITEM = "KEY_MAIN_TOPIC_ITEM";
    /* QA点击次数 */
    public static final String QA = "KEY_QA";
    /* 提交疑问页搜索按钮点击事件 */
    public static final String QAASK_SEARCH = "KEY_QAASK_SEARCH";
    /* 提交疑问按钮点击事件 */
    public static final String QAASK_ASK = "KEY_QAASK_ASK";
    /* 提交疑问-提交弹窗提交按钮点击事件 */
    public static final String QAASK_POST = "KEY_QAASK_POST";
    /* 微课-已购-微课列表点击事件 */
    public static final String PURCHASE_MICRO_ITEM = "KEY_PURCHASE_MICRO_ITEM";
    /* 微课-已购-课程列表点击事件 */
    public static final String PURCHASE_COURSE_ITEM = "KEY_PURCHASE_COURSE_ITEM";
    /* 微课-已购-问答（我提问）列表点击事件 */
    public static final String PURCHASE_QA_ASK_ITEM = "KEY_PURCHASE_QA_ASK_ITEM";
    /* 微课-已购-问答（我倾听）列表点击事件 */
    public static final String PURCHASE_QA_LISTEN_ITEM = "KEY_PURCHASE_QA_LISTEN_ITEM";
    /* 微课-已购-圈子列表点击事件 */
    public static final String PURCHASE_CIRCLE_ITEM = "KEY_PURCHASE_CIRCLE_ITEM";
    /* 搜索页面-搜索按钮点击事件 */
    public static final String MAIN_SEARCHBAR_SEARCH = "KEY_MAIN_SEARCHBAR_SEARCH";
    /* 大学微课-发送 */
    public static final String MICRO_SEND = "KEY_MICRO_SEND";
    /* 大学微课-分享 */
    public static final String MICRO_SHARE = "KEY_MICRO_SHARE";
    /* 大学微课-关注 */
    public static final String MICRO_FOLLOW = "KEY_MICRO_FOLLOW";
    /* 大学微课-录制 */
    public static final String MICRO_RECORD = "KEY_MICRO_RECORD";
    /* 大学微课-图片发送 */
    public static final String MICRO_IMAGE = "KEY_MICRO_IMAGE";
    /* 大学微课-声音 */
    public static final String MICRO_LISTEN = "KEY_MICRO_LISTEN";
    /* 我的收益-其他收益点击 */
    public static final String INCOME_OTHER = "KEY_INCOME_OTHER";
    /* 我的收益-微课详情 */
    public static final String INCOME_MICRO_DETIAL = "KEY_INCOME_MICRO_DETIAL";
    /* 微课-分享海报 */
    public static final String MCIRO_DETIAL_SHARE_POSTER = "KEY_MCIRO_DETIAL_SHARE_POSTER";
    /* 课程详情-关注点击 */
    public static final String COURSE_DETIAL_FOLLOW = "KEY_COURSE_DETIAL_FOLLOW";
    /*课程详情-"分享赚"点击*/
    public static final String COURSE_DETIAL_SHARE31 = "KEY_COURSE_DETIAL_SHARE31";
    /*播放 */
    public static final String COURSE_DETIAL_PLAY = "KEY_COURSE_DETIAL_PLAY";
    /*微课详情-关注点击事件*/
    public static final String MCIRO_DETIAL_FOLLOW = "KEY_MCIRO_DETIAL_FOLLOW";
    /* 微课详情-分享赚点击事件 */
    public static final String MCIRO_DETIAL_SHARE31 = "KEY_MCIRO_DETIAL_SHARE31";
    /* 问答-医生点击事件*/
    public static final String QA_DOCTOR = "KEY_QA_DOCTOR";
    /* 问答-列表条目点击事件 */
    public static final String QA_ITEM = "KEY_QA_ITEM";
    /* 问答-详情-分享赚 */
    public static final String QA_DETIAL_SHARE = "KEY_QA_DETIAL_SHARE";
    /* 问答-详情-付费语音播放 */
    public static final String QA_FEE_VOICE_PLAY = "KEY_QA_FEE_VOICE_PLAY";
    /* 问答-详情-语音播放 */
    public static final String QA_VOICE_PLAY = "KEY_QA_VOICE_PLAY";
    /* 问答-我回答-语音发送 */
    public static final String QA_ANSWER_VOICE_POST = "KEY_QA_ANSWER_VOICE_POST";


    /* 医生首页-分享按钮 */
    public static final String DOCPAGE_SHARE = "KEY_DOCPAGE_SHARE";
    /* 医生首页-微课列表-点击事件 */
    public static final String DOCPAGE_MCIRO_ITEM = "KEY_DOCPAGE_MCIRO_ITEM";
    /* 医生首页-课程列表-点击事件 */
    public static final String DOCPAGE_COURSE_ITEM = "KEY_DOCPAGE_COURSE_ITEM";
    /* 医生首页-问答列表-点击事件 */
    public static final String DOCPAGE_QA_ITEM = "KEY_DOCPAGE_QA_ITEM";
    /* 医生首页-圈子列表-点击事件 */
    public static final String DOCPAGE_CIRCLE_ITEM = "KEY_DOCPAGE_CIRCLE_ITEM";
    /* 医生首页-提问 */
    public static final String DOCPAGE_ASK = "KEY_DOCPAGE_ASK";
    /* 医生首页-关注 */
    public static final String DOCPAGE_FOLLOW = "KEY_DOCPAGE_FOLLOW";


    /* 生成海报-分享点击事件 */
    public static final String POSTER_SHARE = "KEY_POSTER_SHARE";
    /* 生成海报-保存点击事件 */
    public static final String POSTER_SAVE = "KEY_POSTER_SAVE";


    /*微课详情-加入课程点击事件*/
    public static final String MICRO_DETIAL_JOIN = "KEY_MICRO_DETIAL_JOIN";
    /*微课详情-进入课程点击事件*/
    public static final String MICRO_DETIAL_ENTER = "KEY_MICRO_DETIAL_ENTER";
    /*微课-奖励金额点击事件*/
    public static final String MICRO_REWARD = "KEY_MICRO_REWARD";

    /* 主页搜索框 */
    public static final String MAIN_SEARCHBAR_CIRCLE = "KEY_MAIN_SEARCHBAR_CIRCLE";
    /**
     * static final String fields are compile-time constants, so callers in other classes get the
     * string inlined when compiled. A changed value takes effect only after those callers are
     * recompiled.
     */
    public static final String MAIN_SEARCHBAR_LIVE = "KEY_MAIN_SEARCHBAR_LIVE";
    public static final String MAIN_SEARCHBAR_COURSE = "KEY_MAIN_SEARCHBAR_COURSE";
    /* 首页banner */
    public static final String MAIN_BANNER = "KEY_MAIN_BANNER";

    /**
     * MAIN_LIVE_MORE and MAIN_LIVE_ITEM are the only MAIN_LIVE_ keys. There is no bare MAIN_LIVE,
     * unlike MAIN_COURSE and MAIN_CIRCLE, whose _ITEM keys follow.
     */
    public static final String MAIN_LIVE_MORE = "KEY_MAIN_LIVE_MORE";
    public static final String MAIN_LIVE_ITEM = "KEY_MAIN_LIVE_ITEM";
    public static final String MAIN_COURSE_ITEM = "KEY_MAIN_COURSE_ITEM";
    public static final String MAIN_CIRCLE_ITEM = "KEY_MAIN_CIRCLE_ITEM";

    /* 直播预告页-进入学术圈*/
    public static final String LIVEADV_ENTER_CIRCLE = "KEY_LIVEADV_ENTER_CIRCLE";
    /* 直播预告页-提前进入直播间*/
    public static final String LIVEADV_ADVANCE = "KEY_LIVEADV_ADVANCE";
    /* 直播预告页-进入直播间*/
    public static final String LIVEADV_ENTER_LIVE = "KEY_LIVEADV_ENTER_LIVE";
    /* 直播预告页-分享赚*/
    public static final String LIVEADV_SHARE = "KEY_LIVEADV_SHARE";
    /* 课程页-学习中*/
    public static final String COURSE_STUDY = "KEY_COURSE_STUDY";
    /* 课程页-待学习*/
    public static final String COURSE_STUDY_ORDER = "KEY_COURSE_STUDY_ORDER";
    /* 课程页-分享*/
    public static final String COURSE_SHARE = "KEY_COURSE_SHARE";
    /* 课程页-目录*/
    public static final String COURSE_CATALOG = "KEY_COURSE_CATALOG";
    /* 课程目录页-目录散开项*/
    public static final String COURSE_CATALOG_ITEM = "KEY_COURSE_CATALOG_ITEM";
    /* 课程目录页-立即购买*/
    public static final String COURSE_CATALOG_PURCHASE = "KEY_COURSE_CATALOG_PURCHASE";
    /*我要评价  话题*/
    public static final String COURSE_EVALUATE = "KEY_COURSE_EVALUATE";

    /* 免费获取证书*/
    public static final String PERSONAL_CERTI = "KEY_PERSONAL_CERTI";
    /* 个人-订单*/
    public static final String PERSONAL_ORDER = "KEY_PERSONAL_ORDER";

    /* 我的直播*/
    public static final String PERSONAL_LIVE = "KEY_PERSONAL_LIVE";
    /* 退出登录*/
    public static final String PERSONAL_SETTING_LOGOUT = "KEY_PERSONAL_SETTING_LOGOUT";

    /* 我的消息 */
    public static final String PERSONAL_MESSAGE = "KEY_PERSONAL_MESSAGE";

    /**
     * Accepts any string, not only the constants above, and every call records one occurrence. It
     * takes its Context from the utility library's Utils instead of from the caller, so it works
     * where no Context is at hand, provided Utils was given a context before the first call.
     */
    public static void logEvent(String key) {
        // onEvent with only a context and an id records a bare count for that id, with no
        // attributes or value attached.
        MobclickAgent.onEvent(Utils.getContext(), key);
    }
}
