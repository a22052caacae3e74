/*
 * Binds the layout_family_task_item layout, rooted in a ConstraintLayout, to an icon and three
 * text views. inflate hands the inflated root to bind. bind finds each child by id and builds the
 * instance through the private constructor only when all four exist.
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

public final class LayoutFamilyTaskItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView itemContent;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final TextView itemName;

  private LayoutFamilyTaskItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemIcon, @NonNull TextView itemContent, @NonNull TextView itemCount,
      @NonNull TextView itemName) {
    this.rootView = rootView;
    this.itemIcon = itemIcon;
    this.itemContent = itemContent;
    this.itemCount = itemCount;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFamilyTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root comes back detached, with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFamilyTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_family_task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFamilyTaskItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the first missing view in
    // the order icon, content, count, name.
    missingId: {
      // The icon is found under the id item and cast to ImageView; a view with that id of another
      // class throws ClassCastException instead of being reported as missing.
      id = R.ViewIds.item;
      ImageView itemIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.ViewIds.item_content;
      TextView itemContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.ViewIds.item_count;
      TextView itemCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.ViewIds.item_name;
      TextView itemName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      return new LayoutFamilyTaskItemBinding((ConstraintLayout) rootView, itemIcon, itemContent,
          itemCount, itemName);
    }
    // Resolves the id of the failed lookup to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
