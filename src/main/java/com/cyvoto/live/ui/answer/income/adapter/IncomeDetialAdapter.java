/*
 * Shows deposit records as income detail rows. The base adapter is given the holder class and row
 * layout and calls bindItem for each position, which fills the row from the record at that
 * position in the shared data list. Each holder binds its own views and rounds its container's
 * background when it is created.
 */
package com.cyvoto.live.ui.answer.income.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.common.base.BaseRecyclerAdapter;
import com.cyvoto.doctor.common.util.DateUtils;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.model.answer.DepositInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IncomeDetialAdapter extends BaseRecyclerAdapter
{
  public ItemClickListener<DepositInfo> listener;
  Map<String, String> typeNames = new HashMap<String, String>();
  Context context;

  /**
   * The cast relies on the base adapter creating holders of the class passed to it in the
   * constructor.
   */
  @Override
  protected void bindItem(RecyclerView.ViewHolder holder, int position)
  {
    bindDetail((IncomeDetialHolder) holder, position);
  }

  public IncomeDetialAdapter(Context context, List<DepositInfo> list)
  {
    super(list, IncomeDetialHolder.class, R.layout.item_income_detial);
    this.context = context;
    if (typeNames.isEmpty()) {
      typeNames.put("COURSE_PURCHASE", "购买");
      typeNames.put("MICRO_PURCHASE", "购买");
      typeNames.put("GROUP_PURCHASE", "加入");
      typeNames.put("PROBLEM_QUESTION", "提问");
      typeNames.put("PROBLEM_AUDIT", "旁听");
    }
  }

  public void setListener(ItemClickListener<DepositInfo> listener)
  {
    this.listener = listener;
  }

  protected void bindDetail(IncomeDetialHolder holder, int position)
  {
    // A null entry is skipped, leaving the row's views showing whatever they already held.
    DepositInfo bean = (DepositInfo) dataList.get(position);
    if (bean != null) {
      String name = bean.getTitle();
      holder.mTvTitle.setText(name == null ? "" : name);
      // The amount is appended to the currency sign in its default string form, with no extra
      // formatting.
      holder.mTvMoney.setText("￥" + bean.amount);
      holder.mTvDesc.setText(bean.description);
      // createTime is divided by 1000 before being formatted as yyyy/MM/dd, and a fixed suffix
      // follows the date.
      holder.mTvTime.setText(DateUtils.format("yyyy/MM/dd",
          bean.createTime / 1000) + " 获得");
    }
  }

  @Override
  protected void initHolder(RecyclerView.ViewHolder holder)
  {
    super.initHolder(holder);
  }

  public class IncomeDetialHolder extends RecyclerView.ViewHolder
  {
    @BindView(R.id.item_indetial_tv_title)
    TextView mTvTitle;
    @BindView(R.id.item_indetial_tv_money)
    TextView mTvMoney;
    @BindView(R.id.item_indetial_tv_desc)
    TextView mTvDesc;
    @BindView(R.id.item_indetial_tv_time)
    TextView mTvTime;
    @BindView(R.id.item_indetial_ly)
    LinearLayout mLy;

    /**
     * ButterKnife.bind must run before the rounding call because it is what fills mLy; the
     * background uses radius 5 and a white fill.
     */
    public IncomeDetialHolder(View view)
    {
      super(view);
      ButterKnife.bind(this, view);
      ViewUtils.setRoundBackground(mLy, 5, "#FFFFFF");
    }
  }
}
