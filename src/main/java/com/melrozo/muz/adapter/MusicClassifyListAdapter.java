/*
 * Lists ClassIfyBean categories in a RecyclerView and reports row taps by position. Each row is
 * inflated from layout_classif_list_item, its views are bound by ButterKnife in ViewHolder, and
 * onBindViewHolder fills in name and singer and loads the image through GlideUtils. The adapter
 * keeps the caller's list by reference, so later changes to it appear only after the adapter is
 * notified.
 */
package com.melrozo.muz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrozo.muz.R;
import com.melrozo.muz.bean.ClassIfyBean;
import com.melrozo.muz.frame.utils.GlideUtils;
import com.melrozo.muz.view.RoundImageView;

import java.util.List;

public class MusicClassifyListAdapter extends RecyclerView.Adapter<MusicClassifyListAdapter.ViewHolder> {
    Context context;
    List<ClassIfyBean> list;


    /**
     * Optional; while null, row taps are ignored.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MusicClassifyListAdapter(Context context, List<ClassIfyBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params without adding
        // the view, which RecyclerView does itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_classif_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ClassIfyBean bean = list.get(position);
        holder.tvClassifyName.setText(bean.getCategory_name());
        holder.tvMusicSinger.setText(bean.getSinger());

        GlideUtils.loadImg(context, bean.getImg(), holder.imgMusicIcon);

        // The listener field is read at tap time, so a listener set after binding still gets the
        // tap; the position is the one captured when the row was bound.
        holder.itemView.setOnClickListener((v)->{
            if (onItemClickListener != null) {
                onItemClickListener.onItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return list != null ? list.size() : 0;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_music_icon)
        RoundImageView imgMusicIcon;
        @BindView(R.id.tv_classify_name)
        TextView tvClassifyName;
        @BindView(R.id.tv_music_singer)
        TextView tvMusicSinger;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the adapter position of the tapped row as it was at bind time.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

}
