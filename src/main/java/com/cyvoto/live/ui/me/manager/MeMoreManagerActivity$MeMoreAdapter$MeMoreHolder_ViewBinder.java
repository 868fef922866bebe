/*
 * Connects Butter Knife to MeMoreHolder: bind passes target, finder and source to a new
 * MeMoreHolderUnbinder and returns it as that holder's Unbinder.
 */
package com.cyvoto.live.ui.me.manager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MeMoreManagerActivity$MeMoreAdapter$MeMoreHolder_ViewBinder implements ViewBinder<MeMoreManagerActivity.MeMoreAdapter.MeMoreHolder> {
    @Override
    public Unbinder bind(Finder finder, MeMoreManagerActivity.MeMoreAdapter.MeMoreHolder target, Object source) {
        return new MeMoreHolderUnbinder<>(target, finder, source);
    }
}
