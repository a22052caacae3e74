/*
 * Binds the layout_family_room_activity layout, rooted in a LinearLayout, to typed fields for a
 * back button, a title container, a result text and a room list. inflate hands the inflated root
 * to bind, which resolves each child by id. The instance is built only when every child is
 * present; otherwise bind throws, naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;

public final class LayoutFamilyRoomActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Refers to the root view itself, so this field and getRoot return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout settingTitleContainer;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final RecyclerView roomList;

  private LayoutFamilyRoomActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull LinearLayout container,
      @NonNull FrameLayout settingTitleContainer, @NonNull TextView resultText,
      @NonNull RecyclerView roomList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.container = container;
    this.settingTitleContainer = settingTitleContainer;
    this.resultText = resultText;
    this.roomList = roomList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFamilyRoomActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFamilyRoomActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is added to parent afterwards, which
    // requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_family_room_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFamilyRoomActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.back;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // findChildViewById does not match the root itself, so the root is reused here with a cast
      // instead of a lookup.
      LinearLayout container = (LinearLayout) rootView;

      id = R.ViewIds.ll_setting_title;
      FrameLayout settingTitleContainer =
          (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingTitleContainer == null) {
        break missingId;
      }

      id = R.ViewIds.result;
      TextView resultText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.ViewIds.room_list;
      RecyclerView roomList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (roomList == null) {
        break missingId;
      }

      return new LayoutFamilyRoomActivityBinding((LinearLayout) rootView, backButton, container,
          settingTitleContainer, resultText, roomList);
    }
    // id still holds the value from the failed lookup, for example ll_setting_title when the frame
    // is absent, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
