/*
 * Screen for publishing a live broadcast in a circle whose id the caller passes in. The user picks
 * and uploads one cropped cover, chooses start and end times, and enters a theme, two passwords
 * and a description. Upload callbacks keep coverPath and coverUrl current, and the date pickers
 * fill startTime and endTime. The title bar's right button validates all of this, builds a
 * LiveCreateInfo and sends it through LiveApi; on success it posts a ShareOptions event and
 * closes. The picker depends on onActivityResult being forwarded to the uploader.
 */
package com.cyvoto.live.ui.circle.publish;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.image_support.imghandle.ImageUploadManager;
import com.cyvoto.doctor.common.image_support.imghandle.model.ImageUploadTask;
import com.cyvoto.doctor.common.image_support.imghandle.crop.ImageCropConfig;
import com.cyvoto.doctor.common.widget.CountEditText;
import com.cyvoto.doctor.common.widget.dialog.DateTimePickerDialog;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.api.circle.UploadApi;
import com.cyvoto.live.util.EventKeys;
import com.cyvoto.live.model.EditItemInfo;
import com.cyvoto.live.model.EditItemInfos;
import com.cyvoto.live.model.live.LiveCreateInfo;
import com.cyvoto.live.model.poster.LivePosterInfo;
import com.cyvoto.live.ui.circle.index.ShareOptions;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 圈子 发布直播
 * KEY_CIRCLE_LIVE_POST
 */
public class CirclePublicLiveActivity extends BaseActivity {


    /**
     * Intent key for the circle id: start writes it and initData reads it back into groupId.
     */
    public static String EXTRA_ID = "ID";

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, CirclePublicLiveActivity.class);
        intent.putExtra(EXTRA_ID, id);
        context.startActivity(intent);
    }


    @BindView(R.id.cirpublic_tv_upload)
    TextView mTvUpload;
    @BindView(R.id.cirpublic_et_theme)
    EditText mEtTheme;
    @BindView(R.id.cirpublic_et_desc)
    CountEditText mEtDesc;
    @BindView(R.id.cirpublic_tv_starttime)
    TextView mTvStarttime;
    @BindView(R.id.cirpublic_tv_endtime)
    TextView mTvEndtime;
    @BindView(R.id.cirpublic_et_managerpw)
    EditText mEtManagerpw;
    @BindView(R.id.cirpublic_et_guestpw)
    EditText mEtGuestpw;
    @BindView(R.id.cirpublic_iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.cirpublic_sd_bg)
    SimpleDraweeView mSdBg;
    @BindView(R.id.cirpublic_ly_upload)
    LinearLayout mLyUpload;
    String groupId;
    LiveApi liveService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_circle_public_live);
    }

    @Override
    public void initData() {

        groupId = getIntent().getStringExtra(EXTRA_ID);
        liveService = new LiveApi();

        getTitleBar().setMainTitle("发布直播");
        getTitleBar().setMainTitleRightText("发表");
        getTitleBar().setMainTitleRightColor(Color.WHITE);
        mEtDesc.setTextLimit(200);


        ViewUtils.setStrokeBackground(mTvUpload, 1, "#ffffff");
        // The picker allows a single cropped image, so one upload task stands for the cover.
        imageUploader = new ImageUploadManager(this, new UploadApi());
        // 限制图片上传的数量
        imageUploader.picker.setMaxCount(1);
        imageUploader.picker.setCropEnabled(true);
        imageUploader.setCropConfig(new ImageCropConfig("com.cyvoto.live"));
        // coverPath is set as soon as an upload starts, while coverUrl holds a value only after a
        // successful finish, so a non-null coverUrl means the chosen cover is on the server.
        imageUploader.setUploadListener(new ImageUploadManager.ImageUploadListener() {
            @Override
            public void onTaskProgress(String path, int step) {

            }

            @Override
            public void onTaskStarted(boolean isFirst, final ImageUploadTask uploadTask) {
                uploadTask.setDeleteOnUploaded(false);//不删除
                // The start callback moves onto the UI thread before it shows loading and sets
                // coverPath.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        coverPath = uploadTask.getUploadPath();
                        showLoading();
                    }
                });
            }

            @Override
            public void onTaskFinished(boolean is, ImageUploadTask uploadTask) {
                hideLoading();
                if (is) {
                    coverUrl = uploadTask.getUrl();
                    // The preview reads the local file, which is still readable because
                    // onTaskStarted kept it after upload.
                    mSdBg.setImageURI("file://" + uploadTask.getUploadPath());
                    mIvIcon.setVisibility(View.INVISIBLE);
                } else {
                    // On failure the placeholder icon returns and coverUrl is cleared, which
                    // blocks publishing until another upload succeeds.
                    mIvIcon.setVisibility(View.VISIBLE);
                    coverUrl = null;
                    showToast("封面上传失败");
                }
            }

            @Override
            public void onTasksChanged(boolean is, List<ImageUploadTask> imageUploadTasks) {
                // Any change to the task list clears the uploaded URL until the next successful
                // finish sets it again.
                coverUrl = null;
            }
        });


    }

    @Override
    public void onRightIconClickListener(View view) {
        // Checks run in a fixed order and stop at the first failure with a toast, so the user sees
        // one problem at a time.
        if (groupId == null) {
            showToast("圈子不存在");
            return;
        }
        if (coverPath == null) {

            ToastUtils.showShortToast("封面还未选择");
            return;
        }
        // A non-null coverPath with a null coverUrl means an image was chosen but its upload has
        // not succeeded.
        if (coverUrl == null) {
            ToastUtils.showShortToast("封面还未上传未完成");
            return;
        }

        String theme = ViewUtils.getTextOrWarn(mEtTheme, "请输入主题");
        if (theme == null)
            return;

        // Both times default to 0, which means not yet chosen, and now is read once so both
        // comparisons use one instant.
        long now = System.currentTimeMillis();
        if (startTime == 0) {
            showToast("请选择开始时间");
            return;
        }
        if (endTime == 0) {
            showToast("请选择结束时间");
            return;
        }
        // The picker has minute resolution. If the clock reads 09:05:30, a start picked for 09:05
        // parses to 09:05:00 and is rejected as earlier than now.
        if (startTime < now) {
            showToast("开始时间不能早于当前时间");
            return;
        }
        // Equal times are rejected too, so with minute resolution a live lasts at least one
        // minute.
        if (endTime <= startTime) {
            showToast("结束时间不能小于开始时间");
            return;
        }

        String manager = ViewUtils.getTextOrWarn(mEtManagerpw, "请设置6位数管理员密码");
        if (manager == null)
            return;
        // The check sets a minimum of six characters, so longer passwords also pass.
        if (manager.length() < 6) {
            showToast("请设置6位数管理员密码");
            return;
        }

        String guest = ViewUtils.getTextOrWarn(mEtGuestpw, "请设置6位数嘉宾密码");
        if (guest == null)
            return;
        if (guest.length() < 6) {
            showToast("请设置6位数嘉宾密码");
            return;
        }

        String desc = ViewUtils.getTextOrWarn(mEtDesc, "请输入直播介绍");
        if (desc == null)
            return;

        LiveCreateInfo createInfo = new LiveCreateInfo();
        createInfo.setTitle(theme);
        createInfo.setGroupId(groupId);
        createInfo.setCoverUrl(coverUrl);
        createInfo.setStartTime(startTime + "");
        createInfo.setEndTime(endTime + "");
        createInfo.setOrganizerToken(manager);
        createInfo.setPanelistToken(guest);
        // The description is wrapped as one text item under the same title as the live.
        EditItemInfos editItemInfos = new EditItemInfos();
        editItemInfos.setTitle(theme);
        List<EditItemInfo> list = new ArrayList<>();
        EditItemInfo editItemInfo = new EditItemInfo();
        editItemInfo.setTxt(desc);
        editItemInfo.setType(EditItemInfo.TYPE_TXT);
        list.add(editItemInfo);
        editItemInfos.setContent(list);
        createInfo.setDescription(editItemInfos);

        showLoading();
        EventKeys.logEvent("KEY_CIRCLE_LIVE_POST");
        liveService.createLive(createInfo, new JsonCallback<LivePosterInfo>() {
            @Override
            public void onSuccess(LivePosterInfo livePosterInfo, String ret, String msg) {
                // The ShareOptions event goes out on the default EventBus before the screen
                // closes.
                EventBus.getDefault().post(new ShareOptions());
                hideLoading();
                showToast("发表成功");
                finish();
            }

            @Override
            public void onFailure(String ret, String data, String msg) {
                // On failure the server message is shown and the form stays open for another
                // attempt.
                showToast(msg);
                hideLoading();
            }
        });


    }

    ImageUploadManager imageUploader;
    /**
     * Server URL of the cover, non-null only after a successful upload.
     */
    String coverUrl;
    /**
     * Local path of the cover, set once any upload has started.
     */
    String coverPath;

    @OnClick({R.id.cirpublic_ly_upload, R.id.cirpublic_tv_upload, R.id.cirpublic_ly_starttime, R.id.cirpublic_ly_endtime})
    public void onClick(View v) {
        // The upload text and its layout open the same picker. The two time rows share
        // showTimePicker, with a flag choosing which field it sets.
        switch (v.getId()) {
            case R.id.cirpublic_tv_upload:
            case R.id.cirpublic_ly_upload:
                imageUploader.picker.open();
                break;
            case R.id.cirpublic_ly_starttime:
                showTimePicker(true);
                break;
            case R.id.cirpublic_ly_endtime:
                showTimePicker(false);
                break;
        }
    }


    private void showTimePicker(final boolean start) {
        final DateTimePickerDialog timePicker = new DateTimePickerDialog(this);

        long time;
        if (start)
            time = startTime;
        else time = endTime;
        // Reopening a picker starts it at the time chosen before; while the field is still 0 the
        // dialog keeps its own default.
        if (time != 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            timePicker.setDateTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));

        }
        timePicker.setOnDateTimeSelectedListener(new DateTimePickerDialog.OnDateTimeSelectedListener() {
            @Override
            public void onSelected(int[] result) {
                String dataTime = formatTime(result);
                // The label text and the stored millis come from the same formatted string, so the
                // two always agree.
                long time = TimeUtils.string2Millis(dataTime, "yyyy-MM-dd HH:mm");
                if (start) {
                    startTime = time;
                    mTvStarttime.setText(dataTime);
                } else {
                    endTime = time;
                    mTvEndtime.setText(dataTime);
                }

            }
        });
        timePicker.show(mRootView);

    }

    /**
     * Epoch milliseconds of the chosen times, with 0 meaning unset; only the picker callback
     * writes them.
     */
    long startTime;
    long endTime;

    /**
     * Builds the yyyy-MM-dd HH:mm text that string2Millis parses from the picker's five ints in
     * the order year, month, day, hour, minute. Every field after the year is zero-padded to two
     * digits, so hour 7 and minute 5 become 07:05.
     */
    private String formatTime(int[] result) {
        StringBuffer sb = new StringBuffer();
        String Y = String.format("%d", result[0]);
        String M = String.format("%02d", result[1]);
        String d = String.format("%02d", result[2]);
        String H = String.format("%02d", result[3]);
        String m = String.format("%02d", result[4]);
        sb.append(Y).append("-");
        sb.append(M).append("-");
        sb.append(d).append(" ");
        sb.append(H).append(":");
        sb.append(m);
        return sb.toString();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded so the uploader receives the results of the picker and crop
        // screens it launched.
        imageUploader.onActivityResult(requestCode, resultCode, data);
    }


}
