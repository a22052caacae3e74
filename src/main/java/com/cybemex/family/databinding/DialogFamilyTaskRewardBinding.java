/*
 * Binds the task-reward dialog layout, rooted at a ConstraintLayout, to typed fields for its
 * children, including a RecyclerView and two Guideline views. inflate builds the tree from
 * dialog_family_task_reward and passes it to bind. bind looks up each child in a fixed order and
 * builds the object only when all five are present. Once an instance exists, every public field is
 * therefore non-null.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;

public final class DialogFamilyTaskRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final Button confirm;

  @NonNull
  public final Guideline line1;

  @NonNull
  public final Guideline line2;

  @NonNull
  public final RecyclerView reward;

  private DialogFamilyTaskRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bg, @NonNull Button confirm, @NonNull Guideline line1,
      @NonNull Guideline line2, @NonNull RecyclerView reward) {
    this.rootView = rootView;
    this.bg = bg;
    this.confirm = confirm;
    this.line1 = line1;
    this.line2 = line2;
    this.reward = reward;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFamilyTaskRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent. The root then gets no layout params from a
    // container until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFamilyTaskRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so its layout params can be generated; attaching waits for the check
    // below. When attachToParent is true, the caller must pass a non-null parent.
    View root = inflater.inflate(R.layout.dialog_family_task_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFamilyTaskRewardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order bg, confirm, line1, line2, reward, and the first missing view stops
    // the chain. For example, if bg is found but confirm is not, id is left as R.id.confirm and
    // the exception names that resource.
    missingId: {
      id = R.id.bg;
      ConstraintLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.line1;
      Guideline line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      Guideline line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.reward;
      RecyclerView reward = ViewBindings.findChildViewById(rootView, id);
      if (reward == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a ConstraintLayout. rootView is not one of
      // the children searched above, so its type is never checked before this point.
      return new DialogFamilyTaskRewardBinding((ConstraintLayout) rootView, bg, confirm, line1,
          line2, reward);
    }
    // getResourceName turns the integer id into its package:type/entry form, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
