/*
 * Wires the live screen's views into LiveActivity's fields and routes their events to the
 * activity's handler methods. The constructor looks up each view by resource id in the source,
 * casts it to the declared widget type and stores it on the target. Clickable views get listeners
 * that all forward to onClick or onViewClicked, and the chat input also forwards text changes and
 * touches. The binding keeps its own references to every view that received a listener, so that
 * unbind can detach those listeners and null the target's fields. unbind must run exactly once
 * after construction, because a second call fails.
 */
package com.cyvoto.live.ui.live;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gensee.view.ChatEditText;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gensee.view.beauty.GSLocalVideoView;

public class LiveActivity_ViewBinding<T extends LiveActivity> implements Unbinder {
    /**
     * The activity being bound; set to null at the end of unbind, which is how a repeated unbind
     * is detected.
     */
    protected T target;

    /**
     * References to each view that received a listener, kept so unbind can detach them; the back
     * button has no field on the target, so this is the only place its view is held.
     */
    private View viewChatSendMsg;
    private View viewStartLive;
    private View viewQaSubmit;
    private View viewChatEditText;
    /**
     * Held because removeTextChangedListener needs the same watcher instance that was added.
     */
    private TextWatcher chatEditTextWatcher;
    private View viewSwap;
    private View viewCamera;
    private View viewMic;
    private View viewNextDoc;
    private View viewPreDoc;
    private View viewRight;
    private View viewDocList;
    private View viewBack;

    /**
     * Every lookup is "required", so the library throws IllegalStateException, naming the field or
     * method from the description string, if an id is absent from the source's layout. A view of
     * the wrong type fails in the same way.
     */
    public LiveActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener, so the view is looked up
        // once and then cast with castView.
        View view;
        target.mVideoViewCast = finder.findRequiredViewAsType(source, R.id.live_gv_plyerview, "field 'mVideoViewCast'", GSVideoView.class);
        target.mLyVideo = finder.findRequiredViewAsType(source, R.id.live_ly_video, "field 'mLyVideo'", FrameLayout.class);
        target.mLocalVideoView = finder.findRequiredViewAsType(source, R.id.live_lv_liveview, "field 'mLocalVideoView'", GSLocalVideoView.class);
        target.mDocView = finder.findRequiredViewAsType(source, R.id.docView, "field 'mDocView'", GSDocViewGx.class);
        view = finder.findRequiredView(source, R.id.live_lv_startlive, "field 'mLiveLvStartlive' and method 'onClick'");
        target.mLiveLvStartlive = finder.castView(view, R.id.live_lv_startlive, "field 'mLiveLvStartlive'", TextView.class);
        viewStartLive = view;
        // The library's debouncing listener drops a click that arrives before the previous click's
        // re-enable has been posted back to the main thread, so a rapid double tap fires the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Start-live, swap, camera, mic, Q&A submit, send, right icon, back and the chat
                // input all share this one handler, so the activity must tell them apart by the
                // passed view, for example by its id.
                target.onClick(v);
            }
        });
        target.mLyTab = finder.findRequiredViewAsType(source, R.id.live_ly_tab, "field 'mLyTab'", LinearLayout.class);
        target.mChatViewLayout = finder.findRequiredViewAsType(source, R.id.live_lv_chat, "field 'mChatViewLayout'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.tv_up_doc, "field 'mPreDocTv' and method 'onViewClicked'");
        target.mPreDocTv = finder.castView(view, R.id.tv_up_doc, "field 'mPreDocTv'", TextView.class);
        viewPreDoc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The previous-page, next-page and document-list views go to onViewClicked instead
                // of onClick.
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_next_doc, "field 'mNextDocTv' and method 'onViewClicked'");
        target.mNextDocTv = finder.castView(view, R.id.tv_next_doc, "field 'mNextDocTv'", TextView.class);
        viewNextDoc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mQaLayout = finder.findRequiredViewAsType(source, R.id.live_rl_qa, "field 'mQaLayout'", RelativeLayout.class);
        target.mQaEdt = finder.findRequiredViewAsType(source, R.id.live_qa_edit, "field 'mQaEdt'", EditText.class);
        // mLyMenu and mInputLayout are typed as plain View, so no cast is made for them.
        target.mLyMenu = finder.findRequiredView(source, R.id.live_ly_menu, "field 'mLyMenu'");
        target.mQaRecyclerView = finder.findRequiredViewAsType(source, R.id.live_qa_recyclerview, "field 'mQaRecyclerView'", RecyclerView.class);
        target.mInputLayout = finder.findRequiredView(source, R.id.chat_context_input, "field 'mInputLayout'");
        // The chat input gets three bindings here: a debounced click, a text watcher and a touch
        // listener. All three are undone in unbind.
        view = finder.findRequiredView(source, R.id.chat_edittext, "field 'mChatEditText', method 'onClick', method 'onTextChange', and method 'onViewTouch'");
        target.mChatEditText = finder.castView(view, R.id.chat_edittext, "field 'mChatEditText'", ChatEditText.class);
        viewChatEditText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only onTextChanged is forwarded, with its arguments unchanged; the before and after
        // callbacks are empty.
        chatEditTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChange(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) view).addTextChangedListener(chatEditTextWatcher);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The boolean goes back to touch dispatch: true consumes the event before the
                // EditText's own touch handling, and false lets it continue.
                return target.onViewTouch(v, event);
            }
        });
        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.livebar_tv_title, "field 'mTvTitle'", TextView.class);
        target.mSdCover = finder.findRequiredViewAsType(source, R.id.live_sd_cover, "field 'mSdCover'", SimpleDraweeView.class);
        view = finder.findRequiredView(source, R.id.live_iv_swap, "field 'mIvSwap' and method 'onClick'");
        target.mIvSwap = finder.castView(view, R.id.live_iv_swap, "field 'mIvSwap'", ImageView.class);
        viewSwap = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.live_iv_camera, "field 'mIvCamera' and method 'onClick'");
        target.mIvCamera = finder.castView(view, R.id.live_iv_camera, "field 'mIvCamera'", ImageView.class);
        viewCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.live_iv_mic, "field 'mIvMic' and method 'onClick'");
        target.mIvMic = finder.castView(view, R.id.live_iv_mic, "field 'mIvMic'", ImageView.class);
        viewMic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The submit view is bound like the other clickable views; its text comes from mQaEdt,
        // which is bound above without a listener.
        view = finder.findRequiredView(source, R.id.live_qa_submit, "field 'liveQaSubmit' and method 'onClick'");
        target.liveQaSubmit = finder.castView(view, R.id.live_qa_submit, "field 'liveQaSubmit'", TextView.class);
        viewQaSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.liveQaInputLayout = finder.findRequiredViewAsType(source, R.id.live_qa_input_layout, "field 'liveQaInputLayout'", LinearLayout.class);
        target.liveQaTip = finder.findRequiredViewAsType(source, R.id.live_qa_tip, "field 'liveQaTip'", TextView.class);
        target.liveVpPage = finder.findRequiredViewAsType(source, R.id.live_vp_page, "field 'liveVpPage'", FrameLayout.class);
        target.chatSpininer = finder.findRequiredViewAsType(source, R.id.chat_spininer, "field 'chatSpininer'", Spinner.class);
        target.chatExpression = finder.findRequiredViewAsType(source, R.id.chat_expression, "field 'chatExpression'", ImageView.class);
        // Send shares onClick with the other buttons, unlike the chat input's text changes, which
        // go to onTextChange.
        view = finder.findRequiredView(source, R.id.chat_sendmsg, "field 'chatSendmsg' and method 'onClick'");
        target.chatSendmsg = finder.castView(view, R.id.chat_sendmsg, "field 'chatSendmsg'", TextView.class);
        viewChatSendMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.chatBackactivity = finder.findRequiredViewAsType(source, R.id.chat_backactivity, "field 'chatBackactivity'", Button.class);
        target.chatGridView = finder.findRequiredViewAsType(source, R.id.chat_grid_view, "field 'chatGridView'", GridView.class);
        view = finder.findRequiredView(source, R.id.livebar_iv_right, "field 'mIvRight' and method 'onClick'");
        target.mIvRight = finder.castView(view, R.id.livebar_iv_right, "field 'mIvRight'", ImageView.class);
        viewRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvNotDoc = finder.findRequiredViewAsType(source, R.id.docview_tv_notdoc, "field 'mTvNotDoc'", TextView.class);
        view = finder.findRequiredView(source, R.id.live_tv_doc_list, "field 'mTvDocList' and method 'onViewClicked'");
        target.mTvDocList = finder.castView(view, R.id.live_tv_doc_list, "field 'mTvDocList'", TextView.class);
        viewDocList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back button only gets a listener, so the description names just the method and no
        // target field is assigned.
        view = finder.findRequiredView(source, R.id.livebar_iv_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a second call because the last statement below sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field assigned in the constructor is nulled here, including the chat edit text and
        // the back-less views; a field added to the constructor must be added here too.
        target.mVideoViewCast = null;
        target.mLyVideo = null;
        target.mLocalVideoView = null;
        target.mDocView = null;
        target.mLiveLvStartlive = null;
        target.mLyTab = null;
        target.mChatViewLayout = null;
        target.mPreDocTv = null;
        target.mNextDocTv = null;
        target.mQaLayout = null;
        target.mQaEdt = null;
        target.mLyMenu = null;
        target.mQaRecyclerView = null;
        target.mInputLayout = null;
        target.mChatEditText = null;
        target.mTvTitle = null;
        target.mSdCover = null;
        target.mIvSwap = null;
        target.mIvCamera = null;
        target.mIvMic = null;
        target.liveQaSubmit = null;
        target.liveQaInputLayout = null;
        target.liveQaTip = null;
        target.liveVpPage = null;
        target.chatSpininer = null;
        target.chatExpression = null;
        target.chatSendmsg = null;
        target.chatBackactivity = null;
        target.chatGridView = null;
        target.mIvRight = null;
        target.mTvNotDoc = null;
        target.mTvDocList = null;

        // Each listener-holding view has its listener set to null and then its reference dropped;
        // the order between views does not matter.
        viewStartLive.setOnClickListener(null);
        viewStartLive = null;
        viewPreDoc.setOnClickListener(null);
        viewPreDoc = null;
        viewNextDoc.setOnClickListener(null);
        viewNextDoc = null;
        // The chat input needs three removals to match its three bindings: click listener, text
        // watcher (by the stored instance), then touch listener.
        viewChatEditText.setOnClickListener(null);
        ((TextView)viewChatEditText).removeTextChangedListener(chatEditTextWatcher);
        chatEditTextWatcher = null;
        viewChatEditText.setOnTouchListener(null);
        viewChatEditText = null;
        viewSwap.setOnClickListener(null);
        viewSwap = null;
        viewCamera.setOnClickListener(null);
        viewCamera = null;
        viewMic.setOnClickListener(null);
        viewMic = null;
        viewQaSubmit.setOnClickListener(null);
        viewQaSubmit = null;
        viewChatSendMsg.setOnClickListener(null);
        viewChatSendMsg = null;
        viewRight.setOnClickListener(null);
        viewRight = null;
        viewDocList.setOnClickListener(null);
        viewDocList = null;
        viewBack.setOnClickListener(null);
        viewBack = null;

        // Cleared last so that the guard above trips on any later unbind call.
        this.target = null;
    }
}
