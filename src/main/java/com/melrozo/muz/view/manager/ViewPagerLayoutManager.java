/*
 * Snaps scrolling to one item with a PagerSnapHelper attached when the manager joins a
 * RecyclerView. Each scroll delta records its direction in drift. A child-attach listener fires
 * onInitComplete once and onPageRelease for every detached child. onScrollStateChanged compares
 * the snapped page when a drag starts with the one at idle to report onPageSelected.
 */
package com.melrozo.muz.view.manager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that pages one item at a time and reports page changes to an
 * OnViewPagerListener.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener onViewPagerListener;
    /**
     * Never reset, so onInitComplete fires at most once per manager; if no listener is set at the
     * first attach, it fires on a later attach instead.
     */
    private boolean initComplete;
    /**
     * Sign of the last scroll: positive means towards the next page.
     */
    private int drift;
    /**
     * The page a drag started on, NO_POSITION while idle.
     */
    private int dragStartPosition = RecyclerView.NO_POSITION;

    private final RecyclerView.OnChildAttachStateChangeListener childListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            if (!initComplete && onViewPagerListener != null) {
                initComplete = true;
                onViewPagerListener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (onViewPagerListener != null) {
                // The first argument is true when the last scroll moved towards the next page or
                // did not move (drift 0); the second is the detached child's adapter position.
                onViewPagerListener.onPageRelease(drift >= 0, getPosition(view));
            }
        }
    };

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverse) {
        super(context, orientation, reverse);
    }

    public void setOnViewPagerListener(OnViewPagerListener onViewPagerListener) {
        this.onViewPagerListener = onViewPagerListener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(childListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Removal pairs with the add in onAttachedToWindow, so attaching again does not register
        // the listener twice.
        view.removeOnChildAttachStateChangeListener(childListener);
    }

    /**
     * A page is selected when a drag settles on another page than the one it started on, so a
     * short drag that springs back selects nothing.
     */
    @Override
    public void onScrollStateChanged(int state) {
        View snapView = snapHelper.findSnapView(this);
        // With no snapped view, for example an empty list, nothing happens and the stored drag
        // start stays as it was.
        if (snapView == null) {
            return;
        }
        int position = getPosition(snapView);
        // Only the first DRAGGING state records the start; settling does not. Starting on page 2
        // and flinging to 3 records 2, then at idle the snap view is 3, so onPageSelected(3, true)
        // fires when there are 4 items.
        if (state == RecyclerView.SCROLL_STATE_DRAGGING && dragStartPosition == RecyclerView.NO_POSITION) {
            dragStartPosition = position;
        } else if (state == RecyclerView.SCROLL_STATE_IDLE) {
            if (position != dragStartPosition && onViewPagerListener != null) {
                onViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
            }
            // Reaching idle without a drag leaves the start at NO_POSITION, which differs from
            // every position, so a scroll not started by a drag also reports a selection.
            dragStartPosition = RecyclerView.NO_POSITION;
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only the sign of dy matters to onPageRelease; the scroll itself is left to
        // LinearLayoutManager.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
