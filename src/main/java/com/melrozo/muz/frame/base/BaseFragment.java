/*
 * Base fragment that inflates the layout id from createLayout, binds it with ButterKnife and, when
 * its view is destroyed, closes any open popup and unbinds. On top of that it offers flag-gated
 * logging, toasts posted to the UI thread, a version lookup, activity launches whose transition
 * comes from an ActivityAnimationter annotation on the target class, and a two-button confirmation
 * popup that dims the host window. The latest popup is kept in mPopWindow so dismissPopupwindow
 * and onDestroyView can close it. onCreateView must run before onDestroyView, since it sets the
 * unbinder.
 */
package com.melrozo.muz.frame.base;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melrozo.muz.OverAppLocation;
import com.melrozo.muz.R;
import com.melrozo.muz.frame.animationter.note.ActivityAnimationter;
import com.melrozo.muz.frame.interfaces.OnClickPopup;
import com.melrozo.muz.frame.utils.OpactivityUtils;

public abstract class BaseFragment extends Fragment {
    /**
     * Transition pair for an activity launch; the activity_put and activity_out defaults stay when
     * the target class carries no ActivityAnimationter annotation.
     */
    class AnimationBean {
        public int putAnimation = R.anim.activity_put;
        public int outAnimation = R.anim.activity_out;
    }

    private View inflate;
    private Unbinder unbinder;

    /**
     * Each flag enables one log helper: eee for e, www for w, vvv for v, ddd for d and iii for i.
     * All start on, and subclasses may switch them off.
     */
    protected boolean eee = true;
    protected boolean www = true;
    protected boolean vvv = true;
    protected boolean ddd = true;
    protected boolean iii = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept and bound to this fragment; the unbinder stored here is what
        // onDestroyView later releases.
        inflate = inflater.inflate(createLayout(), null);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The popup and the bound views go with the view they belong to.
        dismissPopupwindow();
        unbinder.unbind();
    }

    public abstract int createLayout();

    /**
     * These log helpers log nothing while the fragment has no activity. The tag is the host
     * activity's local class name.
     */
    protected void e(String info) {
        if (eee && getActivity() != null)
            Log.e(getActivity().getLocalClassName(), info);
    }

    protected void d(String info) {
        if (ddd && getActivity() != null)
            Log.d(getActivity().getLocalClassName(), info);
    }

    protected void w(String info) {
        if (www && getActivity() != null)
            Log.w(getActivity().getLocalClassName(), info);
    }

    protected void i(String info) {
        if (iii && getActivity() != null)
            Log.i(getActivity().getLocalClassName(), info);
    }

    protected void v(String info) {
        if (vvv && getActivity() != null)
            Log.v(getActivity().getLocalClassName(), info);
    }


    /**
     * 弹出消息提示
     *
     * @param content
     */
    public void showToast(final String content) {
        // Also logs the text through e, so it reaches the error log when eee is on and an activity
        // is attached.
        e(content);
        // Posted to the UI thread, so callers may show a toast from a background thread. Nothing
        // is shown once the fragment has left its activity.
        final Activity activity = getActivity();
        if (activity != null) activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 弹出消息提示
     *
     * @param content
     */
    public void showLongToast(final String content) {
        // Same as showToast apart from the long duration.
        e(content);
        final Activity activity = getActivity();
        if (activity != null) activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, content, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Holds 0 and an empty name until filled from the package info.
     */
    public class Version {
        public int versionCode = 0;
        public String versionName = "";
    }

    /**
     * 获得版本信息
     *
     * @return
     */
    public Version getEclipseVersionInfo() {
        Version version = new Version();
        // Looks up the app's own package through the OverAppLocation object rather than the host
        // activity. If the lookup throws NameNotFoundException, the trace is printed and the
        // Version still holding 0 and an empty name is returned.
        PackageManager pm = OverAppLocation.getOverAppLocation().getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(OverAppLocation.getOverAppLocation().getPackageName(), 0);
            version.versionCode = info.versionCode;
            version.versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public void openActivity(Class<? extends Activity> clazz, Bundle bundle) {
        // Starts the activity through OpactivityUtils and then overrides the pending transition
        // with the pair from getAnimation; the override has to follow the start call directly. An
        // attached activity is needed, as getActivity is used without a null check.
        OpactivityUtils.openActivity(getActivity(), clazz, bundle);
        AnimationBean ab = getAnimation(clazz);
        getActivity().overridePendingTransition(ab.putAnimation, ab.outAnimation);
    }

    public void openActivity(Class<? extends Activity> clazz, Bundle bundle, Uri uri) {
        OpactivityUtils.openActivity(getActivity(), clazz, bundle, uri);
        AnimationBean ab = getAnimation(clazz);
        getActivity().overridePendingTransition(ab.putAnimation, ab.outAnimation);
    }

    public void openActivity(Class<? extends Activity> clazz) {
        // Passes null for both the bundle and the URI.
        OpactivityUtils.openActivity(getActivity(), clazz, null, null);
        AnimationBean ab = getAnimation(clazz);
        getActivity().overridePendingTransition(ab.putAnimation, ab.outAnimation);
    }

    public AnimationBean getAnimation(Class<? extends Activity> clazz) {
        // Builds a fresh bean on each call. If clazz is annotated with ActivityAnimationter, both
        // put and out come from the annotation; otherwise both defaults stay.
        AnimationBean ab = new AnimationBean();
        if (clazz.isAnnotationPresent(ActivityAnimationter.class)) {
            ActivityAnimationter annotation = clazz.getAnnotation(ActivityAnimationter.class);
            ab.outAnimation = annotation.out();
            ab.putAnimation = annotation.put();
        }
        return ab;
    }

    /**
     * Latest popup from showPopuWindow; each call replaces it, so only the newest one is reachable
     * from dismissPopupwindow.
     */
    private PopupWindow mPopWindow;

    /**
     * show popuwindow two button
     * return popuwindow
     */
    public PopupWindow showPopuWindow(String title, String confirmtext, String canceltext, OnClickPopup clickpopup) {
        // Builds a full-screen transparent popup from layout_show_popuwindow, dims the host
        // window, shows it and then fills the title and button texts. On a 1080x1920 display the
        // popup is 1080x1920 pixels. The returned popup is the one also stored in mPopWindow.
        View view = View.inflate(getActivity(), R.layout.layout_show_popuwindow, null);
        // 得到窗口的大小
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        mPopWindow = new PopupWindow(view, width, height);
        mPopWindow.setAnimationStyle(R.style.AnimBottom);
        // Focusable, so the popup takes key input ahead of the activity.
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setTouchable(true);
        // Restores the host window's alpha to 1.0 and clears the dim however the popup is closed.
        mPopWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = 1.0f;
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getActivity().getWindow().setAttributes(lp);
        });
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dims the host window to alpha 0.4 with FLAG_DIM_BEHIND before showing; the dismiss
        // listener set above undoes both changes.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
        mPopWindow.setTouchable(true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Keeps the soft keyboard available to the popup and pans, rather than resizes, when it
        // opens.
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // No gravity with offsets 0,0 places it at the top-left of the decor view.
        mPopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_title.setText(title);
        tv_cancel.setText(canceltext);
        tv_confirm.setText(confirmtext);
        // Dismisses its own popup first, so a callback that opens another popup leaves mPopWindow
        // pointing at the new one.
        final PopupWindow popup = mPopWindow;
        tv_confirm.setOnClickListener(view1 -> {
            popup.dismiss();
            if (clickpopup != null) {
                clickpopup.clickOk();
            }
        });
        tv_cancel.setOnClickListener(view1 -> {
            popup.dismiss();
            if (clickpopup != null) {
                clickpopup.clickNo();
            }
        });
        return mPopWindow;
    }

    public void dismissPopupwindow() {
        // No-op until a popup has been shown; otherwise closes the latest one, which runs its
        // dismiss listener if it was showing and so restores the window.
        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }
    }

    public void setBitmapBackground(View view, int bitmapid) {
        // Resolves the drawable from the fragment's resources, so the fragment must be attached.
        Drawable drawable = getResources().getDrawable(bitmapid);
        view.setBackground(drawable);
    }
}
