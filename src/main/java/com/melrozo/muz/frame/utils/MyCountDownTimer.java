package com.melrozo.muz.frame.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 计时器
 */

public class MyCountDownTimer extends CountDownTimer {

    TextView timeButton;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.timeButton = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Reset on every tick, so the view stays unclickable until onFinish.
        timeButton.setClickable(false);
        // Integer division floors the seconds: 59,999 ms left shows 59.
        timeButton.setText("重新发送" + millisUntilFinished / 1000);
    }

    @Override
    public void onFinish() {
        timeButton.setText("重新获取");
        timeButton.setClickable(true);
    }

    public void clearTimer() {
        this.cancel();
    }
}
