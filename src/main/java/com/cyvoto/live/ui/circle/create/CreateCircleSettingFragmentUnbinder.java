/*
 * Binds CreateCircleSettingFragment's switch, price field and price row. The switch gets a
 * debounced listener that calls target.onClick, and it is kept so unbind can remove that listener.
 * unbind nulls the fields and the target, so a second call throws.
 */
package com.cyvoto.live.ui.circle.create;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.live.R;

public class CreateCircleSettingFragmentUnbinder<T extends CreateCircleSettingFragment>
    implements Unbinder {
  protected T target;

  private View viewIvSwitch;

  public CreateCircleSettingFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The switch is both a field and a click source, so it is looked up once and then cast.
    view = finder.findRequiredView(source, R.id.ccircles_iv_switch, "field 'mIvSwitch' and method 'onClick'");
    target.mIvSwitch = finder.castView(view, R.id.ccircles_iv_switch, "field 'mIvSwitch'", ImageView.class);
    viewIvSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtPrice = finder.findRequiredViewAsType(source, R.id.ccircles_et_price, "field 'mEtPrice'", EditText.class);
    target.mLyPrice = finder.findRequiredViewAsType(source, R.id.ccircles_ly_price, "field 'mLyPrice'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvSwitch = null;
    target.mEtPrice = null;
    target.mLyPrice = null;

    // The listener is removed so the switch view no longer refers to target.
    viewIvSwitch.setOnClickListener(null);
    viewIvSwitch = null;

    this.target = null;
  }
}
