/*
 * A home page section that shows recommended doctors in a horizontal list. setupList creates the
 * adapter only for the "doctorList" key, and bindData then refills the items list that adapter was
 * given; a row click opens that doctor's personal page. The other HeaderItem calls do nothing
 * here.
 */
package com.cyvoto.live.ui.main.header;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.live.R;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.ui.adapter.RecDoctorAdapter;
import com.cyvoto.live.ui.personal.DoctorPersonalInfoActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecItemView extends LinearLayout implements HeaderItem {
    @BindView(R.id.doctor_rec_recyclerview)
    RecyclerView mRecRecyclerview;
    /**
     * Shared with the adapter built in setupList and refilled in place by bindData.
     */
    private List items = new ArrayList<>();
    private Context context;
    private View rootView;
    /**
     * Stays null for any list type other than "doctorList", so bindData ignores its data in that
     * case.
     */
    private RecyclerView.Adapter adapter;

    public RecItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    public RecItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.main_doctor_rec, this, true);
        // Binding must come before the layout manager is set, because mRecRecyclerview is assigned
        // only by ButterKnife.bind.
        ButterKnife.bind(this, this);
        LinearLayoutManager manager=new LinearLayoutManager(context);
        // Horizontal orientation lays the doctor entries out side by side in a single row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecRecyclerview.setLayoutManager(manager);
    }

    @Override
    public void setupList(String listType, Map map) {
        if ("doctorList".equals(listType)) {
            adapter = new RecDoctorAdapter(items);
            // Each call with "doctorList" builds a fresh adapter on the same items list.
            mRecRecyclerview.setAdapter(adapter);
            ((RecDoctorAdapter)adapter).setClickListener(new ItemClickListener<UserInfo>() {
                @Override
                public void onItemClick(View view, UserInfo data, int position) {
                    // Only the doctor id is passed; the other two arguments are null.
                    DoctorPersonalInfoActivity.start(context,data.getId(),null,null);
                }
            });
        }

    }

    @Override
    public void bindData(Object data) {
        // Non-list data or a missing adapter is ignored; otherwise the new contents replace all
        // the old rows.
        if (data != null && data instanceof List && adapter != null) {
            items.clear();
            items.addAll((List) data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setCallback(Object item) {

    }

    @Override
    public void handleAction(int action, Object data) {

    }

    @Override
    public void destroy() {

    }
}
