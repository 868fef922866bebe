/*
 * A PtrFrameLayout preset with a PtrClassicDefaultHeader that serves as both header view and UI
 * handler, keeping the header shown during a refresh. It adds thin wrappers for starting a
 * refresh, enabling refresh, hiding the header and horizontal-move handling.
 */
package com.cyvoto.doctor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

/**
 * 带默认头部的下拉刷新布局。
 */
public class CustomRefreshLayout extends PtrFrameLayout {

    private final PtrClassicDefaultHeader mHeader;

    public CustomRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = new PtrClassicDefaultHeader(context);
        setHeaderView(mHeader);
        // Registering the header as a UI handler lets it receive the pull and refresh state
        // changes.
        addPtrUIHandler(mHeader);
        setKeepHeaderWhenRefresh(true);
    }

    public void startRefresh() {
        autoRefresh();
    }

    public void setRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public void setHeaderEnabled(boolean enabled) {
        // INVISIBLE rather than GONE, so the header keeps its space in the layout.
        mHeader.setVisibility(enabled ? VISIBLE : INVISIBLE);
    }

    public void setHorizontalMoveView(View view) {
        // Only whether view is null matters; the view itself is not stored.
        disableWhenHorizontalMove(view != null);
    }
}
