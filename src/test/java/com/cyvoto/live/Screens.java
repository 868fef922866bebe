package com.cyvoto.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Screen steps the job tests share: a tap, a text looked up or waited for on a laid-out window. */
public class Screens {
    /**
     * Static state that outlives a click or a test: ButterKnife's click debounce (re-enabled by a runnable that a looper
     * reset drops, or that waits on a view never attached to a window)
     * and FileProvider's roots (cached with the data dir of the test that first shared a file).
     */
    public static void releaseStatics() {
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(android.support.v4.content.FileProvider.class, "sCache")).clear();
    }

    /** True when a TextView under root shows exactly this text. */
    public static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    public static void waitShows(Activity a, String text) throws InterruptedException {
        TestLoop.until(() -> shows(laidOut(a), text));
    }

    /** The window's views after a layout pass on the phone's screen, so list rows exist. */
    public static View laidOut(Activity a) {
        View decor = a.getWindow().getDecorView();
        layOutAsShown(decor);
        return decor;
    }

    /**
     * Clicks a view a user could tap on the phone's screen, then lets the main looper run (ButterKnife re-enables its
     * debounced clicks there). Refuses a view that has no size, or lies outside its window with no scrolling parent
     * to bring it in.
     */
    public static void tap(View view) {
        layOutAsShown(view.getRootView());
        if (!canReach(view)) {
            throw new AssertionError("a user can't tap " + view + " (" + view.getWidth() + "x" + view.getHeight() + ")");
        }
        releaseStatics();
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Lays a window's views out at the size the window has on the phone's screen. */
    private static void layOutAsShown(View root) {
        DisplayMetrics screen = root.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams window = root.getLayoutParams();
        int width = spec(window == null ? ViewGroup.LayoutParams.MATCH_PARENT : window.width, screen.widthPixels);
        int height = spec(window == null ? ViewGroup.LayoutParams.MATCH_PARENT : window.height, screen.heightPixels);
        root.measure(width, height);
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    private static int spec(int size, int screen) {
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY);
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT) return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST);
        return View.MeasureSpec.makeMeasureSpec(Math.min(size, screen), View.MeasureSpec.EXACTLY);
    }

    /** Shown with a size, inside its window or in a scrolling parent that a user can reach and scroll to it. */
    private static boolean canReach(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) return false;
        Rect area = new Rect(0, 0, view.getWidth(), view.getHeight());
        View child = view;
        for (ViewParent parent = view.getParent(); parent instanceof ViewGroup; parent = parent.getParent()) {
            ViewGroup group = (ViewGroup) parent;
            area.offset((int) child.getX() - group.getScrollX(), (int) child.getY() - group.getScrollY());
            if (!area.intersect(0, 0, group.getWidth(), group.getHeight())) {
                return (group.canScrollVertically(1) || group.canScrollVertically(-1)
                        || group.canScrollHorizontally(1) || group.canScrollHorizontally(-1)) && canReach(group);
            }
            child = group;
        }
        return true;
    }

    /** Closes the screens a test opened (those already finished stay as they are). */
    public static void close(Iterable<? extends ActivityController<?>> opened) {
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
    }

    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
