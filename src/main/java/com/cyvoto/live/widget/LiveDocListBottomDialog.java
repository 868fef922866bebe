/*
 * A bottom-sheet fragment that lists PDU documents by name. newInstance places the list in the
 * arguments, and onCreate reads it back. onCreateView inflates the layout and binds mRecyclerView
 * with ButterKnife. onActivityCreated then attaches a DocAdapter, but only when the list has
 * entries. That order matters, because the adapter needs both docs and the bound RecyclerView.
 * onDestroyView releases the binding.
 */
package com.cyvoto.live.widget;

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
import butterknife.Unbinder;

import com.cyvoto.live.R;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.ui.live.DocPage;
import com.gensee.pdu.PduDoc;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Bottom sheet listing documents. Tapping one posts a DocPage with the item and its position
 * through EventBus.getDefault().post, then closes the sheet.
 */
public class LiveDocListBottomDialog extends BottomSheetDialogFragment {

    @BindView(R.id.doc_listview)
    RecyclerView mRecyclerView;

    /**
     * Kept so onDestroyView can release the view binding.
     */
    Unbinder unbinder;

    /**
     * Shared with DocAdapter, which reads it directly for every count and bind.
     */
    private ArrayList<PduDoc> docs;

    /**
     * The list is stored as a Serializable argument under "doclist", so it travels with the
     * fragment's arguments. Every element must therefore be serializable.
     */
    public static LiveDocListBottomDialog newInstance(ArrayList<PduDoc> docs) {
        LiveDocListBottomDialog fragment = new LiveDocListBottomDialog();

        Bundle args = new Bundle();
        args.putSerializable("doclist", docs);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragment = LayoutInflater.from(getContext()).inflate(R.layout.live_doc_list, container, false);
        unbinder = ButterKnife.bind(this, fragment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the fragment to come from newInstance, so that the arguments Bundle exists. The
        // cast is unchecked.
        docs = (ArrayList<PduDoc>) getArguments().getSerializable("doclist");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null or empty list leaves the RecyclerView with no layout manager or adapter, so the
        // sheet shows nothing.
        if (docs != null && docs.size() > 0) {
            DocAdapter adapter = new DocAdapter();
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(adapter);
            adapter.setItemClickListener(new ItemClickListener<PduDoc>() {
                @Override
                public void onItemClick(View view, PduDoc item, int position) {
                    EventBus.getDefault().post(new DocPage(item, position));
                    // The event is posted first, and then the sheet is closed.
                    dismiss();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the references ButterKnife set in onCreateView.
        unbinder.unbind();
    }

    /**
     * Raw adapter over the outer docs list. Each row shows getDocName and reports a tap with the
     * doc and its index.
     */
    class DocAdapter extends RecyclerView.Adapter {

        private ItemClickListener<PduDoc> itemClickListener;

        public void setItemClickListener(ItemClickListener<PduDoc> itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_doc_item, parent, false);
            return new DocViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // doc and position are captured at bind time and used by the click handler. A null
            // entry gets no text or listener.
            final PduDoc doc = docs.get(position);
            DocViewHolder viewHolder = (DocViewHolder) holder;
            if (doc != null) {
                viewHolder.nameText.setText(doc.getDocName());
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, doc, position);
                        }

                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // Reads the outer list. This adapter is only created after docs has been checked
            // non-null.
            return docs.size();
        }


        class DocViewHolder extends RecyclerView.ViewHolder {

            private TextView nameText;

            public DocViewHolder(View itemView) {
                super(itemView);
                // Looks up the name TextView once per holder, so binds reuse it.
                nameText = (TextView) itemView.findViewById(R.id.live_doc_item_tv_name);
            }
        }
    }
}
