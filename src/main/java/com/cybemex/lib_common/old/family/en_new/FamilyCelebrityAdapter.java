/*
 * Shows the family celebrity list in a RecyclerView from one FamilyCelebrityBean passed to
 * setData. The rows are an optional banner row, then one row per group in group_data, then one row
 * per user section in group_user. getItemCount and getItemViewType derive these row ranges from
 * the three list sizes. onBindViewHolder subtracts the same offsets to turn a position into a list
 * index. Group rows open the family info screen by gid, and each user cell opens that user's
 * profile. setData only stores the bean, so the caller must notify the adapter before a change
 * appears.
 */
package com.cybemex.lib_common.old.family.en_new;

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

import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.country_code.CountryCodeManager;
import com.cybemex.lib_common.old.family.FamilyInfoActivity;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_tools.view.LCircleImageView;
import com.cybemex.lib_tools.view.UserAvatarView;
import com.youth.banner.transformer.AlphaPageTransformer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import app.binding3.FamilyCelebrityBannerItemBinding;
import app.binding3.FamilyCelebrityGroupItemBinding;
import app.binding3.FamilyCelebrityUserItemBinding;
import app.imageloader.ImageLoader;
import profile.ProfileNavigator;

public class FamilyCelebrityAdapter extends RecyclerView.Adapter {

    /**
     * The three values only need to differ; onCreateViewHolder picks the holder class by them, and
     * onBindViewHolder then tells rows apart by holder class.
     */
    public static final int VIEW_TYPE_BANNER = 0x111;
    public static final int VIEW_TYPE_GROUP = 0x112;
    public static final int VIEW_TYPE_USER = 0x113;

    public final Context context;

    /**
     * Null until setData, and getItemCount then reports no rows. The row arithmetic reads all
     * three lists directly, and FamilyCelebrityBean.parse sets each of them on every path that
     * returns a bean.
     */
    public FamilyCelebrityBean celebrityBean;

    public FamilyCelebrityAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the bean without calling any notify method.
     */
    public void setData(FamilyCelebrityBean celebrityBean) {
        this.celebrityBean = celebrityBean;
    }

    /**
     * Opens the family info screen for the group's gid.
     */
    private void openFamilyInfo(FamilyBeans.FamilyBean data, View v) {
        FamilyInfoActivity.launchWithGid(context, data.gid);
    }

    /**
     * Opens the profile of the tapped user by id.
     */
    public static void onUserClick(FamilyCelebrityBean.FamilyUser data, View v) {
        ProfileNavigator.openProfile(data.id);
    }

    @Override
    public int getItemCount() {
        // The banner takes a single row however many groups it holds, because all banner groups
        // share one carousel. Example: 3 banner groups, 2 list groups and 2 user sections give 1 +
        // 2 + 2 = 5 rows.
        int count = 0;
        if (celebrityBean == null) return count;
        count += celebrityBean.group_banner.size() > 0 ? 1 : 0;
        count += celebrityBean.group_data.size();
        count += celebrityBean.group_user.size();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows run banner, groups, users, so the user sections fill the last userCount positions.
        // In the 5-row example, position 0 is the banner, positions 3 and 4 (at least 5 - 2) are
        // user sections, and positions 1 and 2 are groups.
        int bannerCount = celebrityBean.group_banner.size() > 0 ? 1 : 0;
        int userCount = celebrityBean.group_user.size();
        if (position < bannerCount) {
            return VIEW_TYPE_BANNER;
        } else if (position >= getItemCount() - userCount) {
            return VIEW_TYPE_USER;
        } else {
            return VIEW_TYPE_GROUP;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_BANNER:
                viewHolder = new BannerViewHolder(FamilyCelebrityBannerItemBinding.inflate(LayoutInflater.from(context), parent, false));
                break;
            case VIEW_TYPE_GROUP:
                viewHolder = new FamilyGroupViewHolder(FamilyCelebrityGroupItemBinding.inflate(LayoutInflater.from(context), parent, false));
                break;
            case VIEW_TYPE_USER:
                viewHolder = new FamilyUsersViewHolder(FamilyCelebrityUserItemBinding.inflate(LayoutInflater.from(context), parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).getBinding().banner.setBannerGalleryEffect(50, 0, 0.75f);
            ((BannerViewHolder) holder).getBinding().banner.addPageTransformer(new AlphaPageTransformer());
            FamilyBannerAdapter bannerAdapter = new FamilyBannerAdapter(celebrityBean.group_banner);
            ((BannerViewHolder) holder).getBinding().banner.setAdapter(bannerAdapter);
        } else if (holder instanceof FamilyGroupViewHolder) {
            // The group index is the position minus the banner row, so with a banner present,
            // position 1 maps to group_data[0]. The range check returns early for any position
            // outside group_data.
            int innerPos = position;
            int bannerCount = celebrityBean.group_banner.size() > 0 ? 1 : 0;
            innerPos -= bannerCount;
            if (innerPos < 0 || innerPos >= celebrityBean.group_data.size()) return;
            FamilyBeans.FamilyBean data = celebrityBean.group_data.get(innerPos);
            ImageLoader.loadUrlWithPlaceholder(context, data.image, ((FamilyGroupViewHolder) holder).getBinding().avatar, R.drawable.default_family_icon);
            ((FamilyGroupViewHolder) holder).getBinding().name.setText(data.name);
            ((FamilyGroupViewHolder) holder).getBinding().master.setText(OnlineStatusFormatter.getFormattedString(R.string.str_fm_patriarch, data.own_name));
            ((FamilyGroupViewHolder) holder).getBinding().description.setText(data.desc);
            ((FamilyGroupViewHolder) holder).getBinding().number.setText(String.valueOf(data.member_count));
            ((FamilyGroupViewHolder) holder).getBinding().fire.setText(String.valueOf(data.active_point));
            ((FamilyGroupViewHolder) holder).getBinding().nationFlag.setImageBitmap(CountryCodeManager.getInstance().loadFlagBitmap(data.country_code));

            ((FamilyGroupViewHolder) holder).getBinding().activeUserLayout.removeAllViews();
            // The head row was emptied just above because holders are recycled and would otherwise
            // keep the heads of a previously bound group. With null or empty user_images the row
            // stays empty.
            if (data.user_images != null && !data.user_images.isEmpty()) {
                int count = 0;
                // At most five overlapping heads of active users
                for (FamilyBeans.ActiveUser user : data.user_images) {
                    // The count is raised before the check, so the loop stops on the sixth user.
                    count++;
                    if (count > 5) {
                        break;
                    }
                    CircleImageView headView = new LCircleImageView(context);
                    headView.setBorderColor(0xffffffff);
                    headView.setBorderWidth(DensityUtils.dpToPx(1.0f));
                    LinearLayoutCompat.LayoutParams lp = new LinearLayoutCompat.LayoutParams(DensityUtils.dpToPx(30.0f), DensityUtils.dpToPx(30.0f));
                    // Each head after the first is shifted 6dp back over its neighbour, so the
                    // 30dp circles overlap. The white 1dp border keeps their edges apart.
                    if (count > 1) {
                        lp.setMarginStart(DensityUtils.dpToPxOffset(-6.0f));
                    }
                    ((FamilyGroupViewHolder) holder).getBinding().activeUserLayout.addView(headView, lp);
                    // A user with no image URL gets the default head directly.
                    if (!TextUtils.isEmpty(user.image)) {
                        ImageUtils.loadThumbnailWithFallback(context, user.image, headView, R.drawable.default_head);
                    } else {
                        headView.setImageResource(R.drawable.default_head);
                    }
                }
            }

            // The listener captures this row's data, so every bind replaces it.
            holder.itemView.setOnClickListener(v -> openFamilyInfo(data, v));
        } else if (holder instanceof FamilyUsersViewHolder) {
            // The section index skips the banner row and every group row. With a banner and 2
            // groups, position 3 maps to group_user[0].
            int innerPos = position;
            int bannerCount = celebrityBean.group_banner.size() > 0 ? 1 : 0;
            innerPos -= bannerCount;
            innerPos -= celebrityBean.group_data.size();
            if (innerPos < 0 || innerPos >= celebrityBean.group_user.size()) return;
            FamilyCelebrityBean.FamilyUserBean data = celebrityBean.group_user.get(innerPos);
            ((FamilyUsersViewHolder) holder).getBinding().text.setText(data.title);

            // All three ranked cells are first hidden with INVISIBLE, which keeps their space.
            // Then only as many cells as there are users, at most three, are shown again. parse
            // already drops sections without users.
            if (data.datas != null && data.datas.size() > 0) {
                for (ConstraintLayout layout : ((FamilyUsersViewHolder) holder).getLayouts()) {
                    layout.setVisibility(View.INVISIBLE);
                }
                int count = 0;
                for (int i = 0; i < data.datas.size(); i++) {
                    // count equals i + 1, so the break after three entries keeps i inside the
                    // three-element cell arrays.
                    count++;
                    if (count > 3) {
                        break;
                    }
                    ((FamilyUsersViewHolder) holder).getLayouts()[i].setVisibility(View.VISIBLE);
                    FamilyCelebrityBean.FamilyUser user = data.datas.get(i);
                    ((FamilyUsersViewHolder) holder).getAvatars()[i].setHead(user.image);
                    ((FamilyUsersViewHolder) holder).getNameViews()[i].setText(user.name);
                    ((FamilyUsersViewHolder) holder).getGroupNameViews()[i].setText(user.group_name);
                    ((FamilyUsersViewHolder) holder).getLayouts()[i].setOnClickListener(v -> onUserClick(user, v));
                }
            }
        }
    }


    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        private final FamilyCelebrityBannerItemBinding binding;

        public BannerViewHolder(@NonNull FamilyCelebrityBannerItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public FamilyCelebrityBannerItemBinding getBinding() {
            return binding;
        }
    }

    public static class FamilyGroupViewHolder extends RecyclerView.ViewHolder {

        private final FamilyCelebrityGroupItemBinding binding;

        public FamilyGroupViewHolder(@NonNull FamilyCelebrityGroupItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public FamilyCelebrityGroupItemBinding getBinding() {
            return binding;
        }
    }

    /**
     * Holds the three ranked user cells as parallel arrays indexed 0 to 2, so onBindViewHolder can
     * fill cell i from datas[i].
     */
    public static class FamilyUsersViewHolder extends RecyclerView.ViewHolder {

        private final FamilyCelebrityUserItemBinding binding;
        private final ConstraintLayout[] layouts;
        private final UserAvatarView[] avatars;
        private final TextView[] nameViews;
        private final TextView[] groupNameViews;

        public FamilyUsersViewHolder(@NonNull FamilyCelebrityUserItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.layouts = new ConstraintLayout[]{
                    binding.rank1Layout,
                    binding.rank2Layout,
                    binding.rank3Layout,
            };
            this.avatars = new UserAvatarView[]{
                    binding.userHead1,
                    binding.userHead2,
                    binding.userHead3,
            };
            this.nameViews = new TextView[]{
                    binding.userName1,
                    binding.userName2,
                    binding.userName3,
            };
            this.groupNameViews = new TextView[]{
                    binding.familyName1,
                    binding.familyName2,
                    binding.familyName3,
            };
        }

        public FamilyCelebrityUserItemBinding getBinding() {
            return binding;
        }

        public ConstraintLayout[] getLayouts() {
            return layouts;
        }

        public UserAvatarView[] getAvatars() {
            return avatars;
        }

        public TextView[] getNameViews() {
            return nameViews;
        }

        public TextView[] getGroupNameViews() {
            return groupNameViews;
        }
    }
}
