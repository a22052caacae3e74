/*
 * Feeds family entries to a youth Banner, one page per family. Each page shows the family icon and
 * name, with a rank flag and icon border chosen by the page's position. Tapping a page opens
 * FamilyInfoActivity using that family's gid.
 */
package com.cybemex.family.en_new;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garteria.picture.ImageLoader;
import com.cybemex.family.FamilyInfoActivity;
import com.cybemex.family.R;
import com.cybemex.family.databinding.LayoutFamilyBannerItemBinding;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

class FamilyBannerAdapter extends BannerAdapter<FamilyBeans.FamilyBean, FamilyBannerAdapter.BannerViewHolder> {

    public FamilyBannerAdapter(List<FamilyBeans.FamilyBean> datas) {
        super(datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LayoutFamilyBannerItemBinding binding = LayoutFamilyBannerItemBinding.inflate(inflater, parent, false);
        return new BannerViewHolder(binding);
    }

    @Override
    public void onBindView(BannerViewHolder holder, FamilyBeans.FamilyBean data, int position, int size) {
        // default_family_icon is passed to ImageLoader as the fallback drawable for the family
        // image.
        ImageLoader.load(holder.binding.familyIcon.getContext(), data.image, holder.binding.familyIcon, R.drawable.default_family_icon);
        holder.binding.familyName.setText(data.name);
        // Position 0 gets the top1 art and position 1 gets top2; every later position, for example
        // 2 or 5, falls back to top3 for both the flag and the border.
        holder.binding.flagTop.setImageResource(position == 0 ? R.drawable.icon_family_flag_top1 : (position == 1 ? R.drawable.icon_family_flag_top2 : R.drawable.icon_family_flag_top3));
        holder.binding.familyIconFlag.setImageResource(position == 0 ? R.drawable.icon_family_border_top1 : (position == 1 ? R.drawable.icon_family_border_top2 : R.drawable.icon_family_border_top3));
        // The listener is set again on every bind, so a recycled holder always opens the family it
        // currently shows.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, data, v));
    }

    private static void onItemClick(BannerViewHolder holder, FamilyBeans.FamilyBean data, View view) {
        // The family is opened through launchByShortId with gid, not with _id.
        FamilyInfoActivity.launchByShortId(holder.itemView.getContext(), data.gid);
    }

    /**
     * Keeps the item binding so onBindView can reach the views directly.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        private final LayoutFamilyBannerItemBinding binding;

        public BannerViewHolder(LayoutFamilyBannerItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
