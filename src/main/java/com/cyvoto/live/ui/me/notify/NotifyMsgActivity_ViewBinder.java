package com.cyvoto.live.ui.me.notify;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.g;

/**
 * Creates the unbinder; the views are bound in its constructor.
 */
public final class NotifyMsgActivity_ViewBinder implements g<NotifyMsgActivity> {
    @Override public Unbinder a(b_2 finder, NotifyMsgActivity target, Object source) {
        return new NotifyMsgActivityUnbinder<>(target, finder, source);
    }
}
