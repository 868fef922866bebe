/*
 * Drives the player's control bar by sending taps to a PlayerController and reading course state
 * from the AppConfig singleton. The controller sits in a static field set by newInstance, so every
 * instance uses the most recently supplied one. initView fills the speed labels from a string
 * array and sets up the bar from the current section. The chapter and speed buttons open the two
 * bottom-sheet dialogs, whose choices go back to the controller. The host refreshes the bar
 * through setPlayState, updateVoiceVisibility and updateChapterText.
 */
package com.cyvoto.live.ui.player.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.live.R;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.manager.AppConfig;
import com.cyvoto.live.manager.PlayerController;
import com.cyvoto.live.model.course.CourseSubSectionInfo;
import com.cyvoto.live.ui.common.CommonWebViewActivity;
import com.cyvoto.live.ui.microcourse.ChatActivity;
import com.cyvoto.live.ui.player.control.PlayState;

import java.util.ArrayList;

public class PlayerControlFragment extends BaseFragment {
  /**
   * Static and shared: each newInstance call with a non-null controller replaces it for every
   * instance.
   */
  private static PlayerController controller;
  /**
   * Last state passed to setPlayState; it stays null until that method runs with the play button
   * bound.
   */
  private PlayState playState;
  private AppConfig session = AppConfig.getInstance();

  @BindView(R.id.player_control_img_pre)
  ImageView mImgPre;
  @BindView(R.id.player_control_img_play)
  ImageView mImgPlay;
  @BindView(R.id.player_control_img_next)
  ImageView mImgNext;
  @BindView(R.id.player_control_img_img_fastward)
  ImageView mImgFastward;
  @BindView(R.id.player_control_img_backward)
  ImageView mImgBackward;
  @BindView(R.id.player_control_tv_chapter)
  TextView mTvChapter;
  @BindView(R.id.player_control_tv_fast)
  TextView mTvFast;
  @BindView(R.id.player_control_tv_detail)
  TextView mTvDetail;

  @BindView(R.id.player_control_ly)
  RelativeLayout mLyControl;
  /**
   * Speed labels in the order of the player_speed array; the position the speed dialog reports is
   * passed to setSpeed as an index into this order.
   */
  private ArrayList<String> speedOptions = new ArrayList<>();

  public static PlayerControlFragment newInstance(PlayerController playerController) {
    // A null controller yields a null fragment and leaves the shared field unchanged, so callers
    // must check the result.
    if (playerController == null) return null;
    controller = playerController;
    return new PlayerControlFragment();
  }


  @Override
  public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_player_control, container, false);
  }

  @Override
  public void initView() {
    String[] myArray = getResources().getStringArray(R.array.player_speed);
    for (int i = 0; i < myArray.length; i++) {
      speedOptions.add(myArray[i]);
    }

    updateVoiceVisibility(AppConfig.getInstance().getCurrentSection());
    updateChapterText();

    CourseSubSectionInfo info = AppConfig.getInstance().getCurrentSection();
    // type is compared with equals, so a non-null section must also have a non-null type.
    if (info != null && info.type.equals("MICRO")) {
      mTvDetail.setText("上课模式");
    }
  }

  @OnClick({R.id.player_control_img_pre, R.id.player_control_img_play, R.id.player_control_img_next, R.id.player_control_tv_detail,
    R.id.player_control_img_backward, R.id.player_control_img_img_fastward,
    R.id.player_control_tv_chapter, R.id.player_control_tv_fast})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.player_control_img_pre:
        // false steps to the previous chapter and true to the next, the same as the seek flag
        // below.
        controller.switchChapter(false);
        break;
      case R.id.player_control_img_play:
        // Passes true while the last reported state is STATE_PLAY; any other state, including none
        // yet, passes false.
        controller.setPlaying(playState == PlayState.STATE_PLAY);
        break;
      case R.id.player_control_img_next:
        controller.switchChapter(true);
        break;
      case R.id.player_control_img_backward:
        controller.seek(false);
        break;
      case R.id.player_control_img_img_fastward:
        controller.seek(true);
        break;
      case R.id.player_control_tv_chapter:
        showChapterDialog();
        break;
      case R.id.player_control_tv_fast:
        showSpeedDialog();
        break;
      case R.id.player_control_tv_detail:
        // Micro courses open the chat screen, others open the course document
        CourseSubSectionInfo info = AppConfig.getInstance().getCurrentSection();
        // Micro courses must carry a courseInfo for the chat screen, and other sections a
        // documentUrl for the web view.
        if (info != null && info.type.equals("MICRO")) {
          ChatActivity.start(getContext(),info.courseInfo);
        } else if (info != null) {
          CommonWebViewActivity.start(getActivity(), info.documentUrl, null);
        }


        break;

    }
  }

  private void showChapterDialog() {
    // The raw cast requires getCourseList() to return an ArrayList at runtime, or this throws
    // ClassCastException.
    PlayerCatelogDiaglogFragment.newInstance((ArrayList) session.getCourseList(), new ItemClickListener<CourseSubSectionInfo>() {
      @Override
      public void onItemClick(View v, CourseSubSectionInfo str, int pos) {
        // Runs after the sheet has dismissed itself; the chosen section goes straight to the
        // controller.
        controller.playSection(str);
      }
    }).show(getChildFragmentManager(), "sample");
  }

  private void showSpeedDialog() {
    PlayerSpeedDiaglogFragment.newInstance(speedOptions, new ItemClickListener() {
      @Override
      public void onItemClick(View v, Object str, int pos) {
        // pos is the row's position in speedOptions; the label itself is not used.
        controller.setSpeed(pos);
      }
    }).show(getChildFragmentManager(), "sample");
  }

  public void setPlayState(PlayState state) {
    // Ignored until the button is bound, and in that case playState is not updated either.
    if (mImgPlay != null) {
      playState = state;
      if (playState == PlayState.STATE_PLAY) {
        mImgPlay.setImageResource(R.mipmap.icon_bfqxqzt);
      } else if (playState == PlayState.STATE_PAUSE) {
        mImgPlay.setImageResource(R.mipmap.icon_bfqxqbf);
      } else {
        // Any other state, including null, shows the same icon as pause.
        mImgPlay.setImageResource(R.mipmap.icon_bfqxqbf);
      }
    }
  }

  public void updateVoiceVisibility(CourseSubSectionInfo section) {
    // Does nothing when the layout is not bound or no section is given.
    if(mLyControl!=null&&section!=null){
      if(section.hasVoice()){
        mLyControl.setVisibility(View.VISIBLE);
      }else{
        mLyControl.setVisibility(View.GONE);
      }
    }
  }



  public void updateChapterText(){
    if(mTvChapter!=null){
      // getCurrentIndex() is zero-based, so index 2 with five sections in the list shows "3/5".
      mTvChapter.setText((AppConfig.getInstance().getCurrentIndex()+1)+"/"+ AppConfig.getInstance().getCourseList().size());
    }
  }
}
