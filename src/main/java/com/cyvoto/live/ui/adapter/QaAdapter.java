/*
 * Shows a list of questions in a RecyclerView, one row per question with its content and time. The
 * adapter keeps its own copy of the questions: addQuestion appends and setQuestions replaces, each
 * followed by a full refresh so every row rebinds with current positions. Binding stores the
 * position, holder and question in the row's tags, and the single click handler reads them back
 * and forwards them to the optional listener.
 */
package com.cyvoto.live.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.doctor.common.util.TimeFormatter;
import com.cyvoto.live.R;
import com.cyvoto.live.listener.ItemClickListener2;
import com.gensee.qa.QaQuestion;

import java.util.ArrayList;
import java.util.List;

public class QaAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private List<QaQuestion> questions = new ArrayList<>();
    private ItemClickListener2<QaViewHolder2, QaQuestion> listener;
    private RecyclerView recyclerView;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // There is one view type and every holder comes from createQaViewHolder, so this cast
        // holds for all rows.
        bindQaViewHolder((QaViewHolder2) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createQaViewHolder(parent, viewType);
    }

    /**
     * Copies the initial questions, so later changes to the caller's list do not reach the
     * adapter.
     */
    public QaAdapter(RecyclerView recyclerView, List<QaQuestion> newQuestions) {
        this.recyclerView = recyclerView;
        questions.addAll(newQuestions);
    }

    public void addQuestion(QaQuestion newQuestion) {
        questions.add(newQuestion);
        notifyDataSetChanged();
    }

    public void setQuestions(List<QaQuestion> newQuestions) {
        questions.clear();
        questions.addAll(newQuestions);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list; edits made through it are not shown until a notify call.
     */
    public List<QaQuestion> getQuestions() {
        return questions;
    }

    public void setOnItemClickListener(ItemClickListener2<QaViewHolder2, QaQuestion> onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public QaViewHolder2 createQaViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Inflated without a parent, so the layout parameters on the row's XML root are not
        // applied.
        final QaViewHolder2 holder = new QaViewHolder2(View.inflate(parent.getContext(),
                R.layout.item_live_qa, null));
        return holder;
    }

    public void bindQaViewHolder(QaViewHolder2 holder, int position) {
        QaQuestion question = questions.get(position);
        holder.contentText.setText(question.getStrQuestionContent());
        // The question time is treated as seconds and multiplied by 1000 to pass milliseconds to
        // the formatter; the L suffix makes the product long so large second counts cannot
        // overflow int.
        holder.timeText.setText(TimeFormatter.format(question.getDwQuestionTime() * 1000L));
        holder.itemLayout.setTag(R.id.tag_first, position);
        holder.itemLayout.setTag(R.id.tag_second, holder);
        // Storing the question itself means a click reports the object bound at that time, even if
        // the list has changed since.
        holder.itemLayout.setTag(R.id.tag_third, question);
        holder.itemLayout.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    public void onClick(View v) {
        int position = (int) v.getTag(R.id.tag_first);
        QaViewHolder2 holder = (QaViewHolder2) v.getTag(R.id.tag_second);
        QaQuestion question = (QaQuestion) v.getTag(R.id.tag_third);
        if (listener != null) {
            // Clicks are ignored when no listener is set; the id argument is always 0.
            listener.onItemClick(recyclerView, holder, question, position, 0);
        }
    }

    public static class QaViewHolder2 extends RecyclerView.ViewHolder {
        View itemLayout;
        TextView contentText;
        TextView timeText;

        public QaViewHolder2(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View itemView) {
            itemLayout = itemView.findViewById(R.id.item_live_layout);
            contentText = (TextView) itemView.findViewById(R.id.item_live_text);
            timeText = (TextView) itemView.findViewById(R.id.item_live_time);
        }
    }
}
