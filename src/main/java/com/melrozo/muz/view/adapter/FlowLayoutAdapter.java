/*
 * Abstract source of child views for a FlowLayout: subclasses report the item count, create a
 * holder for a position and bind data into it, and refreshAdapter asks the attached layout to
 * refresh.
 */
package com.melrozo.muz.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melrozo.muz.view.FlowLayout;

public abstract class FlowLayoutAdapter<T extends FlowLayoutAdapter.ViewHolder> {

    private FlowLayout flowLayout;

    public Context context;

    /**
     * Being a non-static inner class, a holder can only be created through an adapter instance.
     */
    public class ViewHolder {
        public View itemView;
        /**
         * Every holder gives its view wrap-content width and height, replacing whatever params the
         * view had.
         */
        LinearLayout.LayoutParams layoutParams = new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        public ViewHolder(View itemView) {
            itemView.setLayoutParams(layoutParams);
            this.itemView = itemView;
        }
    }

    public FlowLayoutAdapter(Context context) {
        this.context = context;
    }

    public void setFlowLayout(FlowLayout flowLayout) {
        this.flowLayout = flowLayout;
    }

    public abstract T createLayout(int position, ViewGroup parent);

    public abstract void bindView(int position,T viewHolder);

    public abstract int getItemSize();

    /**
     * Returns 0 for every position unless overridden.
     */
    public int getViewType(int position){ return 0;};

    /**
     * setFlowLayout must be called first, or flowLayout is null and this throws
     * NullPointerException.
     */
    public void refreshAdapter() {
        flowLayout.refreshLayout();
    }
}
