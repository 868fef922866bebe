/*
 * Renders a list of CommentInfo as one inflated item_comment row per entry, each row a single
 * TextView. The text is built from spans in a fixed order: author, optional " 回复 " plus the reply
 * target, ": ", then the content. setDatas and setData store the list and call refreshViews, which
 * drops every child and rebuilds all rows. The clickable and commentUserHide flags are read only
 * while rows are built, so set them before the data or call refreshViews afterwards. The two XML
 * constructors read the highlight colours from the PraiseListView styleable.
 */
package com.cyvoto.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvoto.live.R;
import com.cyvoto.live.model.comment.CommentInfo;
import com.cyvoto.live.util.TextLinkifier;
import com.cyvoto.live.widget.span.ColorClickableSpan;
import com.cyvoto.live.widget.span.HighlightMovementMethod;
import com.blankj.utilcode.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentListView extends LinearLayout {

    private int fontColor;
    /**
     * Passed as both colours of each row's HighlightMovementMethod.
     */
    private int lightFontColor;
    private LayoutInflater layoutInflater;
    private OnItemClickListener listener;
    private OnItemLongClickListener longListener;
    private List<CommentInfo> datas;
    /**
     * When true, names become clickable spans, content goes through TextLinkifier, and row click
     * and long-click listeners are attached; when false, names get a plain colour span and the
     * content stays plain text.
     */
    private boolean clickable = true;
    /**
     * Hides the author name and the ": " separator, but not the " 回复 " reply target.
     */
    private boolean commentUserHide = false;

    /**
     * This constructor skips initAttributes, so fontColor and lightFontColor keep their int
     * default of 0.
     */
    public CommentListView(Context context) {
        super(context);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Only rows built by a later refreshViews use the new value.
     */
    public void setClick(boolean click) {
        clickable = click;
    }

    public void setCommentUserHide(boolean hide) {
        this.commentUserHide = hide;
    }

    public OnItemClickListener getOnItemClickListener() {
        return listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return longListener;

    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longListener = listener;
    }

    /**
     * A null argument becomes an empty list, so getDatas returns non-null after this call. The
     * list is kept by reference, so outside edits show up only after the next refreshViews.
     */
    public void setDatas(List<CommentInfo> datas) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        this.datas = datas;
        refreshViews();
    }

    /**
     * Clears and reuses the current list. If that list came from setDatas, the caller's list is
     * emptied as well.
     */
    public void setData(CommentInfo data) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        datas.clear();
        datas.add(data);
        refreshViews();
    }


    public List<CommentInfo> getDatas() {
        return datas;
    }


    protected void initAttributes(AttributeSet attrs) {
        // Index 0 is the normal font colour and index 1 the light colour. Each falls back to a
        // colour resource when the attribute is absent.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            fontColor = typedArray.getColor(0, getResources().getColor(R.color.live_common_font_gray));
            lightFontColor = typedArray.getColor(1, getResources().getColor(R.color.live_common_font_light_gray));
        } finally {
            // Runs in finally so the TypedArray is recycled even if a lookup throws.
            typedArray.recycle();
        }
    }

    public void refreshViews() {
        // Children are removed before the empty check, so a null or empty list leaves the view
        // with no rows.
        removeAllViews();

        if (datas == null || datas.size() == 0) {
            return;
        }

        // One LayoutParams instance (full width, wrap height) is reused for every row.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < datas.size(); i++) {
            View view = createItemView(i);

            if (view == null) {
                throw new NullPointerException("listview item layout is null, please check getView()...");
            }

            addView(view, i, params);

        }
    }

    /**
     * Builds the row at position. If the entry has no user, the inflated row is returned with no
     * text and no listeners. The inflater is created on first use and cached.
     */
    private View createItemView(final int position) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(getContext());
        }
        View view = layoutInflater.inflate(R.layout.item_comment, null, false);
        final TextView commentTv = (TextView) view.findViewById(R.id.commentTv);
        // Each row gets its own movement method, which the click listeners below query, so each
        // row's answer is separate from the others.
        final HighlightMovementMethod movementMethod = new HighlightMovementMethod(lightFontColor,
                lightFontColor);
        CommentInfo info = datas.get(position);
        if (info.getUser() != null) {
            String user = info.getUser().getName();
            String userId = info.getId();
            // Starts empty so that the isEmpty check below skips the reply part when there is no
            // reply user.
            String refUser = "";
            if (info.getRefUser() != null) {
                refUser = info.getRefUser().getName();
            }
            SpannableStringBuilder sb = new SpannableStringBuilder();
            if (!commentUserHide) {
                if (clickable) {
                    SpannableString spannableString = makeClickableSpan(user, info.getUser().getId());
                    sb.append(spannableString);
                } else {
                    sb.append(makeColoredSpan(user, R.color.live_common_font_dark_black));
                }

            }
            // Example: user "A", reply target "B", content "hi" gives "A 回复 B: hi". With
            // commentUserHide set, the same entry gives " 回复 Bhi".
            if (!TextUtils.isEmpty(refUser)) {
                sb.append(" 回复 ");
                if (clickable) {
                    SpannableString spannableString = makeClickableSpan(refUser, info.getRefUser().getId());
                    sb.append(spannableString);
                } else {
                    sb.append(makeColoredSpan(refUser, R.color.live_common_font_dark_black));
                }
            }

            if (!commentUserHide) {
                sb.append(": ");
            }
            if (info.getContent() != null) {
                String content = info.getContent().getTxt();
                if (!TextUtils.isEmpty(content)) {
                    if (clickable) {
                        // The movement method is installed only when linkified content is present,
                        // so a row without content keeps the TextView's default movement method.
                        Spanned spanned = TextLinkifier.linkify(content);
                        sb.append(spanned);
                        commentTv.setMovementMethod(movementMethod);
                    } else {
                        sb.append(content);
                        // Cleared so the plain text does not route touches through a movement
                        // method.
                        commentTv.setMovementMethod(null);
                    }
                }

            }
            commentTv.setText(sb);
            // Both listeners read the listener fields when a click happens, so a listener set
            // after refreshViews still receives events.
            if (clickable) {
                commentTv.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The row callback fires only when the movement method reports the row as
                        // clickable and a listener is set. It passes the row index into datas.
                        if (movementMethod.isClickable() && listener != null) {
                            listener.onItemClick(position);
                        }
                    }
                });
                commentTv.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The same isClickable result is returned as the consumed flag. When it is
                        // false, the long click is not consumed and no callback fires.
                        boolean isNoEvent = movementMethod.isClickable();
                        if (isNoEvent) {
                            if (longListener != null) {
                                longListener.onItemLongClick(position);
                            }

                        }
                        return isNoEvent;
                    }
                });
            }
        }

        return view;
    }

    @NonNull
    private SpannableString makeClickableSpan(final String text, String id) {
        SpannableString spannableString = new SpannableString(text);
        ColorClickableSpan clickableSpan = new ColorClickableSpan(getResources().getColor(R.color.live_common_font_dark_black)) {
            @Override
            public void onClick(View widget) {
                ToastUtils.showLongToast(text);
            }
        };
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @NonNull
    private SpannableString makeColoredSpan(String text, int colorRes) {
        SpannableString spannableString = new SpannableString(text);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(colorRes));
        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * Receives the index into getDatas of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

}
