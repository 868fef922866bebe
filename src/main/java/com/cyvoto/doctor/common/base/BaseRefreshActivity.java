package com.cyvoto.doctor.common.base;

import android.support.v7.widget.RecyclerView;

import com.cyvoto.doctor.common.R;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;

/**
 * A titled list screen: the subclass names the title, the adapter and how a page is loaded, and
 * hands each answer to refreshHelper. The first page loads on start.
 */
public abstract class BaseRefreshActivity extends BaseActivity implements PageLoader.PageLoaderListener {

    protected PageLoader refreshHelper;

    public abstract void setupTitle();

    public abstract RecyclerView.Adapter createAdapter();

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.common_recyclerview_refresh);
    }

    @Override
    public void initView() {
        setupTitle();
        CustomRefreshLayout refreshLayout = (CustomRefreshLayout) findViewById(R.id.refresh_layout);
        refreshHelper = new PageLoader(this, (RecyclerView) findViewById(R.id.common_recyclerview),
                refreshLayout, createAdapter());
        refreshHelper.setListener(this);
        refreshLayout.autoRefresh();
    }
}
