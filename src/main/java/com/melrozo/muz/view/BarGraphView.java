/*
 * Draws one thin vertical bar per byte of the y array, with each bar's height taken from the
 * byte's magnitude, and can animate each bar up from zero. init() rebuilds the rect array from y
 * and runs on every measure and every invalidate(), so any change to y shows on the next redraw.
 * onDraw only paints the prepared rects, picking a colour from a fixed list for each bar on each
 * frame. start() drives the bars by writing animator values back into y.
 */
package com.melrozo.muz.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.melrozo.muz.R;
import com.melrozo.muz.frame.utils.DensityUtil;

import java.util.Random;

public class BarGraphView extends View {

    /**
     * Bar heights; the sign is dropped when bars are built, so -40 and 40 draw the same bar.
     */
    byte[] y = new byte[1024];
    Rect[] rects = new Rect[1024];
    Paint paint = new Paint();
    Random random = new Random();

    public void setY(byte[] y) {
        this.y = y;
    }

    /**
     * num is read from y.length when a Number is created, and init() creates a new one on each
     * run, so a setY() with a different length takes effect on the next init().
     */
    public class Number {
        public int num = y.length;
    }

    private Number number;

    public BarGraphView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        number = new Number();
        int fullwidth = DensityUtil.dip2px(getContext(),1080);
        int height = getHeight();
        // Horizontal step between bars: 1080 dp converted to pixels, divided by the bar count with
        // integer division.
        int w = fullwidth / number.num;
        // The array only grows; when y shrinks, entries past num keep old rects, but onDraw stops
        // at num.
        if (rects.length < number.num) {
            rects = new Rect[number.num];
        }

        for (int i = 0; i < number.num; i++) {
            // Each bar is 10 px wide and stands on the bottom edge; for y[i] = -40 it rises 60 px,
            // from height - 60 to height.
            rects[i] = new Rect(i * w, (int) (height - Math.abs(y[i]) * 1.5), i * w + 10, height);
        }

        paint.setColor(getResources().getColor(R.color.white));
        paint.setStyle(Paint.Style.STROKE);//空心
        paint.setStrokeWidth(1);//画笔粗细

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        init();

    }

    @Override
    public void invalidate() {
        init();
        super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int colors[] = {Color.MAGENTA, Color.WHITE, Color.CYAN, 0xffffff, 0xeeffff, 0xffeeff};
        for (int i = 0; i < number.num; i++) {
            // A new colour is picked per bar on every onDraw, so bars change colour from frame to
            // frame.
            paint.setColor(colors[random.nextInt(6)]);
            canvas.drawRect(rects[i], paint);
        }
    }

    int y1;

    public void setY1(int y1) {
        this.y1=y1;

    }

    /**
     * Each animator runs 300 ms. Every update copies that animator's own value into y[I] (the
     * shared y1 is set only after the listeners run), and invalidate() rebuilds the rects.
     */
    public void start() {
        //每个柱子从 0 动画到 y[i]，属性 "y1" 通过 setY1 反射设置
        for (int i = 0; i < number.num; i++) {
            final int I = i;
            ObjectAnimator ofInt = ObjectAnimator.ofInt(this, "y1", 0, y[i]);
            ofInt.start();
            ofInt.setInterpolator(new AccelerateDecelerateInterpolator());
            ofInt.setDuration(100 * 3);
            ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated value is an Integer that started from a byte, so narrowing it
                    // back to byte keeps its value.
                    y[I] = (byte) (int) animation.getAnimatedValue();
                    invalidate();
                }
            });
            ofInt.start();
        }

    }

}
