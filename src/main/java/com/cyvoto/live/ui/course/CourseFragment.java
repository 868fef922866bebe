/*
 * Shows a paged list of courses in one of three modes chosen by the "type" argument: one user's
 * courses, the current user's courses followed by recommended ones, or the courses in one
 * category. initView builds the adapter over the shared courses list and hands it to a PageLoader.
 * Each load method calls CourseApi with the loader's current page and reports the result back to
 * the loader. In mixed mode a sticky header switches its title at recommendOffset, and the first
 * page is cached per user in Hawk so it can be shown at start. Successful WeChat shares, refresh
 * events and logins reset paging to page 1 and load again.
 */
package com.cyvoto.live.ui.course;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.common.base.PageLoader;
import com.cyvoto.doctor.common.callback.ResponseCallback;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.StickHeaderRecyclerView;
import com.cyvoto.live.R;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.api.circle.CourseApi;
import com.cyvoto.live.util.EventKeys;
import com.cyvoto.live.event.RefreshEvent;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.course.CourseInfo;
import com.cyvoto.live.model.course.CourseInfoResponse;
import com.cyvoto.live.ui.adapter.CourseLinearAdapter;
import com.cyvoto.live.ui.course.detail.CourseDetailActivity;
import com.cyvoto.live.ui.login.LoginSuccessEvent;
import com.cyvoto.live.wxapi.WxShareEvent;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程列表
 */
public class CourseFragment extends BaseFragment implements PageLoader.PageLoaderListener {

    @BindView(R.id.course_stickRecyclerView)
    StickHeaderRecyclerView mRv;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_header)
    TextView mTvHeader;
    @BindView(R.id.layout_header)
    View mHeader;
    private CourseLinearAdapter courseAdapter;


    /**
     * The current user id is appended to this key, so each user has their own cached mixed
     * response.
     */
    private String cacheKeyPrefix = "CourseFragment+INFO";

    public static final int TYPE_USER = 1;
    public static final int TYPE_MIXED = 2;
    public static final int TYPE_CATEGORY = 3;
    /**
     * Set from the "type" argument. A value of 0, or anything other than the three TYPE_
     * constants, makes loadData do nothing.
     */
    private int sourceType = 0;
    /**
     * The loader owns paging: its page field is read by every request, and reloadFromStart resets
     * both page and hasMore.
     */
    private PageLoader listController;
    private static final String mineHeaderTitle = "我的课程";
    private static final String recommendHeaderTitle = "推荐课程";

    private String courseTypeName;//课程类型名

    public enum CourseType {
        CLASSIC, COLUMN, MICRO
    }

    private CourseApi courseApi = new CourseApi();
    private List<CourseInfo> courses = new ArrayList<>(); // 课程数据列表

    /**
     * This is the index in courses where the recommended courses begin, which equals the number of
     * "my course" rows. With 3 own courses it is 3, and with none it is 1 because of the
     * placeholder row.
     */
    private int recommendOffset = 0; // 推荐課程的起始位置


    /**
     * Holds the user id in user mode and the category id in category mode; mixed mode does not
     * read it.
     */
    private String targetId; // userId, 类型id

    /**
     * courseType is stored by its enum name and read back as courseTypeName; passing null leaves
     * the key out, so the name becomes "".
     */
    public static CourseFragment newInstance(int type, String id, CourseType courseType) {
        Bundle args = new Bundle();
        CourseFragment fragment = new CourseFragment();
        args.putInt("type", type);
        if (courseType != null) {
            args.putString("courseType", courseType.name());
        }
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration lasts from create to destroy and is paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        // getArguments must be non-null, which newInstance guarantees; the defaults 0 and "" apply
        // when a key is absent.
        sourceType = getArguments().getInt("type", 0);
        courseTypeName = getArguments().getString("courseType", "");
        targetId = getArguments().getString("id", "");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView() {
        courseAdapter = new CourseLinearAdapter(courses);
        mRv.setStickHeader(mHeader);
        if (sourceType == TYPE_MIXED) { // 只有【我的课程】才能分组显示加载数据
            mHeader.setVisibility(View.VISIBLE);
        }
        // The reported position is compared with recommendOffset: with an offset of 3, position 2
        // shows the "my courses" title and position 3 shows the recommended title.
        mRv.setUpdateListener(new StickHeaderRecyclerView.UpdateListener() {
            @Override
            public void onUpdate(int position) {
                if (position >= recommendOffset) {
                    mTvHeader.setText(recommendHeaderTitle);
                } else {
                    mTvHeader.setText(mineHeaderTitle);
                }
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setBackgroundColor(Color.WHITE);
        // The loader gets the recycler view, the refresh layout and the adapter, and this fragment
        // becomes its listener.
        listController = new PageLoader(getContext(), mRv, mRefreshLayout, this.courseAdapter);
        listController.setListener(this);
        mRefreshLayout.startRefresh();
        courseAdapter.setItemClickListener(new ItemClickListener<CourseInfo>() {
            @Override
            public void onItemClick(View view, CourseInfo data, int position) {
                EventKeys.logEvent("KEY_PURCHASE_COURSE_ITEM");
                // Clicks on a null item, or on an item with no id, do nothing.
                if (data != null && data.getId() != null) {
                    CourseDetailActivity.start(getContext(), data.getId(), data.getName(), true);
                }
            }
        });

        // Cached data fills the list before any network reply arrives, and only mixed mode does
        // this; courses is still empty at this point, so merging does not duplicate rows.
        if (sourceType == TYPE_MIXED) {//我的课程 才显示缓存数据
            String uid = CurrentUserManager.getInstance().getCurrentUserId();
            CourseInfoResponse cacheResponse = Hawk.get(cacheKeyPrefix + uid);
            if (cacheResponse != null) {
                mergeCourses(cacheResponse.getUserCourses(), cacheResponse.getList());
                //是否显示头部
                mTvHeader.setVisibility(courses.size()==0?View.GONE:View.VISIBLE);
                // The initial title depends on the recommendOffset that mergeCourses has just set.
                if (recommendOffset == 0) {
                    mTvHeader.setText(recommendHeaderTitle);
                } else {
                    mTvHeader.setText(mineHeaderTitle);
                }
                courseAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void loadData() {
        // reloadFromStart calls this after resetting the loader to page 1, so every branch then
        // requests the first page.
        if (sourceType == TYPE_USER) {
            loadCourseList();
        } else if (sourceType == TYPE_MIXED) {
            loadMixedCourses();
        } else if (sourceType == TYPE_CATEGORY) {
            loadCoursesByType();
        }
    }

    public void loadCourseList() {// 用户的课程
        courseApi.getPersonalCourseList(null, listController.page, targetId, new ResponseCallback<ListResponse<CourseInfo>>() {
            @Override
            public void onSuccess(ListResponse<CourseInfo> response, String httpCode, String appCode) {
                // The callback can arrive after the activity has gone, so results are dropped when
                // it is null or finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // The shared courses list is passed along with the new page, and updating the
                    // list is left to PageLoader.
                    listController.onDataLoaded(courses, response.getList(), response.hasNext(), 6);
                }
            }

            @Override
            public void onFailure(String httpCode, String appCode, String message) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // On failure the loader is told to stop loading, and the server's message is
                    // shown.
                    listController.onLoadFailed();
                    showToast(message);
                }
            }
        });
    }


    public void loadCoursesByType() {//按类型列表获取type

        // courseTypeName is the enum name given to newInstance, such as CLASSIC, and targetId is
        // the category id.
        courseApi.searchCourses(listController.page, courseTypeName, targetId, null, new ResponseCallback<CourseInfoResponse>() {

            @Override
            public void onSuccess(CourseInfoResponse response, String httpCode, String appCode) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    listController.onDataLoaded(courses, response.getList(), response.hasNext(), 6);
                }
            }

            @Override
            public void onFailure(String httpCode, String appCode, String message) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    listController.onLoadFailed();
                    showToast(message);
                }
            }
        });
    }

    public void loadMixedCourses() { // 我的type + 推荐type
        courseApi.getCourseIndex(20, listController.page, new ResponseCallback<CourseInfoResponse>() {
            @Override
            public void onSuccess(CourseInfoResponse response, String httpCode, String appCode) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // Page 1 rebuilds the whole list: it is cleared, then own courses and
                    // recommended courses are merged, and the raw response is cached for the
                    // current user.
                    if (listController.page == 1) {
                        courses.clear();
                        List<CourseInfo> userCourses = response.getUserCourses();
                        //加入list
                        mergeCourses(userCourses, response.getList());
                        //缓存相关
                        String uid = CurrentUserManager.getInstance().getCurrentUserId();
                        Hawk.put(cacheKeyPrefix + uid, response);
                        mTvHeader.setText(mineHeaderTitle);
                    } else {
                        // Later pages only append recommended courses, so recommendOffset and the
                        // section titles from page 1 stay valid.
                        if (response.getList() != null) {
                            courses.addAll(response.getList());
                        }
                    }
                    //是否显示头部
                    mTvHeader.setVisibility(courses.size()==0?View.GONE:View.VISIBLE);
                    if (recommendOffset == 0) {
                        mTvHeader.setText(recommendHeaderTitle);
                    }
                    // courses has already been updated here, so this call passes only the list and
                    // the hasNext flag.
                    listController.onDataLoaded(courses, response.hasNext(), 6);
                }
            }

            @Override
            public void onFailure(String httpCode, String appCode, String message) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    listController.onLoadFailed();
                    showToast(message);
                }
            }
        });
    }

    /**
     * 合并我的课程主推课程同意显示
     */
    private void mergeCourses(List<CourseInfo> userCourses, List<CourseInfo> list) {
        // An empty or null own-course list is replaced with one CourseInfo flagged as empty, so
        // the "my courses" section still has a row. With no own courses and 10 recommended,
        // courses gains 11 rows.
        if (userCourses == null || userCourses.size() == 0) {
            userCourses = new ArrayList<>();
            CourseInfo courseInfo = new CourseInfo();
            courseInfo.setEmpty(true);
            userCourses.add(courseInfo);
        }
        // The list is appended to, not cleared; callers start from an empty courses list.
        courses.addAll(userCourses);
        if (list != null)
            courses.addAll(list);

        // sectionTitles maps a start position to a section title. With 3 own courses it becomes
        // {0: my courses, 3: recommended}.
        courseAdapter.sectionTitles.clear();
        courseAdapter.sectionTitles.put(0, mineHeaderTitle);
        recommendOffset = userCourses != null ? userCourses.size() : 0;
        courseAdapter.sectionTitles.put(recommendOffset, recommendHeaderTitle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxShareEvent(WxShareEvent event) {
        // Only a share event whose errCode is 0 triggers a reload.
        if (event.errCode == 0) {
            reloadFromStart();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        reloadFromStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginSuccessEvent event) {
        reloadFromStart();
    }

    /**
     * The paging state is reset before loadData, so the request uses page 1 and mixed mode
     * rebuilds the list and the cache.
     */
    public void reloadFromStart() {
        listController.page = 1;
        listController.hasMore = true;
        loadData();
    }

}
