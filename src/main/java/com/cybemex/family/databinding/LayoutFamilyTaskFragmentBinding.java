/*
 * Binds the layout_family_task_fragment layout, rooted in a ScrollView, to typed fields for two
 * reward lists, the active-reward container and three text views. inflate produces the root and
 * passes it to bind. bind looks up each child by id and constructs the instance only after all six
 * are found. Any missing child ends binding with a NullPointerException naming the first absent
 * id.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;

public final class LayoutFamilyTaskFragmentBinding implements ViewBinding {
  /**
   * Typed as ScrollView so that getRoot returns the scroll container without the caller needing a
   * cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RecyclerView activeRewardList;

  @NonNull
  public final ConstraintLayout activeRewardContainer;

  @NonNull
  public final TextView currentWeekActive;

  @NonNull
  public final TextView currentWeekActiveRefresh;

  @NonNull
  public final RecyclerView taskRewardList;

  @NonNull
  public final TextView familyTaskText;

  private LayoutFamilyTaskFragmentBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView activeRewardList, @NonNull ConstraintLayout activeRewardContainer,
      @NonNull TextView currentWeekActive, @NonNull TextView currentWeekActiveRefresh,
      @NonNull RecyclerView taskRewardList, @NonNull TextView familyTaskText) {
    this.rootView = rootView;
    this.activeRewardList = activeRewardList;
    this.activeRewardContainer = activeRewardContainer;
    this.currentWeekActive = currentWeekActive;
    this.currentWeekActiveRefresh = currentWeekActiveRefresh;
    this.taskRewardList = taskRewardList;
    this.familyTaskText = familyTaskText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFamilyTaskFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFamilyTaskFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the layout parameters. With attachToParent true, the root is
    // added on the next line, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_family_task_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFamilyTaskFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id is reported. If current_week_active and task_reward are both
    // missing, the message names current_week_active because its null check breaks out first.
    missingId: {
      id = R.ViewIds.active_reward;
      RecyclerView activeRewardList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (activeRewardList == null) {
        break missingId;
      }

      id = R.ViewIds.active_reward_container;
      ConstraintLayout activeRewardContainer =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (activeRewardContainer == null) {
        break missingId;
      }

      id = R.ViewIds.current_week_active;
      TextView currentWeekActive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentWeekActive == null) {
        break missingId;
      }

      id = R.ViewIds.current_week_active_refresh;
      TextView currentWeekActiveRefresh = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentWeekActiveRefresh == null) {
        break missingId;
      }

      id = R.ViewIds.task_reward;
      RecyclerView taskRewardList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (taskRewardList == null) {
        break missingId;
      }

      id = R.ViewIds.tv_family_task;
      TextView familyTaskText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (familyTaskText == null) {
        break missingId;
      }

      // The root is cast without a lookup; a view that is not a ScrollView throws
      // ClassCastException here even after all children were found.
      return new LayoutFamilyTaskFragmentBinding((ScrollView) rootView, activeRewardList,
          activeRewardContainer, currentWeekActive, currentWeekActiveRefresh, taskRewardList,
          familyTaskText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
