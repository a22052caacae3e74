/*
 * Binds family entries to rows of a RecyclerView. Each row shows a mine tag, counts, name, owner,
 * description, level, head image and up to five overlapping active-member avatars. The list held
 * by the adapter is replaced wholesale through refresh. A row's click reports its bean to the
 * listener only if one was set before that row was bound.
 */
package com.cybemex.family.en_new;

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
import com.garteria.picture.ImageLoader;
import com.garteria.view.ScreenUtils;
import com.cybemex.family.R;
import com.cybemex.lib_tools.view.LCircleImageView;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.family.FamilyMemo;
import cybemex.project.common.utils.MessageUtils;

public class FamilyListAdapter extends RecyclerView.Adapter<FamilyListAdapter.FamilyViewHolder> {
    private List<FamilyBeans.FamilyBean> beans = new ArrayList<>();
    private ItemClickListener itemClickListener;


    public FamilyListAdapter(List<FamilyBeans.FamilyBean> beans) {
        // The constructor's list replaces the initial empty list, and getItemCount reads the list
        // directly.
        this.beans = beans;
    }

    @NonNull
    @Override
    public FamilyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_family_info, viewGroup, false);
        FamilyViewHolder familyViewHolder = new FamilyViewHolder(view);
        return familyViewHolder;
    }

    private void onItemClick(FamilyBeans.FamilyBean bean, View view) {
        // The clicked view is not used; only the bean reaches the listener.
        itemClickListener.onFamilyClick(bean);
    }

    @Override
    public void onBindViewHolder(@NonNull FamilyViewHolder familyViewHolder, int i) {
        FamilyBeans.FamilyBean beans = this.beans.get(i);
        if(beans != null) {
            // The mine tag uses INVISIBLE rather than GONE, so the row layout keeps the same space
            // whether or not the family is the user's.
            boolean isMine = FamilyMemo.IsMyFamilyGid(beans.gid);
            if(isMine) {
                familyViewHolder.mineTag.setVisibility(View.VISIBLE);
            } else {
                familyViewHolder.mineTag.setVisibility(View.INVISIBLE);
            }

            familyViewHolder.memberCount.setText(String.valueOf(beans.member_count));
            familyViewHolder.fireCount.setText(String.valueOf(beans.active_point));
            familyViewHolder.nameText.setText(beans.name);
            familyViewHolder.masterText.setText(
                    MessageUtils.getString(R.string.str_fm_patriarch, beans.own_name));
            familyViewHolder.descText.setText(beans.desc);
            familyViewHolder.levelText.setText(
                    MessageUtils.getString(R.string.str_fm_lv, beans.level_val));
            // The head image is only loaded when a url is present.
            if(!TextUtils.isEmpty(beans.image)) {
                ImageLoader.loadImageWithPlaceholder(familyViewHolder.headImage.getContext(), beans.image, familyViewHolder.headImage, R.drawable.default_head);
            } else {
                familyViewHolder.headImage.setImageResource(R.drawable.default_head);
            }
            if (beans.user_images != null && !beans.user_images.isEmpty()) {
                int count = 0;
                // Avatars are removed before adding, since a recycled holder still carries the
                // previous row's avatars.
                familyViewHolder.activeUsers.removeAllViews();
                // 最多显示5个活跃成员头像
                for(FamilyBeans.ActiveUser user: beans.user_images) {
                    // count is raised before the check, so items 1 to 5 are drawn and the sixth
                    // gives count 6 and breaks; a list of 8 shows 5 avatars.
                    count++;
                    if (count > 5) {
                        break;
                    }
                    LCircleImageView imageView = new LCircleImageView(familyViewHolder.activeUsers.getContext());
                    int avatarSize = ScreenUtils.dpToPx(30);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
                    // Each 30dp avatar gets a -6dp start margin, so neighbours overlap by 6dp.
                    layoutParams.setMarginStart(ScreenUtils.dp2px(-6));
                    familyViewHolder.activeUsers.addView(imageView, layoutParams);
                    if (!TextUtils.isEmpty(user.image)) {
                        ImageUtils.loadAvatar(imageView.getContext(), user.image, imageView, R.drawable.default_head);
                    } else {
                        imageView.setImageResource(R.drawable.default_head);
                    }
                }
            } else {
                familyViewHolder.activeUsers.removeAllViews();
            }

            // The click handler is attached at bind time only, so a listener set later affects a
            // row only after it is bound again.
            if(itemClickListener != null) {
                familyViewHolder.itemView.setOnClickListener((v) -> {
                  this.onItemClick(beans, v);
                });
            }
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return this.beans.size();
    }

    public void refresh(List<FamilyBeans.FamilyBean> beans) {
        this.beans = beans;
        // Forces a full rebind of every row, with no item-level diffing.
        notifyDataSetChanged();
    }

    static class FamilyViewHolder extends RecyclerView.ViewHolder {
        TextView mineTag;
        TextView memberCount;
        TextView fireCount;
        ImageView headImage;
        TextView nameText;
        TextView masterText;
        TextView descText;
        TextView levelText;
        LinearLayoutCompat activeUsers;
        ImageView badgeImage;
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
            // badgeImage is left unassigned here.
            activeUsers = itemView.findViewById(R.id.ll_active_user);
        }
    }

    public interface ItemClickListener {
        void onFamilyClick(FamilyBeans.FamilyBean bean);
    }
}
