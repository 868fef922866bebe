package com.cyvoto.doctor.common.base;

import android.os.Bundle;

/**
 * Creates the presenter before the layout is set, so initView can already use mPresenter.
 */
public abstract class BaseMvpActivity<P extends BasePresenter2> extends BaseActivity {

    protected P mPresenter;

    public abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
