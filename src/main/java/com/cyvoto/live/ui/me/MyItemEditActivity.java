/*
 * Generic editor for one profile item, set up entirely by intent extras: a type code, texts and
 * hints for a one-line small box and a multi-line big box, a title, a note and a not-post flag.
 * initView shows or hides each box, applies per-type length caps and keeps a counter for the small
 * box. The save action either hands the texts straight back in not-post mode or, for some types,
 * checks them and posts a UserInfo through UserApi. In that second case the texts return with
 * RESULT_OK only after the server accepts them. Each result carries the type and tag back so the
 * caller can tell which item changed.
 */
package com.cyvoto.live.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.util.KeyboardHelper;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.user.UserInfo;

/**
 * 个人信息条目详情
 */
public class MyItemEditActivity extends BaseActivity {

  public static String EXTRA_TITLE = "title";//初始标题
  public static String EXTRA_CONTENT = "content";//大文本框的内容
  public static String EXTRA_HINT = "hint";//大文本框的提示
  public static String EXTRA_SMALL_CONTENT = "s_content";//小文本框的内容
  public static String EXTRA_SMALL_HINT = "s_hint";//小文本框的提示
  public static String EXTRA_TYPE = "type";//当前编辑内容的类型
  public static String EXTRA_TAG = "tag";//附加类型
  public static String EXTRA_NOTE = "note";//提示文字（大文本框上方信息）
  public static String EXTRA_INFO = "info";//其他补充信息
  public static String EXTRA_NOT_POST = "notpost";//为true时不提交网络，只返回数据
  /**
   * 姓名
   */
  public static final int TYPE_NAME = 0x00000001;
  /**
   * 普通短文本(20)
   */
  public static final int TYPE_SHORT_TEXT = 0x00000002;
  /**
   * 中文本(500)
   */
  public static final int TYPE_MEDIUM_TEXT = 0x00000003;
  /**
   * 长文本(20)
   */
  public static final int TYPE_LONG_TEXT = 0x00000004;
  /**
   * 文本(500)
   */
  public static final int TYPE_NOTE_TEXT = 0x00000005;
  /**
   * 一般文本
   */
  public static final int TYPE_CONTENT = 0x00000007;
  /**
   * 简介说明类
   */
  public static final int TYPE_DESCRIPTION = 0x0000000A;
  public static final int TYPE_NUMBER = 0x0000000B;
  public static final int TYPE_PHONE = 0x0000000F;
  /**
   * 只读状态
   */
  public static final int TYPE_READ_ONLY = 0x00000010;
  public static final int TYPE_NICK_NAME = 0x00000011;
  public static final int TYPE_ADDRESS = 0x00000012;
  public static final int TYPE_EXTRA_A = 0x00000013;
  public static final int TYPE_EXTRA_B = 0x00000014;
  public static final int TYPE_EXTRA_C = 0x00000015;

  /**
   * Same as the overload below with no note, so the note line stays hidden.
   */
  public static void start(Activity context,
                           int requestCode, int type,
                           String smallContent, String smallHint, String title, boolean canEdit) {
    start(context, requestCode, type, smallContent, smallHint, title, null, canEdit);
  }

  public static void start(Activity context,
                           int requestCode, int type,
                           String smallContent, String smallHint, String title, String note, boolean canEdit) {
    Intent intent = new Intent(context, MyItemEditActivity.class);
    intent.putExtra(EXTRA_TYPE, type);
    intent.putExtra(EXTRA_SMALL_CONTENT, smallContent);
    intent.putExtra(EXTRA_SMALL_HINT, smallHint);
    // canEdit is stored inverted: false means saving returns the texts without any request.
    intent.putExtra(EXTRA_NOT_POST, !canEdit);
    intent.putExtra(EXTRA_TITLE, title);
    intent.putExtra(EXTRA_NOTE, note);
    context.startActivityForResult(intent, requestCode);
  }

  @BindView(R.id.item_et_small)
  EditText mEtSmall;
  @BindView(R.id.item_ll_small)
  LinearLayout mLySmall;
  @BindView(R.id.item_et)
  EditText mEt;
  @BindView(R.id.item_tv_note)
  TextView mTvNote;
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_my_item_edit);
  }

  @BindView(R.id.item_tv_limit)
  TextView mTvLimit;
  private int tag;
  private UserInfo user;
  private boolean notPost;
  private String content;
  private String smallContent;
  private int editType;
  private UserApi profileApi;

  @Override
  public void initView() {
    // Default cap for the small box. Only TYPE_EXTRA_A, B and C keep it; every other branch below
    // overrides it.
    int smallLimit = 30;
    profileApi = new UserApi();
    Intent intent = getIntent();
    editType = intent.getIntExtra(EXTRA_TYPE, 0);
    tag = intent.getIntExtra(EXTRA_TAG, 0);
    // Defaults to false, so a caller that leaves the flag out, such as the name row, gets a server
    // save.
    notPost = intent.getBooleanExtra(EXTRA_NOT_POST, false);
    user = CurrentUserManager.getInstance().getCurrentUser();
    //大输入框数据填充
    content = intent.getStringExtra(EXTRA_CONTENT);
    String extraHint = intent.getStringExtra(EXTRA_HINT);
    mEt.setHint(extraHint);//大文本框提示
    String note = intent.getStringExtra(EXTRA_NOTE);
    if (!TextUtils.isEmpty(note)) {
      mTvNote.setText(note);
      mTvNote.setVisibility(View.VISIBLE);
    }
    // The big box is hidden only when it has no content and no hint extra at all; an empty hint
    // string keeps it visible. Existing text is loaded with the cursor at its end.
    if (TextUtils.isEmpty(content)) {
      if (extraHint == null) {//没有字，不允许输入也没提示
        mEt.setVisibility(View.GONE);
      }
    } else {
      mEt.setText(content);
      mEt.setSelection(mEt.length());
    }
    //小输入框数据填充
    smallContent = intent.getStringExtra(EXTRA_SMALL_CONTENT);
    String extraSmallHint = intent.getStringExtra(EXTRA_SMALL_HINT);
    mEtSmall.setHint(extraSmallHint);
    // The same rule applies to the small box, except that the whole small row is hidden.
    if (TextUtils.isEmpty(smallContent)) {//没有字，不允许输入也没提示
      if (extraSmallHint == null) {
        mLySmall.setVisibility(View.GONE);
      }
    } else {
      mEtSmall.setText(smallContent);
      mEtSmall.setSelection(mEtSmall.length());
    }

    // Opens the keyboard as soon as the screen appears.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    CustomToolbar toolbar = getTitleBar();
    String title = intent.getStringExtra(EXTRA_TITLE);
    toolbar.setMainTitle(title);
    toolbar.setMainTitleRightColor(getResources().getColor(R.color.white));
    toolbar.setMainTitleRightText("保存");

    // limit 为大文本框的字数上限，smallLimit 为小文本框的字数上限，-1 表示不限制
    int limit;
    // Example: TYPE_NAME caps the small box at 15 and leaves the big box open. TYPE_PHONE also
    // switches the small box to a number keyboard, and TYPE_READ_ONLY disables the big box.
    switch (editType) {
      case TYPE_SHORT_TEXT:
        limit = 20;
        smallLimit = -1;
        break;
      case TYPE_LONG_TEXT:
        limit = 20;
        smallLimit = -1;
        break;
      case TYPE_MEDIUM_TEXT:
        limit = 500;
        smallLimit = -1;
        break;
      case TYPE_CONTENT:
        limit = -1;
        smallLimit = -1;
        break;
      case TYPE_NOTE_TEXT:
        limit = 500;
        smallLimit = -1;
        break;
      case TYPE_NUMBER:
        limit = 500;
        smallLimit = -1;
        break;
      case TYPE_NAME:
        smallLimit = 15;
        limit = -1;
        break;
      case TYPE_DESCRIPTION:
        limit = -1;
        smallLimit = -1;
        break;
      case TYPE_PHONE:
        mEtSmall.setInputType(InputType.TYPE_CLASS_NUMBER);
        smallLimit = -1;
        limit = -1;
        break;
      case TYPE_NICK_NAME:
        limit = 20;
        smallLimit = -1;
        break;
      case TYPE_ADDRESS:
        limit = 200;
        smallLimit = -1;
        break;
      case TYPE_EXTRA_A:
        limit = -1;
        break;
      case TYPE_EXTRA_B:
        limit = -1;
        break;
      case TYPE_EXTRA_C:
        limit = -1;
        break;
      case TYPE_READ_ONLY:
        mEt.setEnabled(false);
        limit = -1;
        smallLimit = -1;
        break;
      default:
        limit = -1;
        smallLimit = -1;
        break;
    }

    // setFilters replaces the view's filter array, so the length filter becomes the box's only
    // filter.
    if (limit != -1) {//设置可输入的最大值
      mEt.setFilters(
          new InputFilter[] {
              new InputFilter.LengthFilter(limit) });
    }

    if (smallLimit != -1) {
      mEtSmall.setFilters(new InputFilter[] {
          new InputFilter.LengthFilter(smallLimit) });
    }

    if (smallLimit == -1) {
      mTvLimit.setVisibility(View.GONE);
    }

    // Shows the current length over the cap, e.g. a 4-character name under TYPE_NAME shows 4/15,
    // and updates on every change.
    mTvLimit.setText(mEtSmall.getText().length() + "/" + smallLimit);
    // Copied into a final local because smallLimit is reassigned above, and the anonymous watcher
    // can only capture an effectively final value.
    final int finalLimit = smallLimit;
    mEtSmall.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        mTvLimit.setText(mEtSmall.getText().length() + "/" + finalLimit);
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });
  }

  @Override
  public void onRightIconClickListener(View v) {
    // Not-post mode returns RESULT_OK with the current texts, with no checks and no request.
    if (notPost) {
      finishWithResult(true);//返回数据，无需修改
    } else {
      save();
    }
  }

  @Override
  public void onLeftIconClickListener(View v) {
    // Hides the keyboard before the base class handles the back icon.
    KeyboardHelper.setVisible(getCurrentFocus(), false);
    super.onLeftIconClickListener(v);
  }

  /**
   * A result is built only when isOk is true and the views are bound; otherwise setResult is never
   * called and the caller gets RESULT_CANCELED. The type and tag from the launch intent are echoed
   * back, and the keyboard is hidden on both paths before finishing.
   */
  void finishWithResult(boolean isOk) {
    if (isOk && mEt != null) {
      Intent intent = new Intent();
      intent.putExtra(EXTRA_CONTENT, mEt.getText().toString());
      intent.putExtra(EXTRA_SMALL_CONTENT, mEtSmall.getText().toString());
      intent.putExtra(EXTRA_TYPE, editType);
      intent.putExtra(EXTRA_TAG, tag);
      setResult(RESULT_OK, intent);
    }
    KeyboardHelper.setVisible(getCurrentFocus(), false);
    finish();
  }

  private void save() {
    // A repeat tap, as reported by the base class's isFastClick, is ignored, so a second request
    // does not start. Types that none of the checks below cover, such as TYPE_SHORT_TEXT or
    // TYPE_ADDRESS, do nothing on save.
    if (isFastClick()) {
      return;
    }
    // Only these four types reach the switch; TYPE_NUMBER has no case there, and TYPE_MEDIUM_TEXT
    // submits without an emptiness check.
    if (editType == TYPE_NUMBER || editType == TYPE_MEDIUM_TEXT
        || editType == TYPE_LONG_TEXT
        || editType == TYPE_CONTENT) {
      UserInfo user = new UserInfo();
      mEt.getText().toString();
      switch (editType) {
        case TYPE_SHORT_TEXT:
          break;
        case TYPE_MEDIUM_TEXT:
          submitUpdate(user);
          break;
        case TYPE_LONG_TEXT:
          // TYPE_LONG_TEXT and TYPE_CONTENT refuse an empty big box before submitting.
          if (TextUtils.isEmpty(mEt.getText().toString())) {
            showToast("内容不能为空");
            return;
          }
          submitUpdate(user);
          break;
        case MyItemEditActivity.TYPE_CONTENT:
          if (TextUtils.isEmpty(mEt.getText().toString())) {
            showToast("内容不能为空");
            return;
          }
          submitUpdate(user);
          break;
      }
    }

    // A name must not be empty. If it equals the value the screen opened with, e.g. opened with Li
    // and saved as Li, the screen closes without a result; otherwise only the new name is sent.
    if (editType == MyItemEditActivity.TYPE_NAME) {
      String smallEt = mEtSmall.getText().toString();
      if (TextUtils.isEmpty(smallEt)) {
        showToast("名字不能为空");
      } else {
        if (smallEt.equals(smallContent)) {
          finishWithResult(false);
        } else {
          UserInfo user = new UserInfo();
          user.setName(smallEt);
          submitUpdate(user);
        }
      }
    } else if (editType == MyItemEditActivity.TYPE_READ_ONLY) {
      String smallEt = mEtSmall.getText().toString();
      if (smallEt.equals(smallContent)) {
        finishWithResult(false);
      }
    }
  }

  /**
   * Separate UserApi instance used for every save request from this screen.
   */
  UserApi updateApi = new UserApi();

  /**
   * Shows loading; on success it toasts, hides loading and finishes with the texts as they are
   * now. The failure overload hides loading, shows the server message and keeps the screen open
   * for another try.
   */
  private void submitUpdate(UserInfo info) {
    showLoading("正在修改");
    updateApi.updateUserInfo(info, new JsonCallback<UserInfo>() {
      @Override public void onResponse(UserInfo data, String code, String message) {
        showToast("修改成功");
        hideLoading();
        finishWithResult(true);
      }

      @Override public void onResponse(String code, String result, String message) {
        hideLoading();
        showToast(message);
      }
    });
  }
}
