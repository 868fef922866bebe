/*
 * Shows a course catalogue: a header for the course's circle, a placeholder view that depends on
 * purchase state, and a RecyclerView of sections, each of which can expand to list its periods.
 * initView fills the header from the fragment arguments, builds the adapter stack and asks the
 * presenter for sections. Those sections arrive in onSectionsLoaded. That method merges them into
 * the fragment's own list and into a flat periodList, and it picks a default period. Section and
 * period taps in the adapter call back into this fragment, and playSubSection then opens a live
 * screen, shows a purchase prompt, or hands periodList to AppConfig and starts the player.
 * initView registers with EventBus and onDestroy unregisters; onDestroy also releases the VOD
 * player.
 */
package com.cyvoto.live.ui.course.detail.fragment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseFragment2;
import com.cyvoto.doctor.common.base.BasePresenter2;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.live.R;
import com.cyvoto.live.listener.ItemClickListener2;
import com.cyvoto.live.listener.SubSectionClickListener;
import com.cyvoto.live.manager.AppConfig;
import com.cyvoto.live.manager.CoursePosterHelper;
import com.cyvoto.live.model.circle.CircleItemInfo;
import com.cyvoto.live.model.course.CourseInfo;
import com.cyvoto.live.model.course.CourseSectionInfo;
import com.cyvoto.live.model.course.CourseSubSectionInfo;
import com.cyvoto.live.model.poster.LivePosterInfo;
import com.cyvoto.live.model.vod.VodParams;
import com.cyvoto.live.ui.circle.index.CircleIndexActivity;
import com.cyvoto.live.ui.course.detail.CourseEvent;
import com.cyvoto.live.ui.course.detail.ShareConstants;
import com.cyvoto.live.ui.live.LiveActivity;
import com.cyvoto.live.ui.login.LoginActivity;
import com.cyvoto.live.ui.player.PlayerIntegrationActivity;
import com.cyvoto.live.ui.vod.VodPlayer;
import com.cyvoto.live.util.DialogUtils;
import com.cyvoto.live.util.EventKeys;
import com.cyvoto.live.widget.dialog.CommonConfirmDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gensee.entity.InitParam;
import com.gensee.utils.GenseeLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own listener for load-more events, period clicks and section clicks, and it
 * also receives loaded data. The adapter and the wrapper adapter call back into these overridden
 * methods.
 */
public class CourseCatalogueFragment extends BaseFragment2 implements LoadMoreAdapter.LoadMoreListener,
        SubSectionClickListener<CourseSubSectionInfo>,
        ItemClickListener2<CourseCatalogueFragment.MyHolder, CourseSectionInfo>,
        SectionListener<CourseSectionInfo> {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.fragment_course_catalogue_ic)
    SimpleDraweeView circleIcon;
    @BindView(R.id.fragment_course_circle_name)
    TextView circleName;
    @BindView(R.id.fragment_course_catalogue_circle_desc)
    TextView circleDesc;
    /**
     * Shown only when the purchase state is 0; see updatePerchView.
     */
    @BindView(R.id.perch_view)
    View perchView;

    /**
     * Wraps adapter to add the load-more footer. This is what the RecyclerView actually holds, so
     * after data changes the wrapper must be notified too.
     */
    private LoadMoreAdapter wrapperAdapter;
    /**
     * Keeps its own copy of the section list, separate from the sections field, so both must be
     * updated together.
     */
    private CourseCatalogueAdapter adapter;

    private final String tag = this.getClass().getName();
    /**
     * Shared AppConfig singleton; playSubSection stores the period play list in it before the
     * player starts.
     */
    private AppConfig dataManager = AppConfig.getInstance();
    /**
     * Created in initVodPlayer and released in onDestroy.
     */
    private VodPlayer vodPlayer;

    /**
     * Period that playSubSection acts on. Each load sets it to the first period of the batch's
     * first section, and each tap replaces it. While it is null, playback returns early.
     */
    private CourseSubSectionInfo currentSubSection;
    private List<CourseSectionInfo> sections = new ArrayList<>();
    private List<CourseSubSectionInfo> subSections = new ArrayList<>();

    /**
     * Built lazily on the first locked period and then reused, so repeated taps never create a
     * second dialog instance.
     */
    private CommonConfirmDialog purchaseDialog;

    /**
     * Packs everything the fragment reads back into the arguments Bundle. The keys must match the
     * getters below, including "couseinfo" exactly as spelled. A null or empty price is stored as
     * "0"; for example, price "" becomes "0", and parseDouble in playSubSection then yields 0.0.
     */
    public static CourseCatalogueFragment newInstance(String courseId, String price, CircleItemInfo circle,
                                                      int purchaseState, CourseInfo course, String posterUrl) {
        CourseCatalogueFragment catalogueFragment = new CourseCatalogueFragment();
        Bundle args = new Bundle();
        args.putString("id", courseId);
        String realPrice = TextUtils.isEmpty(price) ? "0" : price;
        args.putString("price", realPrice);
        args.putSerializable("circle", circle);
        args.putInt("purchaseState", purchaseState);
        args.putSerializable("couseinfo", course);
        args.putString("posterUrl", posterUrl);
        catalogueFragment.setArguments(args);
        return catalogueFragment;
    }

    /**
     * The casts in loadSections and loadPlayInfo expect the inherited presenter to be a
     * CourseCataloguePresenter, which newPresenter returns.
     */
    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();

    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        // With a null root, the layout's own root layout_ attributes are not applied against a
        // parent.
        return inflater.inflate(R.layout.fragment_course_catalogue, null);
    }

    private CourseInfo courseInfo;

    /**
     * Order matters. The adapter and wrapper must exist before loadSections, because
     * onSectionsLoaded uses both. courseInfo must also be set before any tap reaches
     * playSubSection, which dereferences it. The circle argument must be present, or the header
     * lines fail on null.
     */
    @Override
    public void initView() {
        CircleItemInfo circleInfo = getCircleInfo();
        circleName.setText(circleInfo.getName());
        circleDesc.setText(circleInfo.getDescription());
        circleIcon.setImageURI(circleInfo.getCoverUrl());
        courseInfo = getCourseInfo();
        updatePerchView(getPurchaseState());
        initRecyclerView();
        loadSections();
        initVodPlayer();
        EventBus.getDefault().register(CourseCatalogueFragment.this);
    }

    private int getPurchaseState() {
        // Bundle.getInt returns 0 when the key is absent, and updatePerchView treats 0 as showing
        // the placeholder.
        return getArguments().getInt("purchaseState");
    }


    private CourseInfo getCourseInfo() {
        CourseInfo info = (CourseInfo) getArguments().getSerializable("couseinfo");
        return info;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case playMessageWhat: {
                    // The array layout matches the one built in onVodObject: index 0 is the VOD
                    // id, 1 the course title and 2 the course id.
                    String[] values = (String[]) msg.obj;
                    String vodId = values[0];
                    String title = values[1];
                    String courseId = values[2];
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 初始化
     */
    private void initRecyclerView() {
        // The adapter copies the sections list, which is still empty here. Later batches reach it
        // only through updateSections.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CourseCatalogueAdapter(recyclerView, sections);
        adapter.setSectionClickListener(this);
        adapter.setSubSectionClickListener(this);
        wrapperAdapter = new LoadMoreAdapter(getContext(), adapter);
        wrapperAdapter.setLoadMoreListener(this);
        // The loading footer shows from the start; onLoadFinished switches it to the no-more
        // state.
        wrapperAdapter.showLoadMore();
        recyclerView.setAdapter(wrapperAdapter);
    }

    public CourseCataloguePresenter newPresenter() {
        return new CourseCataloguePresenter();
    }

    private String getCourseId() {
        return getArguments().getString("id");
    }

    private CircleItemInfo getCircleInfo() {
        return (CircleItemInfo) getArguments().getSerializable("circle");
    }

    /**
     * Any purchase state other than 0 hides the placeholder; for example, 1 gives GONE and 0 gives
     * VISIBLE.
     */
    void updatePerchView(int purchaseState) {
        Log.e(tag, "initpercherview : " + getPurchaseState());
        if (purchaseState == 0) {
            perchView.setVisibility(View.VISIBLE);
        } else {
            perchView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载小节
     */
    public void loadSections() {
        ((CourseCataloguePresenter) presenter).loadSections(getCourseId());
    }

    /**
     * Asks the presenter for playback parameters of the given id; the VodParams result is handled
     * by onVodParamsLoaded.
     */
    private void loadPlayInfo(String id) {
        ((CourseCataloguePresenter) presenter).loadVod(id);
    }

    private String courseTitle;

    public void initVodPlayer() {
        // The player is given this fragment's handler, and the overrides below tie its callbacks
        // back to the fragment.
        vodPlayer = new VodPlayer(getContext(), handler) {
            @Override
            public void initVod(InitParam param) {
                // Detaches the listener from any existing vodSite before super.initVod runs again.
                if (vodSite != null) {
                    vodSite.setVodListener(null);
                }
                super.initVod(param);
            }

            @Override
            public void onVodObject(String id) {
                GenseeLog.i("on vod object id : " + id);
                // String.valueOf turns a null course id into the text "null" rather than throwing.
                // Sending through the handler moves handling off the callback's thread.
                String value[] = {id, CourseCatalogueFragment.this.courseTitle,
                        String.valueOf(CourseCatalogueFragment.this.getCourseId())};
                CourseCatalogueFragment.this.handler.sendMessage(
                        CourseCatalogueFragment.this.handler.obtainMessage(playMessageWhat, value));
            }
        };
    }

    /**
     * Usable as a switch case above even though it is declared later, because a final field with a
     * constant initializer is a compile-time constant.
     */
    private final int playMessageWhat = 100;

    private void playQiniuVod(String videoPath, String courseTitle, String posterUrl) {
    }

    /**
     * When refresh is true, the fragment list is cleared first; otherwise the batch is appended.
     * periodList is then rebuilt from all accumulated sections. The adapter receives only this
     * batch with the same refresh flag, which keeps its separate copy in step.
     */
    @Override
    public void onSectionsLoaded(List<CourseSectionInfo> sections, boolean refresh) {
        if (refresh) {
            this.sections.clear();
        }
        this.sections.addAll(sections);
        updateSectionPeriods(this.sections);
        adapter.updateSections(sections, refresh);
        wrapperAdapter.notifyDataSetChanged();

        // Every call, including a non-refresh append, replaces the default selection with the
        // first period of this batch's first section, provided one exists.
        if (sections != null && !sections.isEmpty() && sections.get(0).periods != null) {
            List<CourseSubSectionInfo> tempSubSections = sections.get(0).periods;
            if (tempSubSections != null && !tempSubSections.isEmpty()) {
                currentSubSection = tempSubSections.get(0);
            }
        }
    }

    /**
     * Flat list of every period across all loaded sections, rebuilt on each load; playSubSection
     * hands it to AppConfig as the play list.
     */
    List<CourseSubSectionInfo> periodList = new ArrayList<>();

    /**
     * Each section's periods must be non-null, because addAll throws on null. For a section with
     * subCount 1, periods must also be non-empty. Such a single-period section copies its name
     * onto the period; for example, a section "Intro" with one period gives that period the name
     * "Intro".
     */
    private void updateSectionPeriods(List<CourseSectionInfo> sectionInfos) {
        periodList.clear();
        for (int i = 0; i < sectionInfos.size(); i++) {
            CourseSectionInfo section = sectionInfos.get(i);
            if (section.subCount == 1) {
                section.periods.get(0).name = section.name;
            }
            this.subSections.addAll(section.periods);
            periodList.addAll(section.periods);
        }

    }

    @Override
    public void onVodParamsLoaded(VodParams params) {

        // TextUtils.equals tolerates a null type, which matches neither branch.
        if (TextUtils.equals(params.type, "QINIU")) {
            playQiniuVod(params.joinUrl, courseTitle, getArguments().getString("posterUrl"));
        } else if (TextUtils.equals(params.type, "GENSEE_VOD")) {

        }

    }

    public void onEmptyData() {
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * 上拉加载正在载入中
     */
    public void onLoadStart() {
        wrapperAdapter.showLoadMore();
    }

    /**
     * 上拉加载完成
     */
    @Override
    public void onLoadFinished() {
        // Switches the wrapper's footer to the no-more state.
        wrapperAdapter.showNoMore();
    }

    /**
     * 上拉加载继续加载更多
     */
    public void onResumeLoad() {
        wrapperAdapter.showLoadMore();
    }

    /**
     * 上拉加载错误,点击继续加载
     */
    @Override
    public void onRetry() {

    }

    /**
     * 上拉加载没有更多,已经完成
     */
    @Override
    public void onLoadEmpty() {

    }

    /**
     * position means different things depending on the source. For a child row it is the index
     * within its section; for a single-period section row it is the section's adapter position.
     */
    @Override
    public void onSubSectionClick(int position, CourseSubSectionInfo subSection) {
        EventKeys.logEvent("KEY_COURSE_CATALOG_ITEM");
        currentSubSection = subSection;
        playSubSection();
    }

    public void playSubSection() {

        // The login check comes first, so an unauthenticated tap returns before the play event is
        // logged.
        if (!LoginActivity.checkLogin(getContext())) {
            return;
        }
        EventKeys.logEvent("KEY_COURSE_DETIAL_PLAY");
        if (currentSubSection == null) {
            return;
        }
        // There are three outcomes. A live period opens LiveActivity. A period with trialTime 0
        // shows the purchase prompt. Any other trialTime goes to the player.
        if (currentSubSection.isLive()) {
            //如果currentSubSection是当前直播的

            CourseInfo courseInfo = this.courseInfo;

            // Built from the courseInfo argument, which must be non-null here. Only the id comes
            // from the period itself.
            LivePosterInfo livePosterInfo = new LivePosterInfo();

            livePosterInfo.setFull(false);
            livePosterInfo.setCoverUrl(courseInfo.getPosterUrl());
            livePosterInfo.setDescription(courseInfo.getDescription());
            livePosterInfo.setFeeType(courseInfo.getFeeType());
            livePosterInfo.setGroup(courseInfo.getGroup());
            livePosterInfo.setId(currentSubSection.getId());
            // The price argument has to be a numeric string; otherwise parseDouble throws
            // NumberFormatException. A null or empty price was stored as "0".
            livePosterInfo.setPrice(Double.parseDouble(getArguments().getString("price")));
            livePosterInfo.setPurchaseState(courseInfo.getPurchaseState());
            livePosterInfo.setTitle(courseInfo.getName());
            livePosterInfo.setRemark(courseInfo.getRemark());
            livePosterInfo.setPurchaseCount(courseInfo.getPurchaseCount());
            LiveActivity.start(getContext(), livePosterInfo);
        } else {

            //不可试看,提示购买
            if (currentSubSection.trialTime == 0) {
                // The first call builds the dialog through DialogUtils.showCancelableConfirm.
                // Later calls reuse it and call show only when it is not already visible.
                if (purchaseDialog == null) {
                    purchaseDialog = DialogUtils.showCancelableConfirm(
                            getContext(),
                            true,
                            null,
                            "观看更多请购买",
                            "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    EventKeys.logEvent("KEY_COURSE_CATALOG_PURCHASE");
                                    dialog.dismiss();
                                    // Posts a ShareConstants event for EventBus subscribers to
                                    // handle.
                                    EventBus.getDefault().post(new ShareConstants());
                                }
                            },
                            "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                } else if (!purchaseDialog.isShowing()) {
                    purchaseDialog.show();
                }
                // Stops here, so a period with trialTime 0 never reaches the player; trialTime -1
                // or any positive value continues.
                return;
            }

            // Stamps the course type and posters onto every period in periodList before it becomes
            // the play list. These are the same objects the sections hold, so the change is
            // visible there too.
            for (CourseSubSectionInfo period : periodList) {
                period.courseType = courseInfo.getCourseType();
                period.posterErectUrl = courseInfo.getPosterErectUrl();
                period.posterUrl = courseInfo.getPosterUrl();
            }

            dataManager.setPlayList(periodList, getCourseId());

            CoursePosterHelper.setPosterErectUrl(courseInfo.getPosterErectUrl());
            // Starts the player with the selected period's id and the course id, after the play
            // list and poster have been stored.
            PlayerIntegrationActivity.start(getContext(), currentSubSection.id, getCourseId());
        }

    }

    @Override
    public void onItemClick(RecyclerView recyclerView, MyHolder baseViewHolder, CourseSectionInfo data, int position, long id) {

        // The cast relies on the LinearLayoutManager set in initRecyclerView. The adapter calls
        // this only for sections with more than one period.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        linearLayoutManager.scrollToPosition(position);
    }

    @OnClick({R.id.fragment_course_catalogue_circle_layout})
    public void yonClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_course_catalogue_circle_layout:
                CircleItemInfo circle = getCircleInfo();
                // The circle argument must be present; its membership flag is passed along
                // unchanged.
                CircleIndexActivity.start(getContext(), circle, circle.isMemeber());
        }
    }

    /**
     * Shows one row per section. Each row contains a child layout rebuilt with one view per period
     * on every bind. The adapter is the click listener for both kinds of view and tells them apart
     * by view id.
     */
    static class CourseCatalogueAdapter extends RecyclerView.Adapter<MyHolder> implements View.OnClickListener {

        /**
         * Captured in onCreateViewHolder; bindSubSections inflates child rows with it, which works
         * because a holder is always created before it is bound.
         */
        private Context context;
        private List<CourseSectionInfo> sections = new ArrayList<>();
        private RecyclerView recyclerView;

        public CourseCatalogueAdapter(RecyclerView recyclerView, List<CourseSectionInfo> sections) {
            this.sections.addAll(sections);
            this.recyclerView = recyclerView;
        }

        /**
         * With refresh set, the list is replaced; without it, the batch is appended. Either way
         * the whole list is redrawn.
         */
        public void updateSections(List<CourseSectionInfo> sections, boolean refresh) {
            if (refresh) {
                this.sections.clear();
            }
            this.sections.addAll(sections);
            notifyDataSetChanged();
        }

        private ItemClickListener2<MyHolder, CourseSectionInfo> sectionClickListener;

        public void setSectionClickListener(ItemClickListener2<MyHolder, CourseSectionInfo> sectionClickListener) {
            this.sectionClickListener = sectionClickListener;
        }

        private SubSectionClickListener<CourseSubSectionInfo> subSectionClickListener;

        public void setSubSectionClickListener(SubSectionClickListener<CourseSubSectionInfo> subSectionClickListener) {
            this.subSectionClickListener = subSectionClickListener;
        }

        /**
         * 记录当前选中的下标
         */
        private int selectedPosition = -1;

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        /**
         * 记录上一次选中的课时
         */
        private int lastSelectedPosition = -1;

        /**
         * 记录每一个section的展开状态
         */
        private Map<Integer, Boolean> expandedStates = new HashMap<>();

        /**
         * Clears the child layout first, because recycled holders still carry the previous
         * section's rows. A missing entry in expandedStates counts as expanded. The children
         * become visible only when subCount is greater than 1 and the section is expanded. For
         * example, subCount 3 with no entry shows three rows, while an entry of false hides them.
         * With subCount 1, the child rows are built but stay hidden.
         */
        @SuppressLint("CutPasteId")
        private void bindSubSections(int position, MyHolder holder, int subCount, List<CourseSubSectionInfo> subSections) {

            holder.childrenLayout.setVisibility(View.GONE);
            holder.childrenLayout.removeAllViews();
            boolean expand = true;
            // Checks for null before the comparison, because comparing a missing Boolean to false
            // would throw while unboxing.
            if (expandedStates.get(position) != null && expandedStates.get(position) == false) {
                expand = false;
            }
            if (subCount > 0) {
                if (subCount > 1) {
                    if (expand) {
                        holder.childrenLayout.setVisibility(View.VISIBLE);
                    }
                }
                // With null periods, the layout is left empty after its visibility has been set.
                if (subSections == null) {
                    return;
                }
                for (int index = 0; index < subSections.size(); index++) {
                    CourseSubSectionInfo subSectionInfo = subSections.get(index);
                    View subView = View.inflate(context, R.layout.item_course_catalogue_sub_section, null);
                    TextView subSectionName = (TextView) subView.findViewById(R.id.item_course_catalogue_sub_section_name);
                    TextView subSectionTryToSee = (TextView) subView.findViewById(R.id.item_course_catalogue_sub_section_try);
                    ImageView subSectionState = (ImageView) subView.findViewById(R.id.item_course_catalogue_sub_section_state);
                    View divider = subView.findViewById(R.id.divider);
                    // Hides the divider on the last child only; for example, with 3 children,
                    // index 2 gets GONE.
                    divider.setVisibility(index == subSections.size() - 1 ? View.GONE : View.VISIBLE);
                    subSectionName.setText(subSectionInfo.name);
                    // Badge rules: -1 shows no badges, 0 shows the state icon, and any positive
                    // value shows the trial label. Values below -1 match no branch, so the
                    // inflated defaults stay.
                    if (subSectionInfo.trialTime == -1) {//可以播放
                        subSectionTryToSee.setVisibility(View.GONE);
                        subSectionState.setVisibility(View.GONE);
                    } else if (subSectionInfo.trialTime == 0) {
                        subSectionTryToSee.setVisibility(View.GONE);
                        subSectionState.setVisibility(View.VISIBLE);
                    } else if (subSectionInfo.trialTime > 0) {
                        subSectionTryToSee.setVisibility(View.VISIBLE);
                        subSectionState.setVisibility(View.GONE);
                    }
                    // onClick's else branch reads these two tags back. Child rows do not carry the
                    // section layout id, so they always land in that branch.
                    subView.setTag(R.id.tag_first, index);
                    subView.setTag(R.id.tag_second, subSectionInfo);
                    subView.setOnClickListener(this);
                    holder.childrenLayout.addView(subView);
                }
            } else {
                holder.childrenLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            context = parent.getContext();
            return new MyHolder(View.inflate(parent.getContext(), R.layout.item_course_catalogue, null));
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            CourseSectionInfo sectionInfo = sections.get(position);

            holder.name.setText(sectionInfo.name);

            // A section with at most one period looks like a single playable row, with badges
            // taken from its first period. A section with more than one shows a count instead; for
            // example, subCount 4 gives "4小节".
            if (sectionInfo.subCount <= 1) {
                holder.playIcon.setVisibility(View.VISIBLE);
                holder.flag.setVisibility(View.GONE);
                holder.count.setVisibility(View.GONE);
                if (sectionInfo.periods != null && !sectionInfo.periods.isEmpty()) {
                    CourseSubSectionInfo subSectionInfo = sectionInfo.periods.get(0);
                    if (subSectionInfo.trialTime > 0) {
                        holder.tryToSee.setVisibility(View.VISIBLE);
                    } else {
                        holder.tryToSee.setVisibility(View.GONE);
                    }
                    if (subSectionInfo.trialTime == 0) {
                        holder.stateIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.stateIcon.setVisibility(View.GONE);
                    }
                }
            } else if (sectionInfo.subCount > 1) {
                holder.playIcon.setVisibility(View.GONE);
                holder.flag.setVisibility(View.GONE);
                holder.tryToSee.setVisibility(View.GONE);
                holder.stateIcon.setVisibility(View.GONE);
                holder.count.setVisibility(View.VISIBLE);
                holder.count.setText(String.format("%d小节", sectionInfo.subCount));
            }

            // Runs after the row badges are set. It rebuilds the children and applies the stored
            // expanded state for this position.
            bindSubSections(position, holder, sectionInfo.subCount, sectionInfo.periods);

            // Hides the divider on the last section row, counted within this adapter's own list.
            holder.divider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);

            holder.canTryToSee = sectionInfo.isCanTryToSee == 1;

            // onClick reads these three tags back: position, holder and section.
            holder.sectionLayout.setTag(R.id.tag_first, position);
            holder.sectionLayout.setTag(R.id.tag_second, holder);
            holder.sectionLayout.setTag(R.id.tag_third, sectionInfo);
            holder.sectionLayout.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return sections.size();
        }


        /**
         * view只要是孩子, 就不会处理section相关事件,
         */
        @Override
        public void onClick(View v) {

            // Only the section row has this id. Any other view is treated as a child row, and the
            // else branch casts its tag_first to an int and its tag_second to a
            // CourseSubSectionInfo.
            if (v.getId() == R.id.item_course_catalogue_content_layout) {

                int position = (int) v.getTag(R.id.tag_first);
                MyHolder myHolder = (MyHolder) v.getTag(R.id.tag_second);
                CourseSectionInfo sectionInfo = (CourseSectionInfo) v.getTag(R.id.tag_third);

                /**
                 * 判断点击,并且更新状态位
                 */
                selectedPosition = position;
                //count = 1的状态是个扁平的, 不会展开
                if (sectionInfo.subCount > 1) {
                    //更新当前状态
                    boolean isVisible = myHolder.childrenLayout.getVisibility() == View.VISIBLE;
                    // Toggles from the view's current visibility, then records the result in
                    // expandedStates so that a later rebind restores the same state.
                    if (isVisible) {
                        //更新状态为收缩
                        expandedStates.put(position, false);
                        myHolder.childrenLayout.setVisibility(View.GONE);
                    } else {
                        //更新状态为展开
                        expandedStates.put(position, true);
                        // measure(0, 0) measures with unspecified width and height, because a
                        // measure spec of 0 is UNSPECIFIED with size 0.
                        myHolder.childrenLayout.setVisibility(View.VISIBLE);
                        //测量
                        myHolder.childrenLayout.measure(0, 0);
                    }
                } else {
                    // A single-period section never expands and is always recorded as collapsed.
                    expandedStates.put(position, false);
                    myHolder.childrenLayout.setVisibility(View.GONE);
                }
                lastSelectedPosition = selectedPosition;
                // Only multi-period sections notify the section listener, which scrolls to the
                // row. A section with exactly one period forwards that period as a period click. A
                // section with subCount 0 notifies no one.
                if (sectionInfo.subCount > 1) {
                    if (sectionClickListener != null) {
                        sectionClickListener.onItemClick(recyclerView, myHolder, sectionInfo, position, 0);
                    }
                } else if (sectionInfo.subCount == 1) {//不需要下拉,单独的
                    CourseSubSectionInfo subSection = sectionInfo.periods.get(0);
                    if (subSectionClickListener != null) {
                        subSectionClickListener.onSubSectionClick(position, subSection);
                    }
                }

            } else {
                //获取某一个信息
                int position = (int) v.getTag(R.id.tag_first);
                // Here position is the child's index within its own section, not the adapter
                // position.
                CourseSubSectionInfo subSectionInfo = (CourseSubSectionInfo) v.getTag(R.id.tag_second);
                if (subSectionClickListener != null) {
                    subSectionClickListener.onSubSectionClick(position, subSectionInfo);
                }
            }
        }

        /**
         * 启动动画收缩,扩展
         */
        private void animateChildrenHeight(final View view, int from, final int to) {

            // Animates translationY from from to to over 300 ms, easing out. When to is negative,
            // the view is hidden once the current value comes within 20 of it. For example, with
            // to = -200 and a current value of -185, the gap is 15, so the view becomes GONE.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
            valueAnimator.setDuration(300);
            //设置插值器,默认是先加速后减速 这里采用减速的插值器
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int currentValue = (Integer) animation.getAnimatedValue();
                    if (to < 0 && Math.abs(to) - Math.abs(currentValue) < 20) {
                        view.setVisibility(View.GONE);
                    }
                    view.setTranslationY(currentValue);
                }
            });
            valueAnimator.start();
        }
    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_course_catalogue_content_layout)
        View sectionLayout;

        @BindView(R.id.item_course_catalogue_ic)
        ImageView playIcon;

        //标题
        @BindView(R.id.item_course_catalogue_name)
        TextView name;

        //试看
        @BindView(R.id.item_course_catalogue_flag)
        TextView flag;

        //试看多少分钟
        @BindView(R.id.item_course_catalogue_try)
        TextView tryToSee;

        @BindView(R.id.item_course_catalogue_sub_section_state)
        ImageView stateIcon;

        //课时数量(>1课时)
        @BindView(R.id.item_course_catalogue_count)
        TextView count;

        //条目之间的分割线
        @BindView(R.id.divider)
        View divider;

        //可伸缩区域
        @BindView(R.id.item_course_catalogue_children_layout)
        LinearLayout childrenLayout;

        /**
         * Refreshed on each bind from the section's isCanTryToSee; only the value 1 counts as
         * true.
         */
        public boolean canTryToSee;

        private void bindViews(View itemView) {
            this.sectionLayout = itemView.findViewById(R.id.item_course_catalogue_content_layout);
            this.playIcon = (ImageView) itemView.findViewById(R.id.item_course_catalogue_ic);
            this.name = (TextView) itemView.findViewById(R.id.item_course_catalogue_name);
            this.flag = (TextView) itemView.findViewById(R.id.item_course_catalogue_flag);
            this.tryToSee = (TextView) itemView.findViewById(R.id.item_course_catalogue_try);
            this.count = (TextView) itemView.findViewById(R.id.item_course_catalogue_count);
            this.divider = itemView.findViewById(R.id.divider);
            this.stateIcon = (ImageView) itemView.findViewById(R.id.item_course_catalogue_sub_section_state);
            this.childrenLayout = (LinearLayout) itemView.findViewById(R.id.item_course_catalogue_children_layout);
        }

        public MyHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }
    }


    /**
     * Releases the player and unregisters from EventBus, balancing the registration in initView,
     * before the base class teardown.
     */
    @Override
    public void onDestroy() {
        if (vodPlayer != null) {
            vodPlayer.release();
        }

        EventBus.getDefault().unregister(CourseCatalogueFragment.this);

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseEvent(CourseEvent event) {
    }
}
