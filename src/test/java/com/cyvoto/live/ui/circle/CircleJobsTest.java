package com.cyvoto.live.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvoto.live.R;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.circle.Answer;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.EditItemInfo;
import com.cyvoto.live.model.circle.CircleItemInfo;
import com.cyvoto.live.ui.circle.comment_detail.CommentDetailActivity;
import com.cyvoto.live.ui.circle.create.CreateCircleSettingFragment;
import com.cyvoto.live.ui.circle.index.CircleIndexActivity;
import com.cyvoto.live.ui.circle.join.CircleJoinIndexActivity;
import com.cyvoto.live.ui.circle.member.CircleMemberActivity;
import com.cyvoto.live.ui.circle.publish.CirclePublicActivity;
import com.cyvoto.live.ui.circle.topic_detail.TopicDetailActivity;
import com.cyvoto.live.widget.enter.EnterFragment;
import com.cyvoto.live.widget.note.NotesView;
import com.cyvoto.live.widget.popup.PopupItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Circles on the stand-in: joining, posting, discussing, managing a topic, the member filter, the price bounds. */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {
    private Application app;
    private Activity host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.setupActivity(Activity.class);
        Answer.startServer();
    }

    private static void loginAs(String phone) throws InterruptedException {
        CurrentUserManager.getInstance().setCurrentUser(Answer.login(phone, "123456"));
    }

    private <T extends Activity> T open(Class<T> cls) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private <T extends Activity> T openWhenStarted(Class<T> cls) throws InterruptedException {
        final Intent[] next = new Intent[1];
        TestLoop.until(() -> (next[0] = shadowOf(app).peekNextStartedActivity()) != null);
        return open(cls);
    }

    /** True when a TextView under root shows exactly this text. */
    public static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    public static void waitShows(Activity a, String text) throws InterruptedException {
        TestLoop.until(() -> shows(laidOut(a), text));
    }

    /** The window's views after a layout pass, so list rows exist. */
    public static View laidOut(Activity a) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 4000);
        return decor;
    }

    private static EnterFragment enter(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof EnterFragment) return (EnterFragment) f;
        }
        throw new AssertionError("no input panel");
    }

    /** Taps the button of the latest dialog that shows this word. */
    private static void confirm(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((View) findText(dialog.getWindow().getDecorView(), button)).performClick();
    }

    @Test
    public void userJoinsAFreeCirclePostsATopicCommentsAndReplies() throws Exception {
        loginAs("13800000002");
        CircleItemInfo circle = new CircleItemInfo();
        circle.setId("11");
        CircleIndexActivity.start(host, circle, false);
        CircleJoinIndexActivity join = open(CircleJoinIndexActivity.class);
        waitShows(join, "心血管交流圈");
        join.findViewById(R.id.circle_join_tv_Join).performClick();
        confirm("确定");
        openWhenStarted(CircleIndexActivity.class);

        CirclePublicActivity.start(host, "11", true);
        CirclePublicActivity publish = open(CirclePublicActivity.class);
        ((EditText) publish.findViewById(R.id.publicnote_et_title)).setText("降压药怎么选");
        EditItemInfo text = new EditItemInfo();
        text.setType(EditItemInfo.TYPE_TXT);
        text.setTxt("请大家分享经验");
        List<EditItemInfo> content = new ArrayList<>();
        content.add(text);
        ((NotesView) publish.findViewById(R.id.publicnote_nv)).setInfos(content);
        publish.onRightIconClickListener(null);
        TopicDetailActivity topic = openWhenStarted(TopicDetailActivity.class);
        waitShows(topic, "降压药怎么选");

        EnterFragment input = enter(topic);
        input.mEt.setText("我用氨氯地平");
        input.mTvSend.performClick();
        waitShows(topic, "我用氨氯地平");

        TextView comment = null;
        View decor = laidOut(topic);
        comment = findText(decor, "我用氨氯地平");
        ((View) comment.getParent()).performClick();
        CommentDetailActivity detail = open(CommentDetailActivity.class);
        waitShows(detail, "我用氨氯地平");
        EnterFragment reply = enter(detail);
        reply.mEt.setText("效果如何");
        reply.mTvSend.performClick();
        waitShows(detail, "效果如何");
    }

    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void ownerLikesTopsReportsAndDeletesATopic() throws Exception {
        loginAs("13800000001");
        TopicDetailActivity.start(host, "21");
        TopicDetailActivity topic = open(TopicDetailActivity.class);
        waitShows(topic, "高血压用药讨论");

        findText(laidOut(topic), "点赞:0人").performClick();
        waitShows(topic, "已点赞:1人");

        EventBus.getDefault().post(new PopupItem("置顶", 0, 1, 1));
        TestLoop.until(() -> "设置置顶成功".equals(ShadowToast.getTextOfLatestToast()));
        EventBus.getDefault().post(new PopupItem("举报", 0, 4, 1));
        TestLoop.until(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(topic.isFinishing());

        EventBus.getDefault().post(new PopupItem("删除", 0, 2, 1));
        confirm("删除");
        TestLoop.until(topic::isFinishing);
        TopicDetailActivity.start(host, "21");
        TopicDetailActivity gone = open(TopicDetailActivity.class);
        TestLoop.advance(3000);
        assertNull(findText(laidOut(gone), "高血压用药讨论"));
    }

    @Test
    public void memberListFiltersByName() throws Exception {
        loginAs("13800000002");
        Answer<Object> joined = new Answer<Object>() {};
        new com.cyvoto.live.api.circle.CircleApi().joinCircle("11", joined);
        joined.await();
        loginAs("13800000001");
        CircleMemberActivity.start(host, "11", 2, "LEADER");
        CircleMemberActivity members = open(CircleMemberActivity.class);
        waitShows(members, "李同学");
        assertTrue(shows(laidOut(members), "王医生"));
        ((EditText) members.findViewById(R.id.activity_circle_member_search)).setText("李");
        TestLoop.until(() -> findText(laidOut(members), "王医生") == null);
        assertTrue(shows(laidOut(members), "李同学"));
    }

    @Test
    public void paidCirclePriceStaysBetween50And1000() throws Exception {
        loginAs("13800000001");
        com.cyvoto.live.ui.circle.create.CreateCircleActivity.start(host);
        com.cyvoto.live.ui.circle.create.CreateCircleActivity create =
                open(com.cyvoto.live.ui.circle.create.CreateCircleActivity.class);
        CreateCircleSettingFragment setting = null;
        for (Fragment f : create.getSupportFragmentManager().getFragments()) {
            if (f instanceof CreateCircleSettingFragment) setting = (CreateCircleSettingFragment) f;
        }
        setting.setFree(false);
        EditText price = (EditText) setting.getView().findViewById(R.id.ccircles_et_price);
        price.setText("49");
        assertNull(setting.fillFeeInfo(new CircleItemInfo()));
        assertEquals("价钱不能为小于50", ShadowToast.getTextOfLatestToast());
        price.setText("1001");
        assertNull(setting.fillFeeInfo(new CircleItemInfo()));
        assertEquals("价钱不能高于1000", ShadowToast.getTextOfLatestToast());
        price.setText("50");
        CircleItemInfo info = setting.fillFeeInfo(new CircleItemInfo());
        assertEquals(CircleItemInfo.TYPE_FEE, info.getFeeType());
        assertEquals(50, info.getPrice().intValue());
    }
}
