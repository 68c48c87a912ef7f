/*
 * Lists MusicBean songs with thumbnail, title and artist, and hands a tapped row's position, song
 * and whole list to a listener. Rows are inflated from layout_song_list_item and bound by
 * ButterKnife in ViewHolder; onBindViewHolder fills the text and loads the thumbnail with
 * GlideUtils. The caller's list is kept by reference and also passed out on each tap.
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
import com.melrozo.muz.bean.MusicBean;
import com.melrozo.muz.frame.utils.GlideUtils;
import com.melrozo.muz.view.RoundImageView;

import java.util.List;

public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.ViewHolder> {
    Context context;
    List<MusicBean> list;

    /**
     * Must be set before rows are bound, since onBindViewHolder only attaches click handlers while
     * it is non-null.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SongListAdapter(Context context, List<MusicBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_song_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MusicBean bean = list.get(position);
        holder.tvMusicName.setText(bean.getMp3_title());
        holder.tvMusicSinger.setText(bean.getMp3_artist());

        GlideUtils.loadImg(context, bean.getMp3_thumbnail(), holder.imgMusicIcon);

        // Rows bound while no listener is set get no click handler, and a listener set later
        // reaches them only after they are bound again.
        if (onItemClickListener != null){
            holder.itemView.setOnClickListener((v)->{
                // The full list goes along with the tapped bean, so the receiver can work with the
                // songs around it; position is the one from bind time.
                onItemClickListener.onItemClick(position,bean,list);
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return list != null ? list.size() : 0;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_music_icon)
        RoundImageView imgMusicIcon;
        @BindView(R.id.tv_music_name)
        TextView tvMusicName;
        @BindView(R.id.tv_music_singer)
        TextView tvMusicSinger;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the bind-time position, the song at that position and the adapter's list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, MusicBean singBean, List<MusicBean> list);
    }

}
