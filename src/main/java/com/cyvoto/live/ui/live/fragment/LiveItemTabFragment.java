/*
 * Renders a row of three tab labels and a people-count label. A tap on any tab first resets all
 * three to the unselected style (dark text, white rounded background). It then paints the tapped
 * one green with white text and passes the tap to an optional listener. onActivityCreated selects
 * the doc tab once the views are bound, so a listener set before that point also hears about the
 * initial selection.
 */
package com.cyvoto.live.ui.live.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;

public class LiveItemTabFragment extends BaseFragment {


    @BindView(R.id.livetab_tv_doc)
    TextView mTvDoc;
    @BindView(R.id.livetab_tv_chat)
    TextView mTvChat;
    @BindView(R.id.livetab_tv_question)
    TextView mTvQuestion;
    @BindView(R.id.livetab_tv_num)
    TextView mTvNum;
    private TabClickListener tabClickListener;

    /**
     * Resetting every tab before highlighting the tapped one leaves exactly one tab styled as
     * selected. Highlighting first would be undone by the reset.
     */
    @OnClick(value = {R.id.livetab_tv_doc, R.id.livetab_tv_chat, R.id.livetab_tv_question})
    public void onTabClick(View view) {
        int textColorNormal = getResources().getColor(R.color.common_font_dark_black);
        mTvChat.setTextColor(textColorNormal);
        ViewUtils.setRoundBackground(mTvChat, 20, "#ffffff");
        mTvDoc.setTextColor(textColorNormal);
        ViewUtils.setRoundBackground(mTvDoc, 20, "#ffffff");
        mTvQuestion.setTextColor(textColorNormal);
        ViewUtils.setRoundBackground(mTvQuestion, 20, "#ffffff");

        // The cast holds because the only views routed here are the three bound TextViews.
        TextView tv = (TextView) view;
        ViewUtils.setRoundBackground(tv, 20, "#32D092");
        tv.setTextColor(Color.WHITE);

        // The listener is optional. When it is null, the tap only changes the tab styling.
        if (tabClickListener != null) {
            tabClickListener.onTabClick2(view);
        }
    }


    @Override
    public View onCreateContentView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_item_tab, container, false);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after the content view exists, so the bound fields are set. Selecting doc here
        // is what gives the row its starting state.
        onTabClick(mTvDoc);
    }

    public void setPeopleCount(int count) {
        // The count is shown with a suffix, e.g. 12 becomes "12人". It needs mTvNum bound, so it
        // must be called only while the view exists.
        mTvNum.setText(count + "人");
    }

    /**
     * Callers register this to react to tab taps after the styling has been applied.
     */
    public interface TabClickListener {
        void onTabClick2(View view);
    }

    public TabClickListener getTabClickListener() {
        return tabClickListener;
    }

    public void setTabClickListener(TabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }


}
