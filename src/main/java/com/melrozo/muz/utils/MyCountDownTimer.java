/*
 * Drives a countdown on a TextView. Each tick disables clicks and shows the whole seconds left
 * with a seconds suffix; finishing shows a retry label and re-enables clicks.
 */
package com.melrozo.muz.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class MyCountDownTimer extends CountDownTimer {
    TextView timeButton;

    public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        timeButton = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        timeButton.setClickable(false);
        // Integer division truncates, so 59,999 ms shows 59.
        timeButton.setText((millisUntilFinished / 1000) + "秒");
    }

    @Override
    public void onFinish() {
        timeButton.setText("重新获取");
        timeButton.setClickable(true);
    }

    private void clearTimer() {
        cancel();
    }
}
