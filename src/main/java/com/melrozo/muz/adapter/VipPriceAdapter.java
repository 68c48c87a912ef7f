/*
 * Shows VIP price options in a RecyclerView and highlights the row at selectPosition. Each bind
 * writes the price, a per-day price and the name, then compares the row with selectPosition to
 * choose the yellow or gray background and the checked state. Tapping a row stores its position
 * and redraws every row, which moves the highlight. Selection starts at the first row.
 */
package com.melrozo.muz.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrozo.muz.R;
import com.melrozo.muz.bean.VipPriceBean;

import java.text.DecimalFormat;
import java.util.List;

public class VipPriceAdapter extends RecyclerView.Adapter<VipPriceAdapter.ViewHolder> {
    List<VipPriceBean> list;
    Context context;
    private final Drawable yellowBac;
    private final Drawable grayBac;

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Index of the highlighted row. It is not checked against the list size, so a value outside
     * the list leaves no row highlighted.
     */
    private int selectPosition = 0;

    public VipPriceAdapter(Context context, List<VipPriceBean> list) {
        this.context = context;
        this.list = list;
        // Both backgrounds are loaded once, and every row shares the same two Drawable instances.
        yellowBac = context.getResources().getDrawable(R.drawable.yellow_shape_rectangle);
        grayBac = context.getResources().getDrawable(R.drawable.shape_rectangle);
    }


    public void refresh(int postion) {
        this.selectPosition = postion;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_vip_price_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VipPriceBean itemBean = list.get(position);
        holder.tvPrice.setText("￥" + itemBean.getPrice());
        // Day and price must be integer strings or parseInt throws. For price 100 and day 30 the
        // division gives 3.333..., which is formatted as 3.33. A day of 0 gives Infinity instead
        // of an exception.
        int day = Integer.parseInt(itemBean.getDay());
        int price = Integer.parseInt(itemBean.getPrice());
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String todayPrice = decimalFormat.format((float) price / (float) day);
        holder.tvPriceToday.setText("每天仅需" + todayPrice + "元");
        holder.tvTitleSelect.setText(itemBean.getName());
        // The selected flag is written back into each bean, so a bean's flag matches the highlight
        // once its row has been bound.
        if (position == selectPosition) {
            itemBean.setSelect(true);
        } else {
            itemBean.setSelect(false);
        }
        list.set(position, itemBean);
        if (itemBean.isSelect()) {
            holder.linRoot.setBackground(yellowBac);
            holder.tvTitleSelect.setChecked(true);
        } else {
            holder.linRoot.setBackground(grayBac);
            holder.tvTitleSelect.setChecked(false);
        }
        // The lambda captures the position at bind time. Because refresh rebinds all rows, each
        // listener is replaced with one that holds the current position.
        holder.itemView.setOnClickListener(v -> {
            refresh(position);
        });

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title_select)
        RadioButton tvTitleSelect;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_price_today)
        TextView tvPriceToday;
        @BindView(R.id.lin_root)
        LinearLayout linRoot;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
