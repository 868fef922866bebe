// Stand-in for the Gensee SDK's document renderer: a plain view that keeps its fit mode and the
// shown page, and reports taps to the app's listener.
package com.gensee.pdu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.gensee.doc.OnDocViewEventListener;

public class GSDocView extends View implements IGSDocView {
    public static final int SHOW_MODE_FILL = 0;
    public static final int SHOW_MODE_WIDTH_TOP = 1;
    public static final int SHOW_MODE_HEIGHT_LEFT = 2;
    public static final int SHOW_MODE_WIDTH = 3;
    public static final int SHOW_MODE_ADAPT = 4;

    private int showMode;
    private PduPage page;
    private OnDocViewEventListener listener;
    private final GestureDetector detector;

    public GSDocView(Context context) {
        this(context, null);
    }

    public GSDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return listener != null && listener.onSingleClicked(GSDocView.this);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return listener != null && listener.onDoubleClicked(GSDocView.this);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void setOnDocViewClickedListener(OnDocViewEventListener listener) {
        this.listener = listener;
    }

    public int getShowMode() { return showMode; }

    @Override
    public void showAdaptViewWidthAlignTop() { showMode = SHOW_MODE_WIDTH_TOP; invalidate(); }

    @Override
    public void showAdaptViewHeightAlignLeft() { showMode = SHOW_MODE_HEIGHT_LEFT; invalidate(); }

    @Override
    public void showFillView() { showMode = SHOW_MODE_FILL; invalidate(); }

    @Override
    public void showAdaptView() { showMode = SHOW_MODE_ADAPT; invalidate(); }

    public void showAdaptViewWidth() { showMode = SHOW_MODE_WIDTH; invalidate(); }

    public PduPage getPage() { return page; }

    public void showPage(PduPage page) { this.page = page; invalidate(); }
}
