/*
 * Gives typed access to the views of one active-task reward entry: two ImageViews and two
 * TextViews under a ConstraintLayout root. The inflate overloads create the tree from
 * family_active_task_item and delegate to bind. bind is also the entry point for a view that
 * already exists. It checks every child in order and throws if any is absent, so a returned
 * binding never holds a null field.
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

public final class FamilyActiveTaskItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivReward;

  @NonNull
  public final ImageView rewardBg;

  @NonNull
  public final TextView rewardFinish;

  @NonNull
  public final TextView tvReward;

  private FamilyActiveTaskItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivReward, @NonNull ImageView rewardBg, @NonNull TextView rewardFinish,
      @NonNull TextView tvReward) {
    this.rootView = rootView;
    this.ivReward = ivReward;
    this.rewardBg = rewardBg;
    this.rewardFinish = rewardFinish;
    this.tvReward = tvReward;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActiveTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActiveTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, so the returned root is this layout's own root and
    // never parent. That keeps bind searching inside the new tree.
    View root = inflater.inflate(R.layout.family_active_task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActiveTaskItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names exactly the view that was
    // missing. For example, with iv_reward and reward_bg present but reward_finish absent, the
    // message carries the resource name of reward_finish.
    missingId: {
      id = R.id.iv_reward;
      ImageView ivReward = ViewBindings.findChildViewById(rootView, id);
      if (ivReward == null) {
        break missingId;
      }

      id = R.id.reward_bg;
      ImageView rewardBg = ViewBindings.findChildViewById(rootView, id);
      if (rewardBg == null) {
        break missingId;
      }

      id = R.id.reward_finish;
      TextView rewardFinish = ViewBindings.findChildViewById(rootView, id);
      if (rewardFinish == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      TextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      return new FamilyActiveTaskItemBinding((ConstraintLayout) rootView, ivReward, rewardBg,
          rewardFinish, tvReward);
    }
    // Throwing here, instead of returning null, means callers never receive a partly bound object.
    // The resource name makes the missing view easy to find in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
