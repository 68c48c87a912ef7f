/*
 * Adapter with empty progress and start-touch callbacks, so subclasses need implement only
 * onStopTrackingTouch.
 */
package com.melrozo.muz.utils;

import android.widget.SeekBar;

public abstract class MyOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

}
