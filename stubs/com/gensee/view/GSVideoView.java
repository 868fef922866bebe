// Stand-in for the Gensee SDK's video renderer: a plain view that keeps the size of the last frame.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gensee.media.IVideoIndication;

public class GSVideoView extends View implements IVideoIndication {
    private int frameWidth;
    private int frameHeight;

    public GSVideoView(Context context) {
        super(context);
    }

    public GSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onReceiveFrame(byte[] data, int width, int height) {
        frameWidth = width;
        frameHeight = height;
        postInvalidate();
    }

    public int getFrameWidth() { return frameWidth; }
    public int getFrameHeight() { return frameHeight; }
}
