/*
 * Shows the live audio spectrum as columns of short bars with a fading reflection below.
 * setVisualizer registers this view for FFT captures. Each onFftDataCapture turns the FFT into
 * magnitudes, scales them to a level per column with a peak that falls one step per capture,
 * stores them in mData and calls invalidate(). onDraw then stacks that many bars above a baseline
 * for each column. Bar size and gaps come from onLayout, which derives them from the view size.
 */
package com.melrozo.muz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.melrozo.muz.R;
import com.melrozo.muz.frame.utils.DensityUtil;

/**
 * Visualizer的绘图视图。
 */
public class VisualizerView extends View implements Visualizer.OnDataCaptureListener  {

    private int hgap = 0;
    private int vgap = 0;
    private int levelStep = 0;
    private float strokeWidth = 0;
    private float strokeLength = 0;

    protected Visualizer mVisualizer = null;
    protected Paint mPaint = null;
    protected final static int CYLINDER_NUM = 50;
    /**
     * One level per column; with levelStep 7 and magnitudes capped at 127, levels run from 0 to
     * 18.
     */
    protected byte[] mData;

    protected final static int MAX_LEVEL = 30;


    private static final int DN_W = 470;
    private static final int DN_H = 380;
    private static final int DN_SW = 10;
    private static final int DN_SL = 2;

    public VisualizerView(Context context,AttributeSet attrs){
        this(context,attrs,0);
    }
    public VisualizerView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        mData = new byte[CYLINDER_NUM];
        DensityUtil.dip2px(getContext(),100);
        mPaint = new Paint();
        levelStep = 7;
    }

    boolean mDataEn=true;
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float w = right - left;
        float h = bottom - top;
        // 根据视图的宽高计算出来的参数
        strokeWidth = h / DN_H * DN_SW;
        strokeLength = w / DN_W * DN_SL;
        hgap = (int) ((w - strokeLength * CYLINDER_NUM  ) / (CYLINDER_NUM +1 ));
        vgap = (int) (h / 32);

        mPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * 通过对每个圆柱形进行渐变等修饰，使它更漂亮。
     */
    protected void drawCylinder(Canvas canvas, float x, byte level) {

        // level 为 0 时至少绘制一格
        if (level == 0) {
            level=1;
        }
        // 向上绘制 level 格，并在下方绘制逐渐变淡的倒影

        for (int i = 0; i < level; i++) {
            double h = getHeight();
            h = h / 1.2;
            // The baseline sits at height / 1.2; bar i is drawn (i + 1) × vgap above it and its
            // reflection the same distance below, so height 240 and vgap 7 give 193 and 207 for i
            // = 0.
            float y = (float) (h - i * vgap - vgap);
            double m = getHeight();
            float y2 = (float) (m / 1.2 + i * vgap +vgap);
            // The paint carries a shader, so only the alpha of this colour has an effect; setting
            // WHITE on each pass also restores full alpha after the previous reflection faded it.
            mPaint.setColor(Color.WHITE);
            canvas.drawLine(x, y,  x+strokeLength, y, mPaint);
            if ((i <= 6)&&(level>0)) {
                mPaint.setColor(Color.WHITE);
                // Only the first seven reflection bars are drawn, with alpha falling 100, 84, 68
                // and so on down to 4.
                mPaint.setAlpha(100 - i * 16);
                canvas.drawLine(x, y2, x+strokeLength, y2, mPaint);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas){
        int up = getResources().getColor(R.color.musci_up);
        int down = getResources().getColor(R.color.musci_down);
        double h = getHeight();
        h = (h/1.2);
        // The gradient runs from the top to the baseline; CLAMP repeats the end colour below it,
        // so reflections take the down colour.
        LinearGradient linearGradient = new LinearGradient(0,0,0,(float)h, new int[]{up,down}, null, Shader.TileMode.CLAMP);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setShader(linearGradient);
        // 根据音频数据绘制各个柱形
        for (int i = 0; i < 21; i++) {
            // Slots 0 to 20 show mData[0] to mData[20] from left to right.
            drawCylinder(canvas, strokeWidth/2+hgap+(hgap+strokeLength)*i, mData[i]);
        }
        // j is incremented before use, so i = 50 lands in slot 21 and i = 21 in slot 50: slots 21
        // to 50 show mData[49] down to mData[20].
        for (int i = CYLINDER_NUM,j=-4;i>=21;i--)
            {   j++;
            drawCylinder(canvas, strokeWidth/2+hgap+ (hgap+strokeLength) * (25+j-1), mData[i-1]);
        }

    }
    /**
     * 设置要采集的音频。
     */
    public void setVisualizer(Visualizer visualizer) {
        if (visualizer != null) {
            if (!visualizer.getEnabled()) {
                // The capture size can only be changed while the visualizer is disabled; the
                // smallest allowed size is chosen.
                visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[0]);
            }
            levelStep = 7;
            // Captures at half the maximum rate, with FFT data only, so this registration sends no
            // calls to onWaveFormDataCapture.
            visualizer.setDataCaptureListener(this, Visualizer.getMaxCaptureRate() / 2, false, true);
        } else if (mVisualizer != null) {
            // Passing null disables and releases the visualizer held so far.
            mVisualizer.setEnabled(false);
            mVisualizer.release();
        }
        mVisualizer = visualizer;
    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {

        // One slot per real/imaginary pair plus one; the pair loop below fills indexes 1 to
        // fft.length / 2 − 1.
        byte[] model = new byte[fft.length / 2 + 1];

        // FFT 数据按实部、虚部成对排列，取模后得到各频段的幅值。

        // 先把各项置为 -100
        for (int i = 0; i <model.length; i++) {
            // model is new, so every a starts at 0 and ends as -100; index fft.length / 2 keeps
            // that value.
            int a=model[i];
            if (a>0)
            {   a=a;
            }else {
                a=  Math.abs(a);
            }
            a = a-100;
            model[i]=(byte)a;
        }
        if (mDataEn) {
            // model[0] takes the absolute value of fft[1] alone.
            model[0] = (byte) Math.abs(fft[1]);
            for (int i = 2, j = 1; i < fft.length; ) {
                // Magnitude of each pair, capped to fit a byte: (30, 40) gives 50, while (127,
                // 127) gives 179.6 and is capped to 127.
                model[j] = (byte) Math.min(Math.hypot(fft[i], fft[i + 1]), 127); // 实部、虚部
                i += 2;
                j++;
            }
        }
        else {
            for (int i = 0; i < 50; i++) {  model[i]=0;  }
        }


        for (int i = 0; i < CYLINDER_NUM; i++) {
            // Reads model[50] down to model[1], so column 0 shows the highest of these bands; fft
            // must hold at least 100 bytes for model[50] to exist.
            byte magnitude = model[CYLINDER_NUM - i];

            int n = Math.abs(magnitude);
            int level = (levelStep == 0) ? 1 : levelStep;
            byte k = (byte) (n / level);

            // 用该段频谱的值 k 去和之前的值 mData[i] 比较，取较大者，并且自动回落
            if (k > mData[i]) {
                mData[i] = k;
            } else if (mData[i] > 0) {
                mData[i] -= 1;
            }
        }

        invalidate();
    }




    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {

        Log.e("start","asdkajskljdjklasd0");


    }


}
