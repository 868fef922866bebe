/*
 * A dropdown popup that lists menu entries in a RecyclerView and, when one is tapped, posts that
 * PopupItem on the default EventBus and closes itself. The show*Menu methods build the item list
 * for a context (topic, comment, navigation, live room) and pass it to setItems or setLiveItems,
 * each of which installs a fresh MenuAdapter. setLiveItems and setSearchItems differ from setItems
 * only in the row layout they choose. A separate show* call then places the window beside an
 * anchor view using PopupPositioner, so callers fill the items first and show afterwards.
 */
package com.cyvoto.live.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.api.session.AppConstants;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.model.circle.TopicInfo;
import com.cyvoto.live.model.comment.CommentInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.blankj.utilcode.utils.Utils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuPopupWindow extends PopupWindow {

    /**
     * Inflated root holding the list; PopupPositioner uses it to compute the position, and two
     * show variants give it a background.
     */
    private View    contentView;
    private Context context;

    private RecyclerView recyclerView;

    public MenuPopupWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Wrap-content size lets the window fit its rows; focus plus a background drawable let outside
     * taps and the back key dismiss it.
     */
    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_topic, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_recyclerview);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * Replaces the adapter only for a non-empty list; null or empty input leaves any earlier rows
     * in place. A tap posts the tapped item object itself as the event, so subscribers tell
     * entries apart by its fields, and then dismisses the window.
     */
    public void setItems(List<PopupItem> items) {
        if (items != null && items.size() > 0) {
            MenuAdapter adapter = new MenuAdapter(items);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new ItemClickListener<PopupItem>() {
                @Override
                public void onItemClick(View v, PopupItem item, int position) {
                    EventBus.getDefault().post(item);
                    dismiss();
                }
            });
        }
    }
    public void setLiveItems(List<PopupItem> items) {
        if (items != null && items.size() > 0) {
            MenuAdapter adapter = new MenuAdapter(items);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            // Set after setAdapter but read in onCreateViewHolder, so it applies as long as no
            // rows have been created yet.
            adapter.layoutRes = R.layout.popup_window_live_item;
            adapter.setOnItemClickListener(new ItemClickListener<PopupItem>() {
                @Override
                public void onItemClick(View v, PopupItem item, int position) {
                    EventBus.getDefault().post(item);
                    dismiss();
                }
            });
        }
    }

    public void setSearchItems(List<PopupItem> items) {
        if (items != null && items.size() > 0) {
            MenuAdapter adapter = new MenuAdapter(items);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            adapter.layoutRes = R.layout.popup_window_search_item;
            adapter.setOnItemClickListener(new ItemClickListener<PopupItem>() {
                @Override
                public void onItemClick(View v, PopupItem item, int position) {
                    EventBus.getDefault().post(item);
                    dismiss();
                }
            });
        }
    }

    /**
     * Shows at the computed position shifted 20 pixels left; START|TOP gravity makes the offsets
     * count from the top-left.
     */
    public void showNearAnchor(View anchor) {
        int[] location = PopupPositioner.calculatePosition(anchor, contentView);
        location[0] = location[0] - 20;
        showAtLocation(anchor, Gravity.START | Gravity.TOP, location[0], location[1]);
    }

    /**
     * Pins the popup to the left edge (x = 0) at the computed height and swaps in a background
     * drawable.
     */
    public void showBgAtStart(View anchor) {
        int[] location = PopupPositioner.calculatePosition(anchor, contentView);
        location[0] = 0;
        contentView.setBackgroundResource(R.drawable.image_ssqztkbj);
        showAtLocation(anchor, Gravity.START | Gravity.TOP, location[0], location[1]);
    }

    /**
     * Like showNearAnchor, but shifted only 5 pixels left and with another background drawable.
     */
    public void showBgShifted(View anchor) {
        int[] location = PopupPositioner.calculatePosition(anchor, contentView);
        location[0] = location[0] - 5;
        contentView.setBackgroundResource(R.drawable.imgae_bfqdjbj);
        showAtLocation(anchor, Gravity.START | Gravity.TOP, location[0], location[1]);
    }

    /**
     * Picks entries by role: members maps a role key to 1-based positions in popupItem. For
     * example, a leader gets {1,2,3}, which gives top, delete and essence, while a plain member
     * gets {4}, which gives report.
     */
    public void showTopicMenu(TopicInfo bean) {
        // Extra key for a plain member's own post; appending to ROLE_MEMBER makes it differ from
        // that role.
        String sign = AppConstants.ROLE_MEMBER + "me";
        UserInfo user = CurrentUserManager.getInstance().getCurrentUser();
        Map<String, int[]> members = new HashMap<>();

        // Labels follow the current flags: 0 offers setting top or essence, and any other value
        // offers cancelling it.
        String topText = (bean.getTop() == 0) ? "置顶" : "取消置顶";
        String essenceText = (bean.getEssence() == 0) ? "精华" : "取消精华";
        PopupItem popupItem[] = {
                new PopupItem(topText, R.mipmap.icon_tckdz, 1, 1),//置顶
                new PopupItem("删除", R.mipmap.icon_tcksc, 2, 1),//删除
                new PopupItem(essenceText, R.mipmap.icon_tckzh, 3, 1),//精华
                new PopupItem("举报", R.mipmap.icon_tckjb, 4, 1)//举报
        };

        members.put(AppConstants.ROLE_LEADER, new int[]{1, 2, 3});//创建者:置顶,删除,精华
        members.put(AppConstants.ROLE_DISTINGUISHED, new int[]{1, 2, 3});//代言人:置顶,删除,精华
        members.put(AppConstants.ROLE_MEMBER, new int[]{4});//成员:举报
        members.put(sign, new int[]{2});//个人帖子:删除

        List<PopupItem> items = new ArrayList<PopupItem>();
        String role = bean.getMemberType();
        // Only a plain member whose post author id matches the current user switches to sign, and
        // so gets delete instead of report.
        if (AppConstants.ROLE_MEMBER.equals(bean.getMemberType()) && bean.getUser().getId().equals(user.getId())) {
            role = sign;//标志自己的帖子
        }

        // An empty member type falls back to ROLE_MEMBER (report only). A role missing from the
        // map yields null, leaving items empty, so setItems keeps whatever was shown before.
        int array[] = members.get(TextUtils.isEmpty(bean.getMemberType()) ? AppConstants.ROLE_MEMBER : role);
        if (array != null) {
            for (int i : array) {
                items.add(popupItem[i - 1]);
            }
        }
        setItems(items);
    }

    /**
     * Builds a single entry: delete for the comment's author, report when the comment's member
     * type is empty or plain member, and delete for any other member type. Returns without
     * touching the list when the current user or the comment author is missing.
     */
    public void showCommentMenu(CommentInfo bean, String from) {
        List<PopupItem> items = new ArrayList<>();
        UserInfo user = CurrentUserManager.getInstance().getCurrentUser();
        if (user == null || bean.getUser() == null) {
            return;
        }

        // Delete is the default, so only the report branch changes the outcome.
        PopupItem popupItem = new PopupItem("删除", R.mipmap.icon_tcksc, 2, 2);//删除
        if (bean.getUser().getId().equals(user.getId())) {
            popupItem = new PopupItem("删除", R.mipmap.icon_tcksc, 2, 2);//删除
        } else if (TextUtils.isEmpty(bean.getMemberType()) || AppConstants.ROLE_MEMBER.equals(bean.getMemberType())) {
            popupItem = new PopupItem("举报", R.mipmap.icon_tckjb, 4, 2);//举报
        }

        // Tags the posted item with the caller's page name.
        popupItem.setPageName(from);
        items.add(popupItem);
        setItems(items);
    }

    /**
     * Five text-only entries; icon 0 makes onBindViewHolder skip the drawable. The last
     * constructor argument runs from 0 to 4 in list order.
     */
    public void showNavMenu(String from) {
        List<PopupItem> items = new ArrayList<>();

        PopupItem popupItem = new PopupItem("圈子", 0, 0, 0);
        items.add(popupItem);
        // Setting the page name after add still works because the list holds the same object.
        popupItem.setPageName(from);

        popupItem = new PopupItem("直播", 0, 0, 1);
        items.add(popupItem);
        popupItem.setPageName(from);

        popupItem = new PopupItem("课程", 0, 0, 2);
        items.add(popupItem);
        popupItem.setPageName(from);

        popupItem = new PopupItem("微课", 0, 0, 3);
        items.add(popupItem);
        popupItem.setPageName(from);

        popupItem = new PopupItem("问答", 0, 0, 4);
        items.add(popupItem);
        popupItem.setPageName(from);

        setItems(items);
    }

    /**
     * A share entry plus a beauty-filter entry whose icon depends on skinBeautify; both use the
     * live row layout.
     */
    public void showLiveMenu(boolean liveStatus, boolean skinBeautify, String from) {
        List<PopupItem> items = new ArrayList<>();
        int resId = skinBeautify ? R.mipmap.icon_znmy : R.mipmap.icon_znmygb;
        PopupItem popupItem = new PopupItem("分享直播", R.mipmap.icon_fxzb, 5,5);
        items.add(popupItem);
        popupItem.setPageName(from);

        popupItem = new PopupItem("智能美颜", resId, 0,7);
        items.add(popupItem);
        popupItem.setPageName(from);

        setLiveItems(items);
    }

    /**
     * The first call shows share alone. The same list then gains report, and the second call
     * installs a fresh adapter over both entries, which is what ends up displayed.
     */
    public void showLiveShareMenu(String from) {
        List<PopupItem> items = new ArrayList<>();
        PopupItem popupItem = new PopupItem("分享直播", R.mipmap.icon_fxzb, 5,5);//分享
        items.add(popupItem);
        popupItem.setPageName(from);
        setLiveItems(items);

        popupItem = new PopupItem("举报", R.mipmap.icon_qzfxhfjb, 6,6);
        items.add(popupItem);
        popupItem.setPageName(from);
        setLiveItems(items);
    }

    /**
     * Row adapter; a layoutRes of 0 means the default topic row layout, which is filled in when
     * the first holder is created.
     */
    private class MenuAdapter extends RecyclerView.Adapter {

        private List<PopupItem>        items;
        private ItemClickListener<PopupItem> listener;
        public  int                    layoutRes = 0;

        public MenuAdapter(List<PopupItem> items) {
            this.items = items;
        }

        public void setOnItemClickListener(ItemClickListener<PopupItem> l) {
            listener = l;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (layoutRes == 0) {
                layoutRes = R.layout.popup_window_topic_item;
            }
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(layoutRes, parent, false);
            return new MenuHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final PopupItem item = items.get(position);
            MenuHolder menuHolder = (MenuHolder) holder;
            menuHolder.nameView.setText(item.getName());
            // Icon 0 means a text-only row.
            if (item.getIcon() != 0) {
                ViewUtils.setDrawable(Utils.getContext(), menuHolder.nameView, item.getIcon());
            }
            // The last row hides its divider line.
            if (position == items.size() - 1) {
                menuHolder.lineView.setVisibility(View.GONE);
            }

            // The position captured at bind time is passed to the listener along with the item.
            menuHolder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, item, position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Rows are looked up by id, so every row layout used must provide popup_tv_name and
         * popup_tv_line.
         */
        private class MenuHolder extends RecyclerView.ViewHolder {
            private TextView nameView;
            private View     lineView;

            public MenuHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.popup_tv_name);
                lineView = itemView.findViewById(R.id.popup_tv_line);
            }
        }
    }
}
