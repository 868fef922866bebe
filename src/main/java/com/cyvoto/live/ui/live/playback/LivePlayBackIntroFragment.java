/*
 * Shows a topic's intro text. The starting text is stored in the arguments under "into" by
 * newInstance and applied in initView. setIntro later replaces it once the topic has loaded.
 */
package com.cyvoto.live.ui.live.playback;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.live.R;

public class LivePlayBackIntroFragment extends BaseFragment {

    @BindView(R.id.fragment_live_playback_intro)
    TextView introTv;

    public static Fragment newInstance(String intro) {
        Fragment fragment = new LivePlayBackIntroFragment();
        Bundle args = new Bundle();
        // The key "into" must match the one read in getIntro.
        args.putString("into", intro);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_playback_intro, null);
    }

    private String getIntro() {
        return getArguments().getString("into");
    }

    @Override
    public void initView() {
        introTv.setText(getIntro());
    }

    /**
     * Writes to the bound TextView directly, so it works only while the view exists.
     */
    public void setIntro(String intro) {
        introTv.setText(intro);
    }

}
