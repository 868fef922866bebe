/*
 * Wires the circle-info management screen's views to its activity. The constructor looks up each
 * required view by id, stores the typed views in the activity's fields, and routes clicks on eight
 * of them to the activity's single onClick method through debouncing listeners. The clickable
 * views are also kept in this binder's own fields so that unbind can later detach their listeners.
 * Unbind works once; after it, both the activity fields and these references are null.
 */
package com.cyvoto.live.ui.circle;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CircleManagerInfoBinder<T extends CircleManagerInfoActivity> implements Unbinder {

    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    protected T target;
    /**
     * Clickable views kept only so unbind can remove their listeners. The member, type, name,
     * intro and intro-description layouts have no matching field on the activity, so these fields
     * are the only references held for them.
     */
    private View posterView;
    private View posterTextView;
    private View guestLayoutView;
    private View memberLayoutView;
    private View typeLayoutView;
    private View nameLayoutView;
    private View introLayoutView;
    private View introDescLayoutView;

    public CircleManagerInfoBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // The description string names the field and method being bound and goes into the finder's
        // error message. A layout missing a required id fails here, during construction, rather
        // than on first click.
        view = finder.findRequiredView(source, R.id.activity_circle_manager_info_change_poster, "field 'mPosterImg' and method 'onClick'");
        // castView checks the found view against SimpleDraweeView, so a different widget under
        // this id is rejected at bind time.
        target.mPosterImg = finder.castView(view, R.id.activity_circle_manager_info_change_poster, "field 'mPosterImg'", SimpleDraweeView.class);
        posterView = view;
        // Every listener in this constructor forwards the tapped view to the same target.onClick,
        // so the activity must tell the sources apart by the view it receives. The debouncing base
        // class drops rapid repeated taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_circle_manager_info_change_poster_tv, "field 'mPosterTv' and method 'onClick'");
        target.mPosterTv = finder.castView(view, R.id.activity_circle_manager_info_change_poster_tv, "field 'mPosterTv'", TextView.class);
        posterTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views get no listener, so each is looked up and cast in a single call.
        target.mNameTv = finder.findRequiredViewAsType(source, R.id.activity_circle_manager_info_name, "field 'mNameTv'", TextView.class);
        target.mPresenterTv = finder.findRequiredViewAsType(source, R.id.activity_circle_manager_info_presenter, "field 'mPresenterTv'", TextView.class);
        target.mTypeTv = finder.findRequiredViewAsType(source, R.id.activity_circle_manager_info_type, "field 'mTypeTv'", TextView.class);
        target.mNumOfPeopleTv = finder.findRequiredViewAsType(source, R.id.activity_circle_manager_info_num_of_people, "field 'mNumOfPeopleTv'", TextView.class);
        target.mIntroDecsTv = finder.findRequiredViewAsType(source, R.id.activity_circle_manager_info_intro_decs, "field 'mIntroDecsTv'", TextView.class);
        view = finder.findRequiredView(source, R.id.activity_circle_manager_info_guest_layout, "field 'mGuestLayout' and method 'onClick'");
        target.mGuestLayout = view;
        guestLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIconGroup = finder.findRequiredViewAsType(source, R.id.activity_circle_manager_info_member_ic_ly, "field 'mIconGroup'", LinearLayout.class);
        // Indicators are bound as plain View, with no type check.
        target.nameIndicator = finder.findRequiredView(source, R.id.activity_circle_manager_info_name_indicator, "field 'nameIndicator'");
        target.presenterIndicator = finder.findRequiredView(source, R.id.activity_circle_manager_info_presenter_indicator, "field 'presenterIndicator'");
        target.introIndicator = finder.findRequiredView(source, R.id.activity_circle_manager_info_intro_indicator, "field 'introIndicator'");
        target.typeIndicator = finder.findRequiredView(source, R.id.activity_circle_manager_info_type_indicator, "field 'typeIndicator'");
        // Bound for its click only: the activity gets no field for this layout, so
        // memberLayoutView alone holds it.
        view = finder.findRequiredView(source, R.id.activity_circle_manager_info_member_layout, "method 'onClick'");
        memberLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_circle_manager_info_type_layout, "method 'onClick'");
        typeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_circle_manager_info_name_layout, "method 'onClick'");
        nameLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_circle_manager_info_intro_layout, "method 'onClick'");
        introLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_circle_manager_info_intro_desc_layout, "method 'onClick'");
        introDescLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local so the null check and all the clears below act on the same instance.
        T target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mPosterImg = null;
        target.mPosterTv = null;
        target.mNameTv = null;
        target.mPresenterTv = null;
        target.mTypeTv = null;
        target.mNumOfPeopleTv = null;
        target.mIntroDecsTv = null;
        target.mGuestLayout = null;
        target.mIconGroup = null;
        target.nameIndicator = null;
        target.presenterIndicator = null;
        target.introIndicator = null;
        target.typeIndicator = null;
        // Each listener is removed before the reference is dropped; otherwise the view would keep
        // the anonymous listener, and through it the activity.
        this.posterView.setOnClickListener(null);
        this.posterView = null;
        this.posterTextView.setOnClickListener(null);
        this.posterTextView = null;
        this.guestLayoutView.setOnClickListener(null);
        this.guestLayoutView = null;
        this.memberLayoutView.setOnClickListener(null);
        this.memberLayoutView = null;
        this.typeLayoutView.setOnClickListener(null);
        this.typeLayoutView = null;
        this.nameLayoutView.setOnClickListener(null);
        this.nameLayoutView = null;
        this.introLayoutView.setOnClickListener(null);
        this.introLayoutView = null;
        this.introDescLayoutView.setOnClickListener(null);
        this.introDescLayoutView = null;
        // Cleared last, so a later unbind call hits the check above.
        this.target = null;
    }
}
