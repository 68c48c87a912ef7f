package com.melrozo.muz.frame.base;

import android.view.View;

import com.melrozo.muz.frame.interfaces.OnClickListenerFrame;

/**
 * Captures all click context when the listener is built and hands it to the activity on each
 * click.
 */
public final class FragmentClickListener implements View.OnClickListener {

    private final BaseActivity activity;
    private final boolean flag;
    private final BaseFragment[] fragments;
    private final Integer position;
    private final int index;
    private final OnClickListenerFrame frame;
    private final View view;

    public FragmentClickListener(BaseActivity activity, boolean flag, BaseFragment[] fragments, Integer position, int index, OnClickListenerFrame frame, View view) {
        this.activity = activity;
        this.flag = flag;
        this.fragments = fragments;
        this.position = position;
        this.index = index;
        this.frame = frame;
        this.view = view;
    }

    @Override
    public final void onClick(final View view) {
        // Passes both the view stored at construction and the view actually clicked.
        activity.onBindFragmentClick(flag, fragments, position, index, frame, this.view, view);
    }
}
