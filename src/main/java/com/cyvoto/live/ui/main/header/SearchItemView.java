/*
 * Shows one category of search results inside a MainHeaderItemView. setupList picks the adapter
 * and the click routing from the list key, bindData pushes the current keyword into that adapter
 * after the superclass handles the data, and the more link opens a full search page for the same
 * category. Both branch chains test the key stored by setupList, so setupList must run before
 * bindData for the keyword to reach an adapter. items, tag, presenter, context, adapter and the
 * bound views come from the superclass.
 */
package com.cyvoto.live.ui.main.header;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.listener.ItemClickListener2;
import com.cyvoto.live.util.EventKeys;
import com.cyvoto.live.model.circle.CircleItemInfo;
import com.cyvoto.live.model.circle.TopicInfo;
import com.cyvoto.live.model.course.CourseInfo;
import com.cyvoto.live.model.poster.LivePosterInfo;
import com.cyvoto.live.model.qa.QaInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.ui.adapter.CourseLinearAdapter;
import com.cyvoto.live.ui.adapter.QaAdapter2;
import com.cyvoto.live.ui.circle.adapter.CircleAdapter;
import com.cyvoto.live.ui.circle.adapter.CircleHomeAdapter;
import com.cyvoto.live.ui.circle.index.CircleIndexActivity;
import com.cyvoto.live.ui.circle.topic_detail.TopicDetailActivity;
import com.cyvoto.live.ui.course.detail.CourseDetailActivity;
import com.cyvoto.live.ui.main.LivePosterAdapter;
import com.cyvoto.live.ui.main.live_poster.detail.LivePosterDetailActivity;
import com.cyvoto.live.ui.main.search.CommSingleSeachActivity;
import com.cyvoto.live.ui.me.follow.FollowAdapter;
import com.cyvoto.live.ui.microcourse.adapter.MicroCourseAdapter;
import com.cyvoto.live.ui.microcourse.deetail.MicroCourseDetailActivity;
import com.cyvoto.live.ui.personal.DoctorPersonalInfoActivity;
import com.cyvoto.live.ui.qa.QaDetailActivity;
import com.cyvoto.live.ui.qa.QaViewHolder;

import java.util.Map;

/**
 * 搜索结果item view
 */
public class SearchItemView extends MainHeaderItemView {
    public SearchItemView(Context context) {
        super(context);
    }

    public SearchItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the key, reads the section title from nameMap (a null map leaves it empty, a key
     * absent from the map gives null), then builds the adapter for that key over the shared items
     * list, giving it the current tag as the highlight keyword.
     */
    @Override
    public void setupList(String field, Map<String, String> nameMap) {
        listType = field;
        String title = "";
        if (nameMap != null) {
            title = nameMap.get(listType);
        }
        // field must not be null, because this first test calls equals on it.
        if (listType.equals("microCourseList")) {
            adapter = new com.cyvoto.live.ui.microcourse.adapter.MicroCourseAdapter(items);
            ((MicroCourseAdapter) adapter).setKeyword(tag);
            ((MicroCourseAdapter) adapter).setItemClickListener(
                    new ItemClickListener<CourseInfo>() {
                        @Override
                        public void onItemClick(View view, CourseInfo data, int position) {
                            EventKeys.logEvent("KEY_MAIN_MICRO_ITEM");
                            MicroCourseDetailActivity.start(context, data.getId());
                        }
                    });
        } else if ("problemList".equals(listType)) {
            adapter = new QaAdapter2(context, items);
            ((QaAdapter2) adapter).setKeyword(tag);
            ((QaAdapter2) adapter).setQaItemListener(
                    new ItemClickListener2<QaViewHolder, QaInfo>() {
                        @Override
                        public void onItemClick(RecyclerView parent, QaViewHolder holder, QaInfo itemData,
                                int position, long id) {
                            // The listener passes the clicked child's id: a click on the audio
                            // view plays the answer through presenter, any other click opens the
                            // question detail.
                            if (holder.mAudioItemView.getId() == id) {
                                presenter.play(itemData);
                            } else {
                                QaDetailActivity.start(context, itemData.getId());
                            }
                        }
                    });
        } else if ("topicList".equals(listType)) {
            adapter = new CircleHomeAdapter(items);
            ((CircleHomeAdapter) adapter).setKeyword(tag);
            ((CircleHomeAdapter) adapter).setItemClickListener(new ItemClickListener<TopicInfo>() {
                @Override
                public void onItemClick(View view, TopicInfo data, int position) {
                    EventKeys.logEvent("KEY_MAIN_TOPIC_ITEM");
                    TopicDetailActivity.start(context, data.getId());
                }
            });
        } else if ("chosenCourseList".equals(listType) || "specialCourseList".equals(listType)) {
            adapter = new CourseLinearAdapter(items);
            ((CourseLinearAdapter) adapter).setKeyword(tag);
            ((CourseLinearAdapter) adapter).setItemClickListener(new ItemClickListener<CourseInfo>() {
                @Override
                public void onItemClick(View view, CourseInfo data, int position) {
                    EventKeys.logEvent("KEY_MAIN_COURSE_ITEM");
                    CourseDetailActivity.start(context, data.getId(), data.getName(), true);
                }
            });
        } else if ("liveList".equals(listType)) {
            adapter = new LivePosterAdapter(items);
            ((LivePosterAdapter) adapter).setKeyword(tag);
            // Only the live category sets the live icon drawable on the title.
            ViewUtils.setDrawable(context, mTvTitle, R.mipmap.icon_live, 0, 0, 0);
            ((LivePosterAdapter) adapter).setItemClickListener(new ItemClickListener<LivePosterInfo>() {
                @Override
                public void onItemClick(View view, LivePosterInfo data, int position) {
                    EventKeys.logEvent("KEY_MAIN_LIVE_ITEM");
                    LivePosterDetailActivity.start(context, data.getId());
                }
            });
        } else if ("groupList".equals(listType)) {
            adapter = new CircleAdapter(items);
            ((CircleAdapter) adapter).setKeyword(tag);
            ((CircleAdapter) adapter).setItemClickListener(new ItemClickListener<CircleItemInfo>() {
                @Override
                public void onItemClick(View view, CircleItemInfo data, int position) {
                    EventKeys.logEvent("KEY_PURCHASE_CIRCLE_ITEM");
                    // Entries without an id are ignored rather than opened.
                    if (data != null && data.getId() != null) {
                        CircleIndexActivity.start(getContext(), data, data.isMemeber());
                    }
                }
            });
        } else if ("doctorList".equals(listType)) {
            adapter = new FollowAdapter(context, items);
            ((FollowAdapter) adapter).setKeyword(tag);
            ((FollowAdapter) adapter).setType(FollowAdapter.TYPE_SEARCH);
            ((FollowAdapter) adapter).setOnUserClickListener(new FollowAdapter.OnUserClickListener<UserInfo>() {
                @Override
                public void onUserClick(int position, UserInfo item, int status) {
                    DoctorPersonalInfoActivity.start(context, item.getId(), null, null);
                }
            });
        }
        // When no branch matched and adapter is still null, the title, more link and list keep
        // their previous state.
        if (adapter != null) {
            mTvTitle.setText(title);
            // The view itself receives the more click and handles it in onClick.
            mTvMore.setOnClickListener(this);
            mRecylerview.setAdapter(adapter);
        }
    }

    /**
     * Each branch casts adapter to the type setupList created for the same key, so the two chains
     * must stay in step; both course keys map to the same adapter type.
     */
    @Override
    public void bindData(Object data) {
        super.bindData(data);
        if (adapter != null) {
            if ("doctorList".equals(listType)) {
                ((FollowAdapter) adapter).setKeyword(tag);
            } else if ("groupList".equals(listType)) {
                ((CircleAdapter) adapter).setKeyword(tag);
            } else if ("topicList".equals(listType)) {
                ((CircleHomeAdapter) adapter).setKeyword(tag);
            } else if ("chosenCourseList".equals(listType)) {
                ((CourseLinearAdapter) adapter).setKeyword(tag);
            } else if ("specialCourseList".equals(listType)) {
                ((CourseLinearAdapter) adapter).setKeyword(tag);
            } else if ("liveList".equals(listType)) {
                ((LivePosterAdapter) adapter).setKeyword(tag);
            } else if ("problemList".equals(listType)) {
                ((QaAdapter2) adapter).setKeyword(tag);
            } else if ("microCourseList".equals(listType)) {
                ((MicroCourseAdapter) adapter).setKeyword(tag);
            }
        }
    }

    /**
     * Whatever view routes its click here, the result is the single-category search page for
     * listType with the current tag.
     */
    @Override
    public void onClick(View v) {
        // 打开更多搜索页面
        CommSingleSeachActivity.start(context, listType, tag);
    }
}
