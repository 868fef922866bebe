/*
 * Gives Butter Knife the binding for an EnterFragment: bind wraps the target in an
 * EnterFragmentViewBinder and returns it as the Unbinder.
 */
package com.cyvoto.live.widget.enter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EnterFragment_ViewBinder implements ViewBinder<EnterFragment>{
    @Override
    public Unbinder bind(Finder finder, EnterFragment target, Object source) {
        return new EnterFragmentViewBinder<EnterFragment>(target, finder, source);
    }
}
