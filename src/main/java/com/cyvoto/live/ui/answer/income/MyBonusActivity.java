/*
 * Activity whose start method opens MyIncomeActivity with no type extra, which that screen reads
 * as 0 (TYPE_ALL). Its initData does nothing.
 */
package com.cyvoto.live.ui.answer.income;

import android.content.Context;
import android.content.Intent;

import com.cyvoto.doctor.common.base.BaseActivity;

/**
 * descr: 我的奖金收益
 */

public class MyBonusActivity extends BaseActivity {


    public static void start(Context context) {
        Intent intent = new Intent(context, MyIncomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {

    }
}
