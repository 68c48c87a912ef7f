/*
 * Builds a title bar as a RelativeLayout holding one inner container, rlTitleBar, which is either
 * filled in code with a centred title, a left close image, a right description text and a right
 * move image, or filled with a layout inflated for the INCLUDE style. The constructors read
 * attributes first and then build the views, and that order is required because initView branches
 * on style and uses the title, description, images and colours that were read. setStyle chooses
 * which of the four views are visible and how the description and move image share the right edge.
 * In immersion mode, onMeasure and onLayout add the platform status bar height above the
 * container. Clicks go to listener interfaces that can be set at any time after construction.
 */
package com.melrozo.muz.frame.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrozo.muz.R;
import com.melrozo.muz.frame.utils.DensityUtil;
import com.melrozo.muz.frame.utils.TextUtil;

/**
 * Describe:TitleBar 标题栏
 * 实现了多种标题展示方式{@link TitleBarView#getStyle()}
 * 实现了 不隐藏状态栏的标题展示方式
 */

public class TitleBarView extends RelativeLayout {

    //标题栏容器的 ID
    int RL_TITLEBAR=100001;
    //标题TextView的 ID
    int TV_TITLE=100002;
    //左边Imgview的 ID
    int IMG_FINISH=100003;
    //右边Imgview的 ID
    int IMG_MOVE=100004;
    //右边TextView的 ID
    int TV_DESCRIBE=100005;
    //描述文字颜色
    private int describeColor =0x000000FF;
    //标题文字颜色
    private int titleColor=0x00FFFFFF;

    /**
     * 标题栏容器
     */
    public RelativeLayout rlTitleBar;
    /**
     * 标题文字
     */
    private TextView tvTitle;
    /**
     * 左边关闭Activity按钮
     */
    private ImageView imgFinish;
    /**
     * 导航文字描述
     */
    private TextView tvDescribe;
    /**
     * 右边Imgview操作
     */
    private ImageView imgMove;
    /**
     * 状态栏是否透明
     */
    private boolean isMmersion;
    /**
     * 描述文字
     */
    private  String describe,
    /**
     * 标题
     */
            title;
    /**
     * 关闭按钮
     */
   private Drawable imgFinishsrc,
    /**
     * 移动按钮的 资源文件
     */
           imgMovesrc;
    /**
     * 标题栏样式
     */
    private int style;
    /**
     * 标题栏 关闭事件接口
     */
    private OnFinishClick onFinishClick;
    /**
     * 标题栏 移动事件接口
     */
    private OnMoveClick onMoveClick;
    /**
     * 标题栏 描述按钮事件接口
     */
    private OnDescribeClick onDescribeClick;
    /**
     * 样式。显示关闭按钮和标题
     */
    public static final int STYLE_FINISH_TITLE=0;
    /**
     * 样式。显示标题加描述    默认
     */
    public static final int STYLE_FINISH_TITLE_TEXT=1;
    /**
     * 样式。显示标题操作方式
     */
    public static final int STYLE_FINISH_TITLE_MOVE=2;
    /**
     * 样式。显示标题操作方式,描述文字在操作按钮左边
     */
    public static final int STYLE_FINISH_TITLE_TEXT_MOVE=3;
    /**
     * 样式。显示标题操作方式的描述,操作按钮在描述文字左边
     */
    public static final int STYLE_FINISH_TITLE_MOVE_TEXT=4;
    /**
     * 样式。显示标题,没有关闭按钮
     */
    public static final int STYLE_TITLE=5;

    /**
     * 导入xml 文件
     */
    public static final int INCLUDE=6;
    /**
     * 导入的布局文件Id
     */
    private int includeView;
    /**
     * Set only for the INCLUDE style; for the other styles it stays null, and for INCLUDE the four
     * built-in views stay null instead.
     */
    private View iView;
    public View getiView() {
        return iView;
    }
    public void setOnFinishClick(OnFinishClick onFinishClick) {
        this.onFinishClick = onFinishClick;
    }
    public void setOnMoveClick(OnMoveClick onMoveClick) {
        this.onMoveClick = onMoveClick;
    }
    public void setOnDescribeClick(OnDescribeClick onDescribeClick) {
        this.onDescribeClick = onDescribeClick;
    }
    public TextView getTvTitle() {
        return tvTitle;
    }
    /**
     * Replaces only the field; the view that is shown in the bar, and its click listener, stay as
     * they are.
     */
    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }
    public ImageView getImgFinish() {
        return imgFinish;
    }
    public void setImgFinish(ImageView imgFinish) {
        this.imgFinish = imgFinish;
    }
    public TextView getTvDescribe() {
        return tvDescribe;
    }
    public void setTvDescribe(TextView tvDescribe) {
        this.tvDescribe = tvDescribe;
    }
    public ImageView getImgMove() {
        return imgMove;
    }
    public void setImgMove(ImageView imgMove) {
        this.imgMove = imgMove;
    }
    public boolean isMmersion() {
        return isMmersion;
    }
    /**
     * Read on every measure and layout pass, so a change affects the next layout.
     */
    public void setMmersion(boolean mmersion) {
        isMmersion = mmersion;
    }
    public String getDescribe() {
        return describe;
    }
    /**
     * The shown text is taken from this field only while the view is built; setDescribeText
     * changes what is displayed.
     */
    public void setDescribe(String describe) {
        this.describe = describe;
    }
    public String getTitle() {
        return title;
    }
    /**
     * Like setDescribe, this changes the field only; setTitleText updates the visible title.
     */
    public void setTitle(String title) {
        this.title = title;
    }
    public Drawable getImgFinishsrc() {
        return imgFinishsrc;
    }
    public void setImgFinishsrc(Drawable imgFinishsrc) {
        this.imgFinishsrc = imgFinishsrc;
    }
    public Drawable getImgMovesrc() {
        return imgMovesrc;
    }
    public void setImgMovesrc(Drawable imgMovesrc) {
        this.imgMovesrc = imgMovesrc;
    }
    /**
     * Returns the style read from attributes; setStyle(int) works on its parameter and leaves this
     * field unchanged.
     */
    public int getStyle() {
        return style;
    }
    private void initAttributeSet(Context context, AttributeSet attrs){
        // isMmersion is true unless the attribute sets it otherwise.
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        if(typedArray!=null){
            isMmersion =typedArray.getBoolean(R.styleable.TitleBarView_isMmersion,true);
            describe=typedArray.getString(R.styleable.TitleBarView_describe);
            title=typedArray.getString(R.styleable.TitleBarView_title);
            imgFinishsrc=typedArray.getDrawable(R.styleable.TitleBarView_imgFinishsrc);
            imgMovesrc=typedArray.getDrawable(R.styleable.TitleBarView_imgMovesrc);
            // A missing style attribute reads as -1 and is mapped below to
            // STYLE_FINISH_TITLE_TEXT. The two colours default to opaque black, which replaces the
            // field initialisers.
            style=typedArray.getInteger(R.styleable.TitleBarView_style,-1);
            describeColor=typedArray.getColor(R.styleable.TitleBarView_describeColor, 0xFF000000);
            titleColor=typedArray.getColor(R.styleable.TitleBarView_titleColor, 0xFF000000);
            // Used only by the INCLUDE style, as the layout resource to inflate.
            includeView=typedArray.getResourceId(R.styleable.TitleBarView_includeView, -1);
            if(style==-1){
                style=STYLE_FINISH_TITLE_TEXT;
            }
        }
    }
    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes have to be read before initView, because it chooses its branch from style.
        initAttributeSet(context, attrs);
        initView(context);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributeSet(context, attrs);
        initView(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(isMmersion){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec + getStatusBarHeight(getContext()));
        }else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        // Children are measured with the original specs. If neither dimension is AT_MOST, the size
        // that the super call measured is kept unchanged.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int WidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int WidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int HeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int HeightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (WidthMode == MeasureSpec.AT_MOST && HeightMode == MeasureSpec.AT_MOST) {
            // 宽度和高度都是wrap_content
            setMeasuredDimension(getMaxWidth(), getTotalHeight());
        }else if(WidthMode == MeasureSpec.AT_MOST){
            setMeasuredDimension(getMaxWidth(), HeightSize);
        }else if(HeightMode == MeasureSpec.AT_MOST){

            setMeasuredDimension(WidthSize, getTotalHeight());
        }

    }
    /**
     * Returns the widest measured child; initView adds only rlTitleBar directly, so in practice
     * this is its width.
     */
    private int getMaxWidth() {
        int maxWidth = 0;
        // 获取子view的个数
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            int width = getChildAt(i).getMeasuredWidth();
            if (maxWidth < width) {
                maxWidth = width;
            }
        }
        return maxWidth;
    }
    private int getTotalHeight() {
        // 获取子view的个数
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).getMeasuredHeight();
        }
        // 高度取标题栏容器的高度 (as measured; onLayout puts the status bar above it in immersion mode)
        return rlTitleBar.getMeasuredHeight() + (isMmersion ? getStatusBarHeight(getContext()) : 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            // 布局方式为每个child占满整个空间
            if(isMmersion){
                // Every child gets the full bounds, in this view's own coordinates. In immersion
                // mode its top is pushed down by the status bar height.
                childView.layout(0, getStatusBarHeight(getContext()), r - l, b - t);
            }else {
                // Without immersion, each child takes the full bounds starting at the top.
                childView.layout(0, 0, r - l, b - t);
            }
        }
    }
    private void initView(Context context) {
        // 15dp right margin shared by the description and the move image.
        int margin= DensityUtil.dip2px(context,15);
        rlTitleBar=new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutTitle=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The container is pinned to the bottom, so any extra height, such as the status bar
        // space, is left above it.
        layoutTitle.addRule(ALIGN_PARENT_BOTTOM);
        rlTitleBar.setLayoutParams(layoutTitle);
        rlTitleBar.setId(RL_TITLEBAR);
        if(style==INCLUDE){
            // The layout is inflated against rlTitleBar so that it gets RelativeLayout params,
            // without being attached; it is then added by hand. The early return means no click
            // wiring and no setStyle for this style.
            iView=   LayoutInflater.from(context).inflate(includeView, rlTitleBar, false);
            rlTitleBar.addView(iView);
            this.addView(rlTitleBar);
            return;
        }
        tvTitle=new TextView(context);
        tvTitle.setId(TV_TITLE);
        imgFinish=new ImageView(context);
        imgFinish.setId(IMG_FINISH);
        tvDescribe=new TextView(context);
        tvDescribe.setId(TV_DESCRIBE);
        imgMove=new ImageView(context);
        imgMove.setId(IMG_MOVE);
        rlTitleBar.addView(tvTitle);
        rlTitleBar.addView(imgFinish);
        rlTitleBar.addView(tvDescribe);
        rlTitleBar.addView(imgMove);
        // The title fills the whole bar and centres its text; imgFinish is added after it, so it
        // is drawn over the title's left end.
        RelativeLayout.LayoutParams tvTitleLayout=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setLayoutParams(tvTitleLayout);
        tvTitle.setText("我是标题");
        setTextColor(tvTitle, titleColor);
        // The single-argument TextView.setTextSize uses scaled pixels, so this is 20sp.
        setTextSize(tvTitle, 20);
        imgFinish.setScaleType(ImageView.ScaleType.CENTER);
        imgFinish.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.img_finish_black));
        // 45dp wide and full height; with no alignment rule it sits at the left edge.
        int imgWidth=DensityUtil.dip2px(context, 45);
        RelativeLayout.LayoutParams imgParams=new RelativeLayout.LayoutParams(imgWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        imgFinish.setLayoutParams(imgParams);
        RelativeLayout.LayoutParams tvDescribeParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The description and the move image get the same right-edge rules, so they share one spot
        // until one of the combined styles in setStyle places one of them left of the other.
        tvDescribeParams.addRule(ALIGN_PARENT_RIGHT);
        tvDescribeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tvDescribeParams.setMargins(0, 0, margin, 0);
        tvDescribe.setLayoutParams(tvDescribeParams);
        tvDescribe.setText("描述");
        setTextColor(tvDescribe, describeColor);
        setTextSize(tvDescribe, 14);
        RelativeLayout.LayoutParams imgMoveParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imgMoveParams.addRule(ALIGN_PARENT_RIGHT);
        imgMoveParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imgMoveParams.setMargins(0, 0, margin, 0);
        imgMove.setScaleType(ImageView.ScaleType.CENTER);
        imgMove.setLayoutParams(imgMoveParams);
        // The container is attached only after its children and their params are in place.
        this.addView(rlTitleBar);
        initViewClick();
        // Attribute text replaces the placeholder whenever TextUtil.isEmpty reports it non-empty;
        // the same applies to the description below.
        if(TextUtil.isEmpty(title)){
            tvTitle.setText("我是标题");
        }else {
            tvTitle.setText(title);
        }
        if(TextUtil.isEmpty(describe)){
            tvDescribe.setText("描述");
        }else {
            tvDescribe.setText(describe);
        }
        if(imgFinishsrc==null){
            imgFinish.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.img_finish_black));
        }else {
            imgFinish.setImageDrawable(imgFinishsrc);
        }
        if(imgMovesrc==null){
            // Without an imgMovesrc attribute, the move image shows the same close icon.
            imgMove.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.img_finish_black));
        }else {
            imgMove.setImageDrawable(imgMovesrc);
        }
        // Visibility and right-side layout are applied last, once every view exists.
        setStyle(style);
    }
    private void initViewClick(){
        // Each listener field is checked at click time, so a listener set after construction takes
        // effect, and a null one makes the click do nothing.
        imgFinish.setOnClickListener(v -> {
            if(onFinishClick!=null){
                onFinishClick.onFinishClick(v);
            }
        });
        imgMove.setOnClickListener(v -> {
            if(onMoveClick!=null){
                onMoveClick.onMoveClick(v);
            }
        });
        tvDescribe.setOnClickListener(v -> {
            if(onDescribeClick!=null){
                onDescribeClick.onDescribeClick(v);
            }
        });
    }

    /**
     * 设置标题栏 展示样式
     * @param style
     * {@link TitleBarView#STYLE_FINISH_TITLE}
     * {@link TitleBarView#STYLE_FINISH_TITLE_TEXT}
     * {@link TitleBarView#STYLE_FINISH_TITLE_MOVE}
     * {@link TitleBarView#STYLE_FINISH_TITLE_TEXT_MOVE}
     * {@link TitleBarView#STYLE_FINISH_TITLE_MOVE_TEXT}
     * {@link TitleBarView#STYLE_TITLE}
     */
    public void setStyle(int style){
        // Needs the four views built by initView, so it applies only to bars that are not INCLUDE
        // style. A value that matches no case leaves visibility as it was.
        switch (style){
            case STYLE_FINISH_TITLE:
                imgMove.setVisibility(GONE);
                imgFinish.setVisibility(VISIBLE);
                tvDescribe.setVisibility(GONE);
                tvTitle.setVisibility(VISIBLE);
                break;
            case STYLE_FINISH_TITLE_TEXT:
                imgMove.setVisibility(GONE);
                imgFinish.setVisibility(VISIBLE);
                tvDescribe.setVisibility(VISIBLE);
                tvTitle.setVisibility(VISIBLE);
                break;

            case STYLE_FINISH_TITLE_TEXT_MOVE:
            case STYLE_FINISH_TITLE_MOVE_TEXT:
                imgMove.setVisibility(VISIBLE);
                imgFinish.setVisibility(VISIBLE);
                tvDescribe.setVisibility(VISIBLE);
                tvTitle.setVisibility(VISIBLE);
                break;

            case STYLE_FINISH_TITLE_MOVE:
                imgMove.setVisibility(VISIBLE);
                imgFinish.setVisibility(VISIBLE);
                tvDescribe.setVisibility(GONE);
                tvTitle.setVisibility(VISIBLE);
                break;
            case STYLE_TITLE:
                imgMove.setVisibility(GONE);
                imgFinish.setVisibility(GONE);
                tvDescribe.setVisibility(GONE);
                tvTitle.setVisibility(VISIBLE);
                break;
        }
        // Same 15dp margin as in initView; the new params below are built with it.
        int margin= DensityUtil.dip2px(getContext(),15);
        // Layout params replaced here are not restored when another style is set later, except
        // that each combined style puts the view it keeps on the right edge back there.
        switch (style){
            // The move image keeps the right edge, and the description gets fresh params placing
            // it left of the move image, centred vertically, with a 15dp gap.
            case STYLE_FINISH_TITLE_TEXT_MOVE:
                RelativeLayout.LayoutParams tvDescribeParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((RelativeLayout.LayoutParams) imgMove.getLayoutParams()).removeRule(RelativeLayout.LEFT_OF);
                ((RelativeLayout.LayoutParams) imgMove.getLayoutParams()).addRule(ALIGN_PARENT_RIGHT);
                tvDescribeParams.addRule(RelativeLayout.LEFT_OF, imgMove.getId());
                tvDescribeParams.addRule(RelativeLayout.CENTER_VERTICAL);
                tvDescribeParams.setMargins(0, 0, margin, 0);
                tvDescribe.setLayoutParams(tvDescribeParams);
                break;
            // Mirror of the case above: the description keeps the right edge, and the move image
            // is placed left of it with a 15dp gap.
            case STYLE_FINISH_TITLE_MOVE_TEXT:
                RelativeLayout.LayoutParams imgMoveParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imgMoveParams.addRule(RelativeLayout.CENTER_VERTICAL);
                ((RelativeLayout.LayoutParams) tvDescribe.getLayoutParams()).removeRule(RelativeLayout.LEFT_OF);
                ((RelativeLayout.LayoutParams) tvDescribe.getLayoutParams()).addRule(ALIGN_PARENT_RIGHT);
                imgMoveParams.addRule(RelativeLayout.LEFT_OF, tvDescribe.getId());
                imgMoveParams.setMargins(0, 0, margin, 0);
                imgMove.setLayoutParams(imgMoveParams);
                break;
        }
    }
    /**
     * Callback for the left image; it receives the clicked view.
     */
    public interface OnFinishClick{
        void  onFinishClick(View view);
    }
    public interface OnMoveClick{
        void onMoveClick(View view);
    }
    public interface OnDescribeClick{
        void onDescribeClick(View view);
    }
    /**
     * Looks up the platform's status_bar_height dimension by name and returns it in pixels. If no
     * such resource exists, getIdentifier returns 0 and getDimensionPixelSize throws
     * Resources.NotFoundException.
     */
    public static int getStatusBarHeight(Context context){
        Resources resources = context.getResources();
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }

    /**
     * 设置文字颜色
     * @param textView
     * @param color
     */
    public void setTextColor(TextView textView,int color){
        textView.setTextColor(color);
    }

    /**
     * 设置文字大小
     * @param textView
     * @param textSize
     */
    public void setTextSize(TextView textView,float textSize){
        // TextView.setTextSize with one argument treats the value as sp.
        textView.setTextSize(textSize);
    }

    /**
     * 设置标题
     * @param text
     */
    public void setTitleText(String text){
        // Writes the displayed text directly and leaves the title field untouched.
        this.tvTitle.setText(text);
    }
    public String getTitleText(){
        // Returns what is shown, which can differ from getTitle after setTitle or setTitleText.
        return tvTitle.getText().toString();
    }
    public void setDescribeText(String text){
        this.tvDescribe.setText(text);
    }
    public String getDescribeText(){
        return tvDescribe.getText().toString();
    }
}
