/*
 * Hosts a LiveListFragment in the live_list_content container and passes it the entry type from
 * the intent. The same screen therefore lists either the user's own lives or the general list,
 * with a matching title.
 */
package com.cyvoto.live.ui.main.live_poster;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.live.R;

public class LivePosterListActivity extends BaseActivity{

    // Entry type for the user's own lives
    public static final int TYPE_MY_LIVE = 1;
    /**
     * Holds the same key string the fragment uses for its argument. Calling start without a type
     * sends 0, which gives the general list.
     */
    private static final String EXTRA_ENTRY_TYPE = "ENTYPE";

    public static void start(Context context, int entryType){
        Intent intent = new Intent(context,LivePosterListActivity.class);
        intent.putExtra(EXTRA_ENTRY_TYPE,entryType);
        context.startActivity(intent);
    }
    public static void start(Context context){start(context,0);}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_live_list);
        int entryType = getIntent().getIntExtra(EXTRA_ENTRY_TYPE,0);
        // On recreation the fragment manager restores the existing fragment, so adding one only on
        // a fresh start avoids a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.live_list_content, LiveListFragment.newInstance(entryType)).commit();
        }
        if (entryType == TYPE_MY_LIVE){
            setTitle("我的直播");
        }else {
            setTitle("直播预告");
        }
    }
    @Override
    public void initView() {

    }
}
