/*
 * Gives views press feedback: while a finger is down the view scales to 0.9, and it springs back
 * to 1.0 on release, on cancel, or when the finger slides outside the view. A view gets this
 * either through a direct clickAnimator call or through clickAnimatorNote, which scans an
 * activity's ViewAnimationter-annotated fields and wires each one that holds a View. The touch
 * listener never consumes events, so the view's own click handling runs alongside the animation.
 */
package com.melrozo.muz.frame.animationter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.melrozo.muz.frame.animationter.config.AnimationterStyle;
import com.melrozo.muz.frame.animationter.note.ViewAnimationter;
import com.melrozo.muz.frame.error.FrameNullException;

import java.lang.reflect.Field;

/**
 * 系统动画类
 *
 * Activity 第一种只需传入参数即可(马上会看到第二种)
 *
 * @ActivityAnimationter(out = R.anim.activity_put, put = R.anim.activity_out)
 * public class SelectMsg1Activity extends BaseActivity ...
 *
 */
public class AnimatorUtils {

    /**
     * 设置点击动画 (点击动画)
     * @param view
     */
    public static void clickAnimator(View view){
        // This replaces any touch listener already on the view, and a later setOnTouchListener
        // call removes the animation.
        view.setOnTouchListener(setOnTouch(view));
    }

    /**
     * 动画实现
     * @param v
     * @return
     */
    public static View.OnTouchListener setOnTouch(final Object v){
        // The argument must be a View; any other object makes this cast throw ClassCastException
        // when the listener is built.
        final View view = (View) v;
        return new View.OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x;
                float y;
                // A press shrinks the view to 0.9 over 50 ms. Lifting, a cancelled gesture, or
                // moving outside the bounds, animates it back to 1.0.
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_MOVE:
                        int width = view.getWidth();
                        int height = view.getHeight();
                        x= event.getX();
                        y= event.getY();
                        // Example: on a view 200 px wide, a move to x = 230 or x = -5 is outside
                        // the bounds and restores full scale. Every such move event starts a new
                        // pair of animators.
                        if((x> width||x< 0)){
                            ValueAnimator transAnimation = ObjectAnimator.ofFloat(view, "scaleX",1f);
                            ValueAnimator transAnimation2 = ObjectAnimator.ofFloat(view, "scaleY", 1f);
                            transAnimation.setDuration(50);
                            transAnimation2.setDuration(50);
                            transAnimation2.start();
                            transAnimation.start();
                        }
                        // This is checked apart from the x test, so a move past a corner starts
                        // both restore pairs.
                        if(y<0||y>height){
                            ValueAnimator transAnimation = ObjectAnimator.ofFloat(view, "scaleX",1f);
                            ValueAnimator transAnimation2 = ObjectAnimator.ofFloat(view, "scaleY",1f);
                            transAnimation.setDuration(50);
                            transAnimation2.setDuration(50);
                            transAnimation2.start();
                            transAnimation.start();
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        ValueAnimator transAnimation = ObjectAnimator.ofFloat(view, "scaleX",0.9f);
                        ValueAnimator transAnimation2 = ObjectAnimator.ofFloat(view, "scaleY",0.9f);
                        transAnimation.setDuration(50);
                        transAnimation2.setDuration(50);
                        transAnimation2.start();
                        transAnimation.start();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        ValueAnimator transAnimation0 = ObjectAnimator.ofFloat(view, "scaleX",1f);
                        ValueAnimator transAnimation0_ = ObjectAnimator.ofFloat(view, "scaleY",1f);
                        transAnimation0.setDuration(50);
                        transAnimation0_.setDuration(50);
                        transAnimation0_.start();
                        transAnimation0.start();
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own onTouchEvent
                // still sees it and can fire the click.
                return false;
            }

        };
    }

    /**
     * 设置多View 进行点击动画
     * @param views
     */
    public static void clickAnimator(View... views) {
        for(View view:views){
            clickAnimator(view);
        }
    }

    /**
     * 点击进行点击动画
     * 第二种点击注解（这样就可以直接在Activity进行设置动画了），这种方式只要打上注解就可以 （必须）
     * @ViewAnimationter(value = AnimationterStyle.CLICK)
     * 并且需要调用 AnimatorUtils.clickAnimatorNote(this); (必须)
     */
    public static void clickAnimatorNote(Activity activity) {
        // A null activity fails at once with FrameNullException rather than a NullPointerException
        // further down.
        if (activity == null) {
            throw new FrameNullException("class对象不能是null的");
        }
        Class cls = activity.getClass();
        // getDeclaredFields returns only the fields declared on the concrete activity class, so
        // annotated fields inherited from a superclass are skipped.
        Field[] fs = cls.getDeclaredFields();
        for (Field field : fs) {
            if (field.isAnnotationPresent(ViewAnimationter.class)) {
                // View fields are usually private, and without this call field.get would throw
                // IllegalAccessException.
                field.setAccessible(true);
                ViewAnimationter viewAnimationter = field.getAnnotation(ViewAnimationter.class);
                AnimationterStyle animationterStyle = viewAnimationter.value();
                Object object = null;
                try {
                    // If the read fails, the trace is printed, object stays null, and the field is
                    // skipped.
                    object = field.get(activity);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                View view = null;
                if (null != object) {
                    view = (View) object;
                }
                if (null != view) {
                    // Setting a click listener, even an empty one, makes the view clickable. The
                    // view then consumes ACTION_DOWN and keeps receiving the MOVE and UP events
                    // that restore its scale.
                    view.setOnClickListener(v -> {
                    });
                    // CLICK is the only style, so every annotated field that holds a non-null View
                    // gets the press animation.
                    if(animationterStyle == AnimationterStyle.CLICK){
                        clickAnimator(view);
                    }
                }
            }
        }
    }
}
