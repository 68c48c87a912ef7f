/*
 * RecyclerView adapter that keeps the context and the untyped List passed to its constructor. Its
 * ViewHolder only passes the item view to RecyclerView.ViewHolder, and onBindViewHolder writes
 * nothing into it.
 */
package com.melrozo.muz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class HomeGequListAdapter extends RecyclerView.Adapter<HomeGequListAdapter.ViewHolder>{

    Context context;

    /**
     * Raw type: no element of this list is read anywhere in this class.
     */
    List list;

    public HomeGequListAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 10;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
