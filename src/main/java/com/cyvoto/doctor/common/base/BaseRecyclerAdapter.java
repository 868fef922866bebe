/*
 * A list adapter with an optional header and an empty-row fallback. It reuses the row types, the
 * empty layout and BaseViewHolder from BaseRecyclerAdapter2. Positions count the header first, and
 * onBindViewHolder subtracts it before passing a list index to bindItem. Subclasses fill rows in
 * bindItem, set up new holders in initHolder and release them in onHolderRecycled.
 */
package com.cyvoto.doctor.common.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.doctor.common.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;

/**
 * Inflates layoutId for every row and builds holderClass around it (an inner holder class gets
 * its enclosing adapter or screen). An empty list shows the EmptyViewInfo row, if one is set.
 */
public class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as the caller's list rather than copied, so changes made to it only show after a notify
     * call.
     */
    protected List<T> dataList;
    private final Class<VH> holderClass;
    private final int layoutId;
    private BaseRecyclerAdapter2.EmptyViewInfo emptyViewInfo;
    private View headerView;

    public BaseRecyclerAdapter(List<T> list, Class<VH> holderClass, int layoutId) {
        this.dataList = list;
        this.holderClass = holderClass;
        this.layoutId = layoutId;
    }

    public void setEmptyViewInfo(BaseRecyclerAdapter2.EmptyViewInfo info) {
        emptyViewInfo = info;
    }

    /** A header row above the items; item positions handed to bindItem stay list indexes. */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    private int headerCount() {
        // There is at most one header row.
        return headerView == null ? 0 : 1;
    }

    private boolean showsEmpty() {
        // Without an EmptyViewInfo, an empty list shows no rows except the header, if there is
        // one.
        return dataList.isEmpty() && emptyViewInfo != null;
    }

    @Override
    public int getItemCount() {
        // Example: a header and three items give 1 + 3 = 4 rows; a header, no items and info set
        // give 1 + 1 = 2.
        return headerCount() + (showsEmpty() ? 1 : dataList.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return BaseRecyclerAdapter2.TYPE_HEADER;
        }
        // Every data row shares view type 0, so one layout serves all items.
        return showsEmpty() ? BaseRecyclerAdapter2.TYPE_EMPTY : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == BaseRecyclerAdapter2.TYPE_HEADER) {
            RecyclerView.ViewHolder headerHolder = new RecyclerView.ViewHolder(headerView) {
            };
            // Kept out of the recycled pool because there is only one header view instance to
            // wrap.
            headerHolder.setIsRecyclable(false);
            return headerHolder;
        }
        if (viewType == BaseRecyclerAdapter2.TYPE_EMPTY) {
            return new BaseRecyclerAdapter2.BaseViewHolder(inflater.inflate(R.layout.common_empty_view, parent, false));
        }
        VH holder = createHolder(inflater.inflate(layoutId, parent, false));
        initHolder(holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    private VH createHolder(View view) {
        try {
            // Only the first declared constructor is used. It is expected to take (View) for a
            // static holder, or (enclosing instance, View) for an inner class.
            Constructor<?> constructor = holderClass.getDeclaredConstructors()[0];
            constructor.setAccessible(true);
            Class<?>[] params = constructor.getParameterTypes();
            if (params.length == 1) {
                return (VH) constructor.newInstance(view);
            }
            // Starting from this adapter, the loop follows each object's this$0 field, which holds
            // an inner class's enclosing instance, outward until it reaches an instance of the
            // constructor's first parameter type. If no such instance is found, getDeclaredField
            // throws.
            Object outer = this;
            while (!params[0].isInstance(outer)) {
                Field field = outer.getClass().getDeclaredField("this$0");
                field.setAccessible(true);
                outer = field.get(outer);
            }
            return (VH) constructor.newInstance(outer, view);
        } catch (Exception e) {
            // Any reflection failure, including finding no matching enclosing instance, surfaces
            // as an unchecked exception when the row is created.
            throw new IllegalStateException("cannot create " + holderClass, e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < headerCount()) {
            // The header view is shown as given, with nothing to bind.
            return;
        }
        // Example: with a header, adapter position 3 becomes list index 2.
        position -= headerCount();
        // The empty row is the only BaseViewHolder this adapter creates.
        if (holder instanceof BaseRecyclerAdapter2.BaseViewHolder) {
            ((BaseRecyclerAdapter2.BaseViewHolder) holder).bind(emptyViewInfo);
        } else {
            bindItem((VH) holder, position);
        }
    }

    protected void bindItem(VH holder, int position) {
    }

    protected void initHolder(VH holder) {
    }

    protected void onHolderRecycled(VH holder) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The header and empty holders fail this check, so onHolderRecycled sees only item
        // holders.
        if (holderClass.isInstance(holder)) {
            onHolderRecycled((VH) holder);
        }
    }
}
