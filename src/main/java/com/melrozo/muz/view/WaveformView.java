/*
 * Draws a sample array as a connected line across the view. updateVisualizer stores the latest
 * array and invalidates. onDraw turns consecutive samples into line segments scaled to the view's
 * width and height, reusing its point buffer between frames.
 */
package com.melrozo.muz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.melrozo.muz.R;

public class WaveformView extends View {
    private byte[] mBytes;
    private float[] mPoints;
    private Rect mRect = new Rect();

    private Paint mForePaint = new Paint();

    public void updateVisualizer(byte[] bytes) {
        mBytes = bytes;
        invalidate();
    }


    public WaveformView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveformView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mForePaint.setStrokeWidth(5f);
        mForePaint.setColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mBytes == null) {
            return;
        }
        // Four floats per segment; the buffer only grows, so repeated frames of the same size
        // allocate nothing.
        if (mPoints == null || mPoints.length < mBytes.length * 4) {
            mPoints = new float[mBytes.length * 4];
        }

        mRect.set(0, 0, getWidth(), getHeight());
        // 把 mBytes 包装为二维坐标 mPoints ，x 坐标为单位宽度，y 坐标为 Wave 的各个值。
        int len=(mBytes.length - 1) / 2;
        for (int i = 0; i < len; i++) {
            // x positions use integer division of width × i by len before being stored as floats.
            mPoints[i * 4] = mRect.width() * i / len;
            mPoints[i * 4 + 1] = mRect.height() / 2 +
                    ((byte) (mBytes[i] + 128)) * (mRect.height() / 2) / 128;
            mPoints[i * 4 + 2] = mRect.width() * (i + 1) /len;
            mPoints[i * 4 + 3] = mRect.height() / 2 +
                    ((byte) (mBytes[i + 1] + 128)) * (mRect.height() / 2) / 128;
        }
        canvas.drawLines(mPoints, 0, len * 4, mForePaint);
    }
}
