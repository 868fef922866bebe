/*
 * A bottom sheet offering WeChat sharing or a QR code for a circle invitation. The choice of path
 * comes from the arguments set in newInstance. WeChat text sharing calls ShareUtils directly.
 * Other WeChat sharing and the QR option first fetch ShareInfo from LiveApi while a loading dialog
 * shows, then either share a web page on a background thread or show the QR dialog. The QR dialog
 * needs the activity passed through setActivity, and the sheet dismisses itself after every click.
 */
package com.cyvoto.live.ui.circle.invitation;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvoto.doctor.common.util.ScreenUtils2;
import com.cyvoto.doctor.common.util.ToastUtils2;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.widget.LoadingProgressDialog;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.model.ShareInfo;
import com.cyvoto.live.util.ShareUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.e.QrCodeHelper;

import java.io.IOException;

public class InvitateShareFragment extends BottomSheetDialogFragment {

  public static final String TAG = "InvitateShareFragment";
  /**
   * Set in onCreateView and used in onDestroyView, so each view creation pairs with one unbind.
   */
  Unbinder unbinder;
  /**
   * Created lazily by showLoading and reused; hideLoading assumes it already exists.
   */
  LoadingProgressDialog loadingDialog;

  /**
   * @param isTextShare 是不是文本分享
   * @param circleId    圈子ID
   */
  public static InvitateShareFragment newInstance(boolean isTextShare, String circleId) {
    // Arguments go in a Bundle rather than fields, so the values survive if the fragment is
    // recreated.
    InvitateShareFragment fragment = new InvitateShareFragment();
    Bundle arg = new Bundle();
    arg.putString("circle_id", circleId);
    arg.putBoolean("is_text_share", isTextShare);
    fragment.setArguments(arg);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_invitate_share, null);
    unbinder = ButterKnife.bind(this, view);

    // Text sharing has no QR option, so that entry is hidden before the view is returned.
    if (isTextShare()) {
      view.findViewById(R.id.share_tv_qr).setVisibility(View.GONE);
    }

    return view;
  }

  private boolean isTextShare() {
    // Defaults to false if the flag is absent.
    return getArguments().getBoolean("is_text_share", false);
  }

  @OnClick({R.id.share_tv_wenxin, R.id.share_tv_qr, R.id.share_tv_cancel})
  public void onClick(View view) {
    // Text share with true passes only the circle id to ShareUtils. Otherwise share info is
    // fetched and posted as text once it arrives.
    if (view.getId() == R.id.share_tv_wenxin) {
      if (isTextShare()) {
        shareInvitation(getArguments().getString("circle_id"), true);
      } else {
        requestShareInfo(true);
      }
    } else if (view.getId() == R.id.share_tv_qr) {
      requestShareInfo(false);
    }
    // Runs for every button, including cancel. Any started request keeps going and its callback
    // runs after the sheet closes.
    dismiss();
  }

  private void showQrDialog(String imageUrl, String title, String desc, String webQr) {

    // Uses the activity from setActivity instead of the fragment's context, because the sheet has
    // already been dismissed when the callback runs.
    Dialog dialog = new Dialog(activity, R.style.AlertDialog);
    dialog.show();
    View view = View.inflate(activity, R.layout.dialog_my_card_qr, null);
    dialog.setContentView(view);
    Window dialogWindow = dialog.getWindow();
    // Sizes the dialog to 90% of screen width and 80% of height; on a 1080×1920 screen that is
    // 972×1536.
    dialogWindow.setLayout(ScreenUtils2.getScreenWidth(activity) * 9 / 10,
        ScreenUtils2.getScreenHeight(activity) * 80 / 100);

    SimpleDraweeView avatarImg = (SimpleDraweeView) view.findViewById(R.id.mycard_img_avatar);
    avatarImg.setImageURI(imageUrl);

    // The QR bitmap is built locally from the qrcode string in the response.
    Bitmap bitmap = QrCodeHelper.createQrCode(webQr);
    SimpleDraweeView qrImg = (SimpleDraweeView) view.findViewById(R.id.mycard_img_qr);
    qrImg.setImageBitmap(bitmap);

    TextView nameTv = (TextView) view.findViewById(R.id.mycard_tv_name);
    TextView descTv = (TextView) view.findViewById(R.id.mycard_tv_circle_desc);

    nameTv.setText(title);
    descTv.setText(desc);
  }

  private void shareInvitation(String circleId, boolean shareText) {
    ShareUtils.shareText(circleId, shareText);
  }

  private void requestShareInfo(final boolean textShare) {
    // Shown before the call so hideLoading in either callback finds a created dialog.
    showLoading();

    new LiveApi().getShareCode(this.getArguments().getString("circle_id"),
        "GROUP_GUEST_INVITE", new JsonCallback<ShareInfo>() {
          @Override
          public void onResponse(ShareInfo object, String code, String msg) {
            hideLoading();
            // A null body only hides the loader; no error toast appears.
            if (object == null) {
              return;
            }
            if (textShare) {
              // ShareUtils.shareWebpage runs off the calling thread. An IOException is only
              // printed, so the user sees nothing when sharing fails.
              shareInfoInBackground(object, textShare);
            } else {
              showQrDialog(object.getCoverUrl(), object.getTitle(), object.getRemark(),
                  object.getQrcode());
            }
          }

          @Override
          public void onFailure(String code, String msg, String data) {
            hideLoading();
            ToastUtils2.show("获取邀请信息失败");
          }
        });
  }

  private void shareInfoInBackground(final ShareInfo object, final boolean shareText) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          ShareUtils.shareWebpage(object, shareText);
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }).start();
  }

  @Override
  public void onDestroyView() {
    // Clears the click listeners bound in onCreateView before the base class tears down the view.
    unbinder.unbind();
    super.onDestroyView();
  }

  public void showLoading() {
    if (loadingDialog == null) {
      // Created with getContext() on first use, so the fragment must still be attached at that
      // time.
      loadingDialog = new LoadingProgressDialog(getContext());
    }
    if (!loadingDialog.isShowing()) {
      loadingDialog.show();
    }
  }

  public void hideLoading() {
    // Must follow a showLoading call; otherwise loadingDialog is still null.
    if (loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  private Activity activity;

  public void setActivity(Activity activity) {
    // Must be called before the QR path is used, or showQrDialog gets a null activity.
    this.activity = activity;
  }
}
