/*
 * Butter Knife binder for MeMoreManagerActivity: each bind hands target, finder and source to a
 * new MeMoreManagerUnbinder and returns it.
 */
package com.cyvoto.live.ui.me.manager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MeMoreManagerActivity_ViewBinder implements ViewBinder<MeMoreManagerActivity> {
    @Override
    public Unbinder bind(Finder finder, MeMoreManagerActivity target, Object source) {
        return new MeMoreManagerUnbinder<>(target, finder, source);
    }
}
