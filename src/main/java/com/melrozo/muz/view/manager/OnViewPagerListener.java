package com.melrozo.muz.view.manager;

/**
 * Callbacks for initialization, page release and page selection, with the page position.
 */
public interface OnViewPagerListener {
    /**
     * 页面初始化完成
     */
    public void onInitComplete();

    /**
     * 页面释放时回调
     */
    public void onPageRelease(boolean isNext, int position);

    /**
     *
     * @param position 当前页面position
     * @param isBottom 是否滑动到底部
     */
    public void onPageSelected(int position, boolean isBottom);

}
