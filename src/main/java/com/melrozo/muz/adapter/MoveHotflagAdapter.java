/*
 * Flow-layout adapter that shows each HotflagBean title with a leading # in
 * layout_hotflag_move_item. Unlike the other tag adapters here it attaches no click listener, so
 * its items are display-only. Inflation uses the context held by FlowLayoutAdapter.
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

public class MoveHotflagAdapter extends FlowLayoutAdapter<MoveHotflagAdapter.ViewHolder> {
    List<HotflagBean> list;

    public MoveHotflagAdapter(Context context, List<HotflagBean> list) {
        super(context);
        this.list = list;
    }

    @Override
    public MoveHotflagAdapter.ViewHolder createLayout(int position, ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_hotflag_move_item, parent, false));
    }

    @Override
    public void bindView(int position, MoveHotflagAdapter.ViewHolder holder) {
        String flagTitle = list.get(position).getTitle();
        // For example, a title of jazz renders as #jazz.
        holder.tvFlagTitle.setText("#" + flagTitle);
    }


    @Override
    public int getItemSize() {
        // A null list yields zero items rather than throwing.
        return list != null ? list.size() : 0;
    }

    class ViewHolder extends FlowLayoutAdapter.ViewHolder {
        @BindView(R.id.tv_flag_title)
        TextView tvFlagTitle;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife.bind resolves the matching ViewHolder_ViewBinding class to fill
            // tvFlagTitle.
            ButterKnife.bind(this, view);
        }
    }
}
