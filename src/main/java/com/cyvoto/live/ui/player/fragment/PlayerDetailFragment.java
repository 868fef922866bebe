/*
 * Shows the current section's name, plus the course leader's name on a second line when it is
 * known, in a padded TextView built in code. The section is read from the app-wide config only
 * when the view is created, so the text changes only if the view is recreated.
 */
package com.cyvoto.live.ui.player.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.live.manager.AppConfig;
import com.cyvoto.live.model.course.CourseSubSectionInfo;

/**
 * 视频下方的课节信息：课节名和主讲人
 */
public class PlayerDetailFragment extends Fragment {

    public static PlayerDetailFragment newInstance() {
        return new PlayerDetailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView textView = new TextView(getContext());
        // 16 dp converted to pixels for the padding on all four sides.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        CourseSubSectionInfo section = AppConfig.getInstance().getCurrentSection();
        // With no current section the view stays empty; a missing course or leader leaves just the
        // section name.
        if (section != null) {
            String text = section.name;
            if (section.courseInfo != null && section.courseInfo.getLeader() != null) {
                text += "\n主讲：" + section.courseInfo.getLeader().getName();
            }
            textView.setText(text);
        }
        return textView;
    }
}
