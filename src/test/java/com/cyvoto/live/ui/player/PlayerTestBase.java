/*
 * Base for the player tests. Before each test it starts the API stub, logs in through it and
 * stores two silent mp3s under the ids 54 and 55. After each test it destroys every controller in
 * the list and resets PlayManager and the floating window. open builds the two-period play list in
 * AppConfig, starts the player at period 54 from an intent, and waits in playing until that period
 * really plays. Subclasses may set type before open to change the periods' type; click and text
 * are small view helpers.
 */
package com.cyvoto.live.ui.player;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvoto.live.Screens;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.circle.Answer;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.manager.AppConfig;
import com.cyvoto.live.model.course.CourseSubSectionInfo;
import com.cyvoto.live.play.FloatPlayerWindow;
import com.cyvoto.live.ui.player.control.PlayManager;
import com.cyvoto.live.ui.player.control.PlayState;
import com.cyvoto.live.ui.player.engine.IjkVideoPlayer;
import com.cyvoto.stub.server.StubServers;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Course 44 (periods 54, 55) opened the way the catalogue opens it, as the plain user; its media are voice lessons, silent mp3s. */
public abstract class PlayerTestBase {
    /**
     * Subclasses add their own controllers here, so tearDown destroys them as well.
     */
    final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * The ijk player object, held so tests can read its state and position directly.
     */
    final IjkVideoPlayer player = IjkVideoPlayer.getInstance();

    @Before
    public void setUp() throws Exception {
        Answer.startServer();
        CurrentUserManager.getInstance().setCurrentUser(Answer.login("13800000002", "123456"));
        StubServers.putFile("54", silence(2500));
        StubServers.putFile("55", silence(2500));
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.destroy();
        }
        // Reset so the next test does not inherit this one's player.
        PlayManager.getInstance().reset();
        FloatPlayerWindow.clear();
    }

    /** A CBR MPEG-1 Layer III file of n silent frames (36 ms each). */
    private static byte[] silence(int frames) {
        // Each frame is 144 bytes: a four-byte header followed by zeros. So 2500 frames give 360
        // 000 bytes.
        byte[] bytes = new byte[frames * 144];
        // Steps by whole frames; because the length is a multiple of 144, i + 3 always stays
        // inside the array.
        for (int i = 0; i < bytes.length; i += 144) {
            bytes[i] = (byte) 0xFF;
            bytes[i + 1] = (byte) 0xFB;
            bytes[i + 2] = 0x18;
            bytes[i + 3] = (byte) 0xC0;
        }
        return bytes;
    }

    /** The periods' type: "VOD" plays the media file through ijk, "GENSEE_VOD" a Gensee recording. */
    String type = "VOD";

    private CourseSubSectionInfo section(String id, String name, int trialTime) {
        CourseSubSectionInfo section = new CourseSubSectionInfo();
        section.id = id;
        section.name = name;
        section.type = type;
        section.fileType = CourseSubSectionInfo.FILE_TYPE_VOICE;
        section.trialTime = trialTime;
        return section;
    }

    /** What the catalogue does: the play list, then the player at the picked period. */
    PlayerIntegrationActivity open(int trialTime) throws Exception {
        List<CourseSubSectionInfo> list = new ArrayList<>();
        list.add(section("54", "退热药试听", trialTime));
        list.add(section("55", "剂量计算", trialTime));
        // The play list must be in AppConfig before the activity starts, since the intent only
        // names the period and the course.
        AppConfig.getInstance().setPlayList(list, "44");
        Context app = RuntimeEnvironment.getApplication();
        ActivityController<PlayerIntegrationActivity> controller = Robolectric.buildActivity(PlayerIntegrationActivity.class,
                new Intent(app, PlayerIntegrationActivity.class).putExtra("PLAY_SECTION_ID", "54").putExtra("COURSE_ID", "44")).setup();
        controllers.add(controller);
        // Blocks until period 54 plays, so callers get an activity already running media.
        playing("54");
        return controller.get();
    }

    /**
     * Needs all three conditions at once: playing, a known duration, and this id as AppConfig's
     * current section. The duration check keeps a player that is started but has not yet read its
     * file from passing.
     */
    void playing(String sectionId) throws Exception {
        TestLoop.until(() -> PlayManager.getInstance().getPlayer().getState() == PlayState.STATE_PLAY
                && PlayManager.getInstance().getPlayer().getDuration() > 0
                && sectionId.equals(AppConfig.getInstance().getCurrentSection().id));
    }

    static void click(View root, int id) {
        Screens.tap(root.findViewById(id));
        // Advancing 1100 ms after each tap lets delayed handlers run before the next assert.
        TestLoop.advance(1100);
    }

    static TextView text(View root, int id) {
        return (TextView) root.findViewById(id);
    }
}
