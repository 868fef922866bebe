/*
 * Binds the player control fragment's views to its fields through Butter Knife's Finder. The
 * constructor looks up eight clickable views and the control layout and stores each view in the
 * target. It also keeps each clickable view in a private field and gives it a debouncing listener
 * that forwards to target.onViewClicked(v). unbind() reverses this: it nulls the target's fields,
 * detaches each listener and drops the target, and it can succeed only once per binding.
 */
package com.cyvoto.live.ui.player.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyvoto.live.R;

public class PlayerControlFragmentBinding<T extends PlayerControlFragment> implements Unbinder {
    /**
     * The bound fragment; unbind() sets it to null, and that null is how a repeated unbind() is
     * detected.
     */
    protected T target;

    /**
     * Each private View field keeps one clickable view so unbind() can still remove its listener
     * after the target's own field has been nulled.
     */
    private View detailView;

    private View fastView;

    private View chapterView;

    private View backwardView;

    private View preView;

    private View playView;

    private View nextView;

    private View fastwardView;

    /**
     * target is final because the anonymous click listeners below capture it.
     */
    public PlayerControlFragmentBinding(final T target, butterknife.internal.Finder finder, Object source) {
        this.target = target;

        View view;
        // findRequiredView throws if source has no view with this id, and the string only labels
        // the field and method in that error; since lookups run in order, a missing later view
        // leaves the earlier target fields already assigned.
        view = finder.findRequiredView(source, R.id.player_control_tv_detail, "field 'mTvDetail' and method 'onViewClicked'");
        // castView checks that the found view really is a TextView before storing it, so a layout
        // with another widget type under this id fails here rather than at first use.
        target.mTvDetail = finder.castView(view, R.id.player_control_tv_detail, "field 'mTvDetail'", TextView.class);
        detailView = view;
        // Butter Knife's debouncing listener drops clicks that arrive in quick succession, then
        // calls doClick; all eight listeners pass the clicked view to the same onViewClicked, so
        // that view is the only thing telling the sources apart.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.player_control_tv_fast, "field 'mTvFast' and method 'onViewClicked'");
        target.mTvFast = finder.castView(view, R.id.player_control_tv_fast, "field 'mTvFast'", TextView.class);
        fastView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.player_control_tv_chapter, "field 'mTvChapter' and method 'onViewClicked'");
        target.mTvChapter = finder.castView(view, R.id.player_control_tv_chapter, "field 'mTvChapter'", TextView.class);
        chapterView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.player_control_img_backward, "field 'mImgBackward' and method 'onViewClicked'");
        target.mImgBackward = finder.castView(view, R.id.player_control_img_backward, "field 'mImgBackward'", ImageView.class);
        backwardView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.player_control_img_pre, "field 'mImgPre' and method 'onViewClicked'");
        target.mImgPre = finder.castView(view, R.id.player_control_img_pre, "field 'mImgPre'", ImageView.class);
        preView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.player_control_img_play, "field 'mImgPlay' and method 'onViewClicked'");
        target.mImgPlay = finder.castView(view, R.id.player_control_img_play, "field 'mImgPlay'", ImageView.class);
        playView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.player_control_img_next, "field 'mImgNext' and method 'onViewClicked'");
        target.mImgNext = finder.castView(view, R.id.player_control_img_next, "field 'mImgNext'", ImageView.class);
        nextView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.player_control_img_img_fastward, "field 'mImgFastward' and method 'onViewClicked'");
        target.mImgFastward = finder.castView(view, R.id.player_control_img_img_fastward, "field 'mImgFastward'", ImageView.class);
        fastwardView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The control layout is bound by type only: it gets no listener and therefore has no
        // private field for unbind() to clean up.
        target.mLyControl = finder.findRequiredViewAsType(source, R.id.player_control_ly, "field 'mLyControl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind() stops here instead of dereferencing view fields that the first call
        // already nulled.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // After these fields are nulled, the fragment no longer holds its views, and any later use
        // of them fails with a NullPointerException.
        target.mTvDetail = null;
        target.mTvFast = null;
        target.mTvChapter = null;
        target.mImgBackward = null;
        target.mImgPre = null;
        target.mImgPlay = null;
        target.mImgNext = null;
        target.mImgFastward = null;
        target.mLyControl = null;

        // Each listener is detached before its reference is dropped, so a view that outlives this
        // binding no longer calls into the fragment.
        detailView.setOnClickListener(null);
        detailView = null;
        fastView.setOnClickListener(null);
        fastView = null;
        chapterView.setOnClickListener(null);
        chapterView = null;
        backwardView.setOnClickListener(null);
        backwardView = null;
        preView.setOnClickListener(null);
        preView = null;
        playView.setOnClickListener(null);
        playView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        fastwardView.setOnClickListener(null);
        fastwardView = null;

        // This is cleared last, after everything else is released, because it is the marker that
        // the check at the top reads.
        this.target = null;
    }
}
