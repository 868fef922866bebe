/*
 * Inflates the home page header, binds its views, and fills a vertical container with content
 * sections chosen by key. bindHomePage copies each non-empty list from a HomePageInfo into a
 * key-to-data map. It then walks the server-given sort order, asks the registry built in
 * setupItemViews for an item per key, binds the stored data, and adds only views whose key has
 * data. The item for "problemList" is kept so callers can refresh it later, and setListener must
 * run before bindHomePage for that item to get the callback. Fixed shortcut views start other
 * screens when clicked.
 */
package com.cyvoto.live.ui.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvoto.doctor.common.widget.CustomBannerView;
import com.cyvoto.live.R;
import com.cyvoto.live.listener.ItemClickListener2;
import com.cyvoto.live.util.EventKeys;
import com.cyvoto.live.model.HomePageInfo;
import com.cyvoto.live.ui.circle.QualityCircleActivity;
import com.cyvoto.live.ui.course.CourseFragment;
import com.cyvoto.live.ui.course.QualityCourseActivity;
import com.cyvoto.live.ui.answer.MainAnswerActivity;
import com.cyvoto.live.ui.main.header.HeaderItem;
import com.cyvoto.live.ui.main.header.HeaderItemRegistry;
import com.cyvoto.live.ui.main.header.MainHeaderItemView;
import com.cyvoto.live.ui.main.header.RecItemView;
import com.cyvoto.live.ui.qa.list.QaListActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeaderViewHolder {

    private Context context;
    private View rootView;

    @BindView(R.id.convenientBanner)
    CustomBannerView bannerView;

    @BindView(R.id.header_main_img_answer)
    SimpleDraweeView mAnswerImg;

    @BindView(R.id.header_main_ly_answer)
    View mAnswerLy;

    @BindView(R.id.header_main_ly_content)
    LinearLayout mLyContent;
    //头部变化项管理工厂
    public HeaderItemRegistry itemFactory;
    //问答项
    public HeaderItem problemItem;

    /**
     * Outlives each bindHomePage call, so putListData must remove keys whose new list is empty;
     * otherwise a list from an earlier bind would be bound and shown again.
     */
    private Map<String, Object> contentData;

    private ItemClickListener2 listener;

    public HeaderViewHolder(Context context, ViewGroup parent) {
        contentData = new HashMap<>();
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.header_main_page, parent, false);
        ButterKnife.bind(this, rootView);
        setupItemViews();
    }

    View getRootView() {
        return rootView;
    }

    /**
     * Dispatches on view id. Every case except the answer entry logs an event key before starting
     * its screen.
     */
    @OnClick({R.id.header_main_ly_answer, R.id.header_main_tv_course, R.id.header_main_tv_course_mirco, R.id.header_main_tv_question, R.id.header_main_tv_circle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_main_tv_circle:
                EventKeys.logEvent("KEY_MAIN_CIRCLE");
                QualityCircleActivity.start(context);
                break;
            case R.id.header_main_tv_course:
                EventKeys.logEvent("KEY_MAIN_COURSE");
                QualityCourseActivity.start(context, CourseFragment.CourseType.CLASSIC, "精品课程");
                break;
            case R.id.header_main_tv_course_mirco:
                EventKeys.logEvent("KEY_MAIN_MICRO");
                QualityCourseActivity.start(context, CourseFragment.CourseType.MICRO, "全部微课");
                break;
            case R.id.header_main_tv_question:
                EventKeys.logEvent("KEY_MAIN_QA");
                QaListActivity.start(context, null, 5);
                break;
            case R.id.header_main_ly_answer:
                MainAnswerActivity.launch(context);
                break;
        }
    }

    public void setupItemViews() {
        itemFactory = new HeaderItemRegistry();
        // These key strings must match the keys stored by bindHomePage and the entries of the sort
        // list. The registry decides which view class obtain builds for a key: six keys share
        // MainHeaderItemView, and "doctorList" uses RecItemView.
        itemFactory.register(MainHeaderItemView.class, new String[]{"microCourseList", "chosenCourseList",
                "specialCourseList", "problemList", "liveList", "topicList"});
        itemFactory.register(RecItemView.class, new String[]{"doctorList"});
    }

    public void refreshProblemItem() {
        if (problemItem != null) {
            problemItem.refresh();
        }
    }

    public void setListener(ItemClickListener2 listener) {
        this.listener = listener;
    }

    /**
     * A null or empty list removes the key. For example, a bind with three doctors followed by one
     * with none drops "doctorList", so its section is not added again.
     */
    private void putListData(String key, List list) {
        if (list == null || list.isEmpty()) {
            contentData.remove(key);
        } else {
            contentData.put(key, list);
        }
    }

    /**
     * Only adds. An empty or null value leaves any earlier value for the key in place.
     */
    private void putTextData(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            contentData.put(key, value);
        }
    }

    /**
     * Returns without touching the container when views are unbound (mLyContent is null after
     * unbind) or there is no sort list. Otherwise it clears the container, so sections are rebuilt
     * from scratch on each call.
     */
    public void bindHomePage(HomePageInfo homePageInfo) {
        if (mLyContent == null || homePageInfo == null || homePageInfo.getSorts() == null) {
            return;
        }
        mLyContent.removeAllViews();
        putListData("chosenCourseList", homePageInfo.getChosenCourseList());
        putListData("liveList", homePageInfo.getLiveList());
        putListData("microCourseList", homePageInfo.getMicroCourseList());
        putListData("problemList", homePageInfo.getProblemList());
        putListData("specialCourseList", homePageInfo.getSpecialCourseList());
        putListData("topicList", homePageInfo.getTopicList());
        putListData("doctorList", homePageInfo.getDoctorList());
        // Display titles for six keys, passed to obtain. "doctorList" has no title entry.
        Map<String, String> titles = new HashMap<>();
        titles.put("problemList", "名医问答");
        titles.put("topicList", "健康头条");
        titles.put("specialCourseList", "订阅专栏");
        titles.put("chosenCourseList", "精品课");
        titles.put("liveList", "名医开讲");
        titles.put("microCourseList", "健康微课");
        // The sort list alone sets the order of sections. A sorted key with no stored data still
        // gets bindData(null) but is not added. For example, sorts [liveList, problemList] with an
        // empty problem list adds only the live section, though problemItem is still assigned.
        for (int i = 0; i < homePageInfo.getSorts().size(); i++) {
            // Each element is cast, so a non-String entry throws ClassCastException.
            String itemKey = (String) homePageInfo.getSorts().get(i);

            HeaderItem item = itemFactory.obtain(context, itemKey, titles);
            if ("problemList".equals(itemKey)) {
                problemItem = item;
                if (listener != null)
                    item.setCallback(listener);
            }
            if (item != null && item.getView() != null) {
                // bindData runs even when the stored data is null, before the check that decides
                // whether the view is added.
                item.bindData(contentData.get(itemKey));
                if (contentData.get(itemKey) != null)
                    mLyContent.addView(item.getView());
            }
        }
    }

    /**
     * An empty or null URL hides the whole answer entry layout, not just its image.
     */
    public void setAnswerImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            mAnswerLy.setVisibility(View.VISIBLE);
            mAnswerImg.setImageURI(url);
        } else {
            mAnswerLy.setVisibility(View.GONE);
        }
    }
}
