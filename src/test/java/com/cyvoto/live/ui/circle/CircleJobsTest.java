/*
 * Drives the circle screens end to end under Robolectric, with Answer.startServer called before
 * each test and a user logged in by phone through CurrentUserManager. Tests move from screen to
 * screen by taking the next started intent from the application's shadow and building that
 * activity from it. The helpers all work on that queue: open consumes an intent, openWhenStarted
 * polls for a later one, and edit and pickImage answer screens that were started for a result.
 * Each screen built is recorded in opened so closeScreens can tear it down. The current user and
 * releaseStatics are reset both before and after every test. Several tests first set up server
 * state with CircleApi or LiveApi calls awaited on an Answer, then check what the screens show.
 */
package com.cyvoto.live.ui.circle;

import static com.cyvoto.live.Screens.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvoto.doctor.common.image_support.imghandle.view.ImagePickerView;
import com.cyvoto.live.R;
import com.cyvoto.live.TestLoop;
import com.cyvoto.live.api.circle.Answer;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.circle.CircleItemInfo;
import com.cyvoto.live.ui.circle.auth.AuthActivity;
import com.cyvoto.live.ui.circle.auth.HospitalSelectActivity;
import com.cyvoto.live.ui.circle.comment_detail.CommentDetailActivity;
import com.cyvoto.live.ui.circle.create.CreateCircleActivity;
import com.cyvoto.live.ui.circle.index.CircleIndexActivity;
import com.cyvoto.live.ui.circle.index.LiveManagerActivity;
import com.cyvoto.live.ui.circle.invitation.InvitateGuestActivity;
import com.cyvoto.live.ui.circle.join.CircleJoinIndexActivity;
import com.cyvoto.live.ui.circle.member.CircleMemberActivity;
import com.cyvoto.live.ui.circle.publish.CirclePublicActivity;
import com.cyvoto.live.ui.circle.topic_detail.TopicDetailActivity;
import com.cyvoto.live.ui.live.LiveActivity;
import com.cyvoto.live.ui.me.MyItemEditActivity;
import com.cyvoto.live.ui.personal.DoctorPersonalInfoActivity;
import com.cyvoto.live.widget.enter.EnterFragment;
import com.cyvoto.live.widget.note.EditItemView;
import com.cyvoto.live.widget.note.NotesView;
import com.cyvoto.live.widget.popup.PopupItem;
import com.cyvoto.live.widget.search.BNSearchView;
import com.cyvoto.stub.server.StubServers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Circles on the stand-in: joining, posting, discussing, managing a topic, the member filter, the price bounds, the hospital of a certification. */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {
    /**
     * The Robolectric application; its shadow keeps the queue of started activity intents that
     * open, openWhenStarted, edit and pickImage read from.
     */
    private Application app;
    /**
     * A plain set-up activity used only as the context handed to the screens' static start
     * methods; the intents they start are then read from app's shadow.
     */
    private Activity host;
    /**
     * Controllers built by open and edit, kept so closeScreens can close them once the test ends.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Screens left open would stay subscribed to the one EventBus and answer the next test's events. */
    @After
    public void closeScreens() {
        // Screens are closed before the user is cleared, so no open screen runs while no one is
        // logged in.
        close(opened);
        CurrentUserManager.getInstance().setCurrentUser(null);
        releaseStatics();
    }

    @Before
    public void setUp() {
        // Run here as well as after each test, so the first test of the class also starts from
        // released statics.
        releaseStatics();
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.setupActivity(Activity.class);
        // Started before anything logs in, since loginAs calls Answer.login.
        Answer.startServer();
    }

    /**
     * The user is cleared before the argument is built, so Answer.login runs with no user set;
     * this matters when a test switches from one user to another.
     */
    private static void loginAs(String phone) throws InterruptedException {
        CurrentUserManager.getInstance().setCurrentUser(null);
        CurrentUserManager.getInstance().setCurrentUser(Answer.login(phone, "123456"));
    }

    /**
     * Consumes the next started intent, asserts that it targets cls, and builds cls from that same
     * intent, so extras the caller put in reach the screen. If nothing was started, next is null
     * and this fails with a NullPointerException; screens that start later are opened through
     * openWhenStarted instead.
     */
    private <T extends Activity> T open(Class<T> cls) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so its views exist and its
        // startup requests have been sent.
        ActivityController<T> controller = Robolectric.buildActivity(cls, next).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Polls with peek rather than get, so the intent stays queued for open to consume and check. A
     * timeout is rethrown with the latest toast, which shows why the flow stopped when the screen
     * reported a failure that way.
     */
    private <T extends Activity> T openWhenStarted(Class<T> cls) throws InterruptedException {
        // A one-element array lets the lambda store the peeked intent, because a lambda can only
        // capture effectively final locals.
        final Intent[] next = new Intent[1];
        try {
            TestLoop.until(() -> (next[0] = shadowOf(app).peekNextStartedActivity()) != null);
        } catch (AssertionError e) {
            throw new AssertionError(cls.getSimpleName() + " not started; last toast: " + ShadowToast.getTextOfLatestToast());
        }
        return open(cls);
    }

    /**
     * Returns the first EnterFragment attached to the activity, the input panel that the publish,
     * topic and comment screens share; an AssertionError is thrown when there is none.
     */
    private static EnterFragment enter(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof EnterFragment) return (EnterFragment) f;
        }
        throw new AssertionError("no input panel");
    }

    /** Taps the button of the latest dialog that shows this word. */
    private static void confirm(String button) {
        // The latest dialog is used, so this must come straight after the tap that opened the
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap((View) findText(dialog.getWindow().getDecorView(), button));
    }

    /**
     * Joins circle 11 as the second user, publishes a topic and a question, comments on the topic,
     * and replies to that comment.
     */
    @Test
    public void userJoinsAFreeCirclePostsATopicCommentsAndReplies() throws Exception {
        loginAs("13800000002");
        CircleItemInfo circle = new CircleItemInfo();
        circle.setId("11");
        // The circle is started by id only and the user has not joined it, so the join screen
        // opens first, as the next open asserts.
        CircleIndexActivity.start(host, circle, false);
        CircleJoinIndexActivity join = open(CircleJoinIndexActivity.class);
        waitShows(join, "心血管交流圈");
        tap(join.findViewById(R.id.circle_join_tv_Join));
        confirm("确定");
        // The circle home starts only after the join is confirmed, possibly later, so it is polled
        // for.
        CircleIndexActivity home = openWhenStarted(CircleIndexActivity.class);
        waitShows(home, "高血压用药讨论");

        // Only the first detail is kept; the question's detail stays open, is recorded in opened,
        // and is closed after the test.
        TopicDetailActivity topic = publish(home, "发话题", "降压药怎么选", "请大家分享经验");
        publish(home, "提问题", "他汀何时停药", "肝酶升高怎么办");
        // Waiting for the later post means the list has refreshed to include both posts before the
        // topic's row is searched.
        waitShows(home, "他汀何时停药");
        // The loop below climbs from the title text to the view that is a direct child of the
        // RecyclerView, which is the whole row.
        View row = findText(laidOut(home), "降压药怎么选");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // the topic's row (a question's row has no cover) shows its one picture as the cover
        assertEquals(View.VISIBLE, row.findViewById(R.id.type_ask_img_conver).getVisibility());

        // The topic's detail is still open underneath the home, so its input panel can be used.
        EnterFragment input = enter(topic);
        input.mEt.setText("我用氨氯地平");
        tap(input.mTvSend);
        // the input empties once the comment is sent (until then the only match is the input itself)
        TestLoop.until(() -> input.mEt.getText().length() == 0);
        // the comment lands under the topic: scrolled to, as a user would
        RecyclerView comments = (RecyclerView) topic.findViewById(R.id.common_recyclerview);
        // The last position is scrolled to on every poll, because the adapter count grows once the
        // comment arrives and shows only searches rows that are laid out.
        TestLoop.until(() -> {
            comments.scrollToPosition(comments.getAdapter().getItemCount() - 1);
            return shows(laidOut(topic), "我用氨氯地平");
        });

        TextView comment = null;
        View decor = laidOut(topic);
        comment = findText(decor, "我用氨氯地平");
        // Tapping the text's parent opens the comment's own detail screen, which open asserts.
        tap((View) comment.getParent());
        CommentDetailActivity detail = open(CommentDetailActivity.class);
        waitShows(detail, "我用氨氯地平");
        // The detail screen has its own EnterFragment; replies sent from it show under the
        // comment.
        EnterFragment reply = enter(detail);
        reply.mEt.setText("效果如何");
        tap(reply.mTvSend);
        TestLoop.until(() -> reply.mEt.getText().length() == 0);
        waitShows(detail, "效果如何");
    }

    /**
     * Worked case: the text is split at index 3, so child 0 keeps the first three characters,
     * child 1 is the picture and child 2 holds the remaining four characters.
     */
    @Test
    public void backspaceAtATextsStartRemovesThePictureBeforeItButNotTheTextBeforeThat() {
        NotesView notes = new NotesView(Robolectric.buildActivity(Activity.class).setup().get());
        EditText first = ((EditItemView) notes.getChildAt(0)).mEditEt;
        first.setText("请大家分享经验");
        first.setSelection(3);
        notes.addImage("p1", "http://127.0.0.1:1/p1.png", 10, 10);
        EditText second = ((EditItemView) notes.getChildAt(2)).mEditEt;
        assertEquals("分享经验", second.getText().toString());
        second.setSelection(0);
        // The first delete at the start of the second text removes the picture before it. The
        // second delete finds text right before and leaves both texts whole, so the three items
        // become two with their texts unchanged.
        second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals(2, notes.getInfos().size());
        assertEquals("请大家", notes.getInfos().get(0).getTxt());
        assertEquals("分享经验", notes.getInfos().get(1).getTxt());
    }

    /** Publishes from the circle home's menu (opened with its + button) entry with typed text and a picked picture; both show in the detail that opens. */
    private TopicDetailActivity publish(CircleIndexActivity home, String entry, String title, String text) throws Exception {
        // The + button opens a menu whose text entries choose the kind of post, a topic or a
        // question, which is why entry is found by its text.
        tap(home.findViewById(R.id.add_publish_img_add));
        tap(findText(laidOut(home), entry));
        CirclePublicActivity publish = open(CirclePublicActivity.class);
        ((EditText) publish.findViewById(R.id.publicnote_et_title)).setText(title);
        // The loop below walks first children down to the first EditText, the NotesView's opening
        // text box.
        NotesView notes = (NotesView) publish.findViewById(R.id.publicnote_nv);
        View box = notes;
        while (!(box instanceof EditText)) box = ((ViewGroup) box).getChildAt(0);
        ((EditText) box).setText(text);
        // The picture comes from the input panel's add-image button; the intent pickImage returns
        // is not used here.
        pickImage(publish, enter(publish).mIvAddimage);
        // Publishing waits until a picture item has a url set, meaning its upload has answered.
        TestLoop.until(() -> notes.getInfos().stream().anyMatch(i -> i.isImg() && i.getUrl() != null));
        // The right-icon handler is the publish action; it is called directly with a null view.
        publish.onRightIconClickListener(null);
        TopicDetailActivity detail = openWhenStarted(TopicDetailActivity.class);
        waitShows(detail, title);
        assertTrue(shows(laidOut(detail), text));
        NotesView shown = (NotesView) laidOut(detail).findViewById(R.id.detail_head_notesView);
        // The detail's picture url starts with http, so it is the uploaded copy and not the local
        // file the picker returned.
        assertTrue(shown.getInfos().stream().anyMatch(i -> i.isImg() && i.getUrl().startsWith("http")));
        return detail;
    }

    /**
     * The second user replies to comment 31 through the API. The first user then answers that
     * reply from the comment's detail, and the new row names the user being answered.
     */
    @Test
    public void aReplyToAReplyNamesTheUserItAnswers() throws Exception {
        loginAs("13800000002");
        Answer<Object> replied = new Answer<Object>() {};
        new com.cyvoto.live.api.circle.CircleApi().addCommentReply("31", "{\"txt\":\"效果如何\"}", null, replied);
        // A code of "0" is what every test here treats as success.
        assertEquals("0", replied.await().code);
        loginAs("13800000001");
        CommentDetailActivity.start(host, "31");
        CommentDetailActivity detail = open(CommentDetailActivity.class);
        waitShows(detail, "效果如何");
        View row = findText(laidOut(detail), "效果如何");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // Tapping the reply's row, found by climbing to the RecyclerView child, makes the next
        // send answer that reply instead of the comment.
        tap(row);
        EnterFragment reply = enter(detail);
        reply.mEt.setText("坚持服用");
        tap(reply.mTvSend);
        // this screen hides the author's name: the row reads " 回复 <user answered>" and the text
        waitShows(detail, " 回复 李同学坚持服用");
    }

    /**
     * The owner of topic 21 likes it, tops it, reports it and deletes it; the deletion is checked
     * against the server.
     */
    @Test
    public void ownerLikesTopsReportsAndDeletesATopic() throws Exception {
        loginAs("13800000001");
        TopicDetailActivity.start(host, "21");
        TopicDetailActivity topic = open(TopicDetailActivity.class);
        waitShows(topic, "高血压用药讨论");

        // The like label changes from a count of zero to one, with the liked wording.
        tap(findText(laidOut(topic), "点赞:0人"));
        waitShows(topic, "已点赞:1人");

        // Menu choices are posted as PopupItem events on the default EventBus, as the popup menu
        // would post them; the open topic screen receives them.
        EventBus.getDefault().post(new PopupItem("置顶", 0, 1, 1));
        TestLoop.until(() -> "设置置顶成功".equals(ShadowToast.getTextOfLatestToast()));
        EventBus.getDefault().post(new PopupItem("举报", 0, 4, 1));
        TestLoop.until(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // Topping and reporting leave the screen open; only the confirmed delete finishes it.
        assertFalse(topic.isFinishing());

        EventBus.getDefault().post(new PopupItem("删除", 0, 2, 1));
        confirm("删除");
        TestLoop.until(topic::isFinishing);
        // After the delete, fetching topic 21 no longer answers with code "0".
        Answer<com.cyvoto.live.model.circle.TopicInfos> gone = new Answer<com.cyvoto.live.model.circle.TopicInfos>() {};
        new com.cyvoto.live.api.circle.CircleApi().getTopicList("21", 1, gone);
        assertFalse("0".equals(gone.await().code));
    }

    /**
     * Joins circle 11 through the API so the member list includes this user, then filters the list
     * by name and opens a doctor's profile.
     */
    @Test
    public void memberListFiltersByNameAndOpensADoctor() throws Exception {
        loginAs("13800000002");
        Answer<Object> joined = new Answer<Object>() {};
        new com.cyvoto.live.api.circle.CircleApi().joinCircle("11", joined);
        assertEquals("0", joined.await().code);
        CircleMemberActivity.start(host, "11", 2, "MEMBER");
        CircleMemberActivity members = open(CircleMemberActivity.class);
        waitShows(members, "李同学");
        assertTrue(shows(laidOut(members), "王医生"));
        ((EditText) members.findViewById(R.id.activity_circle_member_search)).setText("王");
        // Typing one character filters out the other member; the test waits until that row is
        // gone.
        TestLoop.until(() -> findText(laidOut(members), "李同学") == null);
        View row = findText(laidOut(members), "王医生");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        // The loop above climbs to the first ancestor with a click listener, which is the row that
        // opens the profile.
        tap(row);
        // The profile's intent is only checked and consumed, not opened.
        Intent doctor = shadowOf(app).getNextStartedActivity();
        assertEquals(DoctorPersonalInfoActivity.class.getName(), doctor.getComponent().getClassName());
        ((EditText) members.findViewById(R.id.activity_circle_member_search)).setText("张");
        // A filter that matches no member shows the empty tip.
        TestLoop.until(() -> members.findViewById(R.id.refresh_empty_tip).getVisibility() == View.VISIBLE);
    }

    /** Answers a MyItemEditActivity that caller started for a result, typed into the given box. */
    private void edit(Activity caller, int box, String text) {
        // The caller's tap must have just started the edit screen, because its intent is consumed
        // here. receiveResult looks up the request code by that same intent, so the result reaches
        // the caller as an answer to its own request.
        Intent next = shadowOf(app).getNextStartedActivity();
        ActivityController<MyItemEditActivity> controller = Robolectric.buildActivity(MyItemEditActivity.class, next).setup();
        opened.add(controller);
        EditText input = (EditText) controller.get().findViewById(box);
        input.requestFocus();
        input.setText(text);
        // The right icon saves the edit and sets the result code and intent that are then handed
        // back.
        controller.get().onRightIconClickListener(null);
        shadowOf(caller).receiveResult(next, shadowOf(controller.get()).getResultCode(), shadowOf(controller.get()).getResultIntent());
    }

    /** Answers the image picker that a tap on view started with a picked file, and returns what it started next. */
    private Intent pickImage(Activity caller, View view) throws Exception {
        // The tap must start the picker. Its result is a file uri for a small file written under
        // the files directory.
        tap(view);
        Intent pick = shadowOf(app).getNextStartedActivity();
        File image = new File(app.getFilesDir(), "picked.jpg");
        Files.write(image.toPath(), "jpeg-bytes".getBytes("UTF-8"));
        shadowOf(caller).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // Idling the main looper lets the caller handle the result and start whatever follows,
        // such as a crop screen, before the queue is read; null is returned if it starts nothing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * An uncertified user is sent to certification before creating a circle. The auth form is
     * filled in and submitted, then a paid circle is created, with the price checked at both
     * bounds.
     */
    @Test
    public void uncertifiedUserCertifiesThenCreatesAPaidCircle() throws Exception {
        loginAs("13800000002");
        com.cyvoto.live.ui.circle.more.MoreCircleActivity.start(host);
        FragmentActivity more = open(com.cyvoto.live.ui.circle.more.MoreCircleActivity.class);
        waitShows(more, "创建圈子");
        ((CircleFragment) more.getSupportFragmentManager().findFragmentById(R.id.morecircle_ly)).onRightIconClickListener(null);
        // An uncertified user gets a dialog instead of the create screen; its button leads to
        // AuthActivity.
        confirm("去认证");
        AuthActivity auth = open(AuthActivity.class);
        waitShows(auth, "李同学");
        ViewGroup rows = (ViewGroup) auth.findViewById(R.id.auth_ly_item);
        // Rows 2, 3 and 4 each start a MyItemEditActivity for a result. The first two use the
        // single-line box and the third the larger one, and edit answers each in turn.
        tap(rows.getChildAt(2));
        edit(auth, R.id.item_et_small, "心内科");
        tap(rows.getChildAt(3));
        edit(auth, R.id.item_et_small, "主治医师");
        tap(rows.getChildAt(4));
        edit(auth, R.id.item_et, "从医十年");
        tap(rows.getChildAt(1));
        HospitalSelectActivity select = open(HospitalSelectActivity.class);
        BNSearchView search = (BNSearchView) select.findViewById(R.id.hos_search);
        search.mEdInput.setText("人民");
        // An editor action of IME_ACTION_SEARCH runs the search the way the keyboard's search key
        // would.
        search.mEdInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView hospitals = (ListView) select.findViewById(R.id.hos_list_middle);
        // The adapter count and the laid-out child count are both awaited, since performItemClick
        // needs the row's view to exist.
        TestLoop.until(() -> hospitals.getAdapter().getCount() == 1 && laidOut(select) != null && hospitals.getChildCount() == 1);
        hospitals.performItemClick(hospitals.getChildAt(0), 0, 0);
        // The hospital screen was started for a result, so its result intent is handed back to
        // auth by hand with the intent that started it.
        shadowOf(auth).receiveResult(select.getIntent(), Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertTrue(shows(laidOut(auth), "人民医院"));
        ImagePickerView certificates = (ImagePickerView) auth.findViewById(R.id.auth_ip_auth);
        // The picker's last child is the one that starts the image picker; the test then waits for
        // one picture whose upload has completed.
        pickImage(auth, certificates.getChildAt(certificates.getChildCount() - 1));
        TestLoop.until(() -> certificates.getImageInfos().size() == 1 && certificates.isUploadComplete());
        tap(auth.findViewById(R.id.auth_tv_update));

        // Submitting the certification moves straight on to the create screen, with a toast saying
        // the request was submitted for review.
        CreateCircleActivity create = openWhenStarted(CreateCircleActivity.class);
        assertEquals("已提交审核", ShadowToast.getTextOfLatestToast());
        // Here pickImage returns the crop request, which carries the output uri in its "output"
        // extra.
        Intent crop = pickImage(create, create.findViewById(R.id.ccfragment_tv_upload));
        // the crop screen writes its result to the FileProvider uri it was given (cache-path root)
        Files.write(new File(app.getCacheDir(), ((Uri) crop.getParcelableExtra("output")).getLastPathSegment()).toPath(), "cropped".getBytes("UTF-8"));
        shadowOf(create).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The upload label turns INVISIBLE once the cropped cover is set.
        TestLoop.until(() -> create.findViewById(R.id.ccfragment_tv_upload).getVisibility() == View.INVISIBLE);
        ((EditText) create.findViewById(R.id.ccfragment_et_name)).setText("心衰进阶圈");
        ((EditText) create.findViewById(R.id.ccfragment_et_desc)).setText("心衰诊治交流");
        // The category row is tapped again on each poll until an AlertDialog appears, since a tap
        // may not open the dialog at once.
        TestLoop.until(() -> {
            tap(create.findViewById(R.id.ccfragment_ly_category));
            return ShadowDialog.getLatestDialog() instanceof AlertDialog;
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        create.onRightIconClickListener(null);
        tap(create.findViewById(R.id.ccircles_iv_switch));
        EditText price = (EditText) create.findViewById(R.id.ccircles_et_price);
        // Worked bounds: 49 is refused with the minimum-50 toast and 1001 with the maximum-1000
        // toast; 99 lies inside and opens the new circle's home.
        price.setText("49");
        create.onRightIconClickListener(null);
        assertEquals("价钱不能为小于50", ShadowToast.getTextOfLatestToast());
        price.setText("1001");
        create.onRightIconClickListener(null);
        assertEquals("价钱不能高于1000", ShadowToast.getTextOfLatestToast());
        price.setText("99");
        create.onRightIconClickListener(null);
        waitShows(openWhenStarted(CircleIndexActivity.class), "心衰进阶圈");
    }

    /**
     * The owner renames circle 11 and changes its type, reopens it to read the changes back, shows
     * the invite QR code, and checks the live manager screen for a live created through the API.
     */
    @Test
    public void ownerRenamesTheCircleInvitesAGuestAndManagesTheLive() throws Exception {
        loginAs("13800000001");
        CircleManagerInfoActivity.start(host, "11");
        CircleManagerInfoActivity manage = open(CircleManagerInfoActivity.class);
        waitShows(manage, "心血管交流圈");
        assertTrue(shows(laidOut(manage), "王医生"));
        // Only one member icon is shown in the manager's member row.
        assertEquals(1, ((ViewGroup) manage.findViewById(R.id.activity_circle_manager_info_member_ic_ly)).getChildCount());
        tap(manage.findViewById(R.id.activity_circle_manager_info_name_layout));
        edit(manage, R.id.item_et, "心血管医生圈");
        TestLoop.until(() -> {
            tap(manage.findViewById(R.id.activity_circle_manager_info_type_layout));
            return ShadowDialog.getLatestDialog() instanceof AlertDialog;
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Saving finishes the screen; the next start reads the circle again and shows the new name
        // and the second type picked.
        manage.onRightIconClickListener(null);
        TestLoop.until(manage::isFinishing);

        CircleManagerInfoActivity.start(host, "11");
        CircleManagerInfoActivity again = open(CircleManagerInfoActivity.class);
        waitShows(again, "心血管医生圈");
        assertTrue(shows(laidOut(again), "儿科"));
        tap(again.findViewById(R.id.activity_circle_manager_info_guest_layout));
        InvitateGuestActivity invite = open(InvitateGuestActivity.class);
        tap(invite.findViewById(R.id.activity_invitation_guest_invitate));
        // The share sheet is found by its fragment tag; its QR option opens a dialog that shows
        // the circle's current name.
        tap(((BottomSheetDialogFragment) invite.getSupportFragmentManager().findFragmentByTag("InvitateShareFragment"))
                .getDialog().findViewById(R.id.share_tv_qr));
        TestLoop.until(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "心血管医生圈") != null);

        // A live is created through LiveApi with an organizer token and a panelist token, so the
        // manager screen has known values to show.
        com.cyvoto.live.model.live.LiveCreateInfo created = new com.cyvoto.live.model.live.LiveCreateInfo();
        created.setTitle("心衰病例直播");
        created.setGroupId("11");
        created.setOrganizerToken("135790");
        created.setPanelistToken("246801");
        Answer<com.cyvoto.live.model.poster.LivePosterInfo> posted = new Answer<com.cyvoto.live.model.poster.LivePosterInfo>() {};
        new com.cyvoto.live.api.circle.LiveApi().createLive(created, posted);
        String id = posted.await().data.getId();
        LiveManagerActivity.start(host, id);
        LiveManagerActivity live = open(LiveManagerActivity.class);
        TestLoop.until(() -> "135790".equals(((TextView) live.findViewById(R.id.liveman_tv_managerpw)).getText().toString()));
        assertEquals("246801", ((TextView) live.findViewById(R.id.liveman_tv_guestpw)).getText().toString());
        String url = ((TextView) live.findViewById(R.id.liveman_tv_url)).getText().toString();
        // Worked example: if the created id were "7", the url would end with
        // "/files/live7?role=organizer".
        assertTrue(url.endsWith("/files/live" + id + "?role=organizer"));
        // Copy puts exactly the shown url on the clipboard.
        tap(live.findViewById(R.id.liveman_tv_copy));
        assertEquals(url, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // Entering only starts LiveActivity; its intent is checked but not opened.
        tap(live.findViewById(R.id.liveman_tv_enter));
        assertEquals(LiveActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The quality list and the more-circles list both show circle 11; the more list also shows its
     * recommended section.
     */
    @Test
    public void circlesAreListedByCategoryAndAsRecommended() throws Exception {
        loginAs("13800000002");
        QualityCircleActivity.start(host);
        QualityCircleActivity quality = open(QualityCircleActivity.class);
        waitShows(quality, "心血管交流圈");
        assertTrue(shows(laidOut(quality), "儿科"));
        com.cyvoto.live.ui.circle.more.MoreCircleActivity.start(host);
        com.cyvoto.live.ui.circle.more.MoreCircleActivity more = open(com.cyvoto.live.ui.circle.more.MoreCircleActivity.class);
        waitShows(more, "心血管交流圈");
        assertTrue(shows(laidOut(more), "推荐圈子"));
    }

    /**
     * The owner creates a paid circle through the API, and the second user tries to join it. A
     * failed payment event opens nothing, and a success event opens the circle home only after the
     * order is marked paid on the server.
     */
    @Test
    public void paidCircleOpensOnlyAfterTheTestReportsThePayment() throws Exception {
        loginAs("13800000001");
        CircleItemInfo paid = new CircleItemInfo();
        paid.setName("心衰进阶圈");
        paid.setCategoryId("1");
        paid.setDescription("付费圈子");
        paid.setFeeType(CircleItemInfo.TYPE_FEE);
        paid.setPrice(new java.math.BigDecimal("99"));
        paid.setUserLimit(CircleItemInfo.PERMISSION_ALL);
        Answer<CircleItemInfo> created = new Answer<CircleItemInfo>() {};
        new com.cyvoto.live.api.circle.CircleApi().createCircle(paid, created);
        assertEquals("0", created.await().code);

        loginAs("13800000002");
        CircleIndexActivity.start(host, created.data, false);
        CircleJoinIndexActivity join = open(CircleJoinIndexActivity.class);
        waitShows(join, "心衰进阶圈");
        tap(join.findViewById(R.id.circle_join_tv_Join));
        confirm("确定");
        Answer<com.cyvoto.live.model.ListResponse<com.cyvoto.live.model.OrderInfo.OrderItem>> orders =
                new Answer<com.cyvoto.live.model.ListResponse<com.cyvoto.live.model.OrderInfo.OrderItem>>() {};
        // The order list is polled until the join has created an order, because its id is needed
        // to mark it paid.
        TestLoop.until(() -> {
            orders.code = null;
            new com.cyvoto.live.api.circle.LiveApi().getOrderList(1, 10, null, orders);
            try {
                return !orders.await().data.getList().isEmpty();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        // A result of -2 leads to the failure toast, and no screen is started.
        EventBus.getDefault().post(new com.cyvoto.live.wxapi.PayResultEvent(-2, "CircleJoinIndexActivity"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The order is marked paid before the success event is posted, so the join screen moves on
        // to the circle home.
        StubServers.markPaid(orders.data.getList().get(0).id);
        EventBus.getDefault().post(new com.cyvoto.live.wxapi.PayResultEvent(0, "CircleJoinIndexActivity"));
        open(CircleIndexActivity.class);
    }
}
