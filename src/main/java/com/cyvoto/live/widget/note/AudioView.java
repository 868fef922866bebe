/*
 * Inflates layout_audio_item into itself and binds its icon, label and progress text with Butter
 * Knife. setValue chooses the progress background colour from isPlayEnable and shows the item's
 * text. setPlaying resets the icon to audio_play every time, then either starts its animation or
 * stops it and swaps in a still icon.
 */
package com.cyvoto.live.widget.note;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.common.widget.CustomProgressTextView;
import com.cyvoto.live.R;
import com.cyvoto.live.model.EditItemInfo;

public class AudioView extends LinearLayout {
  @BindView(R.id.re_edit_iv_voice)
  ImageView mIvVoice;
  Context context;
  @BindView(R.id.re_edit_tv_txt)
  public TextView mTvTxt;
  @BindView(R.id.re_edit_tv_voice)
  public CustomProgressTextView mTvVoice;

  public AudioView(Context context) {
    super(context);

    initView(context);
  }

  public AudioView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);

    initView(context);
  }

  private void initView(Context context) {
    this.context = context;

    LayoutInflater.from(context).inflate(R.layout.layout_audio_item, this);
    // Bind runs after inflating, so the three ids exist among this view's children.
    ButterKnife.bind(this);
  }

  public void setValue(EditItemInfo info) {
    if (info.isPlayEnable()) {
      mTvVoice.setBGColor(Color.rgb(0, 190, 255));
    } else {
      mTvVoice.setBGColor(Color.rgb(50, 208, 146));
    }
    mTvTxt.setText(info.getTxt());
  }

  public void setPlaying(boolean playing) {
    // Resetting first makes getDrawable return the audio_play drawable, which the casts below
    // require to be an AnimationDrawable, even after a previous stop swapped in the still icon.
    mIvVoice.setImageResource(R.drawable.audio_play);
    if (playing) {
      ((AnimationDrawable) mIvVoice.getDrawable()).start();
    } else {
      ((AnimationDrawable) mIvVoice.getDrawable()).stop();
      mIvVoice.setImageResource(R.drawable.icon_wdyybf3);
    }
  }
}
