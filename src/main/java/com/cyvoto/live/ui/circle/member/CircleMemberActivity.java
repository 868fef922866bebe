/*
 * Shows a circle's members in a paged, pull-to-refresh list with a local name search.
 * CircleMemberActivity asks CircleMemberPresenter for pages, and the presenter calls back through
 * CircleMemberView to append them to MemberAdapter, which LoadMoreAdapter wraps to drive the
 * load-more row. The activity's members list is the same object as the adapter's displayed list,
 * while the adapter keeps every loaded member separately in allMembers as the search source. While
 * the search box is non-empty, refresh and load-more requests are suppressed. Filter outcomes come
 * back through onItemClick with sentinel ids, which toggle the empty tip.
 */
package com.cyvoto.live.ui.circle.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.common.base.BasePresenter2;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrRefreshHandler;
import com.cyvoto.live.R;
import com.cyvoto.live.api.session.AppConstants;
import com.cyvoto.live.listener.ItemClickListener2;
import com.cyvoto.live.model.circle.CircleMember;
import com.cyvoto.live.ui.personal.DoctorPersonalInfoActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the list's load-more listener, the row click listener and the presenter's view, so all
 * three kinds of callback land in this class.
 */
public class CircleMemberActivity extends BaseMvpActivity implements LoadMoreAdapter.LoadMoreListener,
                                                                                            ItemClickListener2<CircleMemberActivity.MyHolder, CircleMember>,
                                                                                            CircleMemberView<CircleMember> {

  @BindView(R.id.recyclerview)
  RecyclerView        recyclerView;
  @BindView(R.id.refresh_layout)
  CustomRefreshLayout refreshLayout;
  /**
   * Handed to MemberAdapter as its displayed list, so adapter updates and search results change
   * this same list object.
   */
  private List<CircleMember> members = new ArrayList<>();
  private MemberAdapter adapter;
  private LoadMoreAdapter loadMoreAdapter;

  /**
   * The extras are read back from the intent on every call by getGroupId, getMemberCount and
   * getMemberType, not cached in fields.
   */
  public static void start(Context c, String groupId, int memberCount, String memberType) {
    Intent i = new Intent(c, CircleMemberActivity.class);
    i.putExtra("groupId", groupId);
    i.putExtra("member_count", memberCount);
    i.putExtra("member_type", memberType);
    c.startActivity(i);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_circle_member);
  }

  @Override
  public BasePresenter2 createPresenter() {
    // loadMembers casts mPresenter to CircleMemberPresenter, so the presenter created here must
    // stay of that type.
    return newPresenter();
  }

  public CircleMemberPresenter newPresenter() {
    return new CircleMemberPresenter();
  }

  /**
   * 初始化视图
   */
  @Override
  public void initView() {
    // The count is appended without a separator: 12 members gives "圈子成员12", and a missing extra
    // gives "圈子成员-1".
    getTitleBar().getMainTitle().setText("圈子成员"+getMemberCount());
    setupRefresh();
    // The adapters must exist before loadMembers, because its response calls showMembers and
    // showHasMore on adapter and loadMoreAdapter.
    setupRecyclerView();
    // Both presenter callbacks call hideLoading, so this indicator ends whether the first request
    // succeeds or fails.
    showLoading();
    loadMembers(getGroupId(), true);

  }

  @OnTextChanged(value = {R.id.activity_circle_member_search},callback = OnTextChanged.Callback.TEXT_CHANGED)
  public void onTextChange(CharSequence text, int start, int before, int count){
    // Filtering finishes later, but the searching flag below is set at once, so refresh and load
    // more stop as soon as the box is non-empty; clearing the text filters back to all loaded
    // members.
    adapter.getFilter().filter(text);
    if(TextUtils.isEmpty(text)){
      adapter.setSearching(false);
    }else{
      adapter.setSearching(true);
    }
  }

  @BindView(R.id.activity_circle_member_search)
  EditText mSearchEdt;

  @BindView(R.id.refresh_empty_tip)
  TextView mEmptyTipTv;

  private String getGroupId() {
    return getIntent().getStringExtra("groupId");
  }

  private int getMemberCount(){
    return getIntent().getIntExtra("member_count",-1);
  }

  private String getMemberType() {
    return getIntent().getStringExtra("member_type");
  }

  private void setupRefresh() {
    refreshLayout.setRefreshEnabled(true);
    refreshLayout.setPtrHandler(new PtrRefreshHandler() {
      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        // While a query is active, no request is made and the pull only stops the spinner.
        if(!adapter.isSearching()){
          loadMembers(getGroupId(), true);
        }else{
          finishRefresh();
        }
      }
    });
  }

  private void setupRecyclerView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // The adapter keeps this reference rather than a copy.
    adapter = new MemberAdapter(recyclerView, members);
    adapter.setItemClickListener(this);
    // The wrapper, not MemberAdapter, is attached to the RecyclerView; publishResults casts
    // recyclerView.getAdapter() to LoadMoreAdapter, so this arrangement must be kept.
    loadMoreAdapter = new LoadMoreAdapter(this, adapter);
    loadMoreAdapter.setLoadMoreListener(this);
    // The footer stays hidden until showHasMore decides after the first response.
    loadMoreAdapter.hideLoadMore();
    recyclerView.setAdapter(loadMoreAdapter);
  }

  /**
   * Always passes page size 0, which the presenter replaces with its PAGE_SIZE of 30; refresh true
   * restarts at page 1, false requests the next page.
   */
  private void loadMembers(String circleId, boolean refresh) {
    ((CircleMemberPresenter) mPresenter).loadMembers(circleId, refresh, 0);
  }

  private void finishRefresh() {
    // Every response, including the first load that no pull started, ends up here through
    // onRequestFinished, so the guard limits refreshComplete to an active pull.
    if (refreshLayout.isRefreshing()) {
      refreshLayout.refreshComplete();
    }
  }

  @Override
  public void onRequestFinished() {
    finishRefresh();
  }

  public void onLoadEnd() {
    loadMoreAdapter.loadMoreComplete();
  }

  /**
   * With more than 7 members held, e.g. 8, the footer switches to no-more; otherwise the load-more
   * state is just ended.
   */
  public void onMembersLoaded() {
    if(members.size()>7){
      loadMoreAdapter.showNoMore();
    }else{
      loadMoreAdapter.loadMoreComplete();
    }
  }

  public void onPageLoaded() {

  }

  @Override
  public void showMembers(List<CircleMember> members, boolean refresh) {
    // updateMembers changes the inner adapter; the wrapper is notified separately because it is
    // the adapter the RecyclerView observes.
    adapter.updateMembers(members, refresh);
    loadMoreAdapter.notifyDataSetChanged();
  }

  @Override
  public void showHasMore(boolean hasMore) {
    // This is the wrapper's count: above 10 the footer follows hasMore, and at 10 or fewer it is
    // hidden, so a short list of e.g. 6 members shows no footer.
    if(loadMoreAdapter.getItemCount()>10){
      loadMoreAdapter.setHasMore(hasMore);
    }else{
      loadMoreAdapter.hideLoadMore();
    }
  }

  @Override
  public void showLoadMoreError() {
    // The presenter calls this only when a request fails while it still believes more pages exist;
    // onRetry then asks again.
    loadMoreAdapter.showLoadError();
  }

  public void onNoMoreData() {
  }

  @Override
  public void onRetry() {
    // Retries go through onLoadMore, so a retry is also ignored while searching.
    onLoadMore();
  }

  @Override
  public void onLoadMore() {
    // No page is requested while a query is active; updateMembers would otherwise append
    // unfiltered rows to the filtered list.
    if(!adapter.isSearching()){
      loadMembers(getGroupId(), false);
    }
  }

  /**
   * 列表点击事件；id 为 -1 时显示空提示，为 -2 时隐藏空提示
   */
  @Override
  public void onItemClick(RecyclerView parent, MyHolder item, CircleMember data, int position, long id) {
      // Sentinel ids come from publishResults with null item and data; real row clicks arrive from
      // MemberAdapter.onClick with id 0 and take the last branch.
      if (id == -1) {
          refreshLayout.setVisibility(View.GONE);
          mEmptyTipTv.setVisibility(View.VISIBLE);
      } else if(id == -2){
          refreshLayout.setVisibility(View.VISIBLE);
          mEmptyTipTv.setVisibility(View.GONE);
      }else{
          refreshLayout.setVisibility(View.VISIBLE);
          String type = getMemberType();
          // Opens the member's profile; an empty or missing member_type extra falls back to
          // AppConstants.ROLE_MEMBER.
          DoctorPersonalInfoActivity.start(this, data.id, getGroupId(), TextUtils.isEmpty(type) ? AppConstants.ROLE_MEMBER : type);
      }
    }

  /**
   * Row holder whose fields are filled by bindViews in the constructor and also by
   * MyHolderUnbinder, both using the same view ids.
   */
  static class MyHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_circle_member_layout)
    View contentView;
    @BindView(R.id.item_circle_member_icon)
    SimpleDraweeView icon;
    @BindView(R.id.item_circle_member_name)
    TextView name;
    @BindView(R.id.divider)
    View divider;

    public MyHolder(View itemView) {
      super(itemView);
      bindViews(itemView);
    }

    private void bindViews(View view) {
      contentView = view.findViewById(R.id.item_circle_member_layout);
      icon = (SimpleDraweeView) view.findViewById(R.id.item_circle_member_icon);
      name = (TextView) view.findViewById(R.id.item_circle_member_name);
      divider = view.findViewById(R.id.divider);
    }
  }

  /**
   * Shows members and filters that list in place from allMembers, reporting row clicks and filter
   * outcomes to the item click listener.
   */
  static class MemberAdapter extends RecyclerView.Adapter implements View.OnClickListener, Filterable {

    private RecyclerView                            recyclerView;
    private List<CircleMember>                      members;
    /**
     * Every member loaded so far, in load order; it is the search source and only updateMembers
     * changes it.
     */
    private List<CircleMember>                      allMembers = new ArrayList<>();
    private ItemClickListener2<MyHolder, CircleMember> itemClickListener;
    /**
     * Set by the activity from the search text and read by refresh and load more to suppress
     * requests.
     */
    private boolean searching;

    public MemberAdapter(RecyclerView recyclerView, List<CircleMember> members) {
      this.recyclerView = recyclerView;
      this.members = members;
    }

    public void setItemClickListener(ItemClickListener2<MyHolder, CircleMember> itemClickListener) {
      this.itemClickListener = itemClickListener;
    }

    /**
     * With refresh, both lists are emptied first, so page 1 replaces everything; without it the
     * page is appended to both.
     */
    public void updateMembers(List<CircleMember> members, boolean refresh) {
      if (refresh) {
        this.members.clear();
        allMembers.clear();
      }
      this.members.addAll(members);
      //init all members
      allMembers.addAll(members);
      notifyDataSetChanged();
    }

    public boolean isSearching() {
      return searching;
    }

    public void setSearching(boolean searching) {
      this.searching = searching;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindHolder((MyHolder) holder, position);
    }

    public MyHolder createHolder(ViewGroup parent, int viewType) {
      // Inflated with a null parent, so the row is not attached to the RecyclerView at inflate
      // time.
      return new MyHolder(View.inflate(parent.getContext(), R.layout.item_circle_member, null));
    }

    public void bindHolder(MyHolder holder, int position) {
      CircleMember data = members.get(position);
      // Hides the divider on the last row only, e.g. at position 4 of 5 items.
      holder.divider.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
      holder.name.setText(data.name);
      holder.icon.setImageURI(data.avatar);

      // Position, holder and data are stored as tags so that the single shared onClick can recover
      // them from the clicked view.
      holder.contentView.setTag(R.id.tag_first, position);
      holder.contentView.setTag(R.id.tag_second, holder);
      holder.contentView.setTag(R.id.tag_third, data);
      holder.contentView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
      return members.size();
    }

    @Override
    public Filter getFilter() {
      // A new Filter is built on each call; Android's Filter runs performFiltering off the UI
      // thread and publishResults on it.
      return new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
          FilterResults filterResults = new FilterResults();
          // values is always null on a new FilterResults, so the search source is always a copy of
          // allMembers. Each query therefore matches against every loaded member, not against the
          // previous result.
          List<CircleMember> source = new ArrayList<>();
          if (filterResults.values == null){
            source.addAll(allMembers);
          }
          // A non-empty query keeps a member whose name contains the whole query, or else any
          // piece of searchText.split(""); for query "ab", a name containing "b" but not "ab" is
          // still kept.
          if (charSequence != null && charSequence.length() != 0) {
            String searchText = charSequence.toString();
            int searchTotal = source.size();
            List<CircleMember> newResultList = new ArrayList();
            int i = 0;
            while (i < searchTotal) {
              CircleMember currentDoctor =   source.get(i);
              String searchData = currentDoctor.name;
              if (searchData.contains(searchText)) {
                newResultList.add(currentDoctor);
              } else {
                int count = searchText.split("").length;
                for (int j = 0; j < count; ++j) {
                  if (searchData.contains(searchText.split("")[j])) {
                    newResultList.add(currentDoctor);
                    break;
                  }
                }
              }
              ++i;
            }
            filterResults.values = newResultList;
            filterResults.count = newResultList.size();
          } else {
            // An empty query restores a copy of every loaded member.
            filterResults.values = new ArrayList(allMembers);
            filterResults.count = allMembers.size();
          }
          return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
          // members is the activity's list, so it is replaced in place before any notification.
          members.clear();
          members.addAll((List)filterResults.values);
          // With results, both adapters are refreshed, the footer is marked no-more or hidden
          // depending on size, and id -2 brings the list back.
          if(filterResults.count >0){
            notifyDataSetChanged();
            LoadMoreAdapter lma = ((LoadMoreAdapter)recyclerView.getAdapter());
            lma.notifyDataSetChanged();
            // Paging is suspended during a search, so the footer is never set back to a loadable
            // state here.
            if (lma.getItemCount() > 10){
              lma.setHasMore(false);
            }else {
              lma.hideLoadMore();
            }
            if (itemClickListener != null){
              itemClickListener.onItemClick(recyclerView,null,null,0,-2);
            }
          }else if (charSequence.length() != 0){
                // No match for a non-empty query empties the list and sends id -1 to show the
                // empty tip; an empty query with zero results sends no sentinel.
                notifyDataSetChanged();
                LoadMoreAdapter lma = ((LoadMoreAdapter)recyclerView.getAdapter());
                lma.notifyDataSetChanged();
                if (lma.getItemCount() > 10){
                  lma.setHasMore(false);
                }else {
                  lma.hideLoadMore();
                }

                if (itemClickListener != null){
                  itemClickListener.onItemClick(recyclerView,null,null,0,-1);
                }
          }


        }
      };
    }

    /**
     * Reads back the tags set in bindHolder and reports the click with id 0, which routes to the
     * profile branch of onItemClick.
     */
    @Override
    public void onClick(View v) {
      int position = (int) v.getTag(R.id.tag_first);
      MyHolder holder = (MyHolder) v.getTag(R.id.tag_second);
      CircleMember data = (CircleMember) v.getTag(R.id.tag_third);
      if (itemClickListener != null) {
        itemClickListener.onItemClick(recyclerView, holder, data, position, 0);
      }
    }


  }


}
