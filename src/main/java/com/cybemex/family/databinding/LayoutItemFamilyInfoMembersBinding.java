/*
 * Binds the three views of the layout_item_family_info_members layout, a CircleImageView and name
 * and title TextViews inside a FrameLayout, to typed fields. The inflate overloads inflate the
 * layout and pass its root to bind. bind finds the children in order, throws on the first absent
 * one, and otherwise builds the binding.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutItemFamilyInfoMembersBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView image;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView titleText;

  private LayoutItemFamilyInfoMembersBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView image, @NonNull TextView nameText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.image = image;
    this.nameText = nameText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemFamilyInfoMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller receives a root that is not yet in any view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemFamilyInfoMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the FrameLayout root itself; attaching, when
    // requested, happens through addView on the next lines.
    View root = inflater.inflate(R.layout.layout_item_family_info_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemFamilyInfoMembersBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    // Assigning id before each search lets the break carry the failing id out of the block. For
    // example, if the image and name views are found but the title view is not, id is
    // R.Id.id_family_info_short_list_item_title.
    missingId: {
      id = R.Id.id_family_info_short_list_item_image;
      CircleImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.Id.id_family_info_short_list_item_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.Id.id_family_info_short_list_item_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout and throws ClassCastException if it
      // is not.
      return new LayoutItemFamilyInfoMembersBinding((FrameLayout) rootView, image, nameText,
          titleText);
    }
    // Converts the id left by the failed lookup into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
