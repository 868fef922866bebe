/*
 * Adapter of expression images taken from SpanResource.getBrowMap, whose keys are face strings and
 * whose values are drawables. Each cell shows its drawable as the background. A tap sends the face
 * and drawable to the OnExpressionClickListener.
 */
package com.cyvoto.live.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyvoto.live.R;
import com.gensee.chat.gif.SpanResource;

import java.util.Map;

public class ExpressionAdapter extends BaseAdapter {

    private Map<String, Drawable> browMap;
    /**
     * Keys are copied once in the map's iteration order, so position i refers to the same face for
     * the adapter's whole life.
     */
    private Object[] faces;

    private OnExpressionClickListener listener;

    public ExpressionAdapter(Context context, OnExpressionClickListener listener) {
        browMap = SpanResource.getBrowMap(context);
        faces = browMap.keySet().toArray();
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Integer division shows only the first half of the keys: 9 keys give 4 cells, at
        // positions 0 to 3.
        return faces.length / 2;
    }

    @Override
    public Object getItem(int position) {
        return faces[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpressionViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so layout attributes on the cell's root are not
            // applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .single_expression_layout, null);
            holder = new ExpressionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ExpressionViewHolder) convertView.getTag();
        }
        holder.bind((String) getItem(position), browMap.get(getItem(position)), convertView);
        return convertView;
    }

    private class ExpressionViewHolder {

        private ImageView icon;

        public ExpressionViewHolder(View itemView) {
            icon = itemView.findViewById(R.id.image);
        }

        public void bind(final String face, final Drawable drawable, View convertView) {
            icon.setBackgroundDrawable(drawable);
            // The listener is replaced on every bind so a reused cell reports the face it now
            // shows. A null adapter listener makes taps do nothing.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ExpressionAdapter.this.listener != null) {
                        ExpressionAdapter.this.listener.onExpressionClick(face, drawable);
                    }
                }
            });
        }
    }

    public interface OnExpressionClickListener {
        void onExpressionClick(String txt, Drawable drawable);
    }

}
