/*
 * Creates a ChatActivityUnbinder, whose constructor performs the binding and which is returned to
 * undo it later.
 */
package com.cyvoto.live.ui.microcourse;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatActivity_ViewBinder implements ViewBinder<ChatActivity> {
    @Override
    public Unbinder bind(Finder finder, ChatActivity target, Object source) {
        return new ChatActivityUnbinder<>(target, finder, source);
    }
}
