/*
 * A base screen that adds a shared title bar, a loading dialog made on first use, toasts and a
 * double-tap guard. onCreate records the context. The content then comes either from
 * setContentLayout or from setContentView, and both bind the views and look up the title bar.
 * Because initListener runs from onPostCreate, it comes after the hooks that setContentLayout
 * calls during onCreate. The title bar's left icon finishes the activity, and onDestroy dismisses
 * the loading dialog.
 */
package com.cyvoto.doctor.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.cyvoto.doctor.common.R;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;

import butterknife.ButterKnife;

/**
 * setContentLayout puts the layout under the title bar, binds the @BindView fields and calls
 * initView, then initData. A subclass that calls setContentView gets its fields bound and calls
 * its hooks itself; its layout may hold a CustomToolbar with the id title_bar.
 */
public class BaseActivity extends AppCompatActivity implements CustomToolbar.OnToolbarClickListener {

    /**
     * Minimum gap in ms between two accepted taps for isFastClick.
     */
    private static final long FAST_CLICK_INTERVAL = 500;

    protected Context mContext;
    protected View mRootView;
    private CustomToolbar mTitleBar;
    private ProgressDialog mLoadingDialog;
    private long mLastClickTime;

    public static void launch(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    public void setContentLayout(int layoutId) {
        // The super call is used so the override below does not bind views before the given layout
        // has been inflated into base_content.
        super.setContentView(R.layout.activity_base);
        // Inflating with a non-null parent attaches the layout to base_content.
        getLayoutInflater().inflate(layoutId, (ViewGroup) findViewById(R.id.base_content));
        // Binding has to follow the inflation, or @BindView fields inside the content would not be
        // found.
        bindViews();
        initView();
        initData();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindViews();
    }

    private void bindViews() {
        ButterKnife.bind(this);
        // The first child of the window's content frame, which is either activity_base or the
        // layout passed to setContentView.
        mRootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // Null when the layout has no title_bar, which is why every title-bar method below checks
        // for it.
        mTitleBar = (CustomToolbar) findViewById(R.id.title_bar);
        if (mTitleBar != null) {
            mTitleBar.setListener(this);
        }
    }

    public void initView() {
    }

    public void initData() {
    }

    /**
     * Runs once the fragments added in initView have their views.
     */
    protected void initListener() {
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initListener();
    }

    public CustomToolbar getTitleBar() {
        return mTitleBar;
    }

    public void hideTitleBar() {
        if (mTitleBar != null) {
            mTitleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Before the content is set, mTitleBar is still null, so only the framework title changes.
        super.setTitle(title);
        if (mTitleBar != null) {
            mTitleBar.setMainTitle(String.valueOf(title));
        }
    }

    /**
     * Lets the content run under a translucent status bar.
     */
    public void initWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public void onLeftIconClickListener(View v) {
        // Default handling of the title bar's left icon; a subclass overrides this to do something
        // other than closing the screen.
        finish();
    }

    @Override
    public void onRightIconClickListener(View v) {
    }

    @Override
    public void onRightOtherClickListener(View v) {
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showError(String msg) {
        showToast(msg);
    }

    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(String msg) {
        // The dialog is made once and reused, so each later call only swaps the message.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.setMessage(msg);
        // Showing is skipped once the activity is finishing, because its window may be going away.
        if (!isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void stopRefresh(PtrFrameLayout layout) {
        layout.refreshComplete();
    }

    /**
     * True when this is called again within FAST_CLICK_INTERVAL ms of the last call that returned
     * false.
     */
    public boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Example: calls at 1000 and 1300 ms. The second returns true and leaves mLastClickTime at
        // 1000, so a third call at 1600 returns false and becomes the new mark.
        if (now - mLastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        mLastClickTime = now;
        return false;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction so the dialog does not outlive the activity's window.
        hideLoading();
        super.onDestroy();
    }
}
