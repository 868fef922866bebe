/*
 * Income summary screen. loadIncome fetches the bill through getIncomeBill, writes its balance
 * into the current user and fills three totals. Buttons open income details, withdraw records or a
 * withdraw application. Opening the application sets needRefresh, so the summary reloads in
 * onResume when the user returns. incomeInfo is shared between showIncomeInfo and the withdraw
 * button, which does nothing until a load has succeeded.
 */
package com.cyvoto.live.ui.answer.income;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.api.session.AppConfigManager;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.app.AppConfigInfo;
import com.cyvoto.live.model.user.ImcomeInfo;
import com.cyvoto.live.ui.me.income.ApplyCashActivity;
import com.cyvoto.live.util.EventKeys;

public class IncomeFragment extends BaseFragment {


    @BindView(R.id.my_income_tv_totalmoney)
    TextView mTvTotalmoney;
    @BindView(R.id.my_income_tv_withdrawmon)
    TextView myTvWithdrawmon;
    @BindView(R.id.my_income_tv_withdraw_ed)
    TextView mTvWithdrawEd;
    @BindView(R.id.my_income_tv_towithdraw)
    TextView myTvTowithdraw;
    @BindView(R.id.my_income_tv_income)
    TextView mTvIncome;
    @BindView(R.id.my_income_tv_record)
    TextView mTvRecord;
    @BindView(R.id.income_tv_prompt)
    TextView mTvPrompt;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    LiveApi incomeApi = new LiveApi();
    ImcomeInfo incomeInfo;
    /**
     * Set when the withdraw screen is opened. Nothing here resets it, so every later resume
     * reloads the totals.
     */
    boolean needRefresh;

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup group, @Nullable Bundle savedInstance) {
        return inflater.inflate(R.layout.fragment_income, group, false);
    }

    @Override
    public void initData() {
        ViewUtils.setStrokeBackground(mTvIncome, 1, "#8D8D8D");
        ViewUtils.setStrokeBackground(mTvRecord, 1, "#8D8D8D");
        ViewUtils.setStrokeBackground(myTvTowithdraw, 1, "#FF695D");

        AppConfigInfo config = AppConfigManager.getInstance().getConfig();

        // The prompt is filled only when config exists and CASH_QUOTA is positive; a quota of 0
        // leaves the layout's own text.
        if (config != null && config.getCASH_QUOTA() > 0) {
            mTvPrompt.setText(getString(R.string.income_prompt, config.getCASH_QUOTA()));
        }

        loadIncome();
    }


    public void loadIncome() {
        showLoading();
        incomeApi.getIncomeBill(new JsonCallback<ImcomeInfo>() {
            @Override
            public void onResponse(ImcomeInfo incomeInfo, String s, String s1) {
                // Skips updates once the fragment has no activity or the activity is finishing, so
                // views are not touched after the screen is left.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // The current user's balance is updated from the same response before the UI
                    // is filled.
                    CurrentUserManager.getInstance().getCurrentUser().setBalance(incomeInfo.getBalance());
                    hideLoading();
                    showIncomeInfo(incomeInfo);
                }
            }

            @Override
            public void onResponse(String s, String s1, String err) {
                hideLoading();
                showToast(err);
            }
        });
    }

    private void showIncomeInfo(ImcomeInfo info) {
        // Stored for the withdraw button, which passes the withdrawable amount on to the next
        // screen.
        this.incomeInfo = info;
        mTvTotalmoney.setText(incomeInfo.getProfitInAmount());
        mTvWithdrawEd.setText(incomeInfo.getProfitOutAmount());
        myTvWithdrawmon.setText(incomeInfo.getProfitCanWithdrawAmount());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class has built the view; the stored unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            loadIncome();
            // Hides the indicator that loadIncome has just shown, so the reload on resume runs
            // without a visible loading state.
            hideLoading();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.my_income_tv_income, R.id.my_income_tv_record, R.id.my_income_tv_towithdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_income_tv_income:
                EventKeys.logEvent("KEY_MY_INCOME");
                IncomeDetialActivity.start(getContext());
                break;
            case R.id.my_income_tv_record:
                EventKeys.logEvent("KEY_MY_WITHDRAWCASH_RECORD");
                WithdrawRecordActivity.start(getActivity(), WithdrawRecordActivity.TYPE_ALL);
                break;
            case R.id.my_income_tv_towithdraw:
                // Ignored until an income load has succeeded, because the withdrawable amount
                // comes from incomeInfo.
                if (incomeInfo == null) {
                    break;
                }
                // Set before leaving, so onResume reloads the totals after a withdrawal attempt.
                needRefresh = true;
                EventKeys.logEvent("KEY_MY_CASH_TOWITHDRAW");
                ApplyCashActivity.start(getContext(), incomeInfo.getProfitCanWithdrawAmount(), ApplyCashActivity.TYPE_ADD);
                break;
        }
    }


}
