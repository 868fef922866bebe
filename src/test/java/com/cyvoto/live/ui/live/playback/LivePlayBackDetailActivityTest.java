/*
 * Checks that a playback topic's catalogue lists its one record, and that tapping the row starts
 * the VOD player with the record's id and title as extras. The app config is fetched from the
 * server and saved before the screen opens.
 */
package com.cyvoto.live.ui.live.playback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyvoto.live.Screens;
import com.cyvoto.live.R;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.circle.Answer;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.api.session.AppConfigManager;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.app.AppConfigInfo;
import com.cyvoto.live.ui.vod.VodPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LivePlayBackDetailActivityTest {

    /** The seeded playback topic 22 lists its record rec-1001, which the VOD site serves. */
    @Test
    public void aRecordOfTheCatalogueOpensInTheVodPlayer() throws Exception {
        Answer.startServer();
        CurrentUserManager.getInstance().setCurrentUser(Answer.login("13800000002", "123456"));
        Answer<AppConfigInfo> config = new Answer<AppConfigInfo>() {};
        new UserApi().getAppConfig(config);
        AppConfigManager.getInstance().saveConfig(config.await().data);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LivePlayBackDetailActivity.start(caller, "22");
        LivePlayBackDetailActivity activity = Robolectric.buildActivity(LivePlayBackDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerview);
        TestLoop.until(() -> list.getAdapter().getItemCount() == 1);
        // Measure and layout give the RecyclerView its child rows; without them it has no children
        // and the findViewById calls below find nothing.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView row = list.findViewById(R.id.item_live_playback_catalogue_tv);
        assertEquals("病例分享回放", row.getText().toString());

        Screens.tap(list.findViewById(R.id.item_live_playback_catalogue_layout));
        // The player is started asynchronously. peek waits without consuming the intent, which the
        // next line then takes.
        TestLoop.until(() -> shadowOf(caller).peekNextStartedActivity() != null);
        Intent play = shadowOf(caller).getNextStartedActivity();
        assertEquals(VodPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("rec-1001", play.getStringExtra("play_param"));
        assertEquals("病例分享回放", play.getStringExtra("play_title"));
    }
}
