/*
 * Holds typed references to the views of the profile screen layout so callers can reach them
 * without repeated id lookups. A caller either inflates the activity_profile layout through one of
 * the inflate overloads, which then hand the new root to bind, or calls bind directly on a view
 * tree that is already inflated. bind looks up each required child by id in a fixed order, wraps
 * the four included sub-layouts in their own binding objects, and passes everything to the
 * constructor. If any required view is absent, it throws rather than return a partly filled
 * object, so a returned instance always has every field set.
 */
package profile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.cybemex.lib_common.old.view.FlowLayout;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_common.old.view.VipNameView;
import com.cybemex.lib_tools.view.LConstraintLayout;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.RoundRectImageView;
import com.cybemex.lib_tools.view.ShadowImageView;
import com.cybemex.profile.R;

import cybemex.project.common.view.VipNameItemAdapterView;

/**
 * Each instance is tied to exactly one inflated view tree: all fields are final and assigned once
 * in the constructor, so a new tree needs a new instance from inflate or bind. The fields hold the
 * views themselves, not copies, so changes made through them show on screen.
 */
public final class ProfileBinding implements ViewBinding {

    /**
     * The top view of the layout, which bind casts to FrameLayout. It is also what getRoot
     * returns, so this is the view a caller adds to a window or passes to setContentView.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ImageView addFriend;

    @NonNull
    public final LImageView back;

    @NonNull
    public final FrameLayout blockLayout;

    @NonNull
    public final LTextView blockText;

    @NonNull
    public final LinearLayoutCompat btnLayout;

    @NonNull
    public final LConstraintLayout clCouple;

    @NonNull
    public final ConstraintLayout clUserContainer;

    @NonNull
    public final ConstraintLayout clUserContainerOut;

    @NonNull
    public final LImageView coupleHeart;

    @NonNull
    public final LImageView edit;

    @NonNull
    public final LinearLayoutCompat giftEmptyLayout;

    @NonNull
    public final LTextView giftEmptyView;

    @NonNull
    public final FrameLayout giftLayout;

    @NonNull
    public final RecyclerView giftRecyclerview;

    @NonNull
    public final LTextView giftText;

    @NonNull
    public final View headBg;

    @NonNull
    public final LImageView heartLine;

    /**
     * Unlike most fields, this is not a view but a nested binding built from the included
     * sub-layout's root. Its own fields reach the views inside that include, and it was fully
     * bound before this object was constructed.
     */
    @NonNull
    public final IncludeLayoutProfileDynamicBinding includeProfileDynamic;

    /**
     * Nested binding for the family include, built in bind the same way as the dynamic one, from
     * the view found under include_profile_family.
     */
    @NonNull
    public final IncludeLayoutProfileFamilyBinding includeProfileFamily;

    /**
     * Nested binding wrapping the view found under include_profile_ins. It is a separate object
     * from includeProfileInsView below, which is looked up under a different id and kept as a
     * plain View.
     */
    @NonNull
    public final IncludeLayoutProfileInsBinding includeProfileIns;

    /**
     * A plain View looked up under include_profile_ins_view, distinct from the include_profile_ins
     * view that backs includeProfileIns; bind wraps no binding around it, so only View methods are
     * available on it.
     */
    @NonNull
    public final View includeProfileInsView;

    /**
     * Nested binding for the include_profile_record view; its type name differs from the other
     * three include bindings, but bind builds it the same way.
     */
    @NonNull
    public final ProfileRecordBinding includeProfileRecord;

    @NonNull
    public final ImageView ivAddressEdit;

    @NonNull
    public final LImageView ivCoupleRight;

    @NonNull
    public final HeadDecorView ivHeadLeft;

    @NonNull
    public final HeadDecorView ivHeadRight;

    @NonNull
    public final LImageView ivHeart;

    @NonNull
    public final ShadowImageView ivNation;

    @NonNull
    public final LinearLayoutCompat photoWallEmptyLayout;

    @NonNull
    public final LTextView photoWallEmptyView;

    @NonNull
    public final RecyclerView photoWallRecyclerview;

    @NonNull
    public final LTextView photoWallText;

    @NonNull
    public final ImageView privateMessage;

    @NonNull
    public final FrameLayout reportLayout;

    @NonNull
    public final LTextView reportText;

    @NonNull
    public final LImageView roomCountry;

    @NonNull
    public final RoundRectImageView roomCover;

    @NonNull
    public final View roomCoverMask;

    @NonNull
    public final LTextView roomId;

    @NonNull
    public final LConstraintLayout roomStatus;

    @NonNull
    public final View roomStatusView;

    @NonNull
    public final LTextView roomTitle;

    @NonNull
    public final LImageView roomType;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final LImageView sendGift;

    @NonNull
    public final Space space;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final FrameLayout titleLayout;

    @NonNull
    public final View titleLine;

    /**
     * Bound to the view with id tv_couple_days; the field name drops the tv_ prefix, so searching
     * the layout for "couple_days" alone will not find it.
     */
    @NonNull
    public final LTextView coupleDays;

    /**
     * Bound to tv_name_left, with the tv_ prefix dropped the same way; nameRight below maps to
     * tv_name_right.
     */
    @NonNull
    public final LTextView nameLeft;

    @NonNull
    public final LTextView nameRight;

    /**
     * Bound to the view with id tv_title, not to an id named title; the title bar's container is
     * the separate titleLayout field.
     */
    @NonNull
    public final LTextView title;

    @NonNull
    public final LTextView userAddress;

    @NonNull
    public final LTextView userCount;

    @NonNull
    public final HeadDecorView userHead;

    @NonNull
    public final LTextView userIntroduce;

    @NonNull
    public final LTextView userLevel;

    @NonNull
    public final VipNameView userName;

    @NonNull
    public final LImageView userNameEdit;

    @NonNull
    public final LTextView userPopularity;

    @NonNull
    public final FlowLayout userRoles;

    @NonNull
    public final LImageView userTop;

    @NonNull
    public final LTextView userUid;

    @NonNull
    public final ConstraintLayout userValueContainer;

    @NonNull
    public final VipNameItemAdapterView vipInfo;

    /**
     * Stores each argument in the field of the same name, in declaration order. It performs no
     * lookups or null checks of its own; bind is the path that guarantees every argument was
     * found. A caller constructing it directly must supply all the views from the same tree to
     * keep the fields consistent.
     */
    public ProfileBinding(
            @NonNull FrameLayout root,
            @NonNull ImageView addFriend,
            @NonNull LImageView back,
            @NonNull FrameLayout blockLayout,
            @NonNull LTextView blockText,
            @NonNull LinearLayoutCompat btnLayout,
            @NonNull LConstraintLayout clCouple,
            @NonNull ConstraintLayout clUserContainer,
            @NonNull ConstraintLayout clUserContainerOut,
            @NonNull LImageView coupleHeart,
            @NonNull LImageView edit,
            @NonNull LinearLayoutCompat giftEmptyLayout,
            @NonNull LTextView giftEmptyView,
            @NonNull FrameLayout giftLayout,
            @NonNull RecyclerView giftRecyclerview,
            @NonNull LTextView giftText,
            @NonNull View headBg,
            @NonNull LImageView heartLine,
            @NonNull IncludeLayoutProfileDynamicBinding includeProfileDynamic,
            @NonNull IncludeLayoutProfileFamilyBinding includeProfileFamily,
            @NonNull IncludeLayoutProfileInsBinding includeProfileIns,
            @NonNull View includeProfileInsView,
            @NonNull ProfileRecordBinding includeProfileRecord,
            @NonNull ImageView ivAddressEdit,
            @NonNull LImageView ivCoupleRight,
            @NonNull HeadDecorView ivHeadLeft,
            @NonNull HeadDecorView ivHeadRight,
            @NonNull LImageView ivHeart,
            @NonNull ShadowImageView ivNation,
            @NonNull LinearLayoutCompat photoWallEmptyLayout,
            @NonNull LTextView photoWallEmptyView,
            @NonNull RecyclerView photoWallRecyclerview,
            @NonNull LTextView photoWallText,
            @NonNull ImageView privateMessage,
            @NonNull FrameLayout reportLayout,
            @NonNull LTextView reportText,
            @NonNull LImageView roomCountry,
            @NonNull RoundRectImageView roomCover,
            @NonNull View roomCoverMask,
            @NonNull LTextView roomId,
            @NonNull LConstraintLayout roomStatus,
            @NonNull View roomStatusView,
            @NonNull LTextView roomTitle,
            @NonNull LImageView roomType,
            @NonNull NestedScrollView scrollView,
            @NonNull LImageView sendGift,
            @NonNull Space space,
            @NonNull TabLayout tabLayout,
            @NonNull FrameLayout titleLayout,
            @NonNull View titleLine,
            @NonNull LTextView coupleDays,
            @NonNull LTextView nameLeft,
            @NonNull LTextView nameRight,
            @NonNull LTextView title,
            @NonNull LTextView userAddress,
            @NonNull LTextView userCount,
            @NonNull HeadDecorView userHead,
            @NonNull LTextView userIntroduce,
            @NonNull LTextView userLevel,
            @NonNull VipNameView userName,
            @NonNull LImageView userNameEdit,
            @NonNull LTextView userPopularity,
            @NonNull FlowLayout userRoles,
            @NonNull LImageView userTop,
            @NonNull LTextView userUid,
            @NonNull ConstraintLayout userValueContainer,
            @NonNull VipNameItemAdapterView vipInfo
    ) {
        // The root is stored first but nothing depends on assignment order, since every field is
        // final and only read after construction ends.
        this.root = root;
        this.addFriend = addFriend;
        this.back = back;
        this.blockLayout = blockLayout;
        this.blockText = blockText;
        this.btnLayout = btnLayout;
        this.clCouple = clCouple;
        this.clUserContainer = clUserContainer;
        this.clUserContainerOut = clUserContainerOut;
        this.coupleHeart = coupleHeart;
        this.edit = edit;
        this.giftEmptyLayout = giftEmptyLayout;
        this.giftEmptyView = giftEmptyView;
        this.giftLayout = giftLayout;
        this.giftRecyclerview = giftRecyclerview;
        this.giftText = giftText;
        this.headBg = headBg;
        this.heartLine = heartLine;
        this.includeProfileDynamic = includeProfileDynamic;
        this.includeProfileFamily = includeProfileFamily;
        this.includeProfileIns = includeProfileIns;
        this.includeProfileInsView = includeProfileInsView;
        this.includeProfileRecord = includeProfileRecord;
        this.ivAddressEdit = ivAddressEdit;
        this.ivCoupleRight = ivCoupleRight;
        this.ivHeadLeft = ivHeadLeft;
        this.ivHeadRight = ivHeadRight;
        this.ivHeart = ivHeart;
        this.ivNation = ivNation;
        this.photoWallEmptyLayout = photoWallEmptyLayout;
        this.photoWallEmptyView = photoWallEmptyView;
        this.photoWallRecyclerview = photoWallRecyclerview;
        this.photoWallText = photoWallText;
        this.privateMessage = privateMessage;
        this.reportLayout = reportLayout;
        this.reportText = reportText;
        this.roomCountry = roomCountry;
        this.roomCover = roomCover;
        this.roomCoverMask = roomCoverMask;
        this.roomId = roomId;
        this.roomStatus = roomStatus;
        this.roomStatusView = roomStatusView;
        this.roomTitle = roomTitle;
        this.roomType = roomType;
        this.scrollView = scrollView;
        this.sendGift = sendGift;
        this.space = space;
        this.tabLayout = tabLayout;
        this.titleLayout = titleLayout;
        this.titleLine = titleLine;
        this.coupleDays = coupleDays;
        this.nameLeft = nameLeft;
        this.nameRight = nameRight;
        this.title = title;
        this.userAddress = userAddress;
        this.userCount = userCount;
        this.userHead = userHead;
        this.userIntroduce = userIntroduce;
        this.userLevel = userLevel;
        this.userName = userName;
        this.userNameEdit = userNameEdit;
        this.userPopularity = userPopularity;
        this.userRoles = userRoles;
        this.userTop = userTop;
        this.userUid = userUid;
        this.userValueContainer = userValueContainer;
        this.vipInfo = vipInfo;
    }

    /**
     * Narrows the ViewBinding return type from View to FrameLayout, which is allowed because Java
     * permits covariant return types on overrides; callers get the layout type without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Shortcut for inflating with no parent and no attachment. With a null parent, the inflater
     * has no parent to build layout params from, so the root's layout_width and layout_height
     * attributes are not turned into layout params until it is added to some parent later.
     */
    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_profile and binds it in one step. Passing a parent lets the inflater build
     * layout params that suit that parent even when attachToParent is false. When attachToParent
     * is true, the parent must be non-null, because it is used directly to add the new root.
     */
    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the inflater returns the new layout root
        // itself rather than the parent; bind needs that root, not the parent, to search from.
        View root = inflater.inflate(R.layout.activity_profile, parent, false);
        // Attachment is done here by hand after inflation instead of by the inflater, so the
        // returned root is the same whether or not it was attached; with a null parent and true,
        // the addView call below throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing required view makes bind throw, so a failed lookup surfaces here as an
        // exception from inflate rather than a null result.
        return bind(root);
    }

    /**
     * Works on a view tree from any source, for example one inflated elsewhere, as long as it
     * holds every required id under a FrameLayout root. Each lookup stores its id in the shared
     * local before searching, so on a miss the id still names the view that was not found. Views
     * are checked in the listed order, and only the first missing one is reported even if several
     * are absent.
     */
    @NonNull
    public static ProfileBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one breaks out and is reported by id.
        int id;
        // A labeled block used as a single exit for every failed lookup: each break jumps past the
        // return straight to the error code after the block. Reaching the end of the block
        // normally is impossible, because it ends in a return, so falling out of it always means a
        // view was missing.
        missingId:
        {
            // Setting id before the lookup, not after, is what lets the code after the block know
            // which view failed; moving this assignment below the null check would report the
            // previous view's id instead.
            id = R.id.add_friend;
            // ViewBindings.findChildViewById searches the descendants of rootView, not rootView
            // itself, and returns null when no descendant has the id. The result is cast to the
            // declared type without a check, so a view of another class under this id fails with a
            // ClassCastException here rather than taking the missing-view path.
            ImageView addFriend = ViewBindings.findChildViewById(rootView, id);
            // A null result is the only case sent to the error path; every later lookup repeats
            // this same set-id, find, check pattern.
            if (addFriend == null) {
                break missingId;
            }

            id = R.id.back;
            LImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.block_layout;
            FrameLayout blockLayout = ViewBindings.findChildViewById(rootView, id);
            if (blockLayout == null) {
                break missingId;
            }

            id = R.id.block_text;
            LTextView blockText = ViewBindings.findChildViewById(rootView, id);
            if (blockText == null) {
                break missingId;
            }

            id = R.id.btn_layout;
            LinearLayoutCompat btnLayout = ViewBindings.findChildViewById(rootView, id);
            if (btnLayout == null) {
                break missingId;
            }

            id = R.id.cl_couple;
            LConstraintLayout clCouple = ViewBindings.findChildViewById(rootView, id);
            if (clCouple == null) {
                break missingId;
            }

            id = R.id.cl_user_container;
            ConstraintLayout clUserContainer = ViewBindings.findChildViewById(rootView, id);
            if (clUserContainer == null) {
                break missingId;
            }

            id = R.id.cl_user_container_out;
            ConstraintLayout clUserContainerOut = ViewBindings.findChildViewById(rootView, id);
            if (clUserContainerOut == null) {
                break missingId;
            }

            id = R.id.couple_heart;
            LImageView coupleHeart = ViewBindings.findChildViewById(rootView, id);
            if (coupleHeart == null) {
                break missingId;
            }

            id = R.id.edit;
            LImageView edit = ViewBindings.findChildViewById(rootView, id);
            if (edit == null) {
                break missingId;
            }

            id = R.id.gift_empty_layout;
            LinearLayoutCompat giftEmptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (giftEmptyLayout == null) {
                break missingId;
            }

            id = R.id.gift_empty_view;
            LTextView giftEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (giftEmptyView == null) {
                break missingId;
            }

            id = R.id.gift_layout;
            FrameLayout giftLayout = ViewBindings.findChildViewById(rootView, id);
            if (giftLayout == null) {
                break missingId;
            }

            id = R.id.gift_recyclerview;
            RecyclerView giftRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (giftRecyclerview == null) {
                break missingId;
            }

            id = R.id.gift_text;
            LTextView giftText = ViewBindings.findChildViewById(rootView, id);
            if (giftText == null) {
                break missingId;
            }

            id = R.id.head_bg;
            View headBg = ViewBindings.findChildViewById(rootView, id);
            if (headBg == null) {
                break missingId;
            }

            id = R.id.heart_line;
            LImageView heartLine = ViewBindings.findChildViewById(rootView, id);
            if (heartLine == null) {
                break missingId;
            }

            // Includes are found first as plain Views, then handed to their own binding class, so
            // the null check here covers only the include's root, not the views inside it.
            id = R.id.include_profile_dynamic;
            View includeProfileDynamic = ViewBindings.findChildViewById(rootView, id);
            if (includeProfileDynamic == null) {
                break missingId;
            }
            // The nested bind runs its own lookups on the include's root; if a view inside the
            // include is missing, that call throws its own exception, which propagates out of this
            // method without passing through the missingId path.
            IncludeLayoutProfileDynamicBinding binding_includeProfileDynamic = IncludeLayoutProfileDynamicBinding.bind(includeProfileDynamic);

            id = R.id.include_profile_family;
            View includeProfileFamily = ViewBindings.findChildViewById(rootView, id);
            if (includeProfileFamily == null) {
                break missingId;
            }
            IncludeLayoutProfileFamilyBinding binding_includeProfileFamily = IncludeLayoutProfileFamilyBinding.bind(includeProfileFamily);

            // The found view is held in a local named with a Frame suffix so it does not clash
            // with the IncludeLayoutProfileInsBinding local built from it on the next step.
            id = R.id.include_profile_ins;
            View includeProfileInsFrame = ViewBindings.findChildViewById(rootView, id);
            if (includeProfileInsFrame == null) {
                break missingId;
            }
            // Wraps the include_profile_ins root in its binding; as with the other includes, a
            // failure inside it throws from this call.
            IncludeLayoutProfileInsBinding binding_includeProfileIns = IncludeLayoutProfileInsBinding.bind(includeProfileInsFrame);

            // Looked up right after include_profile_ins but kept as a plain View with no nested
            // binding, unlike the four include ids.
            id = R.id.include_profile_ins_view;
            View includeProfileInsView = ViewBindings.findChildViewById(rootView, id);
            if (includeProfileInsView == null) {
                break missingId;
            }

            id = R.id.include_profile_record;
            View includeProfileRecord = ViewBindings.findChildViewById(rootView, id);
            if (includeProfileRecord == null) {
                break missingId;
            }
            // The fourth and last nested binding; after this point every lookup returns a view
            // that is used directly.
            ProfileRecordBinding binding_includeProfileRecord = ProfileRecordBinding.bind(includeProfileRecord);

            id = R.id.iv_address_edit;
            ImageView ivAddressEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivAddressEdit == null) {
                break missingId;
            }

            id = R.id.iv_couple_right;
            LImageView ivCoupleRight = ViewBindings.findChildViewById(rootView, id);
            if (ivCoupleRight == null) {
                break missingId;
            }

            id = R.id.iv_head_left;
            HeadDecorView ivHeadLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivHeadLeft == null) {
                break missingId;
            }

            id = R.id.iv_head_right;
            HeadDecorView ivHeadRight = ViewBindings.findChildViewById(rootView, id);
            if (ivHeadRight == null) {
                break missingId;
            }

            id = R.id.iv_heart;
            LImageView ivHeart = ViewBindings.findChildViewById(rootView, id);
            if (ivHeart == null) {
                break missingId;
            }

            id = R.id.iv_nation;
            ShadowImageView ivNation = ViewBindings.findChildViewById(rootView, id);
            if (ivNation == null) {
                break missingId;
            }

            id = R.id.photo_wall_empty_layout;
            LinearLayoutCompat photoWallEmptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (photoWallEmptyLayout == null) {
                break missingId;
            }

            id = R.id.photo_wall_empty_view;
            LTextView photoWallEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (photoWallEmptyView == null) {
                break missingId;
            }

            id = R.id.photo_wall_recyclerview;
            RecyclerView photoWallRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (photoWallRecyclerview == null) {
                break missingId;
            }

            id = R.id.photo_wall_text;
            LTextView photoWallText = ViewBindings.findChildViewById(rootView, id);
            if (photoWallText == null) {
                break missingId;
            }

            id = R.id.private_message;
            ImageView privateMessage = ViewBindings.findChildViewById(rootView, id);
            if (privateMessage == null) {
                break missingId;
            }

            id = R.id.report_layout;
            FrameLayout reportLayout = ViewBindings.findChildViewById(rootView, id);
            if (reportLayout == null) {
                break missingId;
            }

            id = R.id.report_text;
            LTextView reportText = ViewBindings.findChildViewById(rootView, id);
            if (reportText == null) {
                break missingId;
            }

            id = R.id.room_country;
            LImageView roomCountry = ViewBindings.findChildViewById(rootView, id);
            if (roomCountry == null) {
                break missingId;
            }

            id = R.id.room_cover;
            RoundRectImageView roomCover = ViewBindings.findChildViewById(rootView, id);
            if (roomCover == null) {
                break missingId;
            }

            id = R.id.room_cover_mask;
            View roomCoverMask = ViewBindings.findChildViewById(rootView, id);
            if (roomCoverMask == null) {
                break missingId;
            }

            id = R.id.room_id;
            LTextView roomId = ViewBindings.findChildViewById(rootView, id);
            if (roomId == null) {
                break missingId;
            }

            id = R.id.room_status;
            LConstraintLayout roomStatus = ViewBindings.findChildViewById(rootView, id);
            if (roomStatus == null) {
                break missingId;
            }

            id = R.id.room_status_view;
            View roomStatusView = ViewBindings.findChildViewById(rootView, id);
            if (roomStatusView == null) {
                break missingId;
            }

            id = R.id.room_title;
            LTextView roomTitle = ViewBindings.findChildViewById(rootView, id);
            if (roomTitle == null) {
                break missingId;
            }

            id = R.id.room_type;
            LImageView roomType = ViewBindings.findChildViewById(rootView, id);
            if (roomType == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.send_gift;
            LImageView sendGift = ViewBindings.findChildViewById(rootView, id);
            if (sendGift == null) {
                break missingId;
            }

            id = R.id.space;
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.title_layout;
            FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.title_line;
            View titleLine = ViewBindings.findChildViewById(rootView, id);
            if (titleLine == null) {
                break missingId;
            }

            // From here the tv_ ids tv_couple_days, tv_name_left, tv_name_right and tv_title are
            // stored in locals without the prefix, matching the field names.
            id = R.id.tv_couple_days;
            LTextView coupleDays = ViewBindings.findChildViewById(rootView, id);
            if (coupleDays == null) {
                break missingId;
            }

            id = R.id.tv_name_left;
            LTextView nameLeft = ViewBindings.findChildViewById(rootView, id);
            if (nameLeft == null) {
                break missingId;
            }

            id = R.id.tv_name_right;
            LTextView nameRight = ViewBindings.findChildViewById(rootView, id);
            if (nameRight == null) {
                break missingId;
            }

            // Bound into the local named title, which becomes the title field; the tv_title id
            // itself is unchanged.
            id = R.id.tv_title;
            LTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.user_address;
            LTextView userAddress = ViewBindings.findChildViewById(rootView, id);
            if (userAddress == null) {
                break missingId;
            }

            id = R.id.user_count;
            LTextView userCount = ViewBindings.findChildViewById(rootView, id);
            if (userCount == null) {
                break missingId;
            }

            id = R.id.user_head;
            HeadDecorView userHead = ViewBindings.findChildViewById(rootView, id);
            if (userHead == null) {
                break missingId;
            }

            id = R.id.user_introduce;
            LTextView userIntroduce = ViewBindings.findChildViewById(rootView, id);
            if (userIntroduce == null) {
                break missingId;
            }

            id = R.id.user_level;
            LTextView userLevel = ViewBindings.findChildViewById(rootView, id);
            if (userLevel == null) {
                break missingId;
            }

            id = R.id.user_name;
            VipNameView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.user_name_edit;
            LImageView userNameEdit = ViewBindings.findChildViewById(rootView, id);
            if (userNameEdit == null) {
                break missingId;
            }

            id = R.id.user_popularity;
            LTextView userPopularity = ViewBindings.findChildViewById(rootView, id);
            if (userPopularity == null) {
                break missingId;
            }

            id = R.id.user_roles;
            FlowLayout userRoles = ViewBindings.findChildViewById(rootView, id);
            if (userRoles == null) {
                break missingId;
            }

            id = R.id.user_top;
            LImageView userTop = ViewBindings.findChildViewById(rootView, id);
            if (userTop == null) {
                break missingId;
            }

            id = R.id.user_uid;
            LTextView userUid = ViewBindings.findChildViewById(rootView, id);
            if (userUid == null) {
                break missingId;
            }

            id = R.id.user_value_container;
            ConstraintLayout userValueContainer = ViewBindings.findChildViewById(rootView, id);
            if (userValueContainer == null) {
                break missingId;
            }

            // The last lookup; only if this too is found does control reach the constructor call
            // below.
            id = R.id.vip_info;
            VipNameItemAdapterView vipInfo = ViewBindings.findChildViewById(rootView, id);
            if (vipInfo == null) {
                break missingId;
            }

            // Reached only when every lookup above found its view, so every argument is non-null.
            // The four include arguments are the nested bindings rather than the Views found for
            // them. The cast to FrameLayout throws a ClassCastException if rootView is some other
            // type, such as a tree inflated from a different layout.
            return new ProfileBinding((FrameLayout) rootView, addFriend, back, blockLayout,
                    blockText, btnLayout, clCouple, clUserContainer, clUserContainerOut,
                    coupleHeart, edit, giftEmptyLayout, giftEmptyView, giftLayout,
                    giftRecyclerview, giftText, headBg, heartLine, binding_includeProfileDynamic,
                    binding_includeProfileFamily, binding_includeProfileIns, includeProfileInsView,
                    binding_includeProfileRecord, ivAddressEdit, ivCoupleRight, ivHeadLeft,
                    ivHeadRight, ivHeart, ivNation, photoWallEmptyLayout, photoWallEmptyView,
                    photoWallRecyclerview, photoWallText, privateMessage, reportLayout, reportText,
                    roomCountry, roomCover, roomCoverMask, roomId, roomStatus, roomStatusView,
                    roomTitle, roomType, scrollView, sendGift, space, tabLayout, titleLayout,
                    titleLine, coupleDays, nameLeft, nameRight, title, userAddress, userCount,
                    userHead, userIntroduce, userLevel, userName, userNameEdit, userPopularity,
                    userRoles, userTop, userUid, userValueContainer, vipInfo);
        }
        // Reached only through a break, with id holding the first id that was not found.
        // getResourceName returns the full resource name in the form package:type/entry, so a
        // missing block_text yields something like "<package>:id/block_text", which names the
        // failing view in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is raised as a NullPointerException carrying that name, for example "Missing
        // required view with ID: <package>:id/block_text"; no partial binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
