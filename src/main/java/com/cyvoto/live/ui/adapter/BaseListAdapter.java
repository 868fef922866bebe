/*
 * Base for ListView adapters that keep their rows in an internal list and reuse row views through
 * a holder stored in each view's tag. Subclasses supply the row view and its holder. getView
 * builds both only when no recycled view arrives, then has the holder bind the position.
 */
package com.cyvoto.live.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;

    protected List<T> items;

    public BaseListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Copies the entries into the existing list rather than keeping the caller's list, then
     * refreshes; a null argument fails at addAll after the list has already been cleared.
     */
    public void replaceItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    protected abstract View createView();

    protected abstract ItemViewHolder createHolder(View view);


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemViewHolder holder;
        // A recycled view already carries its holder in the tag, so only new views pay for
        // createView and createHolder.
        if (convertView == null) {
            convertView = createView();
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    protected abstract class ItemViewHolder {

        public abstract void bind(int position);
    }
}
