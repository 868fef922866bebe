/*
 * Binds question-and-answer items into a RecyclerView on top of BaseRecyclerAdapter2, whose header
 * and empty-state hooks are filled in here. Each bound row reports taps to the ItemClickListener2
 * from three places: the row itself, the audio player's play check, and touches that end on the
 * row's nested list. The last argument is 0 for plain taps and the audio view's id for playback.
 * An optional keyword replaces the row text with a highlighted copy. The empty state's action
 * button forwards to OnQaActionListener.onExtraClick.
 */
package com.cyvoto.live.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.QaApi;
import com.cyvoto.live.model.qa.QaInfo;
import com.cyvoto.live.util.EventKeys;
import com.cyvoto.live.ui.login.LoginActivity;
import com.cyvoto.live.ui.qa.QaViewHolder;
import com.cyvoto.live.widget.note.AudioItemView;

import java.util.List;

public class QaAdapter2 extends BaseRecyclerAdapter2 {

    private com.cyvoto.live.listener.ItemClickListener2<QaViewHolder,QaInfo> qaItemListener;
    private QaApi qaApi = new QaApi();
    /**
     * Held by reference from the constructor; getDataCount and binding read it directly, so
     * callers change it and then notify the adapter.
     */
    private List<QaInfo> qaList;
    private Context context;
    private View headerView;
    private OnQaActionListener actionListener;
    private String keyword;

    public interface OnQaActionListener {

        // 点击额外按钮
        void onExtraClick();
    }

    public QaAdapter2(Context context, List<QaInfo> qaList) {
        this.context = context;
        this.qaList = qaList;
    }

    public void setActionListener(OnQaActionListener listener) {
        this.actionListener = listener;
    }

    public void setQaItemListener(com.cyvoto.live.listener.ItemClickListener2<QaViewHolder,QaInfo> qalistener) {
        qaItemListener = qalistener;
    }

    /**
     * Takes effect on rows bound afterwards; null turns highlighting off.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof QaViewHolder) {
            final QaViewHolder qaHolder = (QaViewHolder) holder;
            final QaInfo qaInfo = qaList.get(position);
            qaHolder.bindData(qaInfo);
            // Runs after bindData so the highlighted text overwrites the plain text; rows whose
            // content is null keep what bindData set.
            if (keyword != null && qaInfo.getContent() != null) {
                qaHolder.mTvContent.setText(ViewUtils.highlight(qaInfo.getContent().getTxt(), keyword));
            }
            // Copied into a final local so the anonymous listeners below can capture it.
            final int index = position;
            qaHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (qaItemListener != null) {
                        qaItemListener.onItemClick(null, qaHolder, qaInfo, index,0);
                    }
                }
            });
            qaHolder.mAudioItemView.setListener(new AudioItemView.PlayCheckListener() {
                @Override public boolean check() {
                    // When logged in, the listener is told about playback first. An answer
                    // carrying audio info is then logged as KEY_QA_FEE_VOICE_PLAY and returns
                    // false; anything else logs KEY_QA_VOICE_PLAY and returns true. When
                    // checkLogin fails, true is returned and no event is logged.
                    if (LoginActivity.checkLogin(context)) {
                        if (qaItemListener != null) {
                            //点击播放时传入音频控件的id
                            qaItemListener.onItemClick(null, qaHolder, qaInfo, index,qaHolder.mAudioItemView.getId());
                        }if (qaInfo.getAnswer()!=null&&qaInfo.getAnswer().getAudioInfo()!=null){
                            EventKeys.logEvent("KEY_QA_FEE_VOICE_PLAY");
                            return false;
                        }
                        EventKeys.logEvent("KEY_QA_VOICE_PLAY");
                        return true;
                    }
                    return true;
                }
            });
            qaHolder.mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        // Only ACTION_UP is handled, so any gesture ending on the nested list, a
                        // scroll included, counts as a row tap; returning false leaves the event
                        // for the list itself to handle.
                        case MotionEvent.ACTION_UP:
                            if (qaItemListener != null) {
                                qaItemListener.onItemClick(null, qaHolder, qaInfo, index,0);
                            }
                            break;
                    }
                    return false;
                }
            });
        }
    }

    @Override protected CharSequence getEmptyText() {
        return null;
    }

    @Override public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new QaViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_qa_item, parent, false));
    }

    @Override public int getDataCount() {
        return qaList.size();
    }

    @Override public View getHeaderView() {
        return headerView;
    }

    @Override protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        if (headerView != null) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass wrapped
            // around the supplied header view.
            return new RecyclerView.ViewHolder(headerView) {};
        }
        return null;
    }

    @Override protected void onBindEmptyViewHolder(BaseViewHolder holder) {
        // The base styling runs first; the lines below then override the action text's stroke,
        // color, size, padding and click handler.
        super.onBindEmptyViewHolder(holder);
        ViewUtils.setStrokeBackground(holder.actionText, 1, "#32D092");
        holder.actionText.setTextColor(context.getResources().getColor(R.color.live_common_font_green));
        // -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT, so the button sizes to its text
        // plus the padding set below.
        ViewUtils.setWidth(holder.actionText, -2);
        ViewUtils.setHeight(holder.actionText, -2);
        ViewUtils.setPadding(holder.actionText, 50, 10, 50, 10);
        holder.actionText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onExtraClick();
                }
            }
        });
    }
}
