/*
 * Shows a family's honors as rows of icon and name in the full list layout. Binding works just as
 * in the brief version: the constructor's list is read at bind time, and changes show only after
 * the caller notifies the adapter.
 */
package com.cybemex.family.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.ImageLoader;
import com.cybemex.family.R;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.family.model.FamilyHonorBean;

public class FamilyHonorListAdapter extends RecyclerView.Adapter<FamilyHonorListAdapter.FamilyHonorVH> {

    /**
     * The constructor replaces this initial list with the caller's list by reference; a null
     * argument makes getItemCount throw.
     */
    private List<FamilyHonorBean.FamilyHonorInnerBean> honors = new ArrayList<>();

    public FamilyHonorListAdapter(List<FamilyHonorBean.FamilyHonorInnerBean> honors) {
        this.honors = honors;
    }

    @NonNull
    @Override
    public FamilyHonorVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_honor_list, parent, false);
        FamilyHonorVH vh = new FamilyHonorVH(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull FamilyHonorVH holder, int position) {
        FamilyHonorBean.FamilyHonorInnerBean honor = honors.get(position);

        // Loads the icon only when imgeUrl is non-empty; an empty url shows the layout's
        // placeholder again.
        if (!TextUtils.isEmpty(honor.imgeUrl)) {
            Context context = holder.iconView.getContext();
            ImageLoader.load(context, honor.imgeUrl, holder.iconView);
        } else {
            holder.iconView.setImageResource(R.drawable.default_placeholder);
        }

        // The name is always set, even when the icon was skipped.
        holder.nameView.setText(honor.name);
    }

    @Override
    public int getItemCount() {
        return honors.size();
    }

    /**
     * Holds the icon and name views, looked up once per created row.
     */
    public static class FamilyHonorVH extends RecyclerView.ViewHolder {

        ImageView iconView;

        TextView nameView;

        public FamilyHonorVH(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_family_honor_icon);
            nameView = itemView.findViewById(R.id.tv_family_honor_name);
        }
    }
}
