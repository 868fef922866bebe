/*
 * ViewBinder for CircleQuestionViewHolder. bind returns a QuestionViewHolderUnbinder that assigns
 * its nine views and clears them again on unbind.
 */
package com.cyvoto.live.ui.circle.index.item_viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CircleQuestionViewHolder_ViewBinder implements ViewBinder<CircleQuestionViewHolder> {
    @Override
    public Unbinder bind(Finder finder, CircleQuestionViewHolder target, Object source) {
        return new QuestionViewHolderUnbinder<>(target, finder, source);
    }
}
