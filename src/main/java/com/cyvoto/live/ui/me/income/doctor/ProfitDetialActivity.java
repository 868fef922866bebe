/*
 * Hosts one ProfitDetailFragment that lists the bill records of a single resource, under a title
 * chosen by income type. start passes the type and resource id in the intent, and initView
 * forwards both to the fragment with a null record type.
 */
package com.cyvoto.live.ui.me.income.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.live.R;

public class ProfitDetialActivity extends BaseActivity {


    private static final String REF_ID_KEY = "REFID";

    private final static SparseArray<String> TITLES = new SparseArray<>();

    static {
        TITLES.put(ProfitActivity.COURSE_TYPE, "收入详细");
        TITLES.put(ProfitActivity.MICRO_TYPE, "收入详细");
        TITLES.put(ProfitActivity.QA_TYPE, "问答收入");
        TITLES.put(ProfitActivity.CIRCLE_TYPE, "圈子收入");
    }

    private int type;
    private String refId;

    public static void start(Context context, int type, String refId) {
        Intent intent = new Intent(context, ProfitDetialActivity.class);
        intent.putExtra("type", type);
        intent.putExtra(REF_ID_KEY, refId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_qa_detail);
    }

    @Override
    public void initView() {

        //获取启动参数
        type = getIntent().getIntExtra("type", ProfitActivity.COURSE_TYPE);
        refId = getIntent().getStringExtra(REF_ID_KEY);
        getTitleBar().setMainTitle(TITLES.get(type));
        ProfitDetailFragment fragment = ProfitDetailFragment.newInstance(type, null, refId);
        // The fragment is added only when the container is empty; after a recreation the fragment
        // manager has already restored the earlier one, and the instance built above is discarded
        // instead of stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_ly) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_ly, fragment)
                    .commit();
        }
    }
}
