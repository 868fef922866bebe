/*
 * Hosts one QaDetailFragment for the question id carried in the launching intent and adds a share
 * action to the title bar. The id goes from start() into an intent extra and then into the
 * fragment's arguments. It is read again when sharing, together with a snapshot of the root view.
 */
package com.cyvoto.live.ui.qa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.live.R;
import com.cyvoto.live.model.ShareInfo;
import com.cyvoto.live.ui.course.detail.CourseShareFragment;
import com.cyvoto.live.util.EventKeys;

public class QaDetailActivity extends BaseActivity {


    private static final String EXTRA_QA_ID = "qa_id";


    /**
     * Launch through this method so that the id is stored under EXTRA_QA_ID, the key that initView
     * and the share handler read back.
     */
    public static void start(Context context, String qaId) {

        Intent intent = new Intent(context, QaDetailActivity.class);

        intent.putExtra(EXTRA_QA_ID, qaId);

        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_qa_detail);
    }

    @Override
    public void initView() {

        getTitleBar().setMainTitle("问答详情");
        getTitleBar().setMainTitleRightDrawable(R.mipmap.icon_fxzb);
        QaDetailFragment fragment=QaDetailFragment.newInstance(getIntent().getStringExtra(EXTRA_QA_ID));

        // After recreation, the fragment manager restores the old fragment into this container,
        // and this check stops a second copy from being added. In that case the new instance built
        // above is not used.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_ly) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_ly,fragment,"QaDetailFragment").commit();
        }
    }

    @Override
    public void onRightIconClickListener(View view) {

        String id = getIntent().getStringExtra(EXTRA_QA_ID);

        EventKeys.logEvent("KEY_QA_DETIAL_SHARE");

        // The drawing cache is turned on before getDrawingCache() is called, so that the call
        // returns a bitmap of the screen for the share card. It stays on until onDestroy.
        mRootView.setDrawingCacheEnabled(true);
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setId(id);
        shareInfo.setShareType("QUESTION_SHARE");
        shareInfo.setReportType("QUESTION");
        shareInfo.setNeedReport(true);
        shareInfo.setShareBitmap(mRootView.getDrawingCache());
        CourseShareFragment.newInstance(shareInfo)
                .show(getSupportFragmentManager(), "CourseShareFragment");
    }

    @Override
    protected void onDestroy() {
        mRootView.setDrawingCacheEnabled(false);
        super.onDestroy();
    }
}
