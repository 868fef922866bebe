/*
 * A titled section view that inflates its own layout and binds a title, a "more" link, a no-data
 * text and a vertically listed RecyclerView. Callers switch it between list and empty state and
 * set its texts. Both constructors run the same setup, so the fields are ready before any setter
 * is called.
 */
package com.cyvoto.live.ui.personal;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.live.R;

public class PersonItemView extends LinearLayout {
    @BindView(R.id.presonal_tv_title)
    TextView mTvTitle;
    @BindView(R.id.presonal_tv_more)
    TextView mTvMore;
    @BindView(R.id.presonal_tv_nodate)
    TextView mTvNodate;
    @BindView(R.id.presonal_recylerview)
    RecyclerView mRecylerview;

    public PersonItemView(Context context) {
        super(context);
        initView(context);
    }

    public PersonItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this makes the layout's views children of this LinearLayout, which bind
        // must find before the fields can be used.
        LayoutInflater.from(context).inflate(R.layout.item_common_person, this, true);
        ButterKnife.bind(this, this);
        // With nested scrolling off, an enclosing scroll container scrolls the list together with
        // the rest of the page.
        mRecylerview.setNestedScrollingEnabled(false);
        mRecylerview.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * 设置空状态
     */
    public void setEmpty(boolean isEmpty) {
        // true shows only the no-data text, false shows the list and the more link; the title
        // stays as it is.
        if (isEmpty) {
            mRecylerview.setVisibility(GONE);
            mTvNodate.setVisibility(VISIBLE);
            mTvMore.setVisibility(GONE);
        } else {
            mRecylerview.setVisibility(VISIBLE);
            mTvNodate.setVisibility(GONE);
            mTvMore.setVisibility(VISIBLE);
        }
    }

    public void setEmptyText(String txt) {
        mTvNodate.setText(txt);
    }

    public void setTitleText(String title) {
        mTvTitle.setText(title);
    }
}
