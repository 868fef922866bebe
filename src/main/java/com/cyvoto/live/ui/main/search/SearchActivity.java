/*
 * Runs a combined search across all content categories. A submitted keyword is sent to the server
 * through LiveApi, and the returned HomePageInfo is split by category into resultMap. The
 * response's sort list decides which categories appear and in what order. For each one, a header
 * item is obtained from the registry and given the keyword and its data, and it is added to the
 * content area only when that category returned entries. While the activity exists, QA update
 * events from EventBus are forwarded to the problemList item.
 */
package com.cyvoto.live.ui.main.search;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.ResponseCallback;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.model.HomePageInfo;
import com.cyvoto.live.ui.main.header.HeaderItem;
import com.cyvoto.live.ui.main.header.HeaderItemRegistry;
import com.cyvoto.live.ui.main.header.SearchItemView;
import com.cyvoto.live.ui.qa.QaUpdateEvent;
import com.cyvoto.live.widget.search.BNSearchView;
import com.cyvoto.live.widget.search.SearchListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity {
  @BindView(R.id.mainsearch_sv)
  BNSearchView mSv;
  @BindView(R.id.search_ly_content)
  LinearLayout mLyContent;
  @BindView(R.id.search_tv_nodata)
  TextView mTvNoData;
  @BindView(R.id.search_ly_prompt)
  LinearLayout mLyPrompt;

  LiveApi searchApi = new LiveApi();

  public static void start(Context context) {
    Intent intent = new Intent(context, SearchActivity.class);
    context.startActivity(intent);
  }

  private HeaderItemRegistry itemManager;
  /**
   * Maps each category key to that category's non-empty list from the latest response. Keys
   * without entries are removed, so a list from an earlier search never shows again.
   */
  private Map<String, Object> resultMap = new HashMap<>();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_search);
    EventBus.getDefault().register(this);
  }

  @Override public void initData() {
    hideTitleBar();
    itemManager = new HeaderItemRegistry();
    // All eight category keys are registered to SearchItemView, so obtain can build an item for
    // any key that sorts names.
    itemManager.register(SearchItemView.class, new String[]{"doctorList", "microCourseList", "chosenCourseList", "problemList", "groupList", "topicList", "specialCourseList", "liveList"});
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
  }

  /**
   * 执行搜索
   *
   * @param keyword 关键字
   */
  private void performSearch(String keyword) {
    // Resets the no-data and prompt views and shows the content area before the request is sent.
    mTvNoData.setVisibility(View.GONE);
    mLyPrompt.setVisibility(View.GONE);
    mLyContent.setVisibility(View.VISIBLE);
    requestSearch(keyword);
  }

  private void requestSearch(final String keyword) {
    showLoading();
    searchApi.searchLives(keyword, new ResponseCallback<HomePageInfo>() {
      @Override public void onSuccess(HomePageInfo info, String code, String message) {
        // A response that arrives after finish has been called is dropped without touching the
        // views.
        if (isFinishing()) {
          return;
        }
        hideLoading();
        showResults(info, keyword);
      }

      @Override public void onFailure(String error, String code, String message) {
        if (isFinishing()) {
          return;
        }
        hideLoading();
        SearchActivity.this.showToast(message);
      }
    });
  }

  /**
   * 显示搜索结果
   *
   * @param info 搜索结果
   * @param keyword 关键字
   */
  @SuppressWarnings("unchecked")
  public void showResults(HomePageInfo info, String keyword) {
    // Returns early when the content view is not bound or the response is null.
    if (mLyContent == null || info == null) {
      return;
    }
    // Earlier result views are removed before the list is rebuilt.
    mLyContent.removeAllViews();
    // When every category is empty, the no-data text replaces the content area. The loop below
    // still runs, but with resultMap emptied by storeResults it adds no views.
    if (info.getGroupList().isEmpty() && info.getChosenCourseList().isEmpty() && info.getMicroCourseList().isEmpty() && info.getProblemList().isEmpty() && info.getTopicList().isEmpty() && info.getDoctorList().isEmpty() && info.getSpecialCourseList().isEmpty() && info.getLiveList().isEmpty()) {
      mTvNoData.setVisibility(View.VISIBLE);
      mLyPrompt.setVisibility(View.GONE);
      mLyContent.setVisibility(View.GONE);
    }

    // Stored before the loop so that each item is bound with this response's data.
    storeResults("groupList", info.getGroupList());
    storeResults("chosenCourseList", info.getChosenCourseList());
    storeResults("microCourseList", info.getMicroCourseList());
    storeResults("problemList", info.getProblemList());
    storeResults("topicList", info.getTopicList());
    storeResults("doctorList", info.getDoctorList());
    storeResults("specialCourseList", info.getSpecialCourseList());
    storeResults("liveList", info.getLiveList());
    // Titles passed to the registry when items are obtained, keyed like resultMap.
    Map<String, String> map = new HashMap<>();
    map.put("problemList", "名医问答");
    map.put("topicList", "健康头条");
    map.put("chosenCourseList", "精品课");
    map.put("microCourseList", "健康微课");
    map.put("groupList", "圈子");
    map.put("doctorList", "医生");
    map.put("specialCourseList", "订阅专栏");
    map.put("liveList", "名医开讲");
    // Only categories named in getSorts are shown, in that order. For example, sorts of liveList
    // and doctorList with only doctors found adds just the doctor item.
    for (int i = 0; i < info.getSorts().size(); i++) {
      String type = (String) info.getSorts().get(i);
      HeaderItem item = itemManager.obtain(mContext, type, map);
      if (item != null && item.getView() != null) {
        item.handleAction(HeaderItem.ACTION_SEARCH, keyword);
        // An empty category gives bindData null; that item is bound but never added to the layout.
        item.bindData(resultMap.get(type));
        if (resultMap.get(type) != null) {
          mLyContent.addView(item.getView());
        }
      }
    }
  }

  /**
   * A null or empty list removes its key, so, for example, an empty topicList drops the topics
   * kept from the previous search.
   */
  private void storeResults(String key, List list) {
    if (list != null && !list.isEmpty()) {
      resultMap.put(key, list);
    } else {
      resultMap.remove(key);
    }
  }

  @OnClick(R.id.search_tv_back)
  public void onViewClicked() {
    finish();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    // Releases the registry's items after this activity stops receiving events.
    itemManager.clear();
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onSearchEvent(QaUpdateEvent event) {
    // Forwards only to the problemList item, and only when the event carries data and that item
    // exists.
    HeaderItem searchItem = itemManager.find("problemList");
    if (event.data != null && itemManager.find("problemList") != null) {
      searchItem.handleAction(HeaderItem.ACTION_UPDATE_ITEM, event.data);
    }
  }
}
