/*
 * Container that reads a type from its Intent. Only for TYPE_ALL does it add an IncomeFragment
 * into my_income_ly, under a transparent title bar titled my_income. Other types add no fragment.
 */
package com.cyvoto.live.ui.answer.income;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.live.R;

public class MyIncomeActivity extends BaseActivity {

    /**
     * Intent extra key shared by start and startWithType.
     */
    static final String TYPE_BUNDLE_KEY = "TYPE_BUNDLE";

    public static final int TYPE_ALL = 0;
    public static final int TYPE_BONUS = 1;
    public static final int TYPE_WITHDRAW = 2;

    private IncomeFragment incomeFragment;
    private int type;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyIncomeActivity.class);
        // 0 is TYPE_ALL, the only type that shows the income fragment.
        intent.putExtra(TYPE_BUNDLE_KEY, 0);
        context.startActivity(intent);
    }

    public static void startWithType(Context context, int type) {
        Intent intent = new Intent(context, MyIncomeActivity.class);
        intent.putExtra(TYPE_BUNDLE_KEY, type);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);
        // initData is called directly here. It is empty, so reading type after it changes nothing.
        initData();
        type = getIntent().getIntExtra(TYPE_BUNDLE_KEY, 0);

        getTitleBar().setBackgroundColor(getResources().getColor(R.color.android_transparent));
        setTitle(getString(R.string.my_income));

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (type == TYPE_ALL) {
            incomeFragment = new IncomeFragment();
            transaction.add(R.id.my_income_ly, incomeFragment).commit();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
