/*
 * Shows a list of invited users in a RecyclerView, one row each with avatar, name and a status
 * label. The base adapter receives the holder class and row layout. Each InviteHolder fills its
 * views through ButterKnife when built, and bindItem then sets them from the UserInfo at that
 * position. An entry whose id is "placeholder" is drawn as an invite action rather than a user.
 * Taps on a row go to the optional item click listener.
 */
package com.cyvoto.live.ui.me.manager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.common.base.BaseRecyclerAdapter;
import com.cyvoto.live.R;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.model.user.UserInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeInviteInfoAdapter extends BaseRecyclerAdapter<UserInfo, MeInviteInfoAdapter.InviteHolder> {

    /**
     * Used only to resolve the status text colors.
     */
    Context context;
    public ItemClickListener<UserInfo> itemClickListener;

    Map<String,String> extras = new HashMap<>();
    public void setItemClickListener(ItemClickListener<UserInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public MeInviteInfoAdapter(Context context,List<UserInfo> list) {
        super(list, InviteHolder.class, R.layout.item_me_invite);
        this.context = context;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public class InviteHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.circle_item_img_avatar)
        SimpleDraweeView avatarview;
        @BindView(R.id.item_me_invite_name)
        TextView nameview;
        @BindView(R.id.item_me_invite_status)
        TextView statusview;

        public InviteHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means the avatar, name and status fields are set before
            // bindItem first runs for this holder.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    protected void bindItem(final InviteHolder holder, final int position) {

        final UserInfo user = dataList.get(position);
        // A null entry skips all binding, including the click listener.
        if (user != null) {

            // the placeholder entry is shown as an "invite" button
            if ("placeholder".equals(user.getId())){
                holder.avatarview.setImageURI("res://com.cyvoto/2131558556");
                holder.nameview.setText("邀请");
                holder.statusview.setText("");
            }else {
                holder.avatarview.setImageURI(user.getAvatar());
                holder.nameview.setText(user.getName());
                // Micro status 1 takes precedence over certification, so a user with status 1
                // shows the green first label even when not certified. Otherwise certified users
                // get a green label and the rest a gray one.
                if (user.getMicroStatus()==1){
                    holder.statusview.setText("开课达标");
                    holder.statusview.setTextColor(context.getResources().getColor(R.color.live_common_font_green));
                }else {
                    if (user.isDrCertify()){
                        holder.statusview.setText("已认证");
                        holder.statusview.setTextColor(context.getResources().getColor(R.color.live_common_font_green));
                    }else{
                        holder.statusview.setText("未认证");
                        holder.statusview.setTextColor(context.getResources().getColor(R.color.common_font_gray));
                    }
                }
            }
            // The listener captures this user and position at bind time. It checks
            // itemClickListener on each tap, so the listener may be set after binding.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, user, position);
                    }
                }
            });
        }
    }
}
