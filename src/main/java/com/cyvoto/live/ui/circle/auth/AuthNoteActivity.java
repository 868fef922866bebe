/*
 * Screen titled for circle creation that gives its auth button a rounded green background and
 * opens AuthActivity when the button is tapped. Because AuthActivity.start passes no extras, the
 * form opens with entry type 0 and closes after a successful submit instead of continuing to
 * circle creation.
 */
package com.cyvoto.live.ui.circle.auth;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;

public class AuthNoteActivity extends BaseActivity {

    @BindView(R.id.authnote_tv_auth) TextView mTvAuth;

    public static void start(Context context) {
        launch(context, AuthNoteActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_auth_note);
    }

    @Override
    public void initView() {
        getTitleBar().setMainTitle("创建圈子");
        ViewUtils.setRoundBackground(mTvAuth, 4, "#32D092");
    }

    @OnClick(R.id.authnote_tv_auth)
    public void onClick() {
        AuthActivity.start(this);
    }
}
