/*
 * Shows families in a banner carousel, one page per FamilyBean, with the family's icon, its name,
 * and a rank badge and icon frame chosen by page position. onCreateHolder inflates the item
 * binding and the holder keeps it. onBindView fills that binding for the given bean and attaches a
 * click that opens the family's info screen by its gid.
 */
package com.cybemex.lib_common.old.family.en_new;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.family.FamilyInfoActivity;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import app.binding3.LayoutFamilyBannerItemBinding;
import app.imageloader.ImageLoader;

public class FamilyBannerAdapter extends BannerAdapter<FamilyBeans.FamilyBean, FamilyBannerAdapter.BannerViewHolder> {

    public FamilyBannerAdapter(List<FamilyBeans.FamilyBean> datas) {
        super(datas);
    }

    @Override
    public void onBindView(BannerViewHolder holder, FamilyBeans.FamilyBean data, int position, int size) {
        ImageLoader.loadUrlWithPlaceholder(holder.binding.familyIcon.getContext(), data.image, holder.binding.familyIcon, R.drawable.default_family_icon);
        holder.binding.familyName.setText(data.name);

        // Position 0 gets the top1 badge, 1 gets top2, and every other position, including 2 and
        // any beyond it, gets top3. The frame below follows the same rule.
        if (position == 0) {
            holder.binding.familyFlagTop.setImageResource(R.drawable.icon_family_flag_top1);
        } else if (position == 1) {
            holder.binding.familyFlagTop.setImageResource(R.drawable.icon_family_flag_top2);
        } else {
            holder.binding.familyFlagTop.setImageResource(R.drawable.icon_family_flag_top3);
        }


        if (position == 0) {
            holder.binding.familyIconFlag.setImageResource(R.drawable.icon_family_border_top1);
        } else if (position == 1) {
            holder.binding.familyIconFlag.setImageResource(R.drawable.icon_family_border_top2);
        } else {
            holder.binding.familyIconFlag.setImageResource(R.drawable.icon_family_border_top3);
        }

        // The lambda captures this call's data, so a click always opens the family bound last.
        holder.itemView.setOnClickListener((View v) -> {
            openFamily(holder, data, v);
        });
    }


    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because the RecyclerView adds the item view itself.
        LayoutFamilyBannerItemBinding binding = LayoutFamilyBannerItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BannerViewHolder(binding);
    }

    /**
     * Only the holder's context and data.gid are read; v is not used.
     */
    public static void openFamily(BannerViewHolder holder, FamilyBeans.FamilyBean data, View v) {
        FamilyInfoActivity.launchWithGid(holder.itemView.getContext(), data.gid);
    }


    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        public final LayoutFamilyBannerItemBinding binding;

        public BannerViewHolder(LayoutFamilyBannerItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
