/*
 * Shows a course introduction as a list of EditItemInfos items taken from the fragment arguments,
 * plus a placeholder view whose visibility depends on the purchase state. newInstance stores the
 * id, the list and the state in the argument bundle. initData reads them back to build the list
 * adapter and to show or hide the placeholder.
 */
package com.cyvoto.live.ui.course.detail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.CourseApi;
import com.cyvoto.live.model.EditItemInfos;
import com.cyvoto.live.model.course.CourseInfo;
import com.cyvoto.live.ui.adapter.CommonDesAdater;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CourseIntroductionFragment extends BaseFragment {
    private static final String TAG = "CourseIntroductionFragment";
    @BindView(R.id.fragment_course_intro_people_desc)
    TextView peopleDesc;
    @BindView(R.id.fragment_course_intro_intro_desc)
    TextView courseIntroDesc;
    @BindView(R.id.fragment_course_intro_lecture_intro_desc)
    TextView lectureIntroDesc;

    @BindView(R.id.fragment_course_intro_intro_recyclerview)
    RecyclerView mRcyclerView;

    @BindView(R.id.perch_view)
    View perchView;

    /**
     * The list must be an ArrayList so that it can be put in the bundle as a Serializable.
     */
    public static Fragment newInstance(String id, ArrayList<EditItemInfos> intros,
                                       int purchaseState) {
        Fragment fragment = new CourseIntroductionFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        // Stored under intro_infos, the same key initRecyclerView reads.
        args.putSerializable("intro_infos", intros);
        args.putInt("purchaseState", purchaseState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_introduction, null);
    }

    private int getPurchaseState() {
        return getArguments().getInt("purchaseState");
    }

    @Override
    public void initData() {
        initRecyclerView();
        setPerchVisibility(getPurchaseState());
    }

    /**
     * A purchase state of 0 shows the placeholder; any other value, such as 1, hides it.
     */
    public void setPerchVisibility(int purchaseState) {
        if (purchaseState == 0) {
            perchView.setVisibility(View.VISIBLE);
        } else {
            perchView.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {

        mRcyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The unchecked cast relies on newInstance having stored a List of EditItemInfos under
        // this key.
        CommonDesAdater adapter = new CommonDesAdater((List<EditItemInfos>) getArguments().getSerializable("intro_infos"));
        mRcyclerView.setAdapter(adapter);
    }

    private String getCourseId() {
        return getArguments().getString("id");
    }

    private List<EditItemInfos> getIntroList() {
        // Parses a JSON array string stored under the intro key. The TypeToken keeps the element
        // type, so Gson builds EditItemInfos objects rather than generic maps.
        String introStr = getArguments().getString("intro");
        Gson gson = new Gson();
        List<EditItemInfos> list = gson.fromJson(introStr, new TypeToken<List<EditItemInfos>>() {
        }.getType());
        return list;
    }

    private void loadCourseInfo() {
        CourseApi.create2().getCourseDetail(getCourseId(), new JsonCallback<CourseInfo>() {
            @Override
            public void onSuccess(CourseInfo response, String code, String message) {
            }

            @Override
            public void onFailure(String code, String message, String detail) {
            }
        });
    }
}
