/*
 * Runs the main search page. Four category fragments share one container, only the selected one is
 * shown, and a keyword from the search bar or a history tag goes to the shown fragment through
 * Searchable. The category menu this page opens sends a PopupItem over EventBus, and ITEM_TABS
 * maps it to a fragment index. Submitted keywords form a history of at most ten distinct entries,
 * saved with Hawk under RECORD_KEY and shown as tags with the newest first. Each fragment reports
 * through EmptyStateListener whether its results are empty, which toggles the shared empty view.
 */
package com.cyvoto.live.ui.main.search;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.common.widget.FlowLayout;
import com.cyvoto.live.R;
import com.cyvoto.live.util.EventKeys;
import com.cyvoto.live.ui.circle.more.MoreCircleFragment;
import com.cyvoto.live.ui.main.live_poster.LiveListFragment;
import com.cyvoto.live.ui.microcourse.fragment.MicroCorseFragment;
import com.cyvoto.live.ui.qa.QaMainPageFragment;
import com.cyvoto.live.widget.popup.MenuPopupWindow;
import com.cyvoto.live.widget.popup.PopupItem;
import com.cyvoto.live.widget.search.BNSearchView;
import com.cyvoto.live.widget.search.SearchListener;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainSearchActivity extends BaseActivity {
    /**
     * Hawk key for the saved history queue; onClear deletes it.
     */
    static String RECORD_KEY = "MainSearchActivity-record";
    /**
     * Tab of each popup item (圈子, 直播, 课程, 微课, 问答); 课程 has no tab here.
     */
    static final int[] ITEM_TABS = {0, 1, -1, 2, 3};
    @BindView(R.id.mainsearch_sv)
    BNSearchView mSv;
    @BindView(R.id.mainsearch_fl_tag)
    FlowLayout mFlTag;
    @BindView(R.id.mainsearch_tv_category)
    TextView mTvCategory;
    @BindView(R.id.mainsearch_ly_history)
    View mLyHistory;
    @BindView(R.id.mainsearch_ly_empty)
    View mLyEmpty;
    /**
     * Index into tabFragments of the visible fragment; it starts at 1, the live list.
     */
    int currentTab = 1;
    List<Fragment> tabFragments = new ArrayList<>();
    /**
     * Assigned at the end of initData, either restored from Hawk or as a new empty queue.
     * Insertion order is oldest first, and showHistoryTags reverses it.
     */
    Queue<String> searchHistory;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_main_search);
        EventBus.getDefault().register(this);

    }

    @Override
    public void initData() {
        hideTitleBar();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The order of adds sets the tab index used by currentTab and ITEM_TABS:
        // 0 circles, 1 live, 2 micro course, 3 QA. Every fragment must implement
        // Searchable, or the cast below throws ClassCastException.
        tabFragments.add(MoreCircleFragment.newInstance(null));
        tabFragments.add(LiveListFragment.newInstance(0));
        tabFragments.add(MicroCorseFragment.newInstance(MicroCorseFragment.TYPE_CATEGORY, null));
        tabFragments.add(QaMainPageFragment.newInstance(3));
        // One listener is shared by all four fragments, so the empty view follows whichever
        // fragment reported last.
        Searchable.EmptyStateListener visibilityListener = new Searchable.EmptyStateListener() {
            @Override
            public void onEmptyChanged(boolean visible) {
                mLyEmpty.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        };
        for (int i = 0; i < tabFragments.size(); i++) {
            Fragment fragment = tabFragments.get(i);
            // Every fragment is added in the same transaction; all but the current tab are hidden.
            transaction.add(R.id.mainsearch_ly_content, fragment);
            Searchable sf = (Searchable) fragment;
            // prepare and the listener are set on every fragment before the transaction commits.
            sf.prepare();
            sf.setEmptyListener(visibilityListener);
            if (i != currentTab) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
        mSv.mEdInput.setRightIcon(R.mipmap.icon_tjbase, true);
        mSv.mRootView.setBackgroundColor(getResources().getColor(R.color.live_common_bg_green));
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.bg_search_index);
        mSv.mEdInput.setBackground(drawable);
        ViewUtils.setHeight(mSv.mEdInput, 32.0F);
        mSv.mDefaultStyle = false;
        mSv.mTvSearch.setTextColor(Color.WHITE);
        mSv.mEdInput.setHintTextColor(Color.WHITE);
        ViewUtils.setDrawable(this, mSv.mEdInput, R.mipmap.icon_sousuo);
        // The listener reads searchHistory only when the user submits, which happens after
        // initData has assigned it below.
        mSv.setSearchListener(new SearchListener() {
            @Override
            public void onSearch(String key) {
                if (!TextUtils.isEmpty(key)) {
                    // A keyword already in the history keeps its old place. For example, a queue
                    // of ten entries a through j plus a new k grows to eleven, and poll then drops
                    // a, leaving b through k.
                    if (!searchHistory.contains(key)) {
                        searchHistory.add(key);
                        if (searchHistory.size() > 10) {
                            searchHistory.poll();
                        }
                        // The whole queue is saved on each change, so the stored copy matches the
                        // tags shown after a restart.
                        Hawk.put(RECORD_KEY, searchHistory);
                    }
                    performSearch(key);
                } else {
                    // An empty submission brings back the history panel instead of searching.
                    mLyHistory.setVisibility(View.VISIBLE);
                    ArrayList<String> recommend = new ArrayList<>(searchHistory);
                    showHistoryTags(recommend);
                }
            }

            @Override
            public void onClear() {

            }

            @Override
            public void onBack() {
                finish();
            }

        });
        // Hawk returns whatever was stored under the key; the cast relies on it being the queue
        // that onSearch saved.
        searchHistory = (Queue<String>) Hawk.get(RECORD_KEY);
        if (searchHistory != null) {
            showHistoryTags(new ArrayList<>(searchHistory));
        } else {
            searchHistory = new LinkedBlockingQueue<>();
        }
    }

    /**
     * 执行搜索
     *
     * @param keyword 关键字
     */
    private void performSearch(String keyword) {
        EventKeys.logEvent("KEY_MAIN_SEARCHBAR_SEARCH");
        // Hides the history panel. The keyword goes only to the visible fragment, so the hidden
        // ones keep their earlier results.
        mLyHistory.setVisibility(View.GONE);
        Searchable fragment = (Searchable) tabFragments.get(currentTab);
        fragment.search(keyword);
    }

    @OnClick(R.id.mainsearch_tv_category)
    public void onClick(View view) {
        // The page's simple class name is passed as the menu's page name and compared again in
        // onCategoryEvent, so only menus opened from this page switch its tabs.
        MenuPopupWindow actionPopup = new MenuPopupWindow(mContext);
        actionPopup.showNavMenu(getClass().getSimpleName());
        actionPopup.showNearAnchor(view);
    }

    @OnClick({R.id.mainsearch_iv_clear, R.id.mainsearch_tv_clear})
    public void onClear(View view) {
        switch (view.getId()) {
            case R.id.mainsearch_iv_clear:
            case R.id.mainsearch_tv_clear:
                // Clears memory, storage and the shown tags together, so the next search starts a
                // fresh history.
                searchHistory.clear();
                Hawk.delete(RECORD_KEY);
                mFlTag.removeAllViews();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryEvent(PopupItem event) {
        if (getClass().getSimpleName().equals(event.getPageName())) {
            // Picking the tab that is already selected changes nothing, nor does 课程, which has no tab.
            int tab = ITEM_TABS[event.getItemType()];
            if (tab >= 0 && currentTab != tab) {
                // Switching tabs shows the history panel again, and the current keyword is not
                // re-sent to the newly shown fragment.
                mLyHistory.setVisibility(View.VISIBLE);
                mTvCategory.setText(event.getName());
                currentTab = tab;
                // tabPoint is indexed by item type, not by tab, so it has five entries, including
                // one for the category that has no tab.
                String[] tabPoint = {"KEY_MAIN_SEARCHBAR_CIRCLE", "KEY_MAIN_SEARCHBAR_LIVE", "KEY_MAIN_SEARCHBAR_COURSE", "KEY_MAIN_SEARCHBAR_MICRO", "KEY_MAIN_SEARCHBAR_QA"
                };
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Hides every fragment and then shows the chosen one in the same transaction, so
                // only one is visible.
                for (int i = 0; i < tabFragments.size(); i++) {
                    Fragment fragment = tabFragments.get(i);
                    transaction.hide(fragment);
                }
                EventKeys.logEvent(tabPoint[event.getItemType()]);
                transaction.show(tabFragments.get(currentTab));
                transaction.commit();
            }
        }
    }

    public void showHistoryTags(List<String> tags) {
        mFlTag.removeAllViews();
        // Iterates from the last element so that the newest history entry appears first.
        for (int i = tags.size() - 1; i >= 0; i--) {
            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.tag_text, mFlTag, false);
            ViewUtils.setBackgroundColor(tv, "#F8F8F8");
            final String text = tags.get(i);
            tv.setText(text);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tapped tag fills the search bar with the cursor at the end and calls
                    // performSearch directly. It skips onSearch, so the history order is left
                    // unchanged.
                    mSv.mEdInput.setText(text);
                    mSv.mEdInput.setSelection(text.length());
                    performSearch(text);
                }
            });
            mFlTag.addView(tv);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no PopupItem reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 搜索页中的一个分类页签：prepare 取消自动加载，search 按关键字加载，结果是否为空报给 EmptyStateListener
     */
    public interface Searchable {
        void prepare();

        void search(String keyword);

        /**
         * The activity gives one shared listener to every fragment in initData, before any search.
         */
        void setEmptyListener(EmptyStateListener listener);

        interface EmptyStateListener {
            /**
             * A value of true makes the activity show mLyEmpty, and false hides it.
             */
            void onEmptyChanged(boolean empty);
        }
    }

}
