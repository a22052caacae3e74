/*
 * Binds the background-settings layout to four typed views under a LinearLayout root. inflate
 * creates the tree and delegates to bind. bind checks each required id in turn and throws
 * NullPointerException naming the first one that is absent. Otherwise the private constructor
 * stores every view, so once an instance exists, all of its fields are non-null.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;

public final class LayoutActivityFamilyBackgroundBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its LinearLayout type, so callers don't need a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flFragmentContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout llSettingTitle;

  @NonNull
  public final TextView save;

  private LayoutActivityFamilyBackgroundBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flFragmentContainer, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout llSettingTitle, @NonNull TextView save) {
    this.rootView = rootView;
    this.flFragmentContainer = flFragmentContainer;
    this.ivBack = ivBack;
    this.llSettingTitle = llSettingTitle;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityFamilyBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityFamilyBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; when attachToParent is true, the root is added
    // afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_activity_family_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityFamilyBackgroundBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Any lookup that returns null leaves this block with id naming that view; the only other way
    // out is the return at its end.
    missingId: {
      id = R.id.fl_fragment_container;
      FrameLayout flFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_setting_title;
      ConstraintLayout llSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (llSettingTitle == null) {
        break missingId;
      }

      // Example: if the layout has the first three views but lacks save, this lookup returns null,
      // id stays R.id.save, and the message ends with that id's qualified resource name.
      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups succeed, so a root that is not a
      // LinearLayout raises ClassCastException and not the missing-view error.
      return new LayoutActivityFamilyBackgroundBinding((LinearLayout) rootView, flFragmentContainer,
          ivBack, llSettingTitle, save);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
