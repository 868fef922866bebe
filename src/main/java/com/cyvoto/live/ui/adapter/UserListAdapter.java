/*
 * Lists chat participants by name, starting with a pseudo-user for the public channel. That
 * entry's id, PUBLIC_CHAT_ID, is what ChatAdapter.loadMessages checks to choose public messages
 * over a private conversation. updateUser merges by user id, removeUser and clearUsers drop
 * entries, and each change refreshes the list.
 */
package com.cyvoto.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvoto.live.R;
import com.gensee.routine.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends BaseAdapter {

    private Context context;
    private List<UserInfo> users;
    public static final long PUBLIC_CHAT_ID = -1000;
    private TextView nameView;

    public UserListAdapter(Context context) {
        this.context = context;
        users = new ArrayList<UserInfo>();
        // The public entry is added first, so it sits at position 0 until clearUsers removes it
        // along with everyone else.
        users.add(new UserInfo(PUBLIC_CHAT_ID, context.getResources().getString(R.string.public_chat), -1,
            -1));
    }

    public void updateUser(UserInfo user) {
        int i;
        // A match breaks out with i below users.size(); only a full pass without a match leaves i
        // equal to the size, which appends the user.
        for (i = 0; i < users.size(); i++) {
            UserInfo info = users.get(i);
            if (info.getUserId() == user.getUserId()) {
                info.update(user);
                notifyDataSetChanged();
                break;
            }
        }
        if (i >= users.size()) {
            users.add(user);
            notifyDataSetChanged();
        }
    }

    public void clearUsers() {
        users.clear();
        notifyDataSetChanged();
    }

    public void removeUser(UserInfo user) {
        // Removes the first entry equal to user under UserInfo.equals; with no match the list is
        // unchanged, but the view still refreshes.
        users.remove(user);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return position < getCount() ? users.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.user_item, null);
        }
        // No holder is cached here, so the name view is looked up on every call.
        nameView = (TextView) convertView.findViewById(R.id.text_useritem_nickname);
        nameView.setText(users.get(position).getName());
        return convertView;
    }

    /**
     * Returns the internal list itself; changes made through it do not refresh the view.
     */
    public List<UserInfo> getUsers() {
        return users;
    }
}
