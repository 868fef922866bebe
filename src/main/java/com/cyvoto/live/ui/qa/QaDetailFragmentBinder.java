/*
 * Binds the views of a QaDetailFragment, or a subclass, into its fields through a ButterKnife
 * Finder and routes clicks on two of them to the fragment's onViewClicked. The constructor does
 * all lookups and listener wiring at once. A missing required view makes the Finder throw, and the
 * field named in the description string appears in that message. unbind reverses the work once: it
 * clears every field, detaches both listeners and drops the target, so a second call throws.
 */
package com.cyvoto.live.ui.qa;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.cyvoto.live.widget.enter.EnterVoiceView;
import com.cyvoto.live.widget.note.AudioItemView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * T is bounded by QaDetailFragment, so the binder writes straight into that fragment's fields, and
 * the same code serves any subclass.
 */
public class QaDetailFragmentBinder<T extends QaDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the follow row apart from target.mLyFollow because unbind nulls the target's fields
   * before it detaches this view's listener.
   */
  private View lyFollowView;

  /**
   * Held for the same reason as lyFollowView, for the free-question text view.
   */
  private View freeQuestionView;

  public QaDetailFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mLyContent = finder.findRequiredViewAsType(source, R.id.qa_detail_ly_content, "field 'mLyContent'", LinearLayout.class);
    target.mTvContentPart = finder.findRequiredViewAsType(source, R.id.qa_detail_part_content, "field 'mTvContentPart'", TextView.class);
    target.mRecyclerViewPart = finder.findRequiredViewAsType(source, R.id.qa_detail_recyclerView_part, "field 'mRecyclerViewPart'", RecyclerView.class);
    target.mImgAvatarPart2 = finder.findRequiredViewAsType(source, R.id.qa_item_img_avatar_answer, "field 'mImgAvatarPart2'", SimpleDraweeView.class);
    target.mAudioItemViewPart2 = finder.findRequiredViewAsType(source, R.id.qa_item_audioItemView, "field 'mAudioItemViewPart2'", AudioItemView.class);
    target.mTvPartZan = finder.findRequiredViewAsType(source, R.id.qa_item_tv_zan, "field 'mTvPartZan'", TextView.class);
    target.mTvAnswerName = finder.findRequiredViewAsType(source, R.id.qa_item_tv_AnswerName, "field 'mTvAnswerName'", TextView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.qa_item_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDes = finder.findRequiredViewAsType(source, R.id.qa_item_tv_des, "field 'mTvDes'", TextView.class);
    target.mTvLook = finder.findRequiredViewAsType(source, R.id.qa_item_tv_look, "field 'mTvLook'", TextView.class);
    target.mLyUserPart = finder.findRequiredViewAsType(source, R.id.qa_detail_part_ly_user, "field 'mLyUserPart'", LinearLayout.class);
    target.mLyPartContent = finder.findRequiredViewAsType(source, R.id.qa_detail_ly_part_Content, "field 'mLyPartContent'", LinearLayout.class);
    target.mTvPrompt = finder.findRequiredViewAsType(source, R.id.qa_detail_tv_prompt, "field 'mTvPrompt'", TextView.class);
    target.mImgFollowAvatar = finder.findRequiredViewAsType(source, R.id.itemfollow_sd, "field 'mImgFollowAvatar'", SimpleDraweeView.class);
    target.mTvFollowName = finder.findRequiredViewAsType(source, R.id.itemfollow_tv_name, "field 'mTvFollowName'", TextView.class);
    target.mTvFollowPro = finder.findRequiredViewAsType(source, R.id.itemfollow_tv_pro, "field 'mTvFollowPro'", TextView.class);
    target.mTvFollowDesc = finder.findRequiredViewAsType(source, R.id.itemfollow_tv_desc, "field 'mTvFollowDesc'", TextView.class);
    target.mTvFollow = finder.findRequiredViewAsType(source, R.id.itemfollow_tv_follow, "field 'mTvFollow'", TextView.class);
    target.mBtnFollow = finder.findRequiredViewAsType(source, R.id.itemfollow_btn_follow, "field 'mBtnFollow'", TextView.class);
    target.mLyVoice = finder.findRequiredViewAsType(source, R.id.qa_detail_ly_voice, "field 'mLyVoice'", LinearLayout.class);
    // Looks the view up once as a plain View and then casts it, because the same view is both
    // stored in a field and used as a click source.
    View view = finder.findRequiredView(source, R.id.qa_detail_ly_follow, "field 'mLyFollow' and method 'onViewClicked'");
    target.mLyFollow = finder.castView(view, R.id.qa_detail_ly_follow, "field 'mLyFollow'", LinearLayout.class);
    lyFollowView = view;
    // The debouncing listener drops rapid repeat taps, and both clickable views call the same
    // onViewClicked, so the fragment has to tell them apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLyVoiceContent = finder.findRequiredViewAsType(source, R.id.qa_detail_ly_voice_content, "field 'mLyVoiceContent'", EnterVoiceView.class);
    view = finder.findRequiredView(source, R.id.qa_detail_tv_free_question, "field 'mTvFreeQuestion' and method 'onViewClicked'");
    target.mTvFreeQuestion = finder.castView(view, R.id.qa_detail_tv_free_question, "field 'mTvFreeQuestion'", TextView.class);
    freeQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The divider is stored as a plain View, so no cast is needed.
    target.mViewline = finder.findRequiredView(source, R.id.qa_detail_view_line, "field 'mViewline'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so this check makes a repeated unbind fail loudly
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLyContent = null;
    target.mTvContentPart = null;
    target.mRecyclerViewPart = null;
    target.mImgAvatarPart2 = null;
    target.mAudioItemViewPart2 = null;
    target.mTvPartZan = null;
    target.mTvAnswerName = null;
    target.mTvTitle = null;
    target.mTvDes = null;
    target.mTvLook = null;
    target.mLyUserPart = null;
    target.mLyPartContent = null;
    target.mTvPrompt = null;
    target.mImgFollowAvatar = null;
    target.mTvFollowName = null;
    target.mTvFollowPro = null;
    target.mTvFollowDesc = null;
    target.mTvFollow = null;
    target.mBtnFollow = null;
    target.mLyVoice = null;
    target.mLyFollow = null;
    target.mLyVoiceContent = null;
    target.mTvFreeQuestion = null;
    target.mViewline = null;

    // Removing the listeners lets the views stop holding the anonymous listeners, which reference
    // the fragment.
    lyFollowView.setOnClickListener(null);
    lyFollowView = null;
    freeQuestionView.setOnClickListener(null);
    freeQuestionView = null;

    this.target = null;
  }
}
