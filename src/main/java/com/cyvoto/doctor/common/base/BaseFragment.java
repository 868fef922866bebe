/*
 * Builds a fragment screen from the subclass's content view placed inside the activity_base frame.
 * onCreate creates an optional presenter and attaches the fragment to it. onDestroy dismisses any
 * loading dialog and then detaches the presenter. The title bar's left icon finishes the host
 * activity, and toasts are skipped while the fragment has no context.
 */
package com.cyvoto.doctor.common.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cyvoto.doctor.common.R;
import com.cyvoto.doctor.common.widget.CustomToolbar;

import butterknife.ButterKnife;

/**
 * onCreateContentView gives the content; it is put under a title bar that stays hidden until
 * showTitleBar, and its @BindView fields are bound. initView, then initData, run once the view
 * is created.
 */
public class BaseFragment extends Fragment implements CustomToolbar.OnToolbarClickListener {

    /**
     * Set from createPresenter in onCreate; it stays null when the subclass does not override that
     * method.
     */
    protected BasePresenter2 presenter;
    private CustomToolbar mTitleBar;
    private ProgressDialog mLoadingDialog;

    public BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, which comes before onCreateView, so the presenter exists by the
        // time initView and initData run.
        presenter = createPresenter();
        if (presenter != null) {
            // The presenter is used as a raw type, so attaching the fragment is an unchecked call.
            presenter.attachView(this);
        }
    }

    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = onCreateContentView(inflater, container, savedInstanceState);
        // onCreateContentView has to return a view here, because both the binding and addView
        // below use it.
        ButterKnife.bind(this, content);
        // Inflated with attachToRoot false because the fragment manager adds the returned root to
        // the container.
        View root = inflater.inflate(R.layout.activity_base, container, false);
        ((ViewGroup) root.findViewById(R.id.base_content)).addView(content);
        // activity_base has to contain title_bar, since the title-bar calls here and below do not
        // check for null.
        mTitleBar = (CustomToolbar) root.findViewById(R.id.title_bar);
        mTitleBar.setListener(this);
        mTitleBar.setVisibility(View.GONE);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the bound fields already point at the content's views.
        initView();
        initData();
    }

    public void initView() {
    }

    public void initData() {
    }

    public View inflateView(ViewGroup container, int layoutId) {
        return LayoutInflater.from(getContext()).inflate(layoutId, container, false);
    }

    public CustomToolbar getTitleBar() {
        return mTitleBar;
    }

    public void showTitleBar() {
        mTitleBar.setVisibility(View.VISIBLE);
    }

    public void hideTitleBar() {
        mTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void onLeftIconClickListener(View v) {
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onRightIconClickListener(View v) {
    }

    @Override
    public void onRightOtherClickListener(View v) {
    }

    public void showToast(String msg) {
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showError(String msg) {
        showToast(msg);
    }

    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(String msg) {
        if (mLoadingDialog == null) {
            // Uses getContext(), so showLoading needs the fragment to be attached.
            mLoadingDialog = new ProgressDialog(getContext());
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // The dialog itself: a subclass's hideLoading may touch views that are unbound by now.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
