// Stand-in for com.jcodecraeer.xrecyclerview.XRecyclerView of the com.jcodecraeer:xrecyclerview
// library, which no registry serves: a small working replacement with the members this app calls.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that asks for a refresh when pulled down at its top and for more rows when
 * scrolled to its end. Each request waits for its refreshComplete / loadMoreComplete before it
 * fires again, and no load-more fires during a refresh.
 */
public class XRecyclerView extends RecyclerView {
    private final float pullDistance;
    private LoadingListener loadingListener;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private boolean atTopOnDown;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pullDistance = 80 * context.getResources().getDisplayMetrics().density;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            atTopOnDown = !canScrollVertically(-1);
        } else if (ev.getAction() == MotionEvent.ACTION_UP && atTopOnDown && !canScrollVertically(-1)
                && ev.getRawY() - downY > pullDistance && !refreshing && loadingListener != null) {
            refreshing = true;
            loadingListener.onRefresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A scroll down that reaches the end (so the rows do not all fit) asks for more.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0 && !canScrollVertically(1) && !loadingMore && !refreshing && loadingListener != null) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
