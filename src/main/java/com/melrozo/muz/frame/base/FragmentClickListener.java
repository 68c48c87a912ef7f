/*
 * Click listener that captures a fragment-switch request at construction and hands it to
 * BaseActivity.onBindFragmentClick on every click.
 */
package com.melrozo.muz.frame.base;

import android.view.View;

import com.melrozo.muz.frame.interfaces.OnClickListenerFrame;

public final class FragmentClickListener implements View.OnClickListener {

    private final BaseActivity activity;
    private final boolean replace;
    private final BaseFragment[] fragments;
    private final Integer position;
    private final int layoutId;
    private final OnClickListenerFrame onClickListenerFrame;
    private final View view;

    public FragmentClickListener(BaseActivity activity, boolean replace, BaseFragment[] fragments, Integer position, int layoutId, OnClickListenerFrame onClickListenerFrame, View view) {
        this.activity = activity;
        this.replace = replace;
        this.fragments = fragments;
        this.position = position;
        this.layoutId = layoutId;
        this.onClickListenerFrame = onClickListenerFrame;
        this.view = view;
    }

    @Override
    public final void onClick(final View view) {
        // Passes the view stored at construction and, last, the view that was actually clicked,
        // which need not be the same one.
        activity.onBindFragmentClick(replace, fragments, position, layoutId, onClickListenerFrame, this.view, view);
    }
}
