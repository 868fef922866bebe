/*
 * Lets the user compose a course description of text, images and voice in a NotesView and hands it
 * back to the caller as an activity result. The caller opens it through start with
 * startActivityForResult. initData reads the extras, reuses or adds the EnterFragment input bar,
 * and pre-fills the notes. initListener wires that bar to the NotesView, so it depends on initData
 * having already assigned enterFragment. The save button checks that there is content and that
 * every image has an uploaded URL, then returns the content as EditItemInfos with RESULT_OK.
 */
package com.cyvoto.live.ui.microcourse.create;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.util.KeyboardHelper;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.CircleApi;
import com.cyvoto.live.model.EditItemInfo;
import com.cyvoto.live.model.EditItemInfos;
import com.cyvoto.live.widget.enter.EnterFragment;
import com.cyvoto.live.widget.note.NotesView;

import java.util.List;

/**
 * des: 添加微课的简介
 */
public class AddCourseDescActivity extends BaseActivity {
	/**
	 * The same key carries the starting EditItemInfos in the launch intent and the saved content
	 * in the result intent.
	 */
	public static final String EXTRA_EDITINFO = "EDITINFO";

	/**
	 * start never sets this extra, so when launched through start, isTheme stays false.
	 */
	public static String EXTRA_THEME = "THEME";

	/**
	 * start never sets this extra either, so courseId is null unless another caller supplies it.
	 */
	public static String EXTRA_ID = "ID";

	@BindView(R.id.publicnote_nv)
	NotesView mNv;

	KeyboardHelper keyboardHelper;

	@BindView(R.id.root_view)
	// 根键盘View
			View mRootView;

	@BindView(R.id.publicnote_sv)
	ScrollView mSv;

	private EnterFragment enterFragment;

	private EditItemInfos editInfos;

	CircleApi api;

	String courseId;

	boolean isTheme;

	/**
	 * The resultCode argument is passed as the request code, so the caller's onActivityResult
	 * receives it as requestCode.
	 */
	public static void start(Activity act, int resultCode, EditItemInfos info) {
		Intent intent = new Intent(act, AddCourseDescActivity.class);
		intent.putExtra(EXTRA_EDITINFO, info);
		act.startActivityForResult(intent, resultCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.add_course_desc);
	}

	@Override
	public void initData() {
		editInfos = (EditItemInfos) getIntent().getSerializableExtra(EXTRA_EDITINFO);
		courseId = getIntent().getStringExtra(EXTRA_ID);
		isTheme = getIntent().getBooleanExtra(EXTRA_THEME, false);

		setTitle("微课介绍");
		getTitleBar().setMainTitleRightText("保存");
		getTitleBar().setMainTitleRightColor(Color.WHITE);


		api = new CircleApi();
		FragmentManager fm = getSupportFragmentManager();
		// After the activity is recreated, the fragment manager already holds the bar in
		// keyboard_ly, so it is reused instead of a second one being added over it.
		enterFragment = (EnterFragment) fm.findFragmentById(R.id.keyboard_ly);
		if (enterFragment == null) {
			enterFragment = EnterFragment.newInstance();
			fm.beginTransaction().add(R.id.keyboard_ly, enterFragment, null).commit();
		}

		keyboardHelper = new KeyboardHelper();
		keyboardHelper.attach(this, mRootView);
		keyboardHelper.setListener(new KeyboardHelper.KeyboardListener() {
			@Override
			public void onKeyboardShow(int height) {
				// Scrolls the focused editor by the reported keyboard height so the text being
				// typed stays visible.
				keyboardHelper.scrollAboveKeyboard(getCurrentFocus(), 100, height);
			}

			@Override
			public void onKeyboardHide(int i) {

			}
		});
		mNv.setHint("请输入微课介绍，您可以先简单描述，创建成功后再补充详情");

		// With no EditItemInfos extra, the view stays empty and shows the hint.
		if (editInfos != null) {
			mNv.setInfos(editInfos.getContent());
		}
	}

	@Override
	public void onRightIconClickListener(View v) {
		List<EditItemInfo> infos = mNv.getInfos();
		// A null or empty list shows a toast and returns without setting a result.
		if (infos == null || infos.size() == 0) {
			showToast("请输入内容");
			return;
		}
		// 图片是否上传完成
		for (EditItemInfo info : infos) {
			// An image item with an empty URL has not finished uploading, so saving is blocked
			// until every image has its link.
			if (info.isImg() && TextUtils.isEmpty(info.getUrl())) {
				showToast("图片未上传完成");
				return;
			}
		}
		// A fresh wrapper holds the current list, which is returned under EXTRA_EDITINFO.
		EditItemInfos infos1 = new EditItemInfos();
		infos1.setContent(infos);
		Intent intent = new Intent();
		intent.putExtra(EXTRA_EDITINFO, infos1);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void initListener() {
		super.initListener();
		// Hides the bar's text field, send button and voice button, leaving image adding as the
		// bar's visible entry point.
		enterFragment.hideEditText();
		enterFragment.mTvSend.setVisibility(View.GONE);
		enterFragment.hideVoiceButton();
		enterFragment.setVoiceListener(new EnterFragment.VoiceSendListener() {

			@Override
			public void onVoiceSend(String uri, int size) {
				mNv.addVoice(uri, size);
			}
		});

		enterFragment.mIvAddimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mNv.pickImage();
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from the picker opened by pickImage come back here and are forwarded to the
		// NotesView.
		mNv.handleActivityResult(requestCode, resultCode, data);
	}
}
