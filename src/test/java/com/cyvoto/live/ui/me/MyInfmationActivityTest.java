/*
 * Edits the logged-in plain user's name. MyInfmationActivity starts MyItemEditActivity for a
 * result, and the test builds the editor from that request intent. It first saves an empty name,
 * which is refused with a toast, then saves a new one. Robolectric does not pass results between
 * separately built activities, so the editor's result is handed back with receiveResult. The test
 * then checks the screen, the cached current user and a fresh getPrincipal reply.
 */
package com.cyvoto.live.ui.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.R;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.Screens;
import com.cyvoto.stub.server.StubServers;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 个人信息: the name is edited in MyItemEditActivity, refused when empty, saved on the server and shown on return. */
@RunWith(RobolectricTestRunner.class)
public class MyInfmationActivityTest {
    /**
     * Both controllers are destroyed in close(), the editor first.
     */
    private ActivityController<MyInfmationActivity> info;
    private ActivityController<MyItemEditActivity> edit;

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @After
    public void close() {
        edit.pause().stop().destroy();
        info.pause().stop().destroy();
        CurrentUserManager.getInstance().logout();
    }

    @Test
    public void nameIsEditedAndSaved() throws Exception {
        StubServers.reset();
        TestLoop.logIn("13800000002", "123456");
        info = Robolectric.buildActivity(MyInfmationActivity.class).setup();
        MyInfmationActivity screen = info.get();
        TestLoop.untilShown(screen.findViewById(R.id.myinfo_tv_name), "李同学");
        Screens.tap(screen.findViewById(R.id.myinfo_ly_name));
        // The request intent is kept because receiveResult is given the same intent to match the
        // reply to its request.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        edit = Robolectric.buildActivity(MyItemEditActivity.class, request).setup();
        MyItemEditActivity editor = edit.get();
        EditText name = (EditText) editor.findViewById(R.id.item_et_small);
        // The editor opens already filled with the current name.
        assertEquals("李同学", name.getText().toString());

        shadowOf(editor).setCurrentFocus(name); // the box being typed in; Robolectric reports only a focus set here
        name.setText("");
        // With an empty box the save is refused with a toast and the editor stays open.
        Screens.tap(editor.getTitleBar().getRightBtn());
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("李小明");
        Thread.sleep(600); // the double-tap guard reads the wall clock
        Screens.tap(editor.getTitleBar().getRightBtn());
        // The editor finishes only after the save reply, so this waits for the server round trip.
        TestLoop.until(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("李小明", ((TextView) screen.findViewById(R.id.myinfo_tv_name)).getText().toString());
        // The cached user is updated as well as the screen.
        assertEquals("李小明", CurrentUserManager.getInstance().getCurrentUser().getName());
        final String[] saved = new String[1];
        // A separate principal request confirms that the server, not just the app, holds the new
        // name.
        new UserApi().getPrincipal(new JsonCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data, String code, String msg) {
                saved[0] = data.getName();
            }
        });
        TestLoop.until(() -> saved[0] != null);
        assertEquals("李小明", saved[0]);
    }
}
