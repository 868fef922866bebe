/*
 * Reward screen for a course. initView reads the user, course id and title from the Intent, sets
 * up a three-column grid of preset amounts, and asks LiveApi.getRewardList for the name, summary
 * text, avatars and amounts. Tapping an amount, or confirming a typed one, goes through pay, which
 * remembers the amount and requests a PayInfo for payHelper.pay. The outcome returns as a
 * PayResultEvent on EventBus; on success a REWARD MCMessage is posted and the screen closes.
 * EventBus registration lasts from initView until onDestroy.
 */
package com.cyvoto.live.ui.reward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.common.util.ToastUtils2;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.model.PayInfo;
import com.cyvoto.live.model.im.MCMessage;
import com.cyvoto.live.model.reward.RewardInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.pay.WxPayManager;
import com.cyvoto.live.util.EventKeys;
import com.cyvoto.live.wxapi.PayResultEvent;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 打赏页面
 */

public class RewardActivity extends BaseActivity {

  private static final String USER_ID_EXTRA = "USER_ID";
  private static final String COURSE_ID_EXTRA = "COURSE_ID";
  private static final String COURSE_TITLE_EXTRA = "COURSE_TITLE";

  private WxPayManager payHelper;
  /**
   * Preset amounts as strings, shared with PriceAdapter for its item count and labels; showReward
   * appends to it.
   */
  private List<String> prices = new ArrayList<>();
  private LiveApi rewardApi;
  private PriceAdapter priceAdapter;

  private String userId;
  private String courseId;
  private String courseTitle;

  /**
   * Set by pay before the order request and read by onPayResult for the message total, so it holds
   * the last amount the user tried to pay.
   */
  private String selectedPrice;

  /**
   * The bound fields are package-private so that RewardActivityUnbinder, in the same package, can
   * assign and clear them directly.
   */
  @BindView(com.cyvoto.live.R.id.reward_ed_price)
  EditText mEdPrice;
  @BindView(com.cyvoto.live.R.id.reward_img_avatar)
  SimpleDraweeView mImgAvatar;
  @BindView(com.cyvoto.live.R.id.reward_tv_name)
  TextView mTvName;
  @BindView(com.cyvoto.live.R.id.reward_price_recyclerview)
  RecyclerView mPriceRecyclerview;
  @BindView(com.cyvoto.live.R.id.reward_ly_price_content)
  LinearLayout mLyPriceContent;
  @BindView(com.cyvoto.live.R.id.reward_tv_ok)
  TextView mTvOk;
  @BindView(com.cyvoto.live.R.id.reward_ly_custom_content)
  LinearLayout mLyCustomContent;
  @BindView(com.cyvoto.live.R.id.reward_tv_other)
  TextView mTvOther;
  @BindView(com.cyvoto.live.R.id.reward_tv_zancount)
  TextView mTvZancount;
  @BindView(com.cyvoto.live.R.id.reward_ly_avatar)
  LinearLayout mLyAvatar;

  /**
   * Packs the user id, course id and title under the keys initView reads back; an absent one comes
   * back from getStringExtra as null.
   */
  public static void start(Context context, String userId, String courseId, String courseTitle) {
    Intent intent = new Intent(context, RewardActivity.class);
    intent.putExtra(COURSE_ID_EXTRA, courseId);
    intent.putExtra(USER_ID_EXTRA, userId);
    intent.putExtra(COURSE_TITLE_EXTRA, courseTitle);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(com.cyvoto.live.R.layout.activity_reward);
  }

  @Override
  public void initView() {
    setTitle("赞赏");
    // Pairs with the unregister in onDestroy; without this registration onPayResult never receives
    // events.
    EventBus.getDefault().register(this);
    payHelper = new WxPayManager(this);
    // payHelper, rewardApi and priceAdapter are created before loadReward because its callback and
    // pay use them.
    rewardApi = new LiveApi();
    userId = getIntent().getStringExtra(USER_ID_EXTRA);
    courseId = getIntent().getStringExtra(COURSE_ID_EXTRA);
    courseTitle = getIntent().getStringExtra(COURSE_TITLE_EXTRA);
    getTitleBar().setBackgroundColor(getResources().getColor(com.cyvoto.live.R.color.live_red));
    // With three columns, six preset amounts fill two rows.
    mPriceRecyclerview.setLayoutManager(new GridLayoutManager(mContext, 3));
    priceAdapter = new PriceAdapter();
    mPriceRecyclerview.setAdapter(priceAdapter);
    loadReward();
    // The listener is read at click time inside onBindViewHolder, so attaching it after loadReward
    // still reaches every row.
    priceAdapter.setOnItemClickListener(new ItemClickListener<String>() {
      @Override
      public void onItemClick(View v, String data, int position) {
        pay(data);
      }
    });
  }

  @OnClick({com.cyvoto.live.R.id.reward_tv_ok, com.cyvoto.live.R.id.reward_tv_other})
  public void onViewClicked(View view) {
    // Both buttons share this handler and are told apart by view id.
    switch (view.getId()) {
      case com.cyvoto.live.R.id.reward_tv_ok:
        String price = mEdPrice.getText().toString();
        double amount;
        try {
          amount = Double.parseDouble(price);
        } catch (NumberFormatException e) {
          // 空或无效输入按 0 处理
          amount = 0;
        }
        // The typed text, not the parsed number, is sent to pay, so "12.50" goes out as "12.50".
        // Input such as "0" or "-3" stays here and shows the toast.
        if (amount > 0) {
          pay(price);
        } else {
          showToast("打赏金额必须大于0");
        }
        break;
      case com.cyvoto.live.R.id.reward_tv_other:
        // The two panels swap: the visible one slides out while the other slides in from the
        // opposite side. mTvOther's text changes to name the panel it will switch back to.
        if (mLyPriceContent.getVisibility() == View.VISIBLE) {
          mTvOther.setText("固定金额");
          mLyPriceContent.setVisibility(View.GONE);
          mLyCustomContent.setVisibility(View.VISIBLE);
          mLyCustomContent
              .startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right));
          mLyPriceContent
              .startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_to_left));
        } else {
          mTvOther.setText("其他金额");
          mLyPriceContent.setVisibility(View.VISIBLE);
          mLyCustomContent.setVisibility(View.GONE);
          mLyPriceContent
              .startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_left));
          mLyCustomContent
              .startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_to_right));
        }
        break;
    }
  }

  /**
   * Null data leaves the screen unchanged. The avatar row is cleared and rebuilt only when the
   * list is non-empty; each entry inflates avatar_item without a parent and loads its image.
   */
  private void showReward(RewardInfo info) {
    if (info != null) {
      mTvZancount.setText(info.getContent());
      if (info.getAvatars() != null && !info.getAvatars().isEmpty()) {
        mLyAvatar.removeAllViews();
        for (int i = 0; i < info.getAvatars().size(); i++) {
          View view = LayoutInflater.from(mContext).inflate(R.layout.avatar_item, null);
          SimpleDraweeView avatar = (SimpleDraweeView) view.findViewById(R.id.avatar_item_img_avatar);
          ImageLoader.load(info.getAvatars().get(i), avatar);
          mLyAvatar.addView(view);
        }
      }
      if (info.getUserInfo() != null) {
        mTvName.setText("赞赏" + info.getUserInfo().getName() + "医生");
        ImageLoader.load(info.getUserInfo().getAvatar(),mImgAvatar);
      }

      // Amounts are appended to the shared list, and the adapter is then told the whole data set
      // changed.
      prices.addAll(info.getList());
      priceAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Loading is shown before the request and hidden on both callback paths; a failure only shows
   * the returned message.
   */
  private void loadReward() {
    showLoading();
    rewardApi.getRewardList(userId, courseId, new JsonCallback<RewardInfo>() {
      @Override
      public void onResponse(RewardInfo data, String status, String msg) {
        hideLoading();
        showReward(data);
      }

      @Override
      public void onFailure(String data, String status, String msg) {
        hideLoading();
        showToast(msg);
      }
    });
  }

  /**
   * selectedPrice is stored before the request so onPayResult can report it. The event key is
   * logged on every attempt, whether or not payment follows.
   */
  private void pay(String price) {
    showLoading();
    selectedPrice = price;
    EventKeys.logEvent("KEY_MICRO_REWARD");
    rewardApi.createReward(userId, price, courseId, courseTitle, new JsonCallback<PayInfo>() {
      @Override
      public void onResponse(PayInfo data, String status, String msg) {
        hideLoading();
        // With no PayInfo, loading ends and nothing else happens.
        if (data != null) {
          // The simple class name passed here is the same string that onPayResult compares against
          // evt.tag.
          payHelper.pay(data, null, RewardActivity.class.getSimpleName(), 1);
        }
      }

      @Override
      public void onFailure(String data, String status, String msg) {
        hideLoading();
        showToast(msg);
      }
    });
  }

  /**
   * Runs on the main thread because it shows toasts and finishes the activity.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPayResult(PayResultEvent evt) {
    // Events carrying any other tag are ignored.
    if (RewardActivity.class.getSimpleName().equals(evt.tag)) {
      // Only errCode 0 counts as success; every other code shows the failure toast.
      if (evt.errCode == 0) {
        ToastUtils2.show("打赏成功");
        // The REWARD message carries the current user's id and name, the amount from
        // selectedPrice, the current time and a random UUID as its id. It is then posted on
        // EventBus for other subscribers.
        MCMessage msg = new MCMessage(MCMessage.Type.REWARD);
        UserInfo userInfo = CurrentUserManager.getInstance().getCurrentUser();
        msg.setUserId(userInfo.getId());
        msg.setUserName(userInfo.getName());
        msg.setTotal(selectedPrice);
        msg.setMsgTime(System.currentTimeMillis());
        msg.setMsgId(UUID.randomUUID().toString());
        EventBus.getDefault().post(msg);
        // Only success closes the screen; a failure leaves it open so the user can try again.
        finish();
      } else {
        ToastUtils2.show("支付失败");
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with initView's register, so the destroyed activity stops receiving events.
    EventBus.getDefault().unregister(this);
  }

  /**
   * An inner, non-static class so it can read the outer prices list directly; it holds no data of
   * its own.
   */
  class PriceAdapter extends RecyclerView.Adapter<PriceAdapter.PirceViewHolder> {
    private ItemClickListener<String> itemClickListener;

    public void setOnItemClickListener(ItemClickListener<String> itemClickListener) {
      this.itemClickListener = itemClickListener;
    }

    @Override
    public PirceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view =
          LayoutInflater.from(parent.getContext()).inflate(com.cyvoto.live.R.layout.reward_price_item, parent, false);
      return new PirceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PirceViewHolder holder, final int position) {
      // price and position are captured as finals for the click listener; a price of "20" is shown
      // as "20元".
      final String price = prices.get(position);
      holder.mTvPrice.setText(price + "元");
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // With no listener set, row clicks do nothing.
          if (itemClickListener != null) {
            itemClickListener.onItemClick(v, price, position);
          }
        }
      });
    }

    @Override
    public int getItemCount() {
      return prices.size();
    }

    class PirceViewHolder extends RecyclerView.ViewHolder {

      @BindView(com.cyvoto.live.R.id.price_item_tv_price)
      TextView mTvPrice;

      public PirceViewHolder(View itemView) {
        super(itemView);
        // ButterKnife.bind fills mTvPrice by id from itemView.
        ButterKnife.bind(this, itemView);
      }
    }
  }
}
