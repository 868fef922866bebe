/*
 * As the plain user, follows user "1" through QaApi and waits for the server to confirm it. The
 * test then opens MyFollowActivity, checks the first row's button and follower count, and taps the
 * button to unfollow. Resetting the servers first makes the follower count predictable.
 */
package com.cyvoto.live.ui.me.follow;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyvoto.live.Screens;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.R;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.circle.QaApi;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.stub.server.StubServers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A followed doctor shows in 我的关注, and its button unfollows him on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyFollowActivityTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Test
    public void aFollowedDoctorIsListedAndUnfollowed() throws Exception {
        StubServers.reset();
        TestLoop.logIn("13800000002", "123456");
        // followed[0] is set from result.isFollow(), so the wait ends only when the reply says the
        // follow took effect.
        final boolean[] followed = new boolean[1];
        new QaApi().followUser("1", true, new JsonCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result, String code, String msg) {
                followed[0] = result.isFollow();
            }
        });
        TestLoop.until(() -> followed[0]);

        MyFollowActivity follows = Robolectric.buildActivity(MyFollowActivity.class).setup().get();
        RecyclerView list = (RecyclerView) follows.findViewById(R.id.common_recyclerview);
        TestLoop.untilShown(list, "王医生");
        // Child 0 is the first laid-out row. It exists because untilShown has waited for the list
        // to render.
        TextView button = (TextView) list.getChildAt(0).findViewById(R.id.itemfollow_btn_follow);
        assertEquals("已关注", button.getText().toString());
        // The count reads 1 because this follow is the only one after the reset.
        assertEquals("1人关注", ((TextView) list.getChildAt(0).findViewById(R.id.itemfollow_tv_follow)).getText().toString());
        Screens.tap(button);
        // Each poll advances the clock by 20 ms and looks up child 0's button again, so it reads
        // whatever row is bound after the unfollow reply.
        TestLoop.until(() -> {
            TestLoop.advance(20);
            return "关注".equals(((TextView) list.getChildAt(0).findViewById(R.id.itemfollow_btn_follow)).getText().toString());
        });
    }
}
