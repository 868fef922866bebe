/*
 * Shows a paged, refreshable list of users fetched with QaApi.getFollowList using TYPE_FANS.
 * loadData requests the page number held by refreshHelper. The success callback hands
 * refreshHelper the shared users list, the new page and whether the server reported a next page.
 * FansAdapter renders rows from that same users list, so the list refreshHelper updates is the one
 * on screen.
 */
package com.cyvoto.live.ui.me.income.doctor;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.common.base.BaseRecyclerAdapter;
import com.cyvoto.doctor.common.base.BaseRefreshActivity;
import com.cyvoto.doctor.common.callback.ResponseCallback;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.QaApi;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.user.UserInfo;
import com.blankj.utilcode.utils.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class FansActivity extends BaseRefreshActivity {

  List<UserInfo> users = new ArrayList<>();

  QaApi userApi = new QaApi();

  public static void start(Context context) {
    Intent intent = new Intent(context, FansActivity.class);
    context.startActivity(intent);
  }

  @Override
  public void setupTitle() {
    getTitleBar().setMainTitle("关注列表");
  }

  @Override
  public void loadData() {
    userApi.getFollowList(QaApi.TYPE_FANS, refreshHelper.page, null, new ResponseCallback<ListResponse<UserInfo>>() {
      @Override
      public void onSuccess(ListResponse<UserInfo> userApis, String code, String msg) {
        if (isFinishing()) {
          return;
        }
        // A next value of 0 is passed as "no more pages", and any other value as "more pages
        // available".
        refreshHelper.onDataLoaded(users, userApis.getList(), userApis.getNext() != 0, 10);
      }

      @Override
      public void onFailure(String code, String httpMsg, String bizMsg) {
        refreshHelper.onLoadFailed();
        showToast(bizMsg);
      }
    });
  }

  @Override
  public BaseRecyclerAdapter createAdapter() {
    return new FansAdapter(mContext, users);
  }

  public class FansAdapter extends BaseRecyclerAdapter {
    public FansAdapter(Context context, List<UserInfo> list) {
      super(list, FansHolder.class, R.layout.item_fans);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
      bindHolder((FansHolder) holder, position);
    }

    protected void bindHolder(FansHolder holder, final int position) {
      // Reads from the activity's users list rather than a list kept by the adapter, so the rows
      // always reflect what refreshHelper loaded.
      UserInfo info = users.get(position);
      holder.mSd.setImageURI(info.getAvatar());
      holder.mTvName.setText(info.getName());
      // createTime is treated as epoch milliseconds and formatted as year/month/day, and the text
      // 关注 is appended after a space.
      String time = TimeUtils.millis2String(info.getCreateTime(), "yyyy/MM/dd");
      holder.mTvTime.setText(time + " " + "关注");
    }

    public class FansHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.itemfans_sd)
      SimpleDraweeView mSd;

      @BindView(R.id.itemfans_tv_name)
      TextView mTvName;

      @BindView(R.id.itemfans_tv_time)
      TextView mTvTime;

      public FansHolder(View itemView) {
        super(itemView);
        // Binds the three fields to the views in itemView when each holder is created.
        ButterKnife.bind(this, itemView);
      }
    }
  }
}
