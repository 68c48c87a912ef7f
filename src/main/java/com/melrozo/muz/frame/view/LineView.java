/*
 * Draws a divider in one of three styles (solid, dashed or wavy) along a vertical or horizontal
 * axis, with every setting read once from XML attributes in the constructor. onMeasure sizes the
 * view from those settings and, when the parent gives an exact length, stores that length in
 * lineWidth or lineHeight. onDraw reads those same fields for the solid style, so a measure pass
 * must run before drawing. The dashed and wavy styles take their extent from getWidth and
 * getHeight at draw time instead, and one Paint built in the constructor serves every style.
 */
package com.melrozo.muz.frame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.melrozo.muz.R;

/**
 * Describe:分割线View,可作为列表或者一般视图中的分割线
 *
 * 使用说明：<br><br>
 * <p>
 *     1、只需要设置 linesize即可，类似线的粗细<br>
 *     2、默认垂直显示
 * </p>
 */
public class LineView extends View {

    //直线
    public static final int LINE_STRAIGNT=1;
    //虚线,可配置 线段长度 space 线段之间间隔 space
    public static final int LINE_IMAGINARY =2;
    //波浪线,可配置 波峰高度 space 波峰间隔 space
    public static final int LINE_WAVY =3;

    //水平
    public static final int HORIZONTAL=2;
    //垂直
    public static final int VERTICAL=1;

    //线大小
    private float lineSize=0;
    //线宽
    private float lineWidth=0;
    //线高
    private float lineHeight=0;
    //线颜色
    private int lineColor=0;
    //线的倾斜角
    private int lineAngle =0;
    //线条样式
    private int lineStyle=0;
    //方向
    private int orientation=0;
    //虚线的线段长度
    private int lineSmallLength=0;
    //虚线的份断距离
    private int lineSmallSpace=0;

    //波浪线的波峰间隔
    private float lineWavyCrestSpace=0;
    //波浪线的波峰高度
    private float lineWavyCrestHeight=0;

    //画笔
    private Paint paint;

    /**
     * Inflation constructor; it passes defStyle 0 so all attribute reading happens in the
     * three-argument form.
     */
    public LineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Dash length and gap are read as plain ints, not dimensions.
        final TypedArray array=context.obtainStyledAttributes(attrs, R.styleable.LineView);
        // Attributes missing from the XML keep these defaults: lineSize, lineHeight and lineWidth
        // 0, so a solid or dashed line with no lineSize measures 0 across; orientation 1, which is
        // VERTICAL; a dash and gap of 5; and crest height and spacing of 10px.
        lineSize=array.getDimension(R.styleable.LineView_lineSize,0);
        lineHeight=array.getDimension(R.styleable.LineView_lineHeight,0);
        lineWidth=array.getDimension(R.styleable.LineView_lineWidth,0);
        lineColor=array.getColor(R.styleable.LineView_lineColor,0);
        lineAngle=array.getInt(R.styleable.LineView_lineAngle,0);
        lineStyle=array.getInt(R.styleable.LineView_lineStyle,0);
        orientation=array.getInt(R.styleable.LineView_orientation,1);
        lineSmallLength=array.getInt(R.styleable.LineView_lineSmallLength,5);
        lineSmallSpace=array.getInt(R.styleable.LineView_lineSmallSpace,5);
        lineWavyCrestHeight=array.getDimension(R.styleable.LineView_lineWavyCrestHeight,10);
        lineWavyCrestSpace=array.getDimension(R.styleable.LineView_lineWavyCrestSpace,10);

        this.paint=new Paint();
        this.paint.setColor(lineColor);
        // A stroke straddles its line, so a line drawn along the edge at coordinate 0 puts only
        // half of this width, that is lineSize, on the inside of the view, which onMeasure sizes
        // to lineSize across.
        this.paint.setStrokeWidth(lineSize*2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode=MeasureSpec.getMode(widthMeasureSpec);
        int heightMode=MeasureSpec.getMode(heightMeasureSpec);
        int width=MeasureSpec.getSize(widthMeasureSpec);
        int height=MeasureSpec.getSize(heightMeasureSpec);
        if(lineStyle==LINE_WAVY){
            if(orientation==VERTICAL){
                if (heightMode == MeasureSpec.EXACTLY) {
                    lineHeight=height;
                }
                // Width is the crest height plus 500 and height is lineHeight, which is the exact
                // parent height when given and otherwise the lineHeight attribute.
                setMeasuredDimension( (int) lineWavyCrestHeight+500, (int) lineHeight);
            }else if(orientation==HORIZONTAL){
                if (widthMode == MeasureSpec.EXACTLY) {
                    lineWidth=width;
                }
                // Height equals the crest height: with 10px the wave centre sits at 5, and the
                // curves, whose control points are 10px off, reach 5px from it, so the wave spans
                // the full height.
                setMeasuredDimension((int) lineWidth, (int) lineWavyCrestHeight);
            }
        }else {
            if(orientation==VERTICAL){
                if (heightMode == MeasureSpec.EXACTLY) {
                    lineHeight=height;
                }
                // Cross size is lineSize; the length stays at the lineHeight attribute unless the
                // parent gave an exact height.
                lineWidth=lineSize;
            }else if(orientation==HORIZONTAL){
                if (widthMode == MeasureSpec.EXACTLY) {
                    lineWidth=width;
                }
                lineHeight=lineSize;
            }else {
                // Any other orientation value is measured by the superclass first, but the
                // setMeasuredDimension call below then replaces that result with lineWidth and
                // lineHeight as read from attributes.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
            setMeasuredDimension((int) lineWidth, (int) lineHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画直线
        if(lineStyle==LINE_STRAIGNT){
            if(orientation==VERTICAL){
                // The length comes from the lineHeight field that onMeasure stored, not from
                // getHeight.
                canvas.drawLine(0, 0, 0, lineHeight, paint);
            }else {
                canvas.drawLine(0, 0, lineWidth, 0, paint);
            }
        }else if(lineStyle==LINE_IMAGINARY){
            //画虚线
            int dashY=0;
            int dashX=0;
            int width=getWidth();
            int height=getHeight();
            //垂直
            if(orientation==VERTICAL){
                // Each dash starts at dashY and the next begins length plus gap further on: with 5
                // and 5 on a 22px view, dashes start at 0, 10 and 20, and the last one runs to 25,
                // past the bottom edge. Because the test is <=, a dash can also start exactly at
                // the bottom edge.
                while (dashY<=height){
                    canvas.drawLine(0, dashY, 0, dashY+lineSmallLength, paint);
                    dashY+=lineSmallLength+lineSmallSpace;
                }
            }else {
                while (dashX<=width){
                    canvas.drawLine(dashX, 0, dashX+lineSmallLength, 0, paint);
                    dashX+=lineSmallLength+lineSmallSpace;
                }
            }
        }else if(lineStyle==LINE_WAVY) {
            //波浪线
            paint.setStyle(Paint.Style.STROKE);
            // Style and anti-aliasing stay set on the shared paint after this branch runs.
            paint.setAntiAlias(true);
            int  currentHeight= getHeight();
            int  currentWidth = getWidth();
            Path path = new Path();
            if(orientation==VERTICAL){
                // i is an int, so the compound += truncates each step: a crest spacing of 10.5
                // gives i = 0, 21, 42. The centre fl uses integer division, so a width of 11
                // yields 5.0.
                for (int i = 0; i < currentHeight; i +=(lineWavyCrestSpace * 2)) {
                    float fl = currentWidth / 2;
                    path.moveTo(fl, i);//定点
                    // Each half wave is a quadratic curve from the centre line back to it over one
                    // crest spacing, with its control point at the half-way mark, offset by crest
                    // height to one side; the next curve uses the other side. A quadratic curve
                    // only reaches half way to its control point, so the visible peak sits
                    // crestHeight/2 from the centre.
                    path.quadTo(fl - lineWavyCrestHeight, (i+lineWavyCrestSpace) - lineWavyCrestSpace / 2, fl, (i+lineWavyCrestSpace) );
                    path.moveTo(fl,  i+lineWavyCrestSpace );
                    path.quadTo(fl + lineWavyCrestHeight, (i+(lineWavyCrestSpace*2)) - lineWavyCrestSpace / 2, fl, (i+(lineWavyCrestSpace*2)));
                    // The path keeps every segment added so far, so each call here also repaints
                    // the earlier segments.
                    canvas.drawPath(path, paint);
                }
            }else if(orientation==HORIZONTAL){
                // Horizontal version of the loop above, with x and y swapped, so the first half
                // wave bulges upward.
                for (int i = 0; i < currentWidth; i +=(lineWavyCrestSpace * 2)) {
                    float fl = currentHeight / 2;
                    path.moveTo( i, fl);//定点
                    path.quadTo( (i+lineWavyCrestSpace) - lineWavyCrestSpace / 2,fl - lineWavyCrestHeight,  (i+lineWavyCrestSpace) ,fl);
                    path.moveTo( i+lineWavyCrestSpace, fl);
                    path.quadTo((i+(lineWavyCrestSpace*2)) - lineWavyCrestSpace / 2,fl + lineWavyCrestHeight,  (i+(lineWavyCrestSpace*2)),fl);
                    canvas.drawPath(path, paint);
                }
            }
        }
    }
}
