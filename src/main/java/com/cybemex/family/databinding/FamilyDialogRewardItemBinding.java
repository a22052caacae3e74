/*
 * Wraps the family_dialog_reward_item layout so callers reach its root ConstraintLayout, its
 * iv_reward image and its tv_reward text through typed fields instead of repeated lookups. Either
 * inflate overload creates the view tree and hands it to bind. bind looks up each required child
 * in a fixed order and builds the instance only when all are present. bind can also be called on a
 * view inflated elsewhere, and the instance keeps no state beyond the view references, all final
 * and set once.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;

public final class FamilyDialogRewardItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView rewardIcon;

    @NonNull
    public final TextView rewardText;

    private FamilyDialogRewardItemBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull ImageView rewardIcon, @NonNull TextView rewardText) {
        this.rootView = rootView;
        this.rewardIcon = rewardIcon;
        this.rewardText = rewardText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FamilyDialogRewardItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FamilyDialogRewardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from the parent while
        // still returning the layout's own root, which bind needs for its cast; attaching is then
        // done by hand.
        View root = inflater.inflate(R.layout.family_dialog_reward_item, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, and the one-argument overload
            // always passes false.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FamilyDialogRewardItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId:
        {
            id = R.ViewIds.iv_reward;
            ImageView rewardIcon = ViewBindings.findChildViewById(rootView, id);
            if (rewardIcon == null) {
                break missingId;
            }

            id = R.ViewIds.tv_reward;
            TextView rewardText = ViewBindings.findChildViewById(rootView, id);
            if (rewardText == null) {
                break missingId;
            }

            return new FamilyDialogRewardItemBinding((ConstraintLayout) rootView, rewardIcon,
                    rewardText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
