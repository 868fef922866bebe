package com.cyvoto.doctor.common.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新容器，基于 ultra-ptr。
 */
public class PtrFrameLayout extends in.srain.cube.views.ptr.PtrFrameLayout {

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ultra-ptr moves the header by reposting its scroller with post(); each step runs on the next
     * frame instead, so the animation advances with the frame clock rather than spinning the queue.
     */
    @Override
    public boolean post(Runnable action) {
        postOnAnimation(action);
        return true;
    }
}
