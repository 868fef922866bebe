/*
 * Opens one screen, chosen by the banner's numeric biz code, and passes it ids read from the
 * banner's key/value map. route logs the banner, reads the common keys once, then switches on biz
 * to start at most one activity. Some cases skip when a needed key is empty, and others pass the
 * value along unchecked. Keys are case-sensitive: "courseid" for codes 21 and 22, "courseId" for
 * 41 and 42.
 */
package com.cyvoto.live.ui.common.banner;

import android.content.Context;
import android.text.TextUtils;

import com.cyvoto.live.api.session.AppConfigManager;
import com.cyvoto.live.model.app.BannerInfo;
import com.cyvoto.live.model.circle.CircleItemInfo;
import com.cyvoto.live.model.poster.LivePosterInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.ui.answer.income.MyIncomeActivity;
import com.cyvoto.live.ui.circle.auth.AuthActivity;
import com.cyvoto.live.ui.circle.index.CircleIndexActivity;
import com.cyvoto.live.ui.circle.topic_detail.TopicDetailActivity;
import com.cyvoto.live.ui.common.CommonWebViewActivity;
import com.cyvoto.live.ui.course.detail.CourseDetailActivity;
import com.cyvoto.live.ui.live.LiveActivity;
import com.cyvoto.live.ui.main.live_poster.buy.BuyLivePosterActivity;
import com.cyvoto.live.ui.main.live_poster.detail.LivePosterDetailActivity;
import com.cyvoto.live.ui.microcourse.deetail.MicroCourseDetailActivity;
import com.cyvoto.live.ui.personal.DoctorPersonalInfoActivity;
import com.cyvoto.live.ui.qa.QaDetailActivity;
import com.blankj.utilcode.utils.LogUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 根据 banner 的 biz 类型跳转到对应页面
 */
public class BannerRouter {
    public void route(Context context, BannerInfo bannerInfo) {
        LogUtils.e("tag---bannerInfo", "" + bannerInfo);
        // getKv must return a map, because the lookups below call get on it with no null check.
        Map<String, String> kv = bannerInfo.getKv();
        int biz = bannerInfo.getBiz();
        String groupId = kv.get("groupId");
        String liveId = kv.get("liveid");
        String liveType = kv.get("type");
        String topicId = kv.get("topicId");//话题详情
        String problemId = kv.get("problemId");//问答详情
        switch (biz) {
            case 1: //普通h5页面
                String url = kv.get("url");
                CommonWebViewActivity.startWebViewInNewTask(context, url, bannerInfo, null);
                break;
            case 2://达人认证
                AuthActivity.start(context);
                // After the auth screen starts, a new, empty UserInfo is posted on EventBus's
                // default bus for any subscribers.
                EventBus.getDefault().post(new UserInfo());
                break;
            case 3: //直播
                LivePosterInfo livePoster = new LivePosterInfo();
                // The live id is read again straight from "liveid" and passed without an empty
                // check.
                livePoster.setId(kv.get("liveid"));
                LiveActivity.start(context, livePoster, false);
                break;
            case 4://按type类型购买
                // Both the id and the type are needed; if either is null or empty, the banner does
                // nothing.
                if (!TextUtils.isEmpty(liveId) && !TextUtils.isEmpty(liveType)) {
                    BuyLivePosterActivity.start(context, liveId, liveType);
                }
                break;
            case 5://群聊
                if (!TextUtils.isEmpty(groupId)) {
                    CircleItemInfo circleItem = new CircleItemInfo();
                    circleItem.setId(groupId);
                    CircleIndexActivity.start(context, circleItem, true);
                }
                break;
            case 6:// 话题详情
                if (!TextUtils.isEmpty(topicId)) {
                    TopicDetailActivity.start(context, topicId);
                }
                break;
            case 8: // 实名认证
                // The real-name URL comes from the app config, and only null is checked before the
                // web view opens.
                String realNameUrl = AppConfigManager.getInstance().getConfig().getREALNAME_URL();
                if (realNameUrl != null) {
                    CommonWebViewActivity.start(context, realNameUrl, null);
                }
                break;
            case 9://直播详情
                if (!TextUtils.isEmpty(liveId)) {
                    LivePosterDetailActivity.start(context, liveId);
                }
                break;
            case 20:// 我的收入
                MyIncomeActivity.start(context);
                break;
            case 21://课程type类型详情
                // Code 21 reuses the purchase screen and passes the course id where code 4 passes
                // a live id, together with the same "type" value, with no empty checks.
                String courseId = kv.get("courseid");
                BuyLivePosterActivity.start(context, courseId, liveType);
                break;
            case 22: // 课程详情
                CourseDetailActivity.start(context, kv.get("courseid"), null, true);
                break;
            case 31:
                // problemId is passed even when the key is absent, in which case it is null.
                QaDetailActivity.start(context, problemId);
                break;
            case 41:
                // Unlike code 22, this reads the camel-case "courseId" key.
                CourseDetailActivity.start(context, kv.get("courseId"), null, true);
                break;
            case 42:
                MicroCourseDetailActivity.start(context, kv.get("courseId"));
                break;
            case 43:
                DoctorPersonalInfoActivity.start(context, kv.get("userId"), null, null);
                break;
            // Any other code, including 7 and every value between 10 and 19, is ignored.
            default:
                break;
        }
    }
}
