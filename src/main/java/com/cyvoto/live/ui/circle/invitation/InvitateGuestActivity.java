/*
 * Shows a circle's leader details and an invite button, driven only by the extras that start()
 * packs into the Intent. start() copies the group id, the invited flag and the leader and circle
 * fields into extras. initView later reads them back to fill the views. A click in the
 * not-yet-invited state opens InvitateShareFragment for the group id, reusing one fragment
 * instance for the activity's lifetime.
 */
package com.cyvoto.live.ui.circle.invitation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.live.R;
import com.cyvoto.live.model.circle.CircleItemInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Locale;

/**
 * 邀请嘉宾
 */
public class InvitateGuestActivity extends BaseActivity {

    /**
     * 群ID
     */
    private static final String EXTRA_GROUP_ID       = "group_id";
    /**
     * 是否为被邀请状态
     */
    private static final String EXTRA_INVITATED      = "invitated";
    // 医生名字
    private static final String EXTRA_DOCTOR_NAME    = "doctor_name";
    // 圈子名字
    private static final String EXTRA_CIRCLE_NAME    = "circle_name";
    // 医生职称
    private static final String EXTRA_DOCTOR_RANK    = "doctor_rank";
    // 成员数量
    private static final String EXTRA_MEMBER_COUNT   = "member_count";
    // 医生头像
    private static final String EXTRA_DOCTOR_ICON    = "doctor_icon";
    @BindView(R.id.activity_invitation_guest_iamge)
    SimpleDraweeView                 imageBackground;
    @BindView(R.id.activity_invitaion_guest_name)
    TextView                         nameTv;
    @BindView(R.id.activity_invitaion_guest_info)
    TextView                         infoTv;
    @BindView(R.id.activity_invitaion_guest_menber_count)
    TextView                         memberCountTv;
    @BindView(R.id.activity_invitaion_guest_icon)
    SimpleDraweeView                 icon;
    @BindView(R.id.activity_invitation_guest_invitate)
    TextView                         mInvitateBtn;
    private InvitateShareFragment shareFragment;

    /**
     * Dereferences circleItemInfo and its leader info three times, so both must be non-null. Only
     * plain strings, an int and a boolean travel in the Intent, not the model object.
     */
    public static void start(Context cxt, String groupId, boolean invitated, CircleItemInfo circleItemInfo) {
        Intent intent = new Intent(cxt, InvitateGuestActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_INVITATED, invitated);
        intent.putExtra(EXTRA_DOCTOR_NAME, circleItemInfo.getLeaderInfo().getName());
        intent.putExtra(EXTRA_CIRCLE_NAME, circleItemInfo.getName());
        intent.putExtra(EXTRA_DOCTOR_RANK, circleItemInfo.getLeaderInfo().getTitle());
        intent.putExtra(EXTRA_MEMBER_COUNT, circleItemInfo.getMemberCount());
        intent.putExtra(EXTRA_DOCTOR_ICON, circleItemInfo.getLeaderInfo().getAvatar());
        cxt.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the views annotated with @BindView can be found and
        // filled.
        setContentLayout(R.layout.activity_invitation_guest);
    }

    /**
     * Reads the extra again on each call instead of caching it; a missing extra yields null.
     */
    private String getGroupId() {
        return getIntent().getStringExtra(EXTRA_GROUP_ID);
    }

    /**
     * Defaults to false, so an Intent built without start() acts as the "go invite" state.
     */
    private boolean isInvitated() {
        return getIntent().getBooleanExtra(EXTRA_INVITATED, false);
    }

    @Override
    public void initView() {
        getTitleBar().setMainTitle("邀请嘉宾");
        // Needs mInvitateBtn to be bound already, which is why it runs in initView and not before
        // the layout is set.
        updateInviteButton();

        fillDoctorInfo();
    }

    private void fillDoctorInfo() {

        String doctorIcon = getIntent().getStringExtra(EXTRA_DOCTOR_ICON);
        String doctorName = getIntent().getStringExtra(EXTRA_DOCTOR_NAME);
        String doctorRank = getIntent().getStringExtra(EXTRA_DOCTOR_RANK);
        String circleName = getIntent().getStringExtra(EXTRA_CIRCLE_NAME);
        // A missing count shows as 0.
        int memberCount = getIntent().getIntExtra(EXTRA_MEMBER_COUNT, 0);
        icon.setImageURI(doctorIcon);

        nameTv.setText(circleName);

        // String concatenation turns a null name or title into the text "null", for example "null
        // Professor".
        String infoStr = doctorName + " " + doctorRank;
        infoTv.setText(infoStr);

        // With memberCount 12 this shows "成员12". Locale.CHINA fixes the digit formatting
        // regardless of the device locale.
        memberCountTv.setText(String.format(Locale.CHINA, "成员%d", memberCount));

    }

    private void updateInviteButton() {
        // Picks the label once from the flag; nothing in this class changes it afterwards.
        if (isInvitated()) {
            mInvitateBtn.setText(R.string.accept_invitation);
        } else {
            mInvitateBtn.setText(R.string.go_to_invitate);
        }
    }

    @OnClick({R.id.activity_invitation_guest_invitate})
    public void onClick(View view) {
        if (view.getId() == R.id.activity_invitation_guest_invitate) {
            // In the invited state the click falls through with no action.
            if (!isInvitated()) {
                // 就是邀请状态
                if (shareFragment == null) {
                    shareFragment = InvitateShareFragment.newInstance(false, getGroupId());
                    shareFragment.setActivity(this);
                }
                // Dismisses a copy that is still attached before showing it again under the same
                // tag.
                if (shareFragment.isAdded()) {
                    shareFragment.dismiss();
                }
                shareFragment.show(getSupportFragmentManager(), "InvitateShareFragment");
            }
        }
    }
}
