/*
 * Bottom-sheet dialog that shows an invite text built from a code and offers three share targets
 * for a prepared bitmap. showShareDialog constructs it, inflates and binds the layout through
 * ButterKnife, fills in the description and then shows it. The binding routes each share icon's
 * click to onClick, which maps the view id to a platform constant for shareTo. shareTo hands a
 * fresh copy of the bitmap to ShareUtils and then dismisses the dialog. The constructor sets no
 * content itself, so initViews must run before show.
 */
package com.cyvoto.live.ui.answer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvoto.doctor.common.widget.ProgressDialog;
import com.cyvoto.live.R;
import com.cyvoto.live.util.ShareUtils;

public class AnswerShareDailog extends BottomSheetDialog {
    /**
     * Internal platform codes that onClick passes to shareTo; they only need to be distinct from
     * one another.
     */
    private static final int SHARE_WX = 1;
    private static final int SHARE_WX_CIRCLE = 2;
    private static final int SHARE_QQ = 3;
    Unbinder unbinder;
    ProgressDialog progressDialog;
    @BindView(R.id.activity_main_answer_invite)
    TextView mInvitateTv;
    @BindView(R.id.activity_main_answer_invite_desc)
    TextView mInvitateDescTv;
    @BindView(R.id.share_dialog_wx)
    ImageView mWxShareImg;
    @BindView(R.id.share_dialog_qq)
    ImageView mQqShareImg;
    @BindView(R.id.share_dialog_wx_circle)
    ImageView mCircleShareImg;
    /**
     * Split in half and placed into the description; its length also fixes both span offsets in
     * buildInviteDesc.
     */
    private String answerContent;
    /**
     * Source image for every share; it is never handed out itself, only copies of it.
     */
    private Bitmap shareBitmap;
    private Activity activity;

    public AnswerShareDailog(@NonNull Activity context, int theme, String answerContent,
                             Bitmap bitmap) {
        super(context, theme);
        this.answerContent = answerContent;
        this.activity = context;
        this.shareBitmap = bitmap;
    }

    /**
     * The entry point that runs initViews before show, which the bare constructor does not do.
     */
    public static void showShareDialog(Activity activity, String code, Bitmap bitmap) {
        AnswerShareDailog dailog = new AnswerShareDailog(activity,
                R.style.BottomSheetDialogStyle, code, bitmap);
        dailog.initViews();
        dailog.show();
    }

    private void initViews() {
        View rootView = View.inflate(getContext(), R.layout.dialog_share_answer, null);
        // Binding must happen before refreshInviteDesc, which writes into the bound description
        // TextView.
        unbinder = ButterKnife.bind(this, rootView);
        progressDialog = new ProgressDialog(getContext());
        refreshInviteDesc();
        setContentView(rootView);

    }

    private void refreshInviteDesc() {
        mInvitateDescTv.setText(buildInviteDesc());
    }

    private void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.hide();
        }
    }

    private void shareTo(int platform) {
        if (platform == SHARE_WX) {
            // Each share gets a new ARGB_8888 immutable copy (the false argument), so the receiver
            // never holds the dialog's own bitmap.
            ShareUtils.shareImage(shareBitmap.copy(Bitmap.Config.ARGB_8888,
                    false),
                    true);
        } else if (platform == SHARE_WX_CIRCLE) {
            ShareUtils.shareImage(shareBitmap.copy(Bitmap.Config.ARGB_8888,
                    false),
                    false);
        } else if (platform == SHARE_QQ) {
            ShareUtils.shareImageToQQ(activity, shareBitmap.copy(Bitmap.Config
                    .ARGB_8888, false));
        }
        // Runs after any platform value, including one that matches none of the branches above.
        dismiss();
    }

    private SpannableString buildInviteDesc() {
        String[] content = new String[2];
        // Splits at length/2, so an odd length puts the extra character in the second half; for
        // example "ABCDE" becomes "AB" and "CDE".
        content[0] = answerContent.substring(0, answerContent.length() / 2);
        content[1] = answerContent.substring(answerContent.length() / 2, answerContent.length());
        // The two halves and the constant 1 fill the resource's format arguments; the span offsets
        // below are computed against the text this produces.
        String desc = getContext().getString(R.string.answer_share_desc, content[0], content[1], 1);
        SpannableString spannableString = new SpannableString(desc);
        // Offsets move with the content length: for a 6-character code the first span covers
        // indices 12 to 21 and the second covers 24 to 25, both in the same colour.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF695D")), 12,
                12 + answerContent.length() + 3, Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF695D")),
                12 + answerContent.length() + 6, 12 + answerContent.length() + 6 + 1, Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * One handler serves all three share icons, so it dispatches on the clicked view's id.
     */
    @OnClick({R.id.share_dialog_wx, R.id.share_dialog_wx_circle, R.id.share_dialog_qq})
    public void onClick(View view) {
        if (view.getId() == R.id.share_dialog_wx) {
            shareTo(SHARE_WX);
        } else if (view.getId() == R.id.share_dialog_qq) {
            shareTo(SHARE_QQ);
        } else if (view.getId() == R.id.share_dialog_wx_circle) {
            shareTo(SHARE_WX_CIRCLE);
        }
    }

}
