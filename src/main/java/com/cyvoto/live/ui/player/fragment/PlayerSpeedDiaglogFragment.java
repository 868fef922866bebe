/*
 * Shows a bottom sheet listing the playback speed labels it is given and reports the tapped one.
 * newInstance stores the labels in the arguments bundle and the listener in a field. onCreate
 * reads the labels back, and onCreateView inflates and binds the sheet. onActivityCreated builds
 * the adapter with AppConfig's current speed index so that row is highlighted. A tap dismisses the
 * sheet and then passes the label and its position on.
 */
package com.cyvoto.live.ui.player.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvoto.live.R;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.manager.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class PlayerSpeedDiaglogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

  public static final String TAG = "PlayerSpeedDiaglogFragment";

  @BindView(R.id.fragment_player_speed_list)
  RecyclerView mRecyclerView;
  @BindView(R.id.fragment_player_speed_close)
  TextView mTvClose;

  private static final String SPEED_LIST_KEY = "SPEED_LIST";

  private List<String> speeds = new ArrayList<>();
  private MyAdapter adapter;
  private AppConfig session;

  Unbinder unbinder;
  private int currentSpeed;

  /**
   * Receives the label and position after the sheet has been dismissed; taps are dropped while it
   * is null.
   */
  private ItemClickListener<String> listener;

  public void setListener(ItemClickListener<String> listener) {
    this.listener = listener;
  }

  /**
   * courseList here holds speed labels. They are stored as a Serializable under SPEED_LIST_KEY for
   * onCreate to read back.
   */
  public static PlayerSpeedDiaglogFragment newInstance(ArrayList<String> courseList, ItemClickListener listener) {
    PlayerSpeedDiaglogFragment fragment = new PlayerSpeedDiaglogFragment();
    Bundle args = new Bundle();
    args.putSerializable(SPEED_LIST_KEY, courseList);
    fragment.setArguments(args);
    fragment.setListener(listener);
    return fragment;
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.fragment_player_speed, null);
    // Kept so onDestroyView can release the bound views.
    unbinder = ButterKnife.bind(this, contentView);
    return contentView;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    session = AppConfig.getInstance();
    // getArguments() must be non-null, so the sheet has to be created through newInstance.
    speeds = (List<String>) getArguments().getSerializable(SPEED_LIST_KEY);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // The highlight is chosen by position: an index outside 0 to size minus 1 highlights no row.
    adapter = new MyAdapter(speeds, AppConfig.getInstance().getCurrentSpeedIndex());
    mRecyclerView.setAdapter(adapter);
    adapter.setListener(new ItemClickListener<String>() {
      @Override
      public void onItemClick(View v, String str, int pos) {
        // The sheet is dismissed before the outer listener runs, then the label and position are
        // forwarded unchanged.
        dismiss();
        if (listener != null) {
          listener.onItemClick(v, str, pos);
        }
      }
    });
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.fragment_player_speed_close) {
      dismiss();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the bindings made in onCreateView after the view is destroyed.
    unbinder.unbind();
  }

  @OnClick(R.id.fragment_player_speed_close)
  public
  void onViewClicked() {
    dismiss();
  }

  public static class MyAdapter extends RecyclerView.Adapter {

    public void setListener(ItemClickListener<String> listener) {
      this.listener = listener;
    }

    private ItemClickListener<String> listener;

    private List<String> items;
    private int selectedIndex;

    /**
     * index is the position of the selected label in items.
     */
    public MyAdapter(List<String> items, int index) {
      this.items = items;
      this.selectedIndex = index;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new MyViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_textview, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
      if (holder instanceof MyViewHolder) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        final String speed = items.get(position);
        myViewHolder.mTvContent.setText(speed);
        // Set on every bind and captures this bind's label and position, so a reused holder
        // reports the row it now shows.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (listener != null) {
              listener.onItemClick(view, speed, position);
            }
          }
        });

        // Highlight the speed that is currently selected
        if (position == selectedIndex) {
          myViewHolder.mTvContent.setTextColor(myViewHolder.mTvContent.getContext()
            .getResources().getColor(R.color.live_green_32d092));
        } else {
          // The other rows are reset to the default color because a reused holder may still carry
          // the highlight.
          myViewHolder.mTvContent.setTextColor(myViewHolder.mTvContent.getContext()
            .getResources().getColor(R.color.live_common_font_dark_black));
        }
      }
    }

    @Override
    public int getItemCount() {
      // items must be non-null, which holds when the sheet was built through newInstance with a
      // non-null list.
      return items.size();
    }

    /**
     * Binds the single label view from the row layout when the holder is constructed.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.tv_content)
      TextView mTvContent;

      public MyViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
      }


    }
  }
}
