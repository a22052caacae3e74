/*
 * Binds one card per family in a RecyclerView: name, owner, description, level, member count,
 * active points, avatar, country flag, a row of up to five overlapping active-user avatars, and a
 * "mine" tag when the family's gid matches the user's own family. setFamilies swaps the whole list
 * and redraws every row. The listener set through setOnItemClickListener receives the bean of the
 * clicked row.
 */
package com.cybemex.lib_common.old.family.en_new;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.country_code.CountryCodeManager;
import com.cybemex.lib_common.old.family.FamilyMemo;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_tools.view.LCircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.imageloader.ImageLoader;

public class FamilyListAdapter extends RecyclerView.Adapter<FamilyListAdapter.FamilyViewHolder> {

    /**
     * The constructor and setFamilies both assign the caller's list by reference. getItemCount
     * calls size() on it, so it must not be null.
     */
    public List<FamilyBeans.FamilyBean> families = new ArrayList<>();

    public OnItemClickListener listener;


    public FamilyListAdapter(List<FamilyBeans.FamilyBean> families) {
        this.families = families;
    }


    @NonNull
    @Override
    public FamilyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_family_info, parent, false);
        return new FamilyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FamilyViewHolder holder, int position) {
        FamilyBeans.FamilyBean bean = families.get(position);
        // A null entry is skipped, so its row keeps whatever the holder showed when it was last
        // bound.
        if (bean != null) {
            if (FamilyMemo.IsMyFamilyGid(bean.gid)) {
                holder.mineTag.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the tag's space, so the card layout does not
                // shift between rows.
                holder.mineTag.setVisibility(View.INVISIBLE);
            }
            // Both counts are shown as plain integers via String.valueOf.
            holder.memberCount.setText(String.valueOf(bean.member_count));
            holder.fireCount.setText(String.valueOf(bean.active_point));
            holder.nameText.setText(bean.name);
            holder.masterText.setText(OnlineStatusFormatter.getFormattedString(R.string.str_fm_patriarch, bean.own_name));
            holder.descText.setText(bean.desc);
            holder.levelText.setText(OnlineStatusFormatter.getFormattedString(R.string.str_fm_lv, bean.level_val));

            // An empty image URL sets the default head directly and does not call the loader.
            if (!TextUtils.isEmpty(bean.image)) {
                ImageLoader.loadUrlWithPlaceholder(holder.headImage.getContext(), bean.image, holder.headImage, R.drawable.default_head);
            } else {
                holder.headImage.setImageResource(R.drawable.default_head);
            }

            // With no country code, the flag is hidden but keeps its space.
            if (!TextUtils.isEmpty(bean.country_code)) {
                holder.nationFlag.setImageBitmap(CountryCodeManager.getInstance().loadFlagBitmap(bean.country_code));
                holder.nationFlag.setVisibility(View.VISIBLE);
            } else {
                holder.nationFlag.setVisibility(View.INVISIBLE);
            }

            if (bean.user_images != null && !bean.user_images.isEmpty()) {
                int userCount = 0;
                final int countLimit = 5;
                // Cleared before adding because the holder is recycled; without this, avatars from
                // an earlier family would pile up.
                holder.activeUsers.removeAllViews();
                for (FamilyBeans.ActiveUser activeUser : bean.user_images) {
                    userCount++;

                    // The counter goes up before the check. With 7 users, the sixth raises it to 6
                    // > 5 and breaks the loop, so at most 5 avatars are added.
                    if (userCount > countLimit) {
                        break;
                    }

                    LCircleImageView imageView = new LCircleImageView(holder.activeUsers.getContext());
                    int itemSize = DensityUtils.dpToPx(30.0F);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemSize, itemSize);
                    // Each avatar is 30dp square with a -6dp start margin, so neighbours overlap
                    // by 6dp.
                    lp.setMarginStart(DensityUtils.dpToPxSigned(-6.0F));
                    holder.activeUsers.addView(imageView, lp);

                    if (!TextUtils.isEmpty(activeUser.image)) {
                        ImageUtils.loadThumbnailWithFallback(imageView.getContext(), activeUser.image, imageView, R.drawable.default_head);
                    } else {
                        imageView.setImageResource(R.drawable.default_head);
                    }
                }

            } else {
                holder.activeUsers.removeAllViews();
            }

            // The listener is read at bind time. Rows bound before setOnItemClickListener is
            // called get no click handler until they are bound again.
            if (listener != null) {
                holder.itemView.setOnClickListener((v) -> onItemClicked(bean, v));
            }
        }
    }

    private void onItemClicked(FamilyBeans.FamilyBean bean, View view) {
        listener.onItemClick(bean);
    }


    @Override
    public int getItemCount() {
        return families.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setFamilies(List<FamilyBeans.FamilyBean> families) {
        this.families = families;
        // Refreshes every row; there is no per-item diffing.
        notifyDataSetChanged();
    }

    /**
     * Looks up each view once per inflated item, so binding does not repeat the findViewById
     * calls.
     */
    public static class FamilyViewHolder extends RecyclerView.ViewHolder {
        public TextView mineTag;
        public TextView memberCount;
        public TextView fireCount;
        public ImageView headImage;
        public TextView nameText;
        public TextView masterText;
        public TextView descText;
        public TextView levelText;
        public ImageView nationFlag;
        public LinearLayoutCompat activeUsers;

        public FamilyViewHolder(@NonNull View itemView) {
            super(itemView);
            mineTag = itemView.findViewById(R.id.tv_mine_tag);
            memberCount = itemView.findViewById(R.id.tv_number);
            fireCount = itemView.findViewById(R.id.tv_fire);
            headImage = itemView.findViewById(R.id.iv_head);
            nameText = itemView.findViewById(R.id.tv_name);
            masterText = itemView.findViewById(R.id.tv_master);
            descText = itemView.findViewById(R.id.tv_des);
            levelText = itemView.findViewById(R.id.tv_lv);
            nationFlag = itemView.findViewById(R.id.iv_nation);
            activeUsers = itemView.findViewById(R.id.ll_active_user);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(FamilyBeans.FamilyBean bean);
    }
}
