/*
 * Abstract adapter that owns its item list and recycles row views. getView creates a view and
 * holder through the two abstract hooks only when no convertView is given, and stores the holder
 * in the view's tag. It then asks the holder to bind the position.
 */
package com.cyvoto.live.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> items;

    public ListBaseAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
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
     * Copies the given items into the adapter's own list, so later changes to data are not seen;
     * null data throws.
     */
    public void setItems(List<T> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = newView();
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Works only because every view passed back here was created above with its holder set
            // as the tag.
            holder = (ListBaseAdapter<T>.ItemViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    protected abstract ItemViewHolder createViewHolder(View convertView);

    protected abstract View newView();


    protected abstract class ItemViewHolder {
        public abstract void bind(int position);
    }
}
