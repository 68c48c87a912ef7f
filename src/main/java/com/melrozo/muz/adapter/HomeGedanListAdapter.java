/*
 * RecyclerView adapter for a list of ClassIfyBean entries. Each row is inflated from
 * layout_gedan_item and shows the category name, an image that GlideUtils loads from the bean's
 * img value, and a tv_jingxuan label whose visibility follows getIs_tuijian(). ButterKnife finds
 * the row's views in the ViewHolder, and an optional OnItemClick callback receives the tapped
 * row's position.
 */
package com.melrozo.muz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrozo.muz.R;
import com.melrozo.muz.bean.ClassIfyBean;
import com.melrozo.muz.frame.utils.GlideUtils;
import com.melrozo.muz.view.RoundImageView;

import java.util.List;

public class HomeGedanListAdapter extends RecyclerView.Adapter<HomeGedanListAdapter.ViewHolder> {
    List<ClassIfyBean> list;
    Context context;

    public HomeGedanListAdapter(List<ClassIfyBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public HomeGedanListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_gedan_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HomeGedanListAdapter.ViewHolder holder, int position) {
        ClassIfyBean bean = list.get(position);
        holder.tvTypeName.setText(bean.getCategory_name());
        GlideUtils.loadImg(context, bean.getImg(), holder.imgImage);
        // Any nonzero value shows the label, so 1 or 2 make it VISIBLE. Only 0 hides it, and GONE
        // also releases its layout space.
        holder.tvJingxuan.setVisibility(bean.getIs_tuijian() == 0 ? View.GONE : View.VISIBLE);

        // A holder gets a listener only if a callback was set when it was bound. The lambda
        // reports the position passed to this bind.
        if (onItemClick != null) {
            holder.itemView.setOnClickListener(v -> {
                onItemClick.onClick(position);
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return list != null ? list.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_image)
        public RoundImageView imgImage;
        @BindView(R.id.tv_jingxuan)
        public TextView tvJingxuan;
        @BindView(R.id.tv_type_name)
        public TextView tvTypeName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onClick(int position);
    }
}
