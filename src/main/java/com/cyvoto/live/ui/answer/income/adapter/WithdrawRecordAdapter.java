/*
 * Shows deposit records as withdraw record rows, each with the amount, the creation date followed
 * by the description, and a status label. The base adapter is given the holder class and row
 * layout and calls bindItem for each position.
 */
package com.cyvoto.live.ui.answer.income.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.common.base.BaseRecyclerAdapter;
import com.cyvoto.live.R;
import com.cyvoto.live.model.answer.DepositInfo;
import com.blankj.utilcode.utils.TimeUtils;

import java.util.List;

public class WithdrawRecordAdapter extends BaseRecyclerAdapter
{
  private Context context;

  @Override
  protected void bindItem(RecyclerView.ViewHolder holder, int position)
  {
    bindRecord((WithdrawRecordHolder) holder, position);
  }

  public WithdrawRecordAdapter(Context context, List<DepositInfo> list)
  {
    super(list, WithdrawRecordHolder.class, R.layout.item_withdraw_detial);
    this.context = context;
  }

  @Override
  protected void initHolder(RecyclerView.ViewHolder holder)
  {
    super.initHolder(holder);
  }


  protected void bindRecord(WithdrawRecordHolder holder, int position)
  {
    // Entries are used without a null check, so every element of the list must be non-null.
    DepositInfo info = (DepositInfo) dataList.get(position);
    holder.mTvValue.setText("￥" + info.amount);
    // createTime is formatted as yyyy/MM/dd, and the description is joined directly after the date
    // with no separator.
    String time = TimeUtils.millis2String(info.createTime,
        "yyyy/MM/dd") + info.description;
    holder.mTvTitle.setText(time);
    // Maps SUCCESS, DOING and FAIL to three fixed labels; any other status, null included, gives
    // empty text because equals is called on the constant.
    String state = "SUCCESS".equals(info.status) ? "已处理"
        : "DOING".equals(info.status) ? "未处理"
        : "FAIL".equals(info.status) ? "已搁置" : "";
    holder.mTvState.setText(state);
  }

  public static class WithdrawRecordHolder extends RecyclerView.ViewHolder
  {
    @BindView(R.id.item_wd_title)
    TextView mTvTitle;

    @BindView(R.id.item_wd_state)
    TextView mTvState;

    @BindView(R.id.item_wd_value)
    TextView mTvValue;

    public WithdrawRecordHolder(View view)
    {
      super(view);
      // Fills the three text views from the row's view as soon as the holder is built.
      ButterKnife.bind(this, view);
    }
  }
}
