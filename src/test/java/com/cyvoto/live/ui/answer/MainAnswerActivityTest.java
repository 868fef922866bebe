package com.cyvoto.live.ui.answer;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvoto.live.R;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.session.AppConfigManager;
import com.cyvoto.live.api.xmpp.controller.XMPPDataController;
import com.cyvoto.live.api.xmpp.controller.XMPPManager;
import com.cyvoto.stub.server.StubServers;
import com.cyvoto.stub.xmpp.XmppStubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The quiz home on the REST stand-in: loads millionLive/view, logs in to the quiz server, binds an invite code. */
@RunWith(RobolectricTestRunner.class)
public class MainAnswerActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        StubServers.start();
        XmppStubServer.start();
    }

    @Test
    public void homeLoadsLogsInToTheQuizServerAndBindsAnInviteCode() throws Exception {
        StubServers.reset();
        AppConfigManager.getInstance().clearConfig();
        TestLoop.logIn("13800000002", "123456");
        ActivityController<MainAnswerActivity> controller = Robolectric.buildActivity(MainAnswerActivity.class).setup();
        MainAnswerActivity activity = controller.get();
        final TextView date = (TextView) activity.findViewById(R.id.activity_main_answer_date);
        TestLoop.until(() -> date.getText().length() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.activity_main_answer_login).getVisibility());
        TestLoop.until(() -> XMPPManager.getInstance().getXmppState() == XMPPDataController.XMPP_STATE.XMPP_STATE_LOGINED);

        bind(activity, "NOPE");
        TestLoop.until(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));
        bind(activity, "D0001");
        TestLoop.until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        controller.pause().stop().destroy();
        assertEquals(XMPPDataController.XMPP_STATE.XMPP_STATE_DISCONNECT, XMPPManager.getInstance().getXmppState());
    }

    private static void bind(MainAnswerActivity activity, String code) {
        // ButterKnife's debouncer is static: a click left pending by an earlier test class would swallow performClick
        activity.onClick(activity.findViewById(R.id.activity_main_answer_input_invite_code));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.dialog_input_code) != null) {
                ((EditText) dialog.findViewById(R.id.dialog_input_code)).setText(code);
                dialog.findViewById(R.id.ok).performClick();
                return;
            }
        }
        throw new AssertionError("no invite code dialog");
    }
}
