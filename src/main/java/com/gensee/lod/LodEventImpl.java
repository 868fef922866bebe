/*
 * Forwards room events to a registered ILodCallBack, logging most of them first. onLodFailed is
 * handed on through post, and the item events (start, skip, pause, stop, playing, add, remove)
 * through postPool; both come from AbsModule. onLodJoinConfirm is only logged. Each Runnable
 * checks the callback when it runs, so setting or clearing the callback after an event is queued
 * decides whether that event is delivered.
 */
package com.gensee.lod;

import com.gensee.callback.ILodCallBack;
import com.gensee.room.AbsModule;
import com.gensee.routine.IRTEvent;
import com.gensee.routine.LiveodItem;
import com.gensee.utils.RTLog;

public class LodEventImpl extends AbsModule implements IRTEvent.ILodEvent
{
    private static final String TAG = "LodEventImpl";

    /**
     * Read inside the queued Runnables rather than when the event arrives; events that run while
     * it is null are dropped.
     */
    private ILodCallBack mLodCallBack;

    public void setLodCallBack(ILodCallBack lodCallBack)
    {
        this.mLodCallBack = lodCallBack;
    }

    @Override
    public void onLodJoinConfirm(boolean successed)
    {
        RTLog.d(TAG, "onLodJoinConfirm ret = " + successed);
    }

    @Override
    public void onLodFailed(final String lodId)
    {
        RTLog.d(TAG, "onLodFailed id = " + lodId);
        // This is the only event sent through post instead of postPool; how the two differ is
        // defined in AbsModule.
        post(new Runnable()
        {
            @Override
            public void run()
            {
                if (null != mLodCallBack) mLodCallBack.onLodFailed(lodId);
            }
        });
    }

    @Override
    public void onLodStart(final LiveodItem liveodItem)
    {
        // A null item is logged as an error and nothing is queued; no other handler here filters
        // its argument this way.
        if (null == liveodItem) {
            RTLog.e(TAG, "onLodStart liveodItem is null");
            return;
        }
        RTLog.d(TAG, "onLodStart " + liveodItem);

        postPool(new Runnable()
        {
            @Override
            public void run()
            {
                if (null != mLodCallBack) mLodCallBack.onLodStart(liveodItem);
            }
        });
    }

    @Override
    public void onLodSkip(final LiveodItem liveodItem)
    {
        RTLog.d(TAG, "onLodSkip " + liveodItem);

        postPool(new Runnable()
        {
            @Override
            public void run()
            {
                if (null != mLodCallBack) mLodCallBack.onLodSkip(liveodItem);
            }
        });
    }

    @Override
    public void onLodPause(final LiveodItem liveodItem)
    {
        RTLog.d(TAG, "onLodPause " + liveodItem);

        postPool(new Runnable()
        {
            @Override
            public void run()
            {
                if (null != mLodCallBack) mLodCallBack.onLodPause(liveodItem);
            }
        });
    }

    @Override
    public void onLodStop(final LiveodItem liveodItem)
    {
        RTLog.d(TAG, "onLodStop " + liveodItem);

        postPool(new Runnable()
        {
            @Override
            public void run()
            {
                if (null != mLodCallBack) mLodCallBack.onLodStop(liveodItem);
            }
        });
    }

    @Override
    public void onLodPlaying(final LiveodItem liveodItem)
    {
        // Passed on without a log line, unlike the neighbouring item events.
        postPool(new Runnable()
        {
            @Override
            public void run()
            {
                if (null != mLodCallBack) mLodCallBack.onLodPlaying(liveodItem);
            }
        });
    }

    @Override
    public void onLodResourceAdd(final LiveodItem liveodItem)
    {
        RTLog.d(TAG, "onLodResourceAdd " + liveodItem);
        postPool(new Runnable()
        {
            @Override
            public void run()
            {
                // Resource add and remove events reach the callback under the shorter names
                // onLodAdd and onLodRemove.
                if (null != mLodCallBack) mLodCallBack.onLodAdd(liveodItem);
            }
        });
    }

    @Override
    public void onLodResourceRemove(final String itemId)
    {
        RTLog.d(TAG, "onLodResourceRemove " + itemId);
        postPool(new Runnable()
        {
            @Override
            public void run()
            {
                if (null != mLodCallBack) mLodCallBack.onLodRemove(itemId);
            }
        });
    }

    /**
     * Gives AbsModule this class's TAG as the module's log tag.
     */
    @Override
    protected String onGetLogTag()
    {
        return TAG;
    }

}
