/*
 * Lists a topic's playback recordings and starts playing the tapped one. initView wires the
 * RecyclerView to the shared items list, creates a VodPlayer and asks the presenter to load the
 * topic named in the arguments. showTopic refills the list, toggles the empty tip, refreshes the
 * adapter and posts a TopicEvent for the host activity. A tap records the item's subject,
 * configures the VodSessionHolder session and starts the player. When the player reports an id, a
 * handler message launches VodPlayActivity. items, subject and topicInfo carry state between these
 * steps, so playback relies on showTopic having run.
 */
package com.cyvoto.live.ui.live.playback;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseFragment2;
import com.cyvoto.live.R;
import com.cyvoto.live.api.session.AppConfigManager;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.manager.CoursePosterHelper;
import com.cyvoto.live.listener.ItemClickListener2;
import com.cyvoto.live.model.circle.TopicInfo;
import com.cyvoto.live.model.live.PlayBackItemInfo;
import com.cyvoto.live.ui.vod.VodPlayActivity;
import com.cyvoto.live.ui.vod.VodPlayer;
import com.cyvoto.live.util.EventKeys;
import com.cyvoto.live.vod.VodSessionHolder;
import com.gensee.entity.InitParam;
import com.gensee.utils.GenseeLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LivePlayBackCatalogueFragment extends BaseFragment2
        implements ItemClickListener2<LivePlayBackCatalogueFragment.CatalogueItemHolder, PlayBackItemInfo>,
        CatalogueView<TopicInfo> {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_live_playback_catalogue_tip)
    View tip;

    /**
     * Created once in initView and reused for every tapped recording.
     */
    private VodPlayer vodPlayer;
    /**
     * onItemClick sets this before starting the player, and onVodObject reads it later. The
     * launched activity therefore gets the title of the most recent tap.
     */
    private String subject;
    /**
     * This is the only message code the handler acts on, and onDestroyView removes any pending
     * ones.
     */
    private final int playMessage = 100;

    private TopicInfo topicInfo;

    /**
     * The topic id is stored in the arguments under "id", which getTopicId reads back, so it
     * survives fragment recreation.
     */
    public static Fragment newInstance(String topicId) {
        Fragment fragment = new LivePlayBackCatalogueFragment();
        Bundle args = new Bundle();
        args.putString("id", topicId);
        fragment.setArguments(args);
        return fragment;
    }

    private String getTopicId() {
        return getArguments().getString("id");
    }

    @Override
    public CataloguePresenter createPresenter() {
        return new CataloguePresenter();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_playback_catalogue, null);
    }

    @Override
    public void initView() {
        // The adapter must exist before loadTopic, because showTopic calls
        // getAdapter().notifyDataSetChanged(). The player must exist before any tap reaches
        // playRecord.
        setupRecyclerView();
        initVodPlayer();
        loadTopic();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds the same list instance as items, so the clear and addAll in showTopic
        // become visible on notifyDataSetChanged.
        CatalogueAdapter adapter = new CatalogueAdapter(items, recyclerView);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * handleMessage runs there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case playMessage:
                    // The message can arrive after the view is destroyed or the fragment detached.
                    // In that case no activity is started.
                    if (getView() == null || getContext() == null) {
                        break;
                    }
                    // The array order is fixed by onVodObject: vod id, subject, topic id, playback
                    // flag.
                    String[] strings = (String[]) msg.obj;
                    String id = strings[0];
                    String subject = strings[1];
                    String courseId = strings[2];
                    String isPlayBack = strings[3];
                    Intent intent = new Intent(getContext(), VodPlayActivity.class);
                    intent.putExtra("play_param", id);
                    intent.putExtra("play_title", subject);
                    intent.putExtra("play_course_id", courseId);
                    // parseBoolean yields true only for "true" (ignoring case), which is what
                    // onVodObject always sends.
                    intent.putExtra("is_play_back", Boolean.parseBoolean(isPlayBack));
                    startActivity(intent);
                    CoursePosterHelper.onPlayStarted();
                    break;
            }
        }
    };

    private void initVodPlayer() {
        vodPlayer = new VodPlayer(getContext(), handler) {
            @Override
            public void startPlay(InitParam initParam) {
                // Detaches the listener from the existing vodSite before the base class starts the
                // new play.
                if (vodSite != null) {
                    vodSite.setVodListener(null);
                }
                super.startPlay(initParam);
            }

            @Override
            public void onVodObject(String id) {
                GenseeLog.i("on vod object id : " + id);
                // String.valueOf turns a missing topic id into the text "null". The launch is
                // posted through the handler, so it runs on the handler's thread whichever thread
                // reports the id.
                String[] strings = {id, subject, String.valueOf(getTopicId()), "true"};
                handler.sendMessage(handler.obtainMessage(playMessage, strings));
            }
        };

    }

    private void loadTopic() {
        ((CataloguePresenter) presenter).loadTopic(getTopicId());
    }

    private List<PlayBackItemInfo> items = new ArrayList<>();

    @Override
    public void onItemClick(RecyclerView rv, CatalogueItemHolder holder, PlayBackItemInfo item, int position, long id) {
        // Looks up the item by position in items rather than using the passed item. Both are the
        // same object unless the list changed after binding.
        PlayBackItemInfo temp = items.get(position);
        subject = temp.subject;
        // playRecord reads topicInfo, which is only set once showTopic has run.
        playRecord(temp);
        EventKeys.logEvent("KEY_CIRCLE_LIVEPLAY_CATALOG_ITEM");
    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showContentView() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void stopRefresh() {

    }

    @Override
    public void showTopic(TopicInfo topic) {
        topicInfo = topic;
        // The list is cleared and refilled rather than replaced, so the adapter keeps pointing at
        // the same instance.
        items.clear();
        List<PlayBackItemInfo> dibbles = topic.getDibbles();
        // A null or empty dibbles list leaves items empty and shows the tip. Otherwise the tip is
        // hidden.
        if (dibbles != null && !dibbles.isEmpty()) {
            items.addAll(dibbles);
            tip.setVisibility(View.GONE);
        } else {
            tip.setVisibility(View.VISIBLE);
        }
        // The adapter was set in setupRecyclerView, which initView runs before loadTopic.
        recyclerView.getAdapter().notifyDataSetChanged();
        //通知简介更新
        EventBus.getDefault().post(new TopicEvent(topic));
    }

    /**
     * Configures the VodSessionHolder singleton for this recording, then starts the player with
     * that holder's session parameter. The player therefore always receives the session that was
     * just configured.
     */
    public void playRecord(PlayBackItemInfo item) {
        String userId = CurrentUserManager.getInstance().getCurrentUser().getId();
        String domain = AppConfigManager.getInstance().getConfig().getGENSEE_DOMAIN();
        // Depends on topicInfo from showTopic for the owner's name.
        final String USER_NAME = topicInfo.getUser().getName();
        final String SITE_PASSWORD = "";
        final String RECORD_ID = item.recordId;
        final int serviceType = 0;

        // item.recordId fills both the second and the third parameter.
        VodSessionHolder.getInstance().configureSession(domain, RECORD_ID, RECORD_ID, userId, SITE_PASSWORD, USER_NAME, item.password,
                serviceType);

        vodPlayer.startPlay(VodSessionHolder.getInstance().getSessionParam());
    }

    @Override
    public void onDestroyView() {
        // Drops queued play messages so none is handled once the view is gone.
        handler.removeMessages(playMessage);
        super.onDestroyView();
    }

    /**
     * recyclerView item viewHolder
     */
    static class CatalogueItemHolder extends RecyclerView.ViewHolder {

        View layout;
        TextView titleTv;

        /**
         * Looks up its child views once at construction, so binding only sets text and tags.
         */
        public CatalogueItemHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            layout = itemView.findViewById(R.id.item_live_playback_catalogue_layout);
            titleTv = (TextView) itemView.findViewById(R.id.item_live_playback_catalogue_tv);
        }
    }

    /**
     * recyclerView adapter
     */
    static class CatalogueAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        /**
         * This is the fragment's items list itself, not a copy.
         */
        private List<PlayBackItemInfo> items;
        private ItemClickListener2<CatalogueItemHolder, PlayBackItemInfo> itemClickListener;
        /**
         * Kept only so it can be passed back to the click listener.
         */
        private RecyclerView recyclerView;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindItem((CatalogueItemHolder) viewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public CatalogueAdapter(List<PlayBackItemInfo> items, RecyclerView recyclerView) {
            this.items = items;
            this.recyclerView = recyclerView;
        }

        public void setItemClickListener(ItemClickListener2<CatalogueItemHolder, PlayBackItemInfo> itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public CatalogueItemHolder createItemHolder(ViewGroup parent, int viewType) {
            // The row is inflated without a parent, so no container layout params are applied from
            // the parent.
            return new CatalogueItemHolder(View.inflate(parent.getContext(), R.layout.item_live_playback_catalogue, null));
        }

        public void bindItem(CatalogueItemHolder holder, int position) {
            PlayBackItemInfo info = items.get(position);
            holder.titleTv.setText(info.subject);

            // The row carries its position, holder and data as tags so the adapter's single shared
            // OnClickListener can recover them. Rebinding a recycled row overwrites them with
            // current values.
            holder.layout.setTag(R.id.tag_first, position);
            holder.layout.setTag(R.id.tag_second, holder);
            holder.layout.setTag(R.id.tag_third, info);
            holder.layout.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // Unboxes the Integer stored under tag_first by bindItem.
                int position = (int) v.getTag(R.id.tag_first);
                CatalogueItemHolder holder = (CatalogueItemHolder) v.getTag(R.id.tag_second);
                PlayBackItemInfo data = (PlayBackItemInfo) v.getTag(R.id.tag_third);

                // The id argument is always 0.
                itemClickListener.onItemClick(recyclerView, holder, data, position, 0);
            }
        }
    }

}
