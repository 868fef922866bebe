/*
 * Runs MainAnswerActivity against local REST and XMPP servers started once per class. The first
 * test logs in, waits for the home to load, checks the take-bonus figure and the quiz login, binds
 * an invalid and then a valid invite code through the dialog, and checks that destroying the
 * activity disconnects XMPP. The second swaps BdApplication's IWXAPI for a proxy that records
 * sendReq calls, opens the invite share dialog, and checks that an image request goes to a chat
 * session. Both tests reset server and config state first because the servers outlive each test.
 */
package com.cyvoto.live.ui.answer;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvoto.live.BdApplication;
import com.cyvoto.live.R;
import com.cyvoto.live.Screens;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.session.AppConfigManager;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.api.xmpp.controller.XMPPDataController;
import com.cyvoto.live.api.xmpp.controller.XMPPManager;
import com.cyvoto.stub.server.StubServers;
import com.cyvoto.stub.xmpp.XmppStubServer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        // The servers keep state across tests, so each test starts from a reset.
        StubServers.reset();
        AppConfigManager.getInstance().clearConfig();
        TestLoop.logIn("13800000002", "123456");
        // A bonus on ML1 for id "2" is recorded before the home loads, so the take-bonus line has
        // a quiz-account figure to show.
        StubServers.payBonus("ML1", java.util.Collections.singletonList("2"));
        ActivityController<MainAnswerActivity> controller = Robolectric.buildActivity(MainAnswerActivity.class).setup();
        MainAnswerActivity activity = controller.get();
        final TextView date = (TextView) activity.findViewById(R.id.activity_main_answer_date);
        // The date text being filled marks that the home data has arrived; other fields are read
        // only after it.
        TestLoop.until(() -> date.getText().length() > 0);
        // the bonus to take is the quiz account's, not the course balance
        assertEquals("10000.00元", ((TextView) activity.findViewById(R.id.activity_main_answer_take_bonus)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_2).getVisibility());
        // With a user logged in, the home hides its login entry.
        assertEquals(View.GONE, activity.findViewById(R.id.activity_main_answer_login).getVisibility());
        // The home logs in to the quiz server by itself; binding waits for that state.
        TestLoop.until(() -> XMPPManager.getInstance().getXmppState() == XMPPDataController.XMPP_STATE.XMPP_STATE_LOGINED);

        // An unknown code must produce the invalid-code toast before the valid code is tried.
        bind(activity, "NOPE");
        TestLoop.until(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));
        bind(activity, "D0001");
        TestLoop.until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        controller.pause().stop().destroy();
        // Destroying the home activity leaves XMPP disconnected.
        assertEquals(XMPPDataController.XMPP_STATE.XMPP_STATE_DISCONNECT, XMPPManager.getInstance().getXmppState());
    }

    @Test
    public void theInviteShareDrawsItsImageAndHandsItToWeChat() throws Exception {
        StubServers.reset();
        AppConfigManager.getInstance().clearConfig();
        TestLoop.logIn("13800000002", "123456");
        // Kept both to forward non-send calls and to be restored after the share.
        final IWXAPI real = BdApplication.getInstance().getWxApi();
        final List<Object> sent = new ArrayList<>();
        // sendReq calls are recorded (the proxy returns add's true) and never reach the real API;
        // every other method is invoked on the saved real instance.
        BdApplication.getInstance().setWxApi((IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class[]{IWXAPI.class}, (proxy, method, args) -> method.getName().equals("sendReq")
                        ? sent.add(args[0]) : method.invoke(real, args)));
        ActivityController<MainAnswerActivity> controller = Robolectric.buildActivity(MainAnswerActivity.class).setup();
        MainAnswerActivity activity = controller.get();
        final TextView date = (TextView) activity.findViewById(R.id.activity_main_answer_date);
        TestLoop.until(() -> date.getText().length() > 0);
        activity.onClick(activity.findViewById(R.id.activity_main_answer_invite));
        // Each poll advances the clock by 20 ms so the share dialog's posted work can run.
        TestLoop.until(() -> {
            TestLoop.advance(20);
            return ShadowDialog.getLatestDialog() instanceof AnswerShareDailog;
        });
        Dialog share = ShadowDialog.getLatestDialog();
        // Waits until the invite code's text is drawn inside the dialog.
        TestLoop.untilShown(share.getWindow().getDecorView(), "「U0 002」");
        // The activity's own code view shows the same code with a different spacing.
        assertEquals("U000 2", ((TextView) activity.findViewById(R.id.layout_live_answer_share_invitate_content_code)).getText().toString());
        Screens.tap(share.findViewById(R.id.share_dialog_wx));
        // Restored before the assertions so a failing check does not leave the proxy installed.
        BdApplication.getInstance().setWxApi(real);
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        // Non-empty image bytes show the share image was actually drawn.
        assertTrue(((WXImageObject) req.message.mediaObject).imageData.length > 0);
        controller.pause().stop().destroy();
        // Logs out so the next test starts without a session.
        CurrentUserManager.getInstance().logout();
    }

    /**
     * Opens the invite code dialog, types code into the first showing dialog that holds
     * dialog_input_code, taps ok and returns; fails with an AssertionError when no such dialog is
     * showing.
     */
    private static void bind(MainAnswerActivity activity, String code) {
        // ButterKnife's debouncer is static: a click left pending by an earlier test class would swallow performClick
        activity.onClick(activity.findViewById(R.id.activity_main_answer_input_invite_code));
        // Shown dialogs include ones dismissed since, hence the isShowing check.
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
