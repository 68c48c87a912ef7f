package com.melrozo.muz.frame.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.melrozo.muz.OverAppLocation;
import com.melrozo.muz.R;
import com.melrozo.muz.frame.base.BaseActivity;

/**
 * 加载进度弹框
 */
public class MyPopWindow {

    private static volatile int state;
    private static volatile PopupWindow pws;
    private static volatile PopupWindow pw;
    // 当前请求显示弹框的次数
    private static volatile int count = 0;

    public static synchronized void showChoose() {
        // Each show request adds one; the window closes only after dismiss has been called the
        // same number of times.
        count++;
        final LayoutInflater inflater = (LayoutInflater) OverAppLocation.getOverAppLocation().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") final ViewGroup layout = (ViewGroup) inflater.inflate(
                R.layout.layout_progress_bar, null, true);
        ImageView img = layout.findViewById(R.id.img_1);
        AnimationDrawable animView = (AnimationDrawable) img.getBackground();
        if (!animView.isRunning()) {
            animView.start();
        }
        // 创建一个PopuWidow对象
        if (pw == null) {
            // The window is built once and reused, so only the layout inflated on the first call
            // becomes its content.
            pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        pw.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 点击弹框外部不消失
        pw.setOutsideTouchable(false);
        // 设置获取焦点，可以点击软件盘的返回键取消popupWindow
        pw.setFocusable(true);
        final BaseActivity activity = ActivityManagerlist.getInstance().currentActivity();
        // Showing is posted to the decor view's queue; the isShowing check stops repeated posts
        // from showing it twice, and the count check a show whose requests have all ended.
        activity.getWindow().getDecorView().post(() -> {
            if (!pw.isShowing() && count > 0) {
                pw.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        });
    }

    public static void dismiss() {
        // A dismiss without a waiting show request (a request made without the window, or a
        // second dismiss of one answer) leaves the count at zero.
        if (count > 0) count--;
        // Closes only once every show request has been matched by a dismiss.
        if (pw != null && count <= 0) {
            pw.dismiss();
        }
    }

}
