/*
 * The constructor adds a hidden, full-width view of status-bar height to the decor view, pinned to
 * the top. setStatusBarTintEnabled shows or hides that view and setStatusBarTintResource sets its
 * background, so both only act after construction.
 */
package com.melrozo.muz.frame.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Lays a view as tall as the status bar over the top of the window, to colour a translucent
 * status bar.
 */
public class SystemStatusManager {

    private final View statusBarTintView;

    public SystemStatusManager(Activity activity) {
        // The decor view is a FrameLayout, which is why FrameLayout params with top gravity place
        // the view over the status bar area.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        statusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        params.gravity = Gravity.TOP;
        statusBarTintView.setLayoutParams(params);
        // It starts hidden, so nothing covers the content until tinting is enabled.
        statusBarTintView.setVisibility(View.GONE);
        decorView.addView(statusBarTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes a resource id for a colour or drawable, not a colour value.
     */
    public void setStatusBarTintResource(int colorRes) {
        statusBarTintView.setBackgroundResource(colorRes);
    }

    private static int getStatusBarHeight(Activity activity) {
        // Looks up the platform's status_bar_height dimen; an id of 0 means it was not found,
        // giving height 0 so the view takes no space.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
