/*
 * Holds typed references to the views of layout_dialog_rob_sing_business_card, so callers can
 * reach them without their own id lookups. There are two ways to get a binding. inflate builds the
 * view tree and passes it to bind, or a caller passes an already inflated view straight to bind.
 * bind resolves forty required child views by id in a fixed order, then hands them, with the root
 * cast to FrameLayout, to the constructor. The first id it cannot find stops the process with an
 * exception naming that id. Every field is final and set once, so a binding keeps the views it
 * found at bind time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.old.view.FlowLayout;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_common.old.view.VipNameView;
import com.cybemex.lib_tools.view.LConstraintLayout;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.room_rennorex.R;

import com.cybemex.lib_common.old.view.ConstellationFrameAnimView;
import com.cybemex.lib_common.old.view.CornerShapeLayout;
import cybemex.project.common.view.VipNameItemAdapterView;

public final class RennoRexBusinessCardBinding implements ViewBinding {
    /**
     * The inflated layout's top view. bind casts rootView to FrameLayout for this field, so a
     * layout whose root is another class fails with ClassCastException.
     */
    @NonNull
    public final FrameLayout root;

    /**
     * Bound from R.id.LImageView, the first id bind checks. A layout lacking it reports this id
     * even when later ids are also absent.
     */
    @NonNull
    public final LImageView LImageView;

    /**
     * Bound from R.id.bg. Field names here do not always repeat their ids, so check bind before
     * renaming either one.
     */
    @NonNull
    public final ImageView background;

    @NonNull
    public final LImageView bottomDialog;

    /**
     * Bound from R.id.dialog_anim_bottom. topAnim has the same class, so swapping the two ids in
     * bind would compile and quietly bind each field to the other view.
     */
    @NonNull
    public final ConstellationFrameAnimView bottomAnim;

    @NonNull
    public final ConstellationFrameAnimView topAnim;

    @NonNull
    public final ImageView topBackground;

    /**
     * Bound from R.id.dialog_bg_top_container as a CornerShapeLayout. The layout must declare that
     * class for the id, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final CornerShapeLayout topBackgroundContainer;

    /**
     * Separate from root. It is looked up by R.id.dialog_container among root's descendants, so it
     * is a nested FrameLayout and not the root itself.
     */
    @NonNull
    public final FrameLayout dialogContainer;

    @NonNull
    public final HeadDecorView headView;

    @NonNull
    public final LTextView coupleDays;

    @NonNull
    public final LTextView coupleText;

    /**
     * The first of five LConstraintLayout fields bound from the lcl_card_* ids. All share one
     * class, so their order in bind and in the constructor must match field by field.
     */
    @NonNull
    public final LConstraintLayout buttonLayout;

    @NonNull
    public final LConstraintLayout familyLayout;

    @NonNull
    public final LConstraintLayout fereLayout;

    @NonNull
    public final LConstraintLayout headLayout;

    @NonNull
    public final LConstraintLayout photoLayout;

    @NonNull
    public final LImageView bannerImage;

    @NonNull
    public final LImageView closeImage;

    /**
     * Bound from R.id.liv_crad_arrow. The lookup uses that exact id.
     */
    @NonNull
    public final LImageView arrowImage;

    @NonNull
    public final LImageView familyPhoto;

    @NonNull
    public final LTextView addFriendText;

    @NonNull
    public final LTextView familyText;

    @NonNull
    public final LTextView familyEliteText;

    @NonNull
    public final LTextView idText;

    @NonNull
    public final LTextView matchingAllText;

    @NonNull
    public final VipNameView nameView;

    @NonNull
    public final LTextView robOutText;

    @NonNull
    public final LTextView robOutText2;

    @NonNull
    public final LTextView scssText;

    @NonNull
    public final LTextView theWheatText;

    /**
     * Bound from R.id.lvt_card_hot. Its prefix is lvt rather than the ltv used by most text ids,
     * and levelText likewise uses lvt_card_lv.
     */
    @NonNull
    public final LTextView hotText;

    @NonNull
    public final LTextView levelText;

    /**
     * Bound from R.id.rv_card_photo. The binding only finds this RecyclerView and sets no adapter
     * or layout manager on it.
     */
    @NonNull
    public final RecyclerView photoList;

    @NonNull
    public final FlowLayout userRoles;

    /**
     * Declared as plain View, so a widget of any class under R.id.view_card_1 passes the cast. The
     * same holds for cardDivider2 through cardDivider5.
     */
    @NonNull
    public final View cardDivider1;

    @NonNull
    public final View cardDivider2;

    @NonNull
    public final View cardDivider3;

    @NonNull
    public final View cardDivider4;

    @NonNull
    public final View cardDivider5;

    /**
     * Bound from R.id.vip_info, the last id bind checks before building the binding.
     */
    @NonNull
    public final VipNameItemAdapterView vipInfo;

    public RennoRexBusinessCardBinding(@NonNull FrameLayout root, @NonNull LImageView LImageView,
            @NonNull ImageView background, @NonNull LImageView bottomDialog,
            @NonNull ConstellationFrameAnimView bottomAnim,
            @NonNull ConstellationFrameAnimView topAnim, @NonNull ImageView topBackground,
            @NonNull CornerShapeLayout topBackgroundContainer,
            @NonNull FrameLayout dialogContainer, @NonNull HeadDecorView headView,
            @NonNull LTextView coupleDays, @NonNull LTextView coupleText,
            @NonNull LConstraintLayout buttonLayout, @NonNull LConstraintLayout familyLayout,
            @NonNull LConstraintLayout fereLayout, @NonNull LConstraintLayout headLayout,
            @NonNull LConstraintLayout photoLayout, @NonNull LImageView bannerImage,
            @NonNull LImageView closeImage, @NonNull LImageView arrowImage,
            @NonNull LImageView familyPhoto, @NonNull LTextView addFriendText,
            @NonNull LTextView familyText, @NonNull LTextView familyEliteText,
            @NonNull LTextView idText, @NonNull LTextView matchingAllText,
            @NonNull VipNameView nameView, @NonNull LTextView robOutText,
            @NonNull LTextView robOutText2, @NonNull LTextView scssText,
            @NonNull LTextView theWheatText, @NonNull LTextView hotText,
            @NonNull LTextView levelText, @NonNull RecyclerView photoList,
            @NonNull FlowLayout userRoles, @NonNull View cardDivider1,
            @NonNull View cardDivider2, @NonNull View cardDivider3, @NonNull View cardDivider4,
            @NonNull View cardDivider5, @NonNull VipNameItemAdapterView vipInfo) {
        this.root = root;
        this.LImageView = LImageView;
        this.background = background;
        this.bottomDialog = bottomDialog;
        this.bottomAnim = bottomAnim;
        this.topAnim = topAnim;
        this.topBackground = topBackground;
        this.topBackgroundContainer = topBackgroundContainer;
        this.dialogContainer = dialogContainer;
        this.headView = headView;
        this.coupleDays = coupleDays;
        this.coupleText = coupleText;
        this.buttonLayout = buttonLayout;
        this.familyLayout = familyLayout;
        this.fereLayout = fereLayout;
        this.headLayout = headLayout;
        this.photoLayout = photoLayout;
        this.bannerImage = bannerImage;
        this.closeImage = closeImage;
        this.arrowImage = arrowImage;
        this.familyPhoto = familyPhoto;
        this.addFriendText = addFriendText;
        this.familyText = familyText;
        this.familyEliteText = familyEliteText;
        this.idText = idText;
        this.matchingAllText = matchingAllText;
        this.nameView = nameView;
        this.robOutText = robOutText;
        this.robOutText2 = robOutText2;
        this.scssText = scssText;
        this.theWheatText = theWheatText;
        this.hotText = hotText;
        this.levelText = levelText;
        this.photoList = photoList;
        this.userRoles = userRoles;
        this.cardDivider1 = cardDivider1;
        this.cardDivider2 = cardDivider2;
        this.cardDivider3 = cardDivider3;
        this.cardDivider4 = cardDivider4;
        this.cardDivider5 = cardDivider5;
        this.vipInfo = vipInfo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static RennoRexBusinessCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout_* attributes on the XML root get no LayoutParams, and
        // the view is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RennoRexBusinessCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed to the inflater, even when attachToParent is true. The parent
        // only supplies layout params here, and the inflated view, not the parent, is what comes
        // back and reaches bind.
        View root = inflater.inflate(R.layout.layout_dialog_rob_sing_business_card, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching. If a view is missing, the inflated root is already inside
        // parent when the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static RennoRexBusinessCardBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // The labeled block works like a forward jump. Each check writes id before its lookup, so
        // break leaves id on the failing view and skips the return. Example: if R.id.bg is found
        // but R.id.bottom_dialog is not, id ends as R.id.bottom_dialog, that name is reported, and
        // the ids after it are never checked.
        missingId: {
            id = R.id.LImageView;
            // findChildViewById is generic, and its result is cast to the local's declared class
            // at assignment. A view of another class under this id therefore throws
            // ClassCastException here, not the missing-view exception.
            LImageView LImageView = ViewBindings.findChildViewById(rootView, id);
            if (LImageView == null) {
                break missingId;
            }

            id = R.id.bg;
            ImageView background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.bottom_dialog;
            LImageView bottomDialog = ViewBindings.findChildViewById(rootView, id);
            if (bottomDialog == null) {
                break missingId;
            }

            id = R.id.dialog_anim_bottom;
            ConstellationFrameAnimView bottomAnim = ViewBindings.findChildViewById(rootView, id);
            if (bottomAnim == null) {
                break missingId;
            }

            id = R.id.dialog_anim_top;
            // The order of these lookups only decides which id gets reported when several are
            // missing. Moving a block changes that report, not the binding that succeeds.
            ConstellationFrameAnimView topAnim = ViewBindings.findChildViewById(rootView, id);
            if (topAnim == null) {
                break missingId;
            }

            id = R.id.dialog_bg_top;
            ImageView topBackground = ViewBindings.findChildViewById(rootView, id);
            if (topBackground == null) {
                break missingId;
            }

            id = R.id.dialog_bg_top_container;
            CornerShapeLayout topBackgroundContainer = ViewBindings.findChildViewById(rootView, id);
            if (topBackgroundContainer == null) {
                break missingId;
            }

            id = R.id.dialog_container;
            FrameLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
            if (dialogContainer == null) {
                break missingId;
            }

            id = R.id.hdv_card_head;
            HeadDecorView headView = ViewBindings.findChildViewById(rootView, id);
            if (headView == null) {
                break missingId;
            }

            id = R.id.id_couple_days;
            LTextView coupleDays = ViewBindings.findChildViewById(rootView, id);
            if (coupleDays == null) {
                break missingId;
            }

            id = R.id.id_couple_text;
            LTextView coupleText = ViewBindings.findChildViewById(rootView, id);
            if (coupleText == null) {
                break missingId;
            }

            id = R.id.lcl_card_button;
            LConstraintLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonLayout == null) {
                break missingId;
            }

            id = R.id.lcl_card_family;
            LConstraintLayout familyLayout = ViewBindings.findChildViewById(rootView, id);
            if (familyLayout == null) {
                break missingId;
            }

            id = R.id.lcl_card_fere;
            LConstraintLayout fereLayout = ViewBindings.findChildViewById(rootView, id);
            if (fereLayout == null) {
                break missingId;
            }

            id = R.id.lcl_card_head;
            LConstraintLayout headLayout = ViewBindings.findChildViewById(rootView, id);
            if (headLayout == null) {
                break missingId;
            }

            id = R.id.lcl_card_photo;
            LConstraintLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
            if (photoLayout == null) {
                break missingId;
            }

            id = R.id.liv_card_banner;
            LImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
            if (bannerImage == null) {
                break missingId;
            }

            id = R.id.liv_card_close;
            LImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.liv_crad_arrow;
            LImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
            if (arrowImage == null) {
                break missingId;
            }

            id = R.id.liv_family_photo;
            LImageView familyPhoto = ViewBindings.findChildViewById(rootView, id);
            if (familyPhoto == null) {
                break missingId;
            }

            id = R.id.ltv_card_add_friend;
            LTextView addFriendText = ViewBindings.findChildViewById(rootView, id);
            if (addFriendText == null) {
                break missingId;
            }

            id = R.id.ltv_card_family;
            LTextView familyText = ViewBindings.findChildViewById(rootView, id);
            if (familyText == null) {
                break missingId;
            }

            id = R.id.ltv_card_family_elite;
            LTextView familyEliteText = ViewBindings.findChildViewById(rootView, id);
            if (familyEliteText == null) {
                break missingId;
            }

            id = R.id.ltv_card_id;
            LTextView idText = ViewBindings.findChildViewById(rootView, id);
            if (idText == null) {
                break missingId;
            }

            id = R.id.ltv_card_matching_all;
            LTextView matchingAllText = ViewBindings.findChildViewById(rootView, id);
            if (matchingAllText == null) {
                break missingId;
            }

            id = R.id.ltv_card_name;
            // The id carries the ltv prefix used for LTextView elsewhere, but the local is typed
            // VipNameView, so the layout must declare that class for this id.
            VipNameView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.ltv_card_rob_out;
            LTextView robOutText = ViewBindings.findChildViewById(rootView, id);
            if (robOutText == null) {
                break missingId;
            }

            id = R.id.ltv_card_rob_out2;
            LTextView robOutText2 = ViewBindings.findChildViewById(rootView, id);
            if (robOutText2 == null) {
                break missingId;
            }

            id = R.id.ltv_card_scss;
            LTextView scssText = ViewBindings.findChildViewById(rootView, id);
            if (scssText == null) {
                break missingId;
            }

            id = R.id.ltv_card_the_wheat;
            LTextView theWheatText = ViewBindings.findChildViewById(rootView, id);
            if (theWheatText == null) {
                break missingId;
            }

            id = R.id.lvt_card_hot;
            LTextView hotText = ViewBindings.findChildViewById(rootView, id);
            if (hotText == null) {
                break missingId;
            }

            id = R.id.lvt_card_lv;
            LTextView levelText = ViewBindings.findChildViewById(rootView, id);
            if (levelText == null) {
                break missingId;
            }

            id = R.id.rv_card_photo;
            RecyclerView photoList = ViewBindings.findChildViewById(rootView, id);
            if (photoList == null) {
                break missingId;
            }

            id = R.id.user_roles;
            FlowLayout userRoles = ViewBindings.findChildViewById(rootView, id);
            if (userRoles == null) {
                break missingId;
            }

            id = R.id.view_card_1;
            // Plain View is the only class required, so only a missing id can fail this check.
            View cardDivider1 = ViewBindings.findChildViewById(rootView, id);
            if (cardDivider1 == null) {
                break missingId;
            }

            id = R.id.view_card_2;
            View cardDivider2 = ViewBindings.findChildViewById(rootView, id);
            if (cardDivider2 == null) {
                break missingId;
            }

            id = R.id.view_card_3;
            View cardDivider3 = ViewBindings.findChildViewById(rootView, id);
            if (cardDivider3 == null) {
                break missingId;
            }

            id = R.id.view_card_4;
            View cardDivider4 = ViewBindings.findChildViewById(rootView, id);
            if (cardDivider4 == null) {
                break missingId;
            }

            id = R.id.view_card_5;
            View cardDivider5 = ViewBindings.findChildViewById(rootView, id);
            if (cardDivider5 == null) {
                break missingId;
            }

            id = R.id.vip_info;
            VipNameItemAdapterView vipInfo = ViewBindings.findChildViewById(rootView, id);
            if (vipInfo == null) {
                break missingId;
            }

            // Reached only when all forty lookups have succeeded. The FrameLayout cast of rootView
            // runs after the child checks, so a wrong root class shows up only once every child
            // exists.
            return new RennoRexBusinessCardBinding((FrameLayout) rootView, LImageView, background,
                    bottomDialog, bottomAnim, topAnim, topBackground, topBackgroundContainer,
                    dialogContainer, headView, coupleDays, coupleText, buttonLayout, familyLayout,
                    fereLayout, headLayout, photoLayout, bannerImage, closeImage, arrowImage,
                    familyPhoto, addFriendText, familyText, familyEliteText, idText, matchingAllText,
                    nameView, robOutText, robOutText2, scssText, theWheatText, hotText, levelText,
                    photoList, userRoles, cardDivider1, cardDivider2, cardDivider3, cardDivider4,
                    cardDivider5, vipInfo);
        }
        // getResourceName turns the numeric id into its package:type/entry name, for example one
        // ending in id/bottom_dialog. It throws Resources.NotFoundException for an id these
        // resources do not know.
        String missingId = rootView.getResources().getResourceName(id);
        // No null binding is ever returned. A caller that wants to handle a layout lacking a
        // required view has to catch NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
