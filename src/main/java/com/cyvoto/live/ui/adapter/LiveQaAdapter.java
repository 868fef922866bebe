/*
 * RecyclerView adapter listing QaQuestion items with their content and time. It keeps its own copy
 * of the questions, and the adapter itself is the click listener for every row. bindQuestion
 * stores the position, holder and question as view tags. onClick reads them back and forwards them
 * to an optional ItemClickListener2, together with the RecyclerView given at construction and an
 * id of 0.
 */
package com.cyvoto.live.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.doctor.common.util.TimeUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.listener.ItemClickListener2;
import com.gensee.qa.QaQuestion;

import java.util.ArrayList;
import java.util.List;

public class LiveQaAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Filled by copying the constructor and setQuestions arguments. getQuestions returns this list
     * itself, so changes made through it show only after a notify call.
     */
    private List<QaQuestion> questions = new ArrayList<>();
    private RecyclerView recyclerView;
    private ItemClickListener2<LiveQaViewHolder, QaQuestion> clickListener;
    private Context context;

    public LiveQaAdapter(RecyclerView recyclerView, List<QaQuestion> questions) {
        this.recyclerView = recyclerView;
        this.questions.addAll(questions);
    }

    public void addQuestion(QaQuestion question) {
        questions.add(question);
        // Each single add refreshes every row through notifyDataSetChanged.
        notifyDataSetChanged();
    }

    public void setQuestions(List<QaQuestion> questions) {
        this.questions.clear();
        this.questions.addAll(questions);
        notifyDataSetChanged();
    }

    public List<QaQuestion> getQuestions() {
        return questions;
    }

    public void setClickListener(ItemClickListener2<LiveQaViewHolder, QaQuestion> listener) {
        this.clickListener = listener;
    }

    @Override
    public LiveQaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindQuestion((LiveQaViewHolder) holder, position);
    }

    public LiveQaViewHolder createHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Inflated without a parent, so the layout params of the row's root are not applied.
        View itemView = View.inflate(parent.getContext(), R.layout.item_live_qa, null);
        return new LiveQaViewHolder(itemView);
    }

    public void bindQuestion(LiveQaViewHolder holder, int position) {
        QaQuestion question = questions.get(position);
        holder.text.setText(question.getStrQuestionContent());
        // The question time is multiplied by 1000L as a long before formatting, so 1500 becomes
        // 1500000 with no int overflow.
        holder.time.setText(TimeUtils.formatTime(question.getDwQuestionTime() * 1000L));
        // The three tags must be set before the shared listener is attached, since onClick casts
        // them back without checks. The stored position is the one at bind time.
        holder.itemLayout.setTag(R.id.tag_first, position);
        holder.itemLayout.setTag(R.id.tag_second, holder);
        holder.itemLayout.setTag(R.id.tag_third, question);
        holder.itemLayout.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag(R.id.tag_first);
        LiveQaViewHolder holder = (LiveQaViewHolder) v.getTag(R.id.tag_second);
        QaQuestion question = (QaQuestion) v.getTag(R.id.tag_third);
        if (clickListener != null) {
            clickListener.onItemClick(recyclerView, holder, question, position, 0L);
        }
    }

    public static class LiveQaViewHolder extends RecyclerView.ViewHolder {
        View itemLayout;
        TextView text;
        TextView time;

        public LiveQaViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View itemView) {
            itemLayout = itemView.findViewById(R.id.item_live_layout);
            text = itemView.findViewById(R.id.item_live_text);
            time = itemView.findViewById(R.id.item_live_time);
        }
    }
}
