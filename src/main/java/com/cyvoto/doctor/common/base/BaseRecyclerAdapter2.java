/*
 * Subclasses supply the data count, the item and header holders and the empty text. This class
 * arranges positions around them and owns the empty-row layout and holder, which
 * BaseRecyclerAdapter also reuses. The state changes only through setViewState, never from the
 * data count, and setViewState sends no notify call itself.
 */
package com.cyvoto.doctor.common.base;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.doctor.common.R;

/**
 * An optional header (getHeaderView), then either the data rows or, in STATE_EMPTY, one empty
 * row that shows the EmptyViewInfo or getEmptyText.
 */
public abstract class BaseRecyclerAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View states that callers set; STATE_CONTENT is the default.
     */
    public static final int STATE_EMPTY = 1;
    public static final int STATE_CONTENT = 2;
    /**
     * Negative, which keeps them apart from item types as long as getItemType returns zero or
     * more.
     */
    static final int TYPE_HEADER = -100;
    static final int TYPE_EMPTY = -101;

    private int viewState = STATE_CONTENT;
    private EmptyViewInfo emptyViewInfo;

    public abstract int getDataCount();

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract View getHeaderView();

    protected abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract CharSequence getEmptyText();

    public int getItemType(int position) {
        return 0;
    }

    public void setViewState(int state) {
        viewState = state;
    }

    public void setEmptyViewInfo(EmptyViewInfo info) {
        emptyViewInfo = info;
    }

    private int headerCount() {
        // getHeaderView is called on every count and type lookup; a null result means there is no
        // header row.
        return getHeaderView() == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Example: a header with STATE_EMPTY gives 2 rows; no header with STATE_CONTENT and 5
        // items gives 5.
        return headerCount() + (viewState == STATE_EMPTY ? 1 : getDataCount());
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        // getItemType receives the list index, with the header already taken off.
        return viewState == STATE_EMPTY ? TYPE_EMPTY : getItemType(position - headerCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        }
        if (viewType == TYPE_EMPTY) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.common_empty_view, parent, false));
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty row is recognised by its holder class, not by its position.
        if (holder instanceof BaseViewHolder) {
            onBindEmptyViewHolder((BaseViewHolder) holder);
        } else if (position >= headerCount()) {
            onBindItemViewHolder(holder, position - headerCount());
        }
    }

    protected void onBindEmptyViewHolder(BaseViewHolder holder) {
        // Without set info, the row shows getEmptyText, no icon (resource 0 clears the drawable)
        // and no action line.
        holder.bind(emptyViewInfo != null ? emptyViewInfo : new EmptyViewInfo(0, getEmptyText(), null));
    }

    public static class EmptyViewInfo {
        final int iconRes;
        final CharSequence text;
        /**
         * Text of the action line; when it is null or empty, the line is hidden.
         */
        final String action;

        public EmptyViewInfo(int iconRes, CharSequence text, String action) {
            this.iconRes = iconRes;
            this.text = text;
            this.action = action;
        }
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public TextView emptyTextView;
        public TextView actionText;

        public BaseViewHolder(View itemView) {
            super(itemView);
            emptyTextView = (TextView) itemView.findViewById(R.id.empty_text);
            actionText = (TextView) itemView.findViewById(R.id.empty_action);
        }

        void bind(EmptyViewInfo info) {
            emptyTextView.setText(info.text);
            // Places the icon above the text.
            emptyTextView.setCompoundDrawablesWithIntrinsicBounds(0, info.iconRes, 0, 0);
            actionText.setText(info.action);
            actionText.setVisibility(TextUtils.isEmpty(info.action) ? View.GONE : View.VISIBLE);
        }
    }
}
