/*
 * Builds one scrolling list from a FamilyCelebrityBean in three sections. First comes an optional
 * banner row holding the whole group_banner list, then one row per group_data family, then one row
 * per group_user ranking. Positions map to sections purely by list sizes, so getItemViewType and
 * both bind offsets must use the same arithmetic. Once data is set, all three lists must be
 * non-null, because size() is called on each. Group rows open the family page, and user slots pass
 * the user id to FriendApplyDispatcher.
 */
package com.cybemex.family.en_new;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.PictureUtils;
import com.garteria.picture.ImageLoader;
import com.garteria.view.ScreenUtils;
import com.cybemex.family.FamilyInfoActivity;
import com.cybemex.family.R;
import com.cybemex.family.databinding.FamilyCelebrityBannerItemBinding;
import com.cybemex.family.databinding.FamilyCelebrityGroupItemBinding;
import com.cybemex.family.databinding.FamilyCelebrityUserItemBinding;
import com.cybemex.lib_tools.view.LCircleImageView;
import com.cybemex.lib_tools.view.UserAvatarView;
import com.youth.banner.transformer.AlphaPageTransformer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import cybemex.project.common.utils.MessageUtils;

import dispatcher.FriendApplyDispatcher;

public class FamilyCelebrityAdapter extends RecyclerView.Adapter {

    /**
     * The view type ids only need to be distinct from one another.
     */
    private static final int TYPE_BANNER = 0x111;

    private static final int TYPE_GROUP = 0x112;

    private static final int TYPE_USER = 0x113;

    private final Context context;

    /**
     * Null until setData is called; while it is null the list has no rows.
     */
    private FamilyCelebrityBean data;

    public FamilyCelebrityAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not notify the RecyclerView; the caller must do that, as FamilyCelebrityFragment does
     * with notifyDataSetChanged.
     */
    public void setData(FamilyCelebrityBean data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        }
        // The banner counts as at most one row, whatever its size. Example: 3 banner families, 4
        // groups and 2 rankings give 1 + 4 + 2 = 7 rows.
        return (data.group_banner.size() > 0 ? 1 : 0) + data.group_data.size() + data.group_user.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 7 rows and 2 rankings, position 0 is the banner, positions 5 and 6 (at least 7 - 2)
        // are users, and positions 1 to 4 are groups. With an empty banner list, bSize is 0 and
        // position 0 is a group.
        int bSize = data.group_banner.size() > 0 ? 1 : 0;
        int uSize = data.group_user.size();
        if (position < bSize) {
            return TYPE_BANNER;
        } else if (position >= getItemCount() - uSize) {
            return TYPE_USER;
        } else {
            return TYPE_GROUP;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CelebrityBannerVH) {
            CelebrityBannerVH vh = (CelebrityBannerVH) holder;
            // The banner is configured and given a new FamilyBannerAdapter over the full
            // group_banner list each time this row is bound.
            vh.binding.banner.setBannerGalleryEffect(50, 0, 0.75f);
            vh.binding.banner.addPageTransformer(new AlphaPageTransformer());
            FamilyBannerAdapter adapter = new FamilyBannerAdapter(data.group_banner);
            vh.binding.banner.setAdapter(adapter);
        } else if (holder instanceof CelebrityGroupVH) {
            CelebrityGroupVH vh = (CelebrityGroupVH) holder;
            // Removes the banner row from the position. Example: with a banner, position 3 becomes
            // group_data index 2. An out-of-range index returns without binding.
            int offset = data.group_banner.size() > 0 ? 1 : 0;
            int index = position - offset;
            if (index < 0 || index >= data.group_data.size()) {
                return;
            }
            FamilyBeans.FamilyBean groupData = data.group_data.get(index);
            ImageLoader.load(context, groupData.image, vh.binding.avatar, R.drawable.default_family_icon);
            vh.binding.name.setText(groupData.name);
            // The patriarch line is built from a string resource formatted with own_name.
            vh.binding.master.setText(MessageUtils.getString(R.string.str_fm_patriarch, groupData.own_name));
            vh.binding.description.setText(groupData.desc);
            vh.binding.number.setText(String.valueOf(groupData.member_count));
            vh.binding.fire.setText(String.valueOf(groupData.active_point));
            List<FamilyBeans.ActiveUser> user_images = groupData.user_images;
            // Clears the avatars from the previous bind, so recycled rows neither pile up images
            // nor keep another family's avatars when this one has none.
            vh.binding.activeUserLayout.removeAllViews();
            if (user_images != null && !user_images.isEmpty()) {
                int i = 0;
                // At most five overlapping avatars
                for (FamilyBeans.ActiveUser activeUser : groupData.user_images) {
                    i++;
                    // The counter stops the loop at the sixth entry, so at most five avatars are
                    // added.
                    if (i > 5) {
                        break;
                    } else {
                        CircleImageView imageView = new LCircleImageView(context);
                        // -1 is 0xFFFFFFFF as an ARGB int, an opaque white border.
                        imageView.setBorderColor(-1);
                        imageView.setBorderWidth(ScreenUtils.dpToPx(1F));
                        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ScreenUtils.dpToPx(30F), ScreenUtils.dpToPx(30F));
                        if (i > 1) {
                            // From the second avatar on, a negative 6dp start margin makes each
                            // one overlap the previous.
                            layoutParams.setMarginStart(ScreenUtils.dpToPxSigned(-6F));
                        }
                        vh.binding.activeUserLayout.addView(imageView, layoutParams);
                        // An empty image string uses default_head directly instead of calling the
                        // loader.
                        if (!TextUtils.isEmpty(activeUser.image)) {
                            PictureUtils.loadHeadImage(context, activeUser.image, imageView, R.drawable.default_head);
                        } else {
                            imageView.setImageResource(R.drawable.default_head);
                        }
                    }
                }
            }
            vh.itemView.setOnClickListener(v -> onGroupClick(groupData, v));
        } else if (holder instanceof CelebrityUserVH) {
            CelebrityUserVH vh = (CelebrityUserVH) holder;
            int offset = data.group_banner.size() > 0 ? 1 : 0;
            // Removes the banner row and all group rows. Example: with a banner and 4 groups,
            // position 6 becomes group_user index 1.
            int index = position - offset - data.group_data.size();
            if (index < 0 || index >= data.group_user.size()) {
                return;
            }
            FamilyCelebrityBean.FamilyUserBean user = data.group_user.get(index);
            vh.binding.text.setText(user.title);
            List<FamilyCelebrityBean.FamilyUser> selectedItem = user.datas;
            if (selectedItem != null && selectedItem.size() > 0) {
                // All three slots are hidden first, so a ranking with fewer than three users
                // leaves the unused slots invisible but still taking space.
                for (ConstraintLayout layout : vh.layouts) {
                    layout.setVisibility(View.INVISIBLE);
                }
                int i = 0;
                for (int j = 0; j < user.datas.size(); j++) {
                    i++;
                    // i is always j + 1, so the loop ends once j reaches 3, matching the three
                    // slot arrays.
                    if (i > 3) {
                        break;
                    } else {
                        vh.layouts[j].setVisibility(View.VISIBLE);
                        FamilyCelebrityBean.FamilyUser selectUserItem = user.datas.get(j);
                        vh.avatars[j].setHead(selectUserItem.image);
                        vh.nameViews[j].setText(selectUserItem.name);
                        vh.groupViews[j].setText(selectUserItem.group_name);
                        // Each listener captures its own slot's user, so every slot opens a
                        // different person.
                        vh.layouts[j].setOnClickListener(v -> onUserClick(selectUserItem, v));
                    }
                }
            }
        }
    }

    /**
     * Static, and it uses the clicked view's context rather than the adapter's.
     */
    private static void onUserClick(FamilyCelebrityBean.FamilyUser item, View v) {
        FriendApplyDispatcher.dispatch(v.getContext(), item.id);
    }

    private void onGroupClick(FamilyBeans.FamilyBean item, View v) {
        FamilyInfoActivity.launchByShortId(context, item.gid);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An unknown viewType would return null; getItemViewType only produces the three types
        // handled here.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_BANNER: {
                LayoutInflater inflater = LayoutInflater.from(context);
                FamilyCelebrityBannerItemBinding binding = FamilyCelebrityBannerItemBinding.inflate(inflater, parent, false);
                viewHolder = new CelebrityBannerVH(binding);
                break;
            }
            case TYPE_GROUP: {
                LayoutInflater inflater = LayoutInflater.from(context);
                FamilyCelebrityGroupItemBinding binding = FamilyCelebrityGroupItemBinding.inflate(inflater, parent, false);
                viewHolder = new CelebrityGroupVH(binding);
                break;
            }
            case TYPE_USER: {
                LayoutInflater inflater = LayoutInflater.from(context);
                FamilyCelebrityUserItemBinding binding = FamilyCelebrityUserItemBinding.inflate(inflater, parent, false);
                viewHolder = new CelebrityUserVH(binding);
                break;
            }
            default:
        }
        return viewHolder;
    }

    public static class CelebrityBannerVH extends RecyclerView.ViewHolder {

        private final FamilyCelebrityBannerItemBinding binding;

        public CelebrityBannerVH(@NonNull FamilyCelebrityBannerItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class CelebrityGroupVH extends RecyclerView.ViewHolder {

        private final FamilyCelebrityGroupItemBinding binding;

        public CelebrityGroupVH(@NonNull FamilyCelebrityGroupItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class CelebrityUserVH extends RecyclerView.ViewHolder {

        private final FamilyCelebrityUserItemBinding binding;

        private final ConstraintLayout[] layouts;

        private final UserAvatarView[] avatars;

        private final TextView[] nameViews;

        private final TextView[] groupViews;

        public CelebrityUserVH(@NonNull FamilyCelebrityUserItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Parallel arrays indexed by slot 0 to 2, so the bind loop can address rank1 to rank3
            // with the same j it uses for the user list.
            this.layouts = new ConstraintLayout[]{this.binding.rank1, this.binding.rank2, this.binding.rank3};
            this.avatars = new UserAvatarView[]{this.binding.userHead1, this.binding.userHead2, this.binding.userHead3};
            this.nameViews = new TextView[]{this.binding.userName1, this.binding.userName2, this.binding.userName3};
            this.groupViews = new TextView[]{this.binding.familyName1, this.binding.familyName2, this.binding.familyName3};
        }
    }
}
