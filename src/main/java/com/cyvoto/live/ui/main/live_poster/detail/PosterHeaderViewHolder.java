/*
 * Inflates the poster header layout once and binds its fields through ButterKnife; the activity
 * then places the root view as the single row of its list. bindPoster fills the cover, the group's
 * avatar, name and description, and a description list, and keeps the poster. The circle label's
 * click handler reads that stored poster to open the circle index page for its group.
 */
package com.cyvoto.live.ui.main.live_poster.detail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.live.R;
import com.cyvoto.live.model.circle.CircleItemInfo;
import com.cyvoto.live.model.poster.LivePosterInfo;
import com.cyvoto.live.ui.adapter.CommonDesAdater;
import com.cyvoto.live.ui.circle.index.CircleIndexActivity;
import com.cyvoto.live.util.EventKeys;
import com.facebook.drawee.view.SimpleDraweeView;

public class PosterHeaderViewHolder {
  private View rootView;
  private LivePosterInfo posterInfo;
  private Context        context;

  @BindView(R.id.header_poster_img_covar) SimpleDraweeView mImgCovar;
  @BindView(R.id.header_poster_img_avatar) SimpleDraweeView mImgAvatar;
  @BindView(R.id.header_poster_tv_name)
  TextView mTvName;
  @BindView(R.id.header_poster_tv_circle)
  TextView mTvCircle;
  @BindView(R.id.header_poster_tv_circle_des)
  TextView mTvCircleDes;
  @BindView(R.id.live_poster_recyclerview)
  RecyclerView mRcyclerView;

  public PosterHeaderViewHolder(Context context, ViewGroup parent) {
    this.context = context;
    // attachToRoot is false because the RecyclerView attaches the view itself; the parent only
    // supplies layout params.
    rootView = LayoutInflater.from(context).inflate(R.layout.live_poster_detail_header, parent, false);
    // Fields are bound here, so bindPoster can only run after construction.
    ButterKnife.bind(this, rootView);
  }

  View getRootView() {
    return rootView;
  }

  public void bindPoster(LivePosterInfo livePosterInfo) {
    // A null poster leaves both the header and the stored poster as they were.
    if (livePosterInfo != null) {
      this.posterInfo = livePosterInfo;

      //封面
      ImageLoader.load(livePosterInfo.getCoverUrl(), mImgCovar);

      CircleItemInfo group = livePosterInfo.getGroup();
      // Without a group, the avatar, name and description views keep their earlier values.
      if (group != null) {
        //圈子信息
        ImageLoader.load(group.getCoverUrl(), mImgAvatar);
        mTvName.setText(group.getName());
        mTvCircleDes.setText(group.getDescription());
      }

      //详情列表
      mRcyclerView.setLayoutManager(new LinearLayoutManager(context));
      CommonDesAdater desAdater = new CommonDesAdater(livePosterInfo.getDescription());
      mRcyclerView.setAdapter(desAdater);
    }
  }


  @OnClick(R.id.header_poster_tv_circle)
  public void onEnterTouch() {
    // Does nothing until a poster with a group has been bound.
    if (posterInfo != null && posterInfo.getGroup() != null) {
      EventKeys.logEvent("KEY_LIVEADV_ENTER_CIRCLE");
      CircleIndexActivity.start(
          context,
          posterInfo.getGroup(),
          !TextUtils.isEmpty(posterInfo.getGroup().getMemberType())
      );
    }
  }
}
