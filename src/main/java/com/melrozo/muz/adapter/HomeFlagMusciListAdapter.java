/*
 * Flow-layout adapter that shows each string of its list as a tag prefixed with #. It inflates
 * layout_rebo_item for each position and can report taps by position. It overrides the
 * FlowLayoutAdapter hooks createLayout, getItemSize and bindView, and uses the base class's
 * context to inflate.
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
import com.melrozo.muz.view.adapter.FlowLayoutAdapter;

import java.util.List;

public class HomeFlagMusciListAdapter extends FlowLayoutAdapter<HomeFlagMusciListAdapter.ViewHolder> {
    List<String> list;
    public HomeFlagMusciListAdapter(Context context, List<String> list) {
        super(context);
        this.list = list;
    }

    @Override
    public ViewHolder createLayout(int position, ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_rebo_item, parent, false));
    }

    @Override
    public int getItemSize() {
        // A null list counts as empty rather than throwing.
        return list != null ? list.size() : 0;
    }

    @Override
    public void bindView(int position, ViewHolder holder) {
        // For example, the string love is shown as #love.
        holder.tvFlagTitle.setText("#" + list.get(position));
        // The tap listener is attached only if setOnItemClick ran before this bind. It reports the
        // position captured here.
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
            // ButterKnife.bind fills tvFlagTitle through the matching ViewHolder_ViewBinding
            // class.
            ButterKnife.bind(this, view);
        }
    }

    OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }

}
