package com.melrozo.muz.utils;

import com.melrozo.muz.view.manager.OnViewPagerListener;

/**
 * Adapter with empty onInitComplete and onPageRelease bodies; subclasses implement any remaining
 * OnViewPagerListener methods.
 */
public abstract class MyOnViewPagerListener implements OnViewPagerListener {

    @Override
    public void onInitComplete() {

    }

    @Override
    public void onPageRelease(boolean isNext, int position) {

    }
}
