/*
 * A home page section with a title, a vertical list and a "more" button. setupList picks the
 * adapter, the row click actions and the "more" destination from a list type key. bindData refills
 * the shared items list, and handleAction stores a search tag or swaps in an edited question. The
 * QaAudioPlayer built at inflation plays question audio and is released in destroy. setupList has
 * to run before bindData, because data is ignored while no adapter exists.
 */
package com.cyvoto.live.ui.main.header;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.util.EventKeys;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.listener.ItemClickListener2;
import com.cyvoto.live.model.circle.TopicInfo;
import com.cyvoto.live.model.course.CourseInfo;
import com.cyvoto.live.model.poster.LivePosterInfo;
import com.cyvoto.live.model.qa.QaInfo;
import com.cyvoto.live.ui.adapter.CourseLinearAdapter;
import com.cyvoto.live.ui.adapter.QaAdapter2;
import com.cyvoto.live.ui.circle.adapter.CircleHomeAdapter;
import com.cyvoto.live.ui.circle.topic_detail.TopicDetailActivity;
import com.cyvoto.live.ui.course.CourseFragment;
import com.cyvoto.live.ui.course.QualityCourseActivity;
import com.cyvoto.live.ui.course.detail.CourseDetailActivity;
import com.cyvoto.live.ui.main.LivePosterAdapter;
import com.cyvoto.live.ui.main.live_poster.LivePosterListActivity;
import com.cyvoto.live.ui.main.live_poster.detail.LivePosterDetailActivity;
import com.cyvoto.live.ui.microcourse.adapter.MicroCourseAdapter;
import com.cyvoto.live.ui.microcourse.deetail.MicroCourseDetailActivity;
import com.cyvoto.live.ui.qa.QaAudioPlayer;
import com.cyvoto.live.ui.qa.QaDetailActivity;
import com.cyvoto.live.ui.qa.QaViewHolder;
import com.cyvoto.live.ui.qa.list.QaListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainHeaderItemView extends LinearLayout implements View.OnClickListener, HeaderItem {

    @BindView(R.id.main_head_tv_title)
    TextView mTvTitle;
    @BindView(R.id.main_head_recyclerview)
    RecyclerView mRecylerview;
    @BindView(R.id.main_head_tv_more)
    TextView mTvMore;
    /**
     * Set by setupList and null until a known list type arrives, which makes bindData and refresh
     * do nothing.
     */
    protected RecyclerView.Adapter adapter;
    protected QaAudioPlayer presenter;
    protected Object extra;
    /**
     * The same list instance is handed to whichever adapter setupList builds, and bindData and
     * handleAction refill it in place.
     */
    protected List items = new ArrayList<>();
    protected Context context;
    protected String tag;
    /**
     * Remembered so onClick can pick the "more" destination.
     */
    protected String listType;

    public MainHeaderItemView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public MainHeaderItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);

    }

    /**
     * The layout is inflated into this view itself and bound before the list is configured,
     * because mRecylerview stays null until ButterKnife.bind runs.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_common_mainheader, this, true);
        ButterKnife.bind(this, this);
        presenter = new QaAudioPlayer(context);
        // With nested scrolling off, this inner list leaves scrolling to the enclosing scroll
        // container.
        mRecylerview.setNestedScrollingEnabled(false);
        mRecylerview.setLayoutManager(new LinearLayoutManager(context));
    }

    public void setTitleText(String title) {
        mTvTitle.setText(title);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setCallback(Object callback) {
        extra = callback;
    }

    /**
     * ACTION_SEARCH stores the data's text as the tag. ACTION_UPDATE_ITEM swaps in an updated
     * question.
     */
    @Override
    public void handleAction(int action, Object data) {
        switch (action) {
            case ACTION_SEARCH:
                // data must be non-null here, because toString is called on it directly.
                tag = data.toString();
                break;
            // Every entry in items is cast to QaInfo, so this case assumes the section holds a
            // question list; only the first entry with an equal id is replaced.
            case ACTION_UPDATE_ITEM:
                // replace the updated question in the list
                if (action == ACTION_UPDATE_ITEM && !items.isEmpty() && data instanceof QaInfo) {
                    QaInfo qa = (QaInfo) data;
                    int size = items.size();
                    for (int i = 0; i < size; i++) {
                        QaInfo info = (QaInfo) items.get(i);
                        if (info.getId().equals(qa.getId())) {
                            items.set(i, qa);
                            break;
                        }
                    }
                    // The adapter is notified even when no id matched, which only rebinds the
                    // unchanged rows.
                    adapter.notifyDataSetChanged();
                }
        }
    }

    @Override
    public void destroy() {
        // Releases the QaAudioPlayer created in initView; call this when the section is torn down.
        presenter.release();
    }

    @Override
    public void setupList(String listType, Map<String, String> planMap) {
        this.listType = listType;
        // A null map gives an empty title, and a map without this key gives a null title.
        String title = planMap != null ? planMap.get(this.listType) : "";
        // listType must be non-null, because this first check calls equals on it; an unknown key
        // leaves adapter as it was.
        if (listType.equals("microCourseList")) {
            adapter = new MicroCourseAdapter(items);
            ((MicroCourseAdapter) adapter).setItemClickListener(new ItemClickListener<CourseInfo>() {
                @Override
                public void onItemClick(View view, CourseInfo data, int position) {
                    EventKeys.logEvent("KEY_MAIN_MICRO_ITEM");
                    MicroCourseDetailActivity.start(context, data.getId());
                }
            });
        } else if ("problemList".equals(listType)) {
            adapter = new QaAdapter2(context, items);
            ((QaAdapter2) adapter).setQaItemListener(new ItemClickListener2<QaViewHolder, QaInfo>() {
                @Override
                public void onItemClick(RecyclerView rv, QaViewHolder holder, QaInfo data, int position, long itemId) {
                    // When itemId equals the id of the row's audio view the answer is played; any
                    // other value opens the question detail.
                    if (holder.mAudioItemView.getId() == itemId) {
                        presenter.play(data);
                    } else {
                        QaDetailActivity.start(context, data.getId());
                    }
                }
            });
        } else if ("topicList".equals(listType)) {
            adapter = new CircleHomeAdapter(items);
            ((CircleHomeAdapter) adapter).setItemClickListener(new ItemClickListener<TopicInfo>() {
                @Override
                public void onItemClick(View view, TopicInfo data, int position) {
                    EventKeys.logEvent("KEY_MAIN_TOPIC_ITEM");
                    TopicDetailActivity.start(context, data.getId());
                }
            });
            // Topic sections hide "more", which matches onClick taking no action for topicList.
            mTvMore.setVisibility(GONE);
        } else if ("chosenCourseList".equals(listType) || "specialCourseList".equals(listType)) {
            // Both course keys share one adapter and open course detail; they differ only in the
            // destination onClick chooses.
            adapter = new CourseLinearAdapter(items);
            ((CourseLinearAdapter) adapter).setItemClickListener(new ItemClickListener<CourseInfo>() {
                @Override
                public void onItemClick(View view, CourseInfo data, int position) {
                    EventKeys.logEvent("KEY_MAIN_COURSE_ITEM");
                    CourseDetailActivity.start(context, data.getId(), data.getName(), true);
                }
            });
        } else if ("liveList".equals(listType)) {
            adapter = new LivePosterAdapter(items);
            // Live sections also show the live icon with the title.
            ViewUtils.setDrawable(context,mTvTitle, 0, 0, R.mipmap.icon_live, 0);
            ((LivePosterAdapter) adapter).setItemClickListener(new ItemClickListener<LivePosterInfo>() {
                @Override
                public void onItemClick(View view, LivePosterInfo data, int position) {
                    EventKeys.logEvent("KEY_MAIN_LIVE_ITEM");
                    LivePosterDetailActivity.start(context, data.getId());
                }
            });
        }
        // The title, the "more" listener and the adapter are applied only when a known type
        // produced an adapter.
        if (adapter != null) {
            mTvTitle.setText(title);
            mTvMore.setOnClickListener(this);
            mRecylerview.setAdapter(adapter);
        }
    }

    @Override
    public void bindData(Object data) {
        // Non-list data or a missing adapter is ignored; otherwise the new contents replace the
        // old rows, so a 3-item list arriving after 5 rows leaves 3.
        if (data != null && data instanceof List && adapter != null) {
            items.clear();
            items.addAll((List) data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refresh() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // Each list type opens its full list screen with a fixed category and title; topicList
        // does nothing because its button is hidden.
        if ("microCourseList".equals(listType)) {
            //微课 更多
            EventKeys.logEvent("KEY_MAIN_MICRO");
            QualityCourseActivity.start(context, CourseFragment.CourseType.MICRO, "全部微课");
        } else if ("problemList".equals(listType)) {
            //问题 更多
            EventKeys.logEvent("KEY_MAIN_QA");
            QaListActivity.start(context, null, 5);
        } else if ("topicList".equals(listType)) {
            //话题
        } else if ("chosenCourseList".equals(listType)) {
            //精品 更多
            EventKeys.logEvent("KEY_MAIN_COURSE");
            QualityCourseActivity.start(context, CourseFragment.CourseType.CLASSIC, "精品课程");
        } else if ("specialCourseList".equals(listType)) {
            //订阅专栏 更多
            EventKeys.logEvent("KEY_MAIN_COURSE");
            QualityCourseActivity.start(context, CourseFragment.CourseType.COLUMN, "订阅专栏");
        } else if ("liveList".equals(listType)) {
            //直播 更多
            EventKeys.logEvent("KEY_MAIN_LIVE_MORE");
            LivePosterListActivity.start(context);

        }
    }
}
