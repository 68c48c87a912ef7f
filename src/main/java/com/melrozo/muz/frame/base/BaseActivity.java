/*
 * Base for the app's screens. onCreate makes the status bar translucent, inflates the layout from
 * the subclass's createLayout, binds ButterKnife views, registers with ActivityManagerlist and
 * wires the annotated click animations; onDestroy dismisses the popup and unregisters. The
 * openActivity and finish helpers pick transition animations from the target class's
 * ActivityAnimationter annotation, falling back to activity_put and activity_out. bindFragment
 * ties tab views to fragments by index and stores the fragment manager that onBindFragmentClick
 * later reuses. showPopuWindow keeps its popup in a field so that dismissPopupwindow and onDestroy
 * can close it.
 */
package com.melrozo.muz.frame.base;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.melrozo.muz.OverAppLocation;
import com.melrozo.muz.R;
import com.melrozo.muz.frame.animationter.AnimatorUtils;
import com.melrozo.muz.frame.animationter.note.ActivityAnimationter;
import com.melrozo.muz.frame.error.FrameException;
import com.melrozo.muz.frame.interfaces.OnClickListenerFrame;
import com.melrozo.muz.frame.interfaces.OnClickPopup;
import com.melrozo.muz.frame.utils.ActivityManagerlist;
import com.melrozo.muz.frame.utils.MyPopWindow;
import com.melrozo.muz.frame.utils.OpactivityUtils;
import com.melrozo.muz.frame.utils.SystemStatusManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must implement createLayout. They may switch the log flags off, and a log method
 * writes only when its own flag and log_all are both true.
 */
public abstract class BaseActivity extends AppCompatActivity {

    //错误日志是否开启
    protected boolean eee = true;
    //警告日志是否开启
    protected boolean www = true;
    //详细日志是否开启
    protected boolean vvv = true;
    //调试日志是否开启
    protected boolean ddd = true;
    //情报日志是否开启
    protected boolean iii = true;
    //日志是否开启
    protected boolean log_all = true;

    /**
     * Holds only the popup from the latest showPopuWindow call. A new call overwrites it, so an
     * earlier popup can no longer be closed through dismissPopupwindow.
     */
    private PopupWindow popWindow;
    /**
     * 进行动画开始
     */
    class AnimationBean {
        //入场动画默认值
        public int putAnimation = R.anim.activity_put;
        //出场
        public int outAnimation = R.anim.activity_out;
    }
    /**
     * 打印错误日志
     *
     * @param error
     */
    protected void e(String error) {
        if (eee && log_all) {
            // The tag is the activity's class name relative to the package, so log lines can be
            // filtered per screen.
            Log.e(getLocalClassName(), error);
        }
    }

    /**
     * 调试日志
     *
     * @param error
     */
    protected void d(String error) {
        if (ddd && log_all) {
            Log.d(getLocalClassName(), error);
        }
    }

    /**
     * 警告日志
     *
     * @param warn
     */
    protected void w(String warn) {
        if (www && log_all) {
            Log.w(getLocalClassName(), warn);
        }
    }

    /**
     * 情报日志信息
     *
     * @param info
     */
    protected void i(String info) {
        if (iii && log_all) {
            Log.i(getLocalClassName(), info);
        }
    }

    /**
     * 详细日志信息
     *
     * @param msg
     */
    protected void v(String msg) {
        if (vvv && log_all) {
            Log.v(getLocalClassName(), msg);
        }
    }


    /**
     * 生命周期
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置沉浸式样式
        setTranslucentStatus();
        //设置布局加载
        // Order matters. Views must exist before ButterKnife.bind, and bind must run before
        // clickAnimatorNote, because annotated fields are null until bound and null fields are
        // skipped.
        setContentView(createLayout());
        //黄油刀ID注册
        ButterKnife.bind(this);
        //添加activity管理
        ActivityManagerlist.getInstance().addActivity(this);
        //为Activity部分View动画实现
        AnimatorUtils.clickAnimatorNote(this);
    }


    /**
     * APP版本信息
     */
    public class Version {
        /**
         * These defaults, 0 and an empty name, are what getEclipseVersionInfo returns when the
         * package lookup fails.
         */
        public int versionCode = 0;
        public String versionName = "";
    }

    /**
     * 创建对应的布局（必须调用）
     *
     * @return
     */
    public abstract int createLayout();

    /**
     * 开启一个Toast提示框
     *
     * @param message
     */
    public void showToast(final String message) {
        // The message is also logged through e(), so it obeys the eee and log_all flags.
        // runOnUiThread lets a background thread call this method.
        e(message);
        runOnUiThread(() -> Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT).show());
    }

    /**
     * 长时间的Toast
     *
     * @param message
     */
    public void showLongToast(final String message) {
        e(message);
        runOnUiThread(() -> Toast.makeText(BaseActivity.this, message, Toast.LENGTH_LONG).show());
    }

    /**
     * 获取自身APP版本信息
     *
     * @return 对应的 Version 信息
     */
    public Version getEclipseVersionInfo() {
        Version version = new Version();
        // The lookup goes through the application object from OverAppLocation rather than this
        // activity, so it works the same on every screen.
        PackageManager packageManager = OverAppLocation.getOverAppLocation().getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(OverAppLocation.getOverAppLocation().getPackageName(), 0);
            version.versionCode = packInfo.versionCode;
            version.versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * activity跳转实现
     *
     * @param activityClass 跳转到的activity的class
     */
    public void openActivity(Class<? extends Activity> activityClass) {
        OpactivityUtils.openActivity(this, activityClass, null, null);
        //为activity路由跳转进行动画定义
        AnimationBean animationBean = getAnimation(activityClass);
        // Called straight after the start so it overrides this transition. Example: a target
        // annotated put = A, out = B gives overridePendingTransition(A, B), while an unannotated
        // target gets activity_put and activity_out.
        overridePendingTransition(animationBean.putAnimation, animationBean.outAnimation);
    }

    /**
     * activity跳转实现 以请求码方式打开
     *
     * @param activityClass 跳转到的activity的class
     * @param requestCode   请求码
     */
    public void openActivity(Class<? extends Activity> activityClass, int requestCode) {
        OpactivityUtils.openRequestActivity(this, activityClass, null, null, requestCode);
        //为activity路由跳转进行动画定义
        AnimationBean animationBean = getAnimation(activityClass);
        overridePendingTransition(animationBean.putAnimation, animationBean.outAnimation);
    }

    /**
     * activity跳转实现 可携带bundle参数过去
     *
     * @param activityClass 跳转到的activity的class
     * @param bundle        跳转需要传递的bundle值
     */
    public void openActivity(Class<? extends Activity> activityClass, Bundle bundle) {
        OpactivityUtils.openActivity(this, activityClass, bundle);
        //为activity路由跳转进行动画定义
        AnimationBean animationBean = getAnimation(activityClass);
        overridePendingTransition(animationBean.putAnimation, animationBean.outAnimation);
    }

    /**
     * activity跳转实现 可携带bundle参数，以请求码方式打开
     *
     * @param activityClass 跳转到的activity的class
     * @param bundle        跳转需要传递的bundle值
     * @param requestCode   请求码
     */
    public void openActivity(Class<? extends Activity> activityClass, Bundle bundle, int requestCode) {
        OpactivityUtils.openRequestActivity(this, activityClass, bundle, null, requestCode);
        //为activity路由跳转进行动画定义
        AnimationBean animationBean = getAnimation(activityClass);
        overridePendingTransition(animationBean.putAnimation, animationBean.outAnimation);
    }

    /**
     * activity跳转实现 可携带uri参数过去
     *
     * @param activityClass 跳转到的activity的class
     * @param uri           携带动作url
     */
    public void openActivity(Class<? extends Activity> activityClass, Bundle bundle, Uri uri) {
        OpactivityUtils.openActivity(this, activityClass, bundle, uri);
        //为activity路由跳转进行动画定义
        AnimationBean animationBean = getAnimation(activityClass);
        overridePendingTransition(animationBean.putAnimation, animationBean.outAnimation);
    }
    /**
     * 获取Activity进行对应的入场动画和出场动画
     *
     * @param activityClass
     * @return
     */
    public AnimationBean getAnimation(Class<? extends Activity> activityClass) {
        AnimationBean animationBean = new AnimationBean();
        // ActivityAnimationter has no @Inherited, so only an annotation on the class itself
        // counts; an annotated superclass is ignored.
        if (activityClass.isAnnotationPresent(ActivityAnimationter.class)) {
            ActivityAnimationter activityAnimationter = activityClass.getAnnotation(ActivityAnimationter.class);
            animationBean.putAnimation = activityAnimationter.put();
            animationBean.outAnimation = activityAnimationter.out();
        }
        return animationBean;
    }

    @Override
    protected void onStop() {
        super.onStop();
        //为activity路由跳转进行动画定义
        AnimationBean animationBean = getAnimation(getClass());
        // Uses this activity's own annotation, or the defaults, when the screen stops.
        overridePendingTransition(animationBean.putAnimation, animationBean.outAnimation);

    }

    private FragmentManager supportFragmentManager;
    /**
     * 绑定Fragment
     *
     * @param layoutId
     * @param allId
     * @param fragments
     * @param num
     * @param onClickListenerFrame
     * @param replace true 使用替换显示，false 使用显示/隐藏切换
     */
    public void bindFragment(int layoutId, final int[] allId, final BaseFragment[] fragments, int num, OnClickListenerFrame onClickListenerFrame, boolean replace) {
        // Valid indexes run from 0 to length - 1. Example: with 3 fragments, num = 3 gives 2 < 3
        // and throws.
        if (fragments.length - 1 < num) {
            throw new FrameException("需要显示的fragment下标错误");
        }
        // Ids and fragments pair up by index: the view at allId[m] switches to fragments[m].
        if (allId.length != fragments.length) {
            throw new FrameException("id的数量与Fragment的数量不统一");
        }
        final List<View> list = new ArrayList<>();
        // Stored for onBindFragmentClick, which needs it later; that method cannot run before
        // bindFragment has been called.
        supportFragmentManager = getSupportFragmentManager();
        if(!replace){
            //创建Fragment (防止销毁重新创建)
            for (int m = 0; m < allId.length; m++) {
                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                //获取要显示的fragment 进行加载
                Fragment fragment = fragments[m];
                fragmentTransaction.add(layoutId, fragment);
                fragmentTransaction.commit();
            }
            //默认显示指定下标的页面
            final FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            Fragment fragment = fragments[num];
            fragmentTransaction.show(fragment);
            //进行对应的页面隐藏
            hideFragments(fragmentTransaction, fragments, num);
            fragmentTransaction.commit();
        }else{
            // In replace mode only the selected fragment is attached; each switch replaces the one
            // in layoutId.
            final FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            Fragment fragment = fragments[num];
            fragmentTransaction.replace(layoutId, fragment);
            fragmentTransaction.commit();
        }

        for (int m = 0; m < allId.length; m++) {
            //获取对应的view
            View view = findViewById(allId[m]);
            list.add(view);
            //设置监听事件
            // The index is captured per view, so each listener switches to its own fragment.
            view.setOnClickListener(new FragmentClickListener(this, replace, fragments, m, layoutId, onClickListenerFrame, view));
        }
        // Checks the selected RadioButton so the tab bar matches the fragment shown at start;
        // other view types are left alone.
        if (list.get(num) instanceof RadioButton) {
            ((RadioButton) list.get(num)).setChecked(true);
        }
    }

    /**
     * The click of a view that bindFragment bound: position is the fragment to show. The frame
     * callback gets the clicked view.
     */
    public void onBindFragmentClick(boolean replace, BaseFragment[] fragments, Integer position, int layoutId, OnClickListenerFrame onClickListenerFrame, View view, View clicked) {
        // supportFragmentManager is assigned only in bindFragment, so this method depends on that
        // call having run first.
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        if (!replace) {
            // Example: with 3 fragments and position 1, fragment 1 is shown and fragments 0 and 2
            // are hidden in one commit.
            fragmentTransaction.show(fragments[position]);
            hideFragments(fragmentTransaction, fragments, position);
        } else {
            fragmentTransaction.replace(layoutId, fragments[position]);
        }
        fragmentTransaction.commit();
        // The callback is optional; it receives the clicked view and the index it switched to.
        if (onClickListenerFrame != null) {
            onClickListenerFrame.onClick(clicked, position);
        }
    }

    /**
     * fragment 隐藏
     *
     * @param ft
     * @param fragments
     * @param i
     */
    private void hideFragments(FragmentTransaction ft, BaseFragment[] fragments, int i) {
        // Hides every fragment except index i, whether it is already hidden or not.
        for (int m = 0; m < fragments.length; m++) {
            if (m != i) {
                ft.hide(fragments[m]);
            }
        }
    }


    /**
     * 全局通用弹框 （popwindow）
     *
     * @param title
     * @param entry
     * @param cancel
     * @param onClickPopup
     * @return
     */
    public PopupWindow showPopuWindow(String title, String entry, String cancel, OnClickPopup onClickPopup) {
        // Each call inflates a fresh layout and builds a new popup the size of the full display.
        View view = View.inflate(BaseActivity.this, R.layout.layout_show_popuwindow, null);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = this.getResources().getDisplayMetrics().heightPixels;
        popWindow = new PopupWindow(view, width, height);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setTouchable(true);
        popWindow.setTouchable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置输入法模式
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //popupwindow弹出时，输入法的弹出方式
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        popWindow.setOnDismissListener(() -> {
            // Restores full window alpha and clears the dim however the popup closes: a button, an
            // outside touch or back.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1.0f;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
        });
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Dims the window to 0.4 alpha behind the popup; the dismiss listener above sets it back
        // to 1.0.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        popWindow.setTouchable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        //设置输入法模式
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //popupwindow弹出时，输入法的弹出方式
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The title, confirm and cancel texts come from the arguments; an argument of null is
        // passed on to setText as it stands.
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvTitle.setText(title);
        tvCancel.setText(cancel);
        tvConfirm.setText(entry);
        // Both buttons dismiss their own popup first, then call the callback. A null onClickPopup
        // just closes the popup.
        final PopupWindow popup = popWindow;
        tvConfirm.setOnClickListener(v -> {
            popup.dismiss();
            if (onClickPopup != null) {
                onClickPopup.clickOk();
            }
        });
        tvCancel.setOnClickListener(v -> {
            popup.dismiss();
            if (onClickPopup != null) {
                onClickPopup.clickNo();
            }
        });
        // Returns the popup so the caller can keep or dismiss it directly.
        return popWindow;
    }

    public void dismissPopupwindow(){
        // The null check covers the case where no popup was ever shown on this activity.
        if(popWindow != null){
            popWindow.dismiss();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the popup before unregistering, so it does not outlive the activity's window.
        dismissPopupwindow();
        ActivityManagerlist.getInstance().removeActivity(this);
    }

    /**
     * 设置Bitmap的背景
     *
     * @param view
     * @param id
     */
    public void setBitmapBackground(View view, int id) {
        // Takes any drawable resource id and sets it as the view's background.
        view.setBackground(getResources().getDrawable(id));
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 监听Home键的广播
     */
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        // Keys and values of the reason extra that the system puts on ACTION_CLOSE_SYSTEM_DIALOGS.
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_HOME_KEY_LONG = "recentapps";
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                // A home press or a long press that opens recent apps dismisses MyPopWindow; any
                // other reason, including a missing extra, is ignored.
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    //表示按了home键,程序到了后台
                    MyPopWindow.dismiss();
                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                    //表示长按home键,显示最近使用的程序列表
                    MyPopWindow.dismiss();
                }
            }
        }
    };

    /**
     * 检查是否拥有悬浮窗权限
     *
     * @param context
     * @return
     */
    public static boolean getAppOps(Context context) {
        // Calls AppOpsManager.checkOp(int, int, String) through reflection and reports true only
        // when it returns MODE_ALLOWED.
        try {
            //AppOps服务
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (null == object) {
                return false;
            }
            Class c = object.getClass();
            //检查操作是否被允许的方法
            Class[] arg = new Class[3];
            arg[0] = int.class;
            arg[1] = int.class;
            arg[2] = String.class;
            // getMethod throws NoSuchMethodException instead of returning null; that exception is
            // caught below and yields false, as every other failure does.
            Method method = c.getMethod("checkOp", arg);
            if (null == method) {
                return false;
            }
            //执行检查的方法
            Object[] param = new Object[3];
            //OP_SYSTEM_ALERT_WINDOW
            param[0] = 24;
            // Outside a binder transaction this returns the app's own uid.
            param[1] = Binder.getCallingUid();
            param[2] = context.getPackageName();
            int result = (int) method.invoke(object, param);
            if (result == AppOpsManager.MODE_ALLOWED) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }


    /**
     * 设置沉浸式状态栏
     */
    private void setTranslucentStatus() {
        //设置状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Content is laid out behind the status bar, and the bar is painted transparent.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            // On older versions a view the height of the status bar is added to the top of the
            // decor view, so it sits behind the bar.
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();

            //获取状态栏高
            int statusBarHeight = getStatusBarHeight();

            View statusView = new View(this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);

            //将statusView的背景设为蓝色
            statusView.setBackgroundColor(Color.BLUE);
            decorView.addView(statusView, layoutParams);
        }

        // Every version from KITKAT up, Lollipop included, also runs this block, so on newer
        // devices it runs after the first branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //设置状态栏透明
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置导航栏透明
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            SystemStatusManager tintManager = new SystemStatusManager(this);
            //激活状态栏
            tintManager.setStatusBarTintEnabled(true);
            //设置一个颜色给系统栏
            tintManager.setStatusBarTintResource(R.color.transparent);

            // Pads the content by the system bar insets so it is not drawn under the translucent
            // bars.
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }

    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Reads the platform's status_bar_height dimen; if the id is not found, the height stays
        // 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 带结果关闭页面
     *
     * @param intent
     * @param resultCode
     */
    public void finish(Intent intent, int resultCode) {
        // setResult must come before finish, or the caller would not receive this result.
        setResult(resultCode, intent);
        finish();
    }

    /**
     * 关闭页面并使用对应Activity的动画
     *
     * @param activityClass
     */
    public void finish(Class<? extends Activity> activityClass) {
        // finish() already applies the default transition; the call below replaces it with the
        // animations of activityClass.
        finish();
        AnimationBean animationBean = getAnimation(activityClass);
        overridePendingTransition(animationBean.putAnimation, animationBean.outAnimation);
    }

    /**
     * 带结果关闭页面并使用对应Activity的动画
     *
     * @param intent
     * @param resultCode
     * @param activityClass
     */
    public void finish(Intent intent, int resultCode, Class<? extends Activity> activityClass) {
        // The animations are looked up before finishing, then applied after, so they replace the
        // default pair that finish() sets.
        AnimationBean animationBean = getAnimation(activityClass);
        finish(intent, resultCode);
        overridePendingTransition(animationBean.putAnimation, animationBean.outAnimation);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish gets the default pair unless a later overridePendingTransition call
        // replaces it.
        overridePendingTransition(R.anim.activity_put, R.anim.activity_out);
    }

}
