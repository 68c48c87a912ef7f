/*
 * Arranges child views left to right in rows, wrapping to a new row when the next child would pass
 * the available width, and builds those children from a FlowLayoutAdapter. onMeasure measures
 * every child, then compute() walks them in order, stores each child's final bounds as a Rect in
 * its tag and returns the total width and height. onLayout then places each child from its tag, so
 * a measure pass must come before layout. setAdapter creates, binds and adds one view per item and
 * sends clicks to the OnItemClick listener with the item index.
 */
package com.melrozo.muz.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melrozo.muz.frame.utils.DensityUtil;
import com.melrozo.muz.view.adapter.FlowLayoutAdapter;

import java.util.HashMap;
import java.util.Map;

public class FlowLayout<T extends FlowLayoutAdapter> extends ViewGroup {
    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Result of the last compute(), holding "allChildWidth" and "allChildHeight".
     */
    private Map<String, Integer> compute;
    /**
     * Row height in pixels (33 dp); the measured height counts rows times this, not the children's
     * own heights.
     */
    int dp33;

    OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        dp33 = DensityUtil.dip2px(getContext(), 33);

        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Right padding is taken off the usable width here; left padding enters as compute()'s
        // starting x.
        compute = compute(sizeWidth - getPaddingRight());
        int width = 0;
        // Under UNSPECIFIED neither case matches, and the measured width stays 0.
        switch (modeWidth) {
            case MeasureSpec.EXACTLY:
                //精确值(指定值或者是match_parent)
                width = sizeWidth;
                break;
            case MeasureSpec.AT_MOST:
                //wrap_content
                width = compute.get("allChildWidth");
                break;
        }
        // Height is rows × 33 dp plus a fixed 30 px.
        setMeasuredDimension(width, compute.get("allChildHeight") + 30);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Tags are set in compute(), so any tag the adapter put on an item view has been
            // replaced by now.
            Rect tag = (Rect) child.getTag();
            if (tag == null) {
                // A child without a Rect tag stops layout for itself and for every later child.
                return;
            }
            child.layout(tag.left, tag.top, tag.right, tag.bottom);
        }

    }


    /**
     * Each child's layout params must be MarginLayoutParams, as the LinearLayout.LayoutParams used
     * by setAdapter are. Example: maxWidth 300, padding 10 on each side and three 100 px children
     * without margins. The first spans 10–110 and the second 110–210. The third would end at 310 >
     * 300, so it wraps to a row starting at 20 and spans 20–120, giving lineIndex 2 and a height
     * of 2 × 33 dp.
     */
    private Map<String, Integer> compute(int maxWidth) {
        int currentRight = getPaddingLeft();
        int currentTop = getPaddingTop();
        boolean isLineFirstChild = true;
        int lineIndex = 1;
        int maxHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            int viewWidth = view.getMeasuredWidth();
            int viewHeight = view.getMeasuredHeight();
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) view.getLayoutParams();

            //当前控件总共宽=自己宽度+水平margin
            int childWidth = viewWidth + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            //当前控件的总高=自己高+垂直margin
            int childHeight = viewHeight + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;

            //如果加上当前元素的宽度超出最大宽度，则换行
            if (i > 0 && currentRight + childWidth > maxWidth) {
                // Lines after the first start at left plus right padding. A first child wider
                // than maxWidth stays on the first line; a later one wraps onto a line of its own.
                currentRight = getPaddingLeft() + getPaddingRight();
                // The new row starts below the tallest child of the previous row.
                currentTop = currentTop + maxHeight;
                maxHeight = childHeight;
                lineIndex += 1;
                // Once this is false, allChildWidth reports maxWidth instead of the end of the
                // row.
                isLineFirstChild = false;
            }
            //获取最大高度
            maxHeight = Math.max(maxHeight, childHeight);
            currentRight += childWidth;
            // Tag bounds exclude the margins: left and top move in by the left and top margins,
            // right and bottom by the right and bottom margins.
            view.setTag(new Rect(currentRight - childWidth + (marginLayoutParams.leftMargin),
                    currentTop + (marginLayoutParams.topMargin),
                    currentRight - (marginLayoutParams.rightMargin),
                    currentTop + childHeight - marginLayoutParams.bottomMargin));
        }
        Map<String, Integer> map = new HashMap<>();
        //获取当前layout总宽
        if (isLineFirstChild) {
            map.put("allChildWidth", currentRight);
        } else {
            map.put("allChildWidth", maxWidth);
        }

        //获取当前layout总高
        map.put("allChildHeight", dp33 * lineIndex);

        return map;

    }

    public T adapter;

    /**
     * One instance shared by every item view added in setAdapter.
     */
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    public void setMargin(int marginLift, int marginRight, int marginTop, int marginButtom) {
        this.marginLift = marginLift;
        this.marginRight = marginRight;
        this.marginTop = marginTop;
        this.marginButtom = marginButtom;
    }

    public void setMarginLift(int marginLift) {
        this.marginLift = marginLift;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public void setMarginButtom(int marginButtom) {
        this.marginButtom = marginButtom;
    }

    int marginLift = 0;
    int marginRight = 0;
    int marginTop = 0;
    int marginButtom = 0;


    /**
     * Appends views without removing existing ones, so call it once and use refreshLayout() after
     * data changes. All items share one layoutParams instance, which takes the margins set before.
     */
    public void setAdapter(T adapter) {
        this.adapter = adapter;
        int itemSize = adapter.getItemSize();
        adapter.setFlowLayout(this);
        // Order is left, top, right, bottom; margins set after setAdapter only reach views added
        // by a later setAdapter or refreshLayout.
        layoutParams.setMargins(marginLift, marginTop, marginRight, marginButtom);
        for (int i = 0; i < itemSize; i++) {

            FlowLayoutAdapter.ViewHolder viewHolder = adapter.createLayout(adapter.getViewType(i), this);
            adapter.bindView(i, viewHolder);
            addView(viewHolder.itemView, layoutParams);
            // Copy of the loop index for the lambda, so each listener reports the position its
            // view had when it was added.
            int finalI = i;
            viewHolder.itemView.setOnClickListener(v -> {
                if (onItemClick != null) {
                    onItemClick.onItemClick(finalI);
                }
            });
        }
        invalidate();
    }

    public interface OnItemClick {
        public void onItemClick(int index);
    }

    public void refreshLayout() {
        // Rebuilding from scratch re-reads getItemSize(), so items added to or removed from the
        // adapter show up here.
        removeAllViews();
        setAdapter(adapter);
    }
}
