/*
 * A FrameLayout holding a ViewPager that shows one page per item, each drawn by an
 * ImageLoaderInterface. A SafeHandler advances one page every interval ms. setData replaces the
 * items, rebuilds the pages, jumps to page 0 and restarts the timer. A touch down cancels the
 * pending advance, lifting or cancelling the touch schedules it again, and detaching from the
 * window removes it.
 */
package com.cyvoto.doctor.common.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvoto.doctor.common.widget.banner.SafeHandler;
import com.cyvoto.doctor.common.widget.banner.listener.OnBannerClickListener;
import com.cyvoto.doctor.common.widget.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：每隔 interval 毫秒翻到下一页，最后一页之后回到第一页；手指按住时暂停。
 */
public class CustomBannerView extends FrameLayout {

    private final ViewPager pager;
    private final SafeHandler handler = new SafeHandler();
    private final List<Object> data = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private OnBannerClickListener clickListener;
    /**
     * Default 3000 ms; setInterval only affects advances scheduled after the call.
     */
    private int interval = 3000;

    /**
     * Each run moves one page forward and wraps: with 3 items, page 2 goes to (2+1)%3 = 0. It
     * reposts itself only while there is more than one item, so with 0 or 1 items the cycle stops
     * until startAutoPlay runs again.
     */
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (data.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % data.size());
                handler.postDelayed(this, interval);
            }
        }
    };

    public CustomBannerView(Context context) {
        this(context, null);
    }

    public CustomBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new BannerAdapter());
    }

    public void setImageLoader(ImageLoaderInterface loader) {
        imageLoader = loader;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        clickListener = listener;
    }

    /**
     * list must not be null. The adapter reads data directly, so data is replaced before
     * notifyDataSetChanged.
     */
    public void setData(List<?> list) {
        data.clear();
        data.addAll(list);
        pager.getAdapter().notifyDataSetChanged();
        // false jumps to the first page with no smooth-scroll animation.
        pager.setCurrentItem(0, false);
        startAutoPlay();
    }

    private void startAutoPlay() {
        // Removing first keeps at most one advance pending, so repeated calls don't speed up
        // paging.
        handler.removeCallbacks(autoPlay);
        handler.postDelayed(autoPlay, interval);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Handled in dispatchTouchEvent, before any child sees the event, so the pause also covers
        // touches that the ViewPager consumes.
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(autoPlay);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so new data shows even at unchanged positions.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // imageLoader must be set before setData gives the pager any items.
            View view = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), data.get(position), view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // position is the index the page was built for, which is also its index in
                        // the list last passed to setData.
                        clickListener.onBannerClick(position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
