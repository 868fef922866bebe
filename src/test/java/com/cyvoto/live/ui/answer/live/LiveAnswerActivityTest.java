package com.cyvoto.live.ui.answer.live;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.live.R;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.xmpp.controller.XMPPDataController;
import com.cyvoto.live.api.xmpp.controller.XMPPManager;
import com.cyvoto.live.model.answer.AnswerInfo;
import com.cyvoto.stub.xmpp.XmppStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** One round against the XMPP stand-in: join, a question with its options, an answer sent, its result. */
@RunWith(RobolectricTestRunner.class)
public class LiveAnswerActivityTest {
    private static final String OPTIONS = "<item ano='a1'%s>肺</item><item ano='a2'%s>心</item>";

    /** The dialog's countdown ring animates; a running animator lets the paused looper's clock run through the 9 s. */
    @Before
    public void setUp() throws Exception {
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
    }

    @After
    public void tearDown() throws Exception {
        XMPPManager.getInstance().loginOut();
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 1f);
    }

    @Test
    public void roundAgainstTheQuizServer() throws Exception {
        XmppStubServer.start();
        XMPPManager.getInstance().login("u1", "token-1");
        TestLoop.until(() -> XMPPManager.getInstance().getXmppState() == XMPPDataController.XMPP_STATE.XMPP_STATE_LOGINED);

        AnswerInfo info = new AnswerInfo();
        info.id = "L1";
        LiveAnswerActivity activity = Robolectric.buildActivity(LiveAnswerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveAnswerActivity.class).putExtra("answer_info", info))
                .setup().get();
        View root = activity.findViewById(android.R.id.content);
        TestLoop.untilShown(root, "在线 1 人");

        XmppStubServer.push("L1", "question", "<number>q1</number><liveid>L1</liveid>"
                + "<question stats='1' sort='1'>哪个器官泵血？</question><answer>" + String.format(OPTIONS, "", "") + "</answer>");
        TestLoop.until(() -> questionDialog() != null);
        View content = questionDialog().getWindow().getDecorView();
        TestLoop.untilShown(content, "1、哪个器官泵血？");
        TestLoop.untilShown(content, "心");
        find(content, "心").performClick();
        TestLoop.until(() -> "q1:a2".equals(XmppStubServer.answer("L1", "q1")));

        XmppStubServer.push("L1", "answer", "<number>q1</number><liveid>L1</liveid>"
                + "<question stats='2' selectano='a2' sort='1'>哪个器官泵血？</question><answer>"
                + String.format(OPTIONS, " count='3'", " correct='1' count='9'") + "</answer>");
        TestLoop.untilShown(content, "9");
        assertEquals(View.VISIBLE, content.findViewById(R.id.dialog_answer_img_result).getVisibility());

        XmppStubServer.push("L1", "stat", "<right winner='1'>9</right><wrong>3</wrong>"
                + "<user><item><id>u1</id><name>张医生</name><bonus>50</bonus></item></user>");
        TestLoop.untilShown(root, "本题 9 人答对，1 人分得奖金");
        XmppStubServer.push("L1", "close", "<frame>1</frame>");
        TestLoop.untilShown(root, "本场答题已结束");
    }

    private static Dialog questionDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.dialog_answer_question) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
