/*
 * Subclasses implement the typed onRefreshBegin; the untyped override casts the frame and calls
 * it, and pulling defers to ultra-ptr's default content check.
 */
package com.cyvoto.doctor.common.widget.ptr;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 内容滚动到顶部时才允许下拉刷新。
 */
public abstract class PtrRefreshHandler implements PtrHandler {

    public abstract void onRefreshBegin(PtrFrameLayout frame);

    @Override
    public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
        // Needs the app's PtrFrameLayout subclass; a plain library frame fails this cast.
        onRefreshBegin((PtrFrameLayout) frame);
    }

    @Override
    public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
