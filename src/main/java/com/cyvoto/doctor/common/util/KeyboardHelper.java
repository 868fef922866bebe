package com.cyvoto.doctor.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

/**
 * Shows or hides the soft keyboard, and tells a listener when the keyboard of an activity opens
 * or closes (seen as the visible height of its root view shrinking).
 */
public class KeyboardHelper {

    public interface KeyboardListener {
        void onKeyboardShow(int height);

        void onKeyboardHide(int height);
    }

    private KeyboardListener listener;
    private boolean shown;
    private int keyboardHeight;
    private ScrollView scrolledView;
    private int scrolledBy;
    private View liftedView;

    public static void setVisible(View view, boolean visible) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public boolean isKeyboardShown() {
        return shown;
    }

    /**
     * The last height seen while the keyboard was up (kept after it hides).
     */
    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public void attach(final Activity activity, final View rootView) {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                rootView.getWindowVisibleDisplayFrame(visible);
                int height = rootView.getRootView().getHeight() - visible.bottom;
                // Below a sixth of the screen the difference is the navigation bar, not a keyboard.
                boolean up = height > rootView.getRootView().getHeight() / 6;
                if (up && (!shown || keyboardHeight != height)) {
                    shown = true;
                    keyboardHeight = height;
                    if (listener != null) listener.onKeyboardShow(height);
                } else if (!up && shown) {
                    shown = false;
                    if (listener != null) listener.onKeyboardHide(height);
                }
            }
        });
    }

    /**
     * Moves view so that it ends offset px above a keyboard of keyboardHeight px: by scrolling the
     * ScrollView that holds it, else by lifting the view itself. reset undoes it.
     */
    public void scrollAboveKeyboard(View view, int offset, int keyboardHeight) {
        reset();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int overlap = location[1] + view.getHeight() + offset - (view.getRootView().getHeight() - keyboardHeight);
        if (overlap <= 0) {
            return;
        }
        ViewParent parent = view.getParent();
        while (parent != null && !(parent instanceof ScrollView)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            scrolledView = (ScrollView) parent;
            scrolledBy = overlap;
            scrolledView.scrollBy(0, overlap);
        } else {
            liftedView = view;
            view.setTranslationY(-overlap);
        }
    }

    public void reset() {
        if (scrolledView != null) {
            scrolledView.scrollBy(0, -scrolledBy);
            scrolledView = null;
        }
        if (liftedView != null) {
            liftedView.setTranslationY(0);
            liftedView = null;
        }
    }
}
