/*
 * Shows search results for a single content category. The launching Intent carries the category
 * and an optional starting keyword. A header item registered for that category fills the content
 * area, and each keyword typed in the search bar is passed to that item as a search action. Launch
 * it through start so that both extras are set; initData reads them, builds the title map and
 * fires the first search after a short delay when a keyword was given. While registered on
 * EventBus, it forwards QA updates to the problemList item.
 */
package com.cyvoto.live.ui.main.search;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.util.DelayUtils;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.ui.main.header.HeaderItem;
import com.cyvoto.live.ui.main.header.HeaderItemRegistry;
import com.cyvoto.live.ui.main.header.SearchRefreshItemView;
import com.cyvoto.live.ui.qa.QaUpdateEvent;
import com.cyvoto.live.widget.search.BNSearchView;
import com.cyvoto.live.widget.search.SearchListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommSingleSeachActivity extends BaseActivity {


  /**
   * Extra keys written by start and read back in initData; the two must stay in step.
   */
  private static final String SEARCH_TYPE_EXTRA = "SEARCH_TYPE";
  private static final String SEARCH_KEY_EXTRA = "SEACH_KEY";
  @BindView(R.id.search_tv_back)
  TextView mTvBack;
  @BindView(R.id.mainsearch_sv)
  BNSearchView mSv;
  @BindView(R.id.single_search_tv_title)
  TextView mTvTitle;
  @BindView(R.id.mainsearch_ly_content)
  LinearLayout mLyContent;
  @BindView(R.id.mainsearch_ly_empty)
  FrameLayout mLyEmpty;

  private String searchType;//搜索类型，如 liveList、microCourseList、problemList
  private String searchKey;//关键字
  private Map<String, Fragment> fragments = new HashMap<>();
  HeaderItemRegistry itemManager;
  private HeaderItem resultItem;
  /**
   * Maps each category key to its display title. It is filled in initData, passed to the registry
   * when the item is obtained, and used for the page title.
   */
  private Map<String,String> titles = new HashMap<>();

  public static void start(Context context,String type, String key) {
    Intent intent = new Intent(context, CommSingleSeachActivity.class);
    intent.putExtra(SEARCH_TYPE_EXTRA, type);
    intent.putExtra(SEARCH_KEY_EXTRA, key);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_single_search);
    // Registered here and unregistered in onDestroy, so onSearchEvent receives events only between
    // those two calls.
    EventBus.getDefault().register(this);

  }

  @Override public void initData() {
    hideTitleBar();
    searchKey = getIntent().getStringExtra(SEARCH_KEY_EXTRA);
    searchType = getIntent().getStringExtra(SEARCH_TYPE_EXTRA);
    titles.put("groupList", "圈子");
    titles.put("liveList", "名医开讲");
    titles.put("chosenCourseList", "精品课");
    titles.put("microCourseList", "健康微课");
    titles.put("problemList", "名医问答");
    titles.put("doctorList", "医生");
    titles.put("topicList", "健康头条");
    titles.put("specialCourseList", "订阅专栏");
    itemManager = new HeaderItemRegistry();
    // Every category key that has a title is registered to the same item view class, so obtain can
    // build an item for any of them. A null result leaves the content area as it is.
    itemManager.register(SearchRefreshItemView.class, new String[]{"topicList", "groupList", "liveList", "chosenCourseList", "microCourseList", "problemList", "doctorList", "specialCourseList"});
    resultItem = itemManager.obtain(mContext, searchType, titles);
    if (resultItem != null) {
      mLyContent.removeAllViews();
      if (resultItem.getView() != null) {
        mLyContent.addView(resultItem.getView());
      }
    }
    // For a type with no entry in titles this passes null, and the title shows no text.
    mTvTitle.setText(titles.get(searchType));
    mSv.mEdInput.setRightIcon(R.mipmap.icon_tjbase, true);
    mSv.mRootView.setBackgroundColor(getResources().getColor(R.color.live_common_bg_green));
    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.bg_search_index);
    mSv.mEdInput.setBackground(drawable);
    ViewUtils.setHeight(mSv.mEdInput, 32.0F);
    mSv.mDefaultStyle = false;
    mSv.mTvSearch.setTextColor(Color.WHITE);
    mSv.mEdInput.setHintTextColor(Color.WHITE);
    ViewUtils.setDrawable(this, mSv.mEdInput, R.mipmap.icon_sousuo);
    mSv.setSearchListener(new SearchListener() {
      @Override public void onSearch(String key) {
        // Empty submissions are ignored, so the item keeps its current results.
        if (!TextUtils.isEmpty(key)) {
          performSearch(key);
        }
      }

      @Override public void onClear() {

      }

      @Override public void onBack() {
        finish();
      }

    });

    // Only a non-empty keyword from the Intent triggers an automatic search. It is first placed in
    // the input, then searched 200 ms later instead of inline.
    if (!TextUtils.isEmpty(searchKey)) {
      mSv.mEdInput.setText(searchKey);

      DelayUtils.schedule(200, new DelayUtils.DelayTask() {
        @Override public boolean run() {
          performSearch(searchKey);
          return false;
        }
      });

    }

  }

  /**
   * 执行搜索
   *
   * @param keyword 关键字
   */
  private void performSearch(String keyword) {
    // With no result item (a type the registry did not match), searches are dropped.
    if (resultItem != null) {
      resultItem.handleAction(HeaderItem.ACTION_SEARCH, keyword);
    }
  }

  @OnClick({ R.id.search_tv_back }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.search_tv_back:
        finish();
        break;
    }
  }


  @Override protected void onDestroy() {
    super.onDestroy();
    // Releases the registry's items; itemManager is set in initData, which this call relies on.
    itemManager.clear();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onSearchEvent(QaUpdateEvent event) {
    // Only the problemList item takes QA updates. The checks skip events without data and pages
    // whose registry holds no problemList item.
    HeaderItem searchItem = itemManager.find("problemList");
    if (event.data != null && itemManager.find("problemList") != null) {
      searchItem.handleAction(HeaderItem.ACTION_UPDATE_ITEM, event.data);
    }
  }

}
