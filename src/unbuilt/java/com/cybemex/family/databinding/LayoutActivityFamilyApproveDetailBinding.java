/*
 * Binds the layout_activity_family_approve_detail layout, exposing a back button, a title
 * FrameLayout, approve-all and ignore-all TextViews, and reason, status and family name texts. It
 * also exposes a HeadDecorView and a VipNameView. inflate builds the tree and always ends in bind,
 * which resolves nine child ids in a fixed order and returns a binding only when every one is
 * found. contentLayout is not looked up: it is the root itself, so it and getRoot always refer to
 * the same ConstraintLayout. The instance holds only these final references, set once in the
 * private constructor.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;

import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_common.old.view.VipNameView;

public final class LayoutActivityFamilyApproveDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    /**
     * This is the same object as rootView, so setting properties through either field changes
     * both.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FrameLayout titleLayout;

    @NonNull
    public final TextView approveAllButton;

    @NonNull
    public final TextView ignoreAllButton;

    @NonNull
    public final TextView approveReason;

    @NonNull
    public final TextView approveStatus;

    @NonNull
    public final TextView familyName;

    @NonNull
    public final HeadDecorView userHead;

    @NonNull
    public final VipNameView userName;

    private LayoutActivityFamilyApproveDetailBinding(@NonNull ConstraintLayout rootView,
                                                     @NonNull ImageView backButton, @NonNull ConstraintLayout contentLayout,
                                                     @NonNull FrameLayout titleLayout,
                                                     @NonNull TextView approveAllButton, @NonNull TextView ignoreAllButton,
                                                     @NonNull TextView approveReason, @NonNull TextView approveStatus,
                                                     @NonNull TextView familyName, @NonNull HeadDecorView userHead,
                                                     @NonNull VipNameView userName) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.contentLayout = contentLayout;
        this.titleLayout = titleLayout;
        this.approveAllButton = approveAllButton;
        this.ignoreAllButton = ignoreAllButton;
        this.approveReason = approveReason;
        this.approveStatus = approveStatus;
        this.familyName = familyName;
        this.userHead = userHead;
        this.userName = userName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutActivityFamilyApproveDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutActivityFamilyApproveDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root, which bind casts to ConstraintLayout
        // for both rootView and contentLayout.
        View root = inflater.inflate(R.layout.layout_activity_family_approve_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutActivityFamilyApproveDetailBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Each step stores its id before the lookup, so a break leaves the failing id behind. The
        // order back, fl_title_layout, id_family_approve_all, id_family_ignore_all,
        // tv_approve_reason, tv_approve_status, tv_family_name, user_head, user_name decides which
        // view is reported when several are missing.
        missingId:
        {
            id = R.ViewIds.back;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            // Taken from the root by cast rather than by id, so no lookup can fail here. A root
            // that is not a ConstraintLayout throws ClassCastException at this point, before the
            // later ids are checked.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.ViewIds.fl_title_layout;
            FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.ViewIds.id_family_approve_all;
            TextView approveAllButton = ViewBindings.findChildViewById(rootView, id);
            if (approveAllButton == null) {
                break missingId;
            }

            id = R.ViewIds.id_family_ignore_all;
            TextView ignoreAllButton = ViewBindings.findChildViewById(rootView, id);
            if (ignoreAllButton == null) {
                break missingId;
            }

            id = R.ViewIds.tv_approve_reason;
            TextView approveReason = ViewBindings.findChildViewById(rootView, id);
            if (approveReason == null) {
                break missingId;
            }

            id = R.ViewIds.tv_approve_status;
            TextView approveStatus = ViewBindings.findChildViewById(rootView, id);
            if (approveStatus == null) {
                break missingId;
            }

            id = R.ViewIds.tv_family_name;
            TextView familyName = ViewBindings.findChildViewById(rootView, id);
            if (familyName == null) {
                break missingId;
            }

            id = R.ViewIds.user_head;
            // findChildViewById matches only the id, so a view with this id but a class other than
            // HeadDecorView fails at this assignment with ClassCastException rather than being
            // reported as missing.
            HeadDecorView userHead = ViewBindings.findChildViewById(rootView, id);
            if (userHead == null) {
                break missingId;
            }

            id = R.ViewIds.user_name;
            VipNameView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter list; several arguments are
            // TextViews, so a swapped pair would compile and bind the wrong texts.
            return new LayoutActivityFamilyApproveDetailBinding((ConstraintLayout) rootView,
                    backButton, contentLayout, titleLayout, approveAllButton, ignoreAllButton,
                    approveReason, approveStatus, familyName, userHead, userName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown only after a break; the message carries the full resource name of the first id
        // that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
