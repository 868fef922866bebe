/*
 * Hosts DepositListFragment. It copies the amount, list type and withdraw type from its launch
 * Intent into the fragment's arguments under the same keys. It titles itself by type and closes
 * when the back view is clicked. The fragment is added only on a fresh create.
 */
package com.cyvoto.live.ui.answer.income;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.live.R;

public class DepositListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Callers pass the displayed total as a string. Type should be DepositListFragment.TYPE_INCOME
     * or TYPE_WITHDRAW; any other value titles the screen as a withdraw record.
     */
    public static void start(Context context, String allAmount, int type, int withdrawType) {
        Intent intent = new Intent(context, DepositListActivity.class);
        intent.putExtra("all_amount", allAmount);
        intent.putExtra("type", type);
        intent.putExtra("withdrawType", withdrawType);
        context.startActivity(intent);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.activity_deposit_list);

        findViewById(R.id.back).setOnClickListener(this);
        initTitle();
        // On recreation the fragment manager restores the earlier fragment itself, so adding
        // another one here would stack a duplicate in the container.
        if (saveInstance != null) return;
        Fragment fragment = DepositListFragment.newInstance(getAllAmount(), getType(), getWithdrawType());
        getSupportFragmentManager().beginTransaction().add(R.id.activity_deposti_fragment_ly, fragment,
                "DepositListFragment").commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private String getAllAmount() {
        return getIntent().getStringExtra("all_amount");
    }

    private int getType() {
        // A missing extra falls back to TYPE_INCOME (1), which matches the fragment's own default
        // for the same key.
        return getIntent().getIntExtra("type", DepositListFragment.TYPE_INCOME);
    }

    private int getWithdrawType(){
        return getIntent().getIntExtra("withdrawType", DepositListFragment.DEFAULT_WITHDRAW_TYPE);
    }

    private void initTitle() {
        TextView name = (TextView) findViewById(R.id.title);
        if (getType() == DepositListFragment.TYPE_INCOME) {
            name.setText("收入明细");
        } else {
            name.setText("提现记录");
        }
    }
}
