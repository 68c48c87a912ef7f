/*
 * Flow-layout adapter that renders each HotflagBean as a #-prefixed title tag in layout_rebo_item
 * and reports taps by position through an optional OnItemClick. It overrides createLayout,
 * getItemSize and bindView from FlowLayoutAdapter and uses the base class's context to inflate.
 */
package com.melrozo.muz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrozo.muz.R;
import com.melrozo.muz.bean.HotflagBean;
import com.melrozo.muz.view.adapter.FlowLayoutAdapter;

import java.util.List;

public class HomeReboListAdapter extends FlowLayoutAdapter<HomeReboListAdapter.ViewHolder> {
    List<HotflagBean> list;
    public HomeReboListAdapter(Context context, List<HotflagBean> list) {
        super(context);
        this.list = list;
    }

    @Override
    public ViewHolder createLayout(int position, ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_rebo_item, parent, false));
    }

    @Override
    public int getItemSize() {
        // A null list means no items.
        return list != null ? list.size() : 0;
    }

    @Override
    public void bindView(int position, ViewHolder holder) {
        HotflagBean bean = list.get(position);
        // For example, a title of rock shows as #rock. A null title shows as #null because of
        // string concatenation.
        holder.tvFlagTitle.setText("#" + bean.getTitle());
        // Taps are wired only if a callback was set before this bind. The lambda reports the
        // position passed in.
        if (onItemClick != null) {
            holder.itemView.setOnClickListener(v -> {
                onItemClick.onItemClick(position);
            });
        }
    }

    class ViewHolder extends FlowLayoutAdapter.ViewHolder {
        @BindView(R.id.tv_flag_title)
        TextView tvFlagTitle;

        public ViewHolder(View view) {
            super(view);
            // Fills tvFlagTitle through the matching ViewHolder_ViewBinding class.
            ButterKnife.bind(this, view);
        }
    }

    HomeReboListAdapter.OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }

}
