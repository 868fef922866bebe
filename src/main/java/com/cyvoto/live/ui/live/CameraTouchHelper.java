/*
 * handleTouch turns each two-finger move into one zoom step, in the direction the distance between
 * the fingers changed. A single-pointer release becomes an autofocus request. setCamera and attach
 * must both have set non-null values first, or every touch is passed on.
 */
package com.cyvoto.live.ui.live;

import android.content.Context;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handling on the host's camera preview: a tap focuses, a two-finger pinch zooms.
 */
public class CameraTouchHelper {

    private Camera camera;
    private View view;
    /**
     * The pointer distance at the previous event. A value of 0 means no earlier sample, so the
     * first move of a pinch only records the distance.
     */
    private float lastSpan;

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public void attach(View view, Context context) {
        this.view = view;
    }

    /**
     * Returns false without a camera, so the touch goes on to the views below.
     */
    public boolean handleTouch(MotionEvent event) {
        if (camera == null || view == null) {
            return false;
        }
        if (event.getPointerCount() >= 2) {
            // Example: pointers at (100,200) and (300,260) give 200 + 60 = 260. A next span of 280
            // zooms in one step, and 250 zooms out one.
            float span = Math.abs(event.getX(0) - event.getX(1)) + Math.abs(event.getY(0) - event.getY(1));
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && lastSpan > 0) {
                zoom(span > lastSpan ? 1 : -1);
            }
            lastSpan = span;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            lastSpan = 0;
            camera.autoFocus(null);
        }
        return true;
    }

    private void zoom(int step) {
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            // Clamped to 0..getMaxZoom, so steps past either end leave the zoom unchanged.
            int zoom = Math.max(0, Math.min(parameters.getMaxZoom(), parameters.getZoom() + step));
            parameters.setZoom(zoom);
            camera.setParameters(parameters);
        }
    }
}
