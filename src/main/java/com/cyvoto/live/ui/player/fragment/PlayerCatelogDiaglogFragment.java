/*
 * Shows a bottom sheet that lists the course's sub-sections and reports the tapped one.
 * newInstance puts the list into the arguments bundle and keeps the listener in a field. onCreate
 * reads the list back, and onCreateView inflates the sheet and binds its views. onActivityCreated
 * then builds the adapter, passing the id of AppConfig's current section so that row is
 * highlighted. A row tap first dismisses the sheet and then forwards the section and its position
 * to the outer listener.
 */
package com.cyvoto.live.ui.player.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.manager.AppConfig;
import com.cyvoto.live.model.course.CourseSubSectionInfo;
import com.blankj.utilcode.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PlayerCatelogDiaglogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

  public static final String TAG = "PlayerSpeedDiaglogFragment";

  @BindView(R.id.fragment_player_speed_list)
  RecyclerView mRecyclerView;
  @BindView(R.id.fragment_player_speed_close)
  TextView mTvClose;

  private static final String COURSE_LIST_KEY = "COURSE_LIST";

  /**
   * Replaced in onCreate by the list taken from the arguments, so the empty list here only holds
   * until then.
   */
  private List<CourseSubSectionInfo> courseList = new ArrayList<>();
  private MyAdapter adapter;
  private AppConfig session;

  Unbinder unbinder;

  /**
   * Outer listener that receives the chosen section after the sheet has been dismissed; rows are
   * ignored silently while it is null.
   */
  private ItemClickListener<CourseSubSectionInfo> listener;

  public void setListener(ItemClickListener<CourseSubSectionInfo> listener) {
    this.listener = listener;
  }

  /**
   * The list travels as a Serializable under COURSE_LIST_KEY, so onCreate can read it back. The
   * raw ItemClickListener parameter is accepted unchecked by setListener.
   */
  public static PlayerCatelogDiaglogFragment newInstance(ArrayList<CourseSubSectionInfo> courseList, ItemClickListener listener) {
    PlayerCatelogDiaglogFragment fragment = new PlayerCatelogDiaglogFragment();
    Bundle args = new Bundle();
    args.putSerializable(COURSE_LIST_KEY, courseList);
    fragment.setArguments(args);
    fragment.setListener(listener);
    return fragment;
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.fragment_player_speed, null);
    // Kept so onDestroyView can release the views bound here.
    unbinder = ButterKnife.bind(this, contentView);
    return contentView;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    session = AppConfig.getInstance();
    // getArguments() must be non-null, so the fragment has to be created through newInstance or
    // this line throws.
    courseList = (List<CourseSubSectionInfo>) getArguments().getSerializable(COURSE_LIST_KEY);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // The current section from AppConfig must be non-null here; its id is the value each row's id
    // is compared against for the highlight.
    adapter = new MyAdapter(courseList, AppConfig.getInstance().getCurrentSection().id);
    mRecyclerView.setAdapter(adapter);
    // The sheet is dismissed before the outer listener runs, so the listener may open another
    // dialog or start playback without this sheet in the way.
    adapter.setListener(new ItemClickListener<CourseSubSectionInfo>() {
      @Override
      public void onItemClick(View view, CourseSubSectionInfo info, int pos) {
        dismiss();
        if (listener != null) {
          listener.onItemClick(view, info, pos);
        }
      }
    });
  }

  @Override
  public void onClick(View view) {
    // Only reacts to the close view; every other id is ignored.
    if (view.getId() == R.id.fragment_player_speed_close) {
      dismiss();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the ButterKnife bindings made in onCreateView once the view hierarchy is gone.
    unbinder.unbind();
  }

  @OnClick(R.id.fragment_player_speed_close)
  public
  void onViewClicked() {
    dismiss();
  }

  public static class MyAdapter extends RecyclerView.Adapter {


    public void setListener(ItemClickListener<CourseSubSectionInfo> listener) {
      this.listener = listener;
    }

    private ItemClickListener<CourseSubSectionInfo> listener;

    private List<CourseSubSectionInfo> items;
    private String selectedId;

    /**
     * Despite its name, index receives the selected section's id string, not a position.
     */
    public MyAdapter(List<CourseSubSectionInfo> items, String index) {
      this.items = items;
      this.selectedId = index;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new MyViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.course_catalog_item_, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
      if (holder instanceof MyViewHolder) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // When an entry is null, the text, flag and color steps are skipped. The holder keeps what
        // it showed before, and its click handler passes a null info.
        final CourseSubSectionInfo info = items.get(position);
        if (info != null) {
          myViewHolder.mTvContent.setText(info.name);

          // Paid sections show a lock icon, trial sections a text hint
          if (info.isFee()) {
            ViewUtils.setDrawable(Utils.getContext(), myViewHolder.mTvFlag, R.mipmap.icon_suo);
            myViewHolder.mTvFlag.setText("");
          } else {
            if (info.isTry()) {
              // Each branch resets both the icon and the text. Holders are reused, so a row that
              // once showed a lock or a hint would otherwise carry it into a different section.
              ViewUtils.setDrawable(Utils.getContext(), myViewHolder.mTvFlag, 0);
              myViewHolder.mTvFlag.setText("可试看");
            } else {
              ViewUtils.setDrawable(Utils.getContext(), myViewHolder.mTvFlag, 0);
              myViewHolder.mTvFlag.setText("");
            }

          }

          // Highlight the section that is currently selected
          if (TextUtils.equals(info.id, selectedId)) {
            myViewHolder.mTvContent.setTextColor(myViewHolder.mTvContent.getContext()
              .getResources().getColor(R.color.live_green_32d092));
          } else {
            myViewHolder.mTvContent.setTextColor(myViewHolder.mTvContent.getContext()
              .getResources().getColor(R.color.live_common_font_dark_black));
          }
        }

        // The handler is set again on every bind and captures this bind's info and position, so a
        // reused holder reports its current row.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (listener != null) {
              listener.onItemClick(view, info, position);
            }
          }
        });
      }
    }

    @Override
    public int getItemCount() {
      // items must be non-null, or the list cannot be measured.
      return items.size();
    }

    /**
     * Binds the section title and the flag text views from the row layout when the holder is
     * constructed.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.course_catalog_item_tv_content)
      TextView mTvContent;
      @BindView(R.id.course_catalog_item_tv_flag)
      TextView mTvFlag;

      public MyViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
      }


    }
  }
}
