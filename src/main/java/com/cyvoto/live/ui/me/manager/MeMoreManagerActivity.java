/*
 * Runs a doctor's management screen: a header of account figures above a vertical list of menu
 * sections, each drawing its items in a three-column grid through its own SingleItemAdapter.
 * buildMenu turns three parallel arrays into sections. A tap in an inner grid travels up as a
 * (section, position) pair to the switch in initView, which logs an event and opens a screen.
 * Header data comes first from a per-user Hawk cache, then from UserApi.getManagementInfo, which
 * writes the cache back. The fetch repeats on resume after the answers screen was opened, and on a
 * selected ShareOptions event.
 */
package com.cyvoto.live.ui.me.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.model.me_manager.MeManagerInfo;
import com.cyvoto.live.model.me_manager.MeManagerInfos;
import com.cyvoto.live.model.me_manager.MoreItemInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.ui.circle.create.CreateCircleActivity;
import com.cyvoto.live.ui.circle.index.CircleIndexActivity;
import com.cyvoto.live.ui.circle.index.ShareOptions;
import com.cyvoto.live.ui.common.CommonWebViewActivity;
import com.cyvoto.live.ui.me.answer.MyAnswerActivity;
import com.cyvoto.live.ui.me.income.doctor.DoctorIncomeActivity;
import com.cyvoto.live.ui.me.microcourse.MeMicroCourseActivity;
import com.cyvoto.live.ui.microcourse.create.CreateCourseActivity;
import com.cyvoto.live.ui.personal.DoctorPersonalInfoActivity;
import com.cyvoto.live.util.EventKeys;
import com.cyvoto.live.dialog.DialogHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeMoreManagerActivity extends BaseActivity {


    UserApi managerApi = new UserApi();
    MeMoreAdapter adapter;
    @BindView(R.id.me_manager_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.me_manager_sd)
    SimpleDraweeView mSd;
    @BindView(R.id.me_manager_tv_name)
    TextView mTvName;
    @BindView(R.id.me_manager_tv_qa)
    TextView mTvQa;
    @BindView(R.id.me_manager_tv_coin_total)
    TextView mTvCoinTotal;
    @BindView(R.id.me_manager_tv_followcount)
    TextView mTvFollowcount;

    @BindView(R.id.me_manager_tv_addMircoCourse)
    TextView mTvAddMircoCourse;
    /**
     * Row i of sectionTitles, sectionIcons and sectionItemTitles together describe section i, and
     * that index is the section argument tested in the click switch.
     */
    private String[] sectionTitles = new String[]{"管理", "服务"};
    ;
    /**
     * Each row's length drives buildMenu's inner loop, so the matching sectionItemTitles row needs
     * at least as many entries or buildMenu throws ArrayIndexOutOfBoundsException. An item's place
     * in its row is the sectionPosition the switch tests, so reordering items changes which screen
     * each opens.
     */
    private int[][] sectionIcons = new int[][]
            {{R.mipmap.icon_htktdj, R.mipmap.icon_wdwkgl, R.mipmap.icon_htyyydzb,
                    R.mipmap.icon_wdsygl, R.mipmap.icon_wdwdqz, R.mipmap.icon_wdwdqz},
                    {R.mipmap.icon_htsyjc}
            };
    private String[][] sectionItemTitles = new String[][]
            {{"我的云课堂", "我的微课", "我的回答", "收入管理", "我的圈子", "医生邀请"},
                    {"使用教程"}
            };

    /**
     * Filled by buildMenu before the adapter is created; MeMoreAdapter reads it by position and
     * reports its size as the row count.
     */
    List<MeManagerInfos> sections = new ArrayList<>();
    /**
     * Null until the cache or the network supplies a value; showHeader and the circle menu item do
     * nothing while it is null.
     */
    MeManagerInfo managerInfo;
    /**
     * Read once when the activity object is constructed; if it is null, every menu tap is ignored.
     */
    UserInfo currentUser = CurrentUserManager.getInstance().getCurrentUser();
    /**
     * Nothing in this class sets it back to false, so after the first visit every onResume fetches
     * again.
     */
    boolean answerPending;//进入过回答页面的标志：返回时刷新后台数据

    public static void start(Context context) {
        Intent intent = new Intent(context, MeMoreManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_me_manager);
    }

    @Override
    public void initView() {
        setTitle("后台管理");
        // buildMenu runs before the adapter exists, so the first layout already sees both
        // sections.
        buildMenu();
        // Needed for onShareOptionsEvent, and paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MeMoreAdapter();
        mRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new MenuItemClickListener() {
            @Override
            public void onItemClick(int section, int sectionPosition) {
                if (currentUser != null) {
                    if (section == 0) {

                        switch (sectionPosition) {
                            case 0:
                                EventKeys.logEvent("KEY_MY_MANAGER_MYPAGE");

                                // Opens the doctor's own profile page with the current user's id.
                                DoctorPersonalInfoActivity.start(mContext,currentUser.getId(),null,null);
                                break;
                            case 1:
                                //我的微课
                                EventKeys.logEvent("KEY_MY_MANAGER_MYMICRO");

                                MeMicroCourseActivity.start(mContext, null);

                                break;
                            case 2:
                                //我的回答问题
                                answerPending = true;
                                EventKeys.logEvent("KEY_MY_MANAGER_ANSWER");

                                MyAnswerActivity.start(mContext);

                                break;
                            case 3:
                                //收入
                                EventKeys.logEvent("KEY_MY_MANAGER_INCOME");

                                DoctorIncomeActivity.start(mContext);

                                break;
                            case 4:
                                //我的圈子
                                EventKeys.logEvent("KEY_MY_MANAGER_CIRCLE");

                                // Does nothing until managerInfo is loaded. With no group, a
                                // dialog offers to create one and its confirm opens
                                // CreateCircleActivity; otherwise the existing group's page opens
                                // by its id.
                                if (managerInfo != null) {
                                    if (managerInfo.getGroup() == null) {
                                        DialogHelper.showCreatCircle(mContext, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                CreateCircleActivity.start(mContext);
                                            }
                                        });
                                    } else {
                                        CircleIndexActivity.start(mContext, managerInfo.getGroup().getId());

                                    }
                                }


                                break;
                            case 5:
                                //医生邀请
                                EventKeys.logEvent("KEY_MY_MANAGER_INVITE");

                                DoctorInviteActivity.start(mContext);

                                break;
                            default:
                                break;
                        }
                    } else if (section == 1) {
                        // Section 1 has only position 0, which opens a tutorial web page.
                        switch (sectionPosition) {
                            case 0:
                                CommonWebViewActivity.start(mContext, "https://docs.example/tutorial", null);
                                break;
                            default:

                                break;
                        }

                    }

                }

            }
        });
        // The key is the current user id followed by a fixed suffix, so each account keeps its own
        // cached copy. Showing it before the request fills the header at once. With no cached
        // entry, Hawk returns null and showHeader leaves the views as laid out.
        managerInfo = Hawk.get(CurrentUserManager.getInstance().getCurrentUserId() + "MeMoreManagerActivity.data");
        showHeader();
        loadManagerInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // answerPending is false on the first resume, so the fetch from initView is not repeated.
        // It becomes true after the answers screen is opened from the menu or from the
        // pending-answers label.
        if (answerPending) {
            loadManagerInfo();
        }
    }

    private void buildMenu() {
        // For section 0 the inner loop runs six times and for section 1 once, giving 6 and 1 grid
        // cells. The loop only appends, so calling it again would add a second copy of each
        // section.
        for (int i = 0; i < sectionTitles.length; i++) {
            MeManagerInfos meInviteDocInfo = new MeManagerInfos();
            meInviteDocInfo.setTitle(sectionTitles[i]);
            sections.add(meInviteDocInfo);

            for (int j = 0; j < sectionIcons[i].length; j++) {
                MoreItemInfo moreItemInfo = new MoreItemInfo(sectionIcons[i][j], sectionItemTitles[i][j]);
                meInviteDocInfo.getListMore().add(moreItemInfo);
            }
        }
    }

    private void showHeader() {
        if (managerInfo != null) {
            mTvFollowcount.setText(managerInfo.getFollowCount());
            mTvCoinTotal.setText(managerInfo.getInAmount());
            UserInfo userInfo = managerInfo.getUserInfo();
            if(userInfo!=null){
                mTvName.setText(userInfo.getName() + "的后台管理");
                mSd.setImageURI(userInfo.getAvatar());
            }

            // An empty or "0" count shows the plain label. Any other value, e.g. "3", is formatted
            // into the qa_txt_hint string and parsed as HTML before display.
            if (TextUtils.isEmpty(managerInfo.getUnAnswerCount()) || "0".equals(managerInfo.getUnAnswerCount())) {
                mTvQa.setText("待回答");
            } else {
                mTvQa.setText(Html.fromHtml(getString(R.string.qa_txt_hint, managerInfo.getUnAnswerCount())));
            }
        }
    }

    private void loadManagerInfo() {
        managerApi.getManagementInfo(new JsonCallback<MeManagerInfo>() {
            @Override
            public void onSuccess(MeManagerInfo res, String msg, String traceId) {
                if (!isFinishing()) {
                    // Writes to the same per-user key read in initView, so the next visit starts
                    // from this response; a response that arrives while finishing is neither
                    // cached nor shown.
                    Hawk.put(CurrentUserManager.getInstance().getCurrentUserId() + "MeMoreManagerActivity.data", res);
                    managerInfo = res;
                    showHeader();
                }
            }

            @Override
            public void onFailure(String code, String status, String msg) {
                // On failure the header keeps its cached or earlier values and the message is
                // toasted.
                showToast(msg);
            }
        });
    }

    /**
     * The pending-answers label sets answerPending just as the menu's answers item does, so
     * returning to this screen triggers a refetch.
     */
    @OnClick({R.id.me_manager_tv_qa, R.id.me_manager_tv_addMircoCourse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.me_manager_tv_qa:
                //待回答
                answerPending = true;
                EventKeys.logEvent("KEY_MY_MANAGER_TOBEANWSER");

                MyAnswerActivity.start(mContext);
                break;
            case R.id.me_manager_tv_addMircoCourse:
                EventKeys.logEvent("KEY_MY_MANAGER_NEWMICRO");

                CreateCourseActivity.start(mContext);
                break;
        }
    }

    /**
     * Outer adapter with one row per section; each row holds a title and a nested grid.
     */
    class MeMoreAdapter extends BaseRecyclerAdapter2 {

        private MenuItemClickListener clickListener;

        public void setOnItemClickListener(MenuItemClickListener listener) {
            this.clickListener = listener;
        }

        @Override
        protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            MeMoreHolder myHolder = (MeMoreHolder) holder;
            MeManagerInfos meInviteDocInfo = sections.get(position);
            myHolder.mTvTitle.setText(meInviteDocInfo.getTitle());
            myHolder.itemAdapter.setItems(meInviteDocInfo.getListMore());
            myHolder.itemAdapter.setItemClickListener(new ItemClickListener<MoreItemInfo>() {
                @Override
                public void onItemClick(View view, MoreItemInfo model, int inPosition) {
                    if (clickListener != null) {
                        clickListener.onItemClick(position, inPosition);
                    }
                }
            });

        }


        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int typeContent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.me_manager_item, parent, false);
            return new MeMoreHolder(view);
        }


        /**
         * No empty-state text and no header are supplied for this list.
         */
        @Override
        protected CharSequence getEmptyText() {
            return null;

        }

        @Override
        public View getHeaderView() {
            return null;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
            return null;
        }


        /**
         * Two rows with the current arrays, one per section title.
         */
        @Override
        public int getDataCount() {
            return sections.size();
        }

        /**
         * Each holder builds its own SingleItemAdapter and three-column grid once; later binds
         * only swap the items through setItems.
         */
        class MeMoreHolder extends RecyclerView.ViewHolder {
            public SingleItemAdapter itemAdapter;
            @BindView(R.id.manager_item_title)
            TextView mTvTitle;
            @BindView(R.id.manager_item_recyclerview)
            RecyclerView mRecyclerview;

            public MeMoreHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemAdapter = new SingleItemAdapter();
                mRecyclerview.setLayoutManager(new GridLayoutManager(MeMoreManagerActivity.this.mContext, 3));
                mRecyclerview.setAdapter(itemAdapter);
            }
        }
    }

    /**
     * section is the outer row index and sectionPosition the cell index inside that row's grid.
     */
    interface MenuItemClickListener {
        void onItemClick(int section, int sectionPosition);
    }


    /**
     * Delivered on the main thread, so the fetch starts there; events with selected false are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareOptionsEvent(ShareOptions eventAction) {
        if (eventAction.selected) {
            loadManagerInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus stops delivering to this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
