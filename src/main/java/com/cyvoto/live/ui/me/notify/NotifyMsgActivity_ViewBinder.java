/*
 * Butter Knife entry point whose bind creates the unbinder; the unbinder's constructor performs
 * the view lookups.
 */
package com.cyvoto.live.ui.me.notify;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NotifyMsgActivity_ViewBinder implements ViewBinder<NotifyMsgActivity> {
    @Override public Unbinder bind(Finder finder, NotifyMsgActivity target, Object source) {
        return new NotifyMsgActivityUnbinder<>(target, finder, source);
    }
}
