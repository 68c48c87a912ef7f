/*
 * Empty spacer view whose height is forced to the status bar height reported by TitleBarView,
 * while keeping the width its parent measured.
 */
package com.melrozo.muz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.melrozo.muz.frame.view.TitleBarView;

public class StatusHeightView extends View {
    public StatusHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the height from super.onMeasure is replaced, so whatever height the layout params
        // request is ignored.
        setMeasuredDimension(getMeasuredWidth(), TitleBarView.getStatusBarHeight(getContext()));
    }
}
