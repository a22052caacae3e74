/*
 * Wraps the views of the layout_family_honor_brief layout, rooted in a LinearLayout, as final
 * typed fields. The inflate overloads inflate the layout and hand its root to bind, and bind can
 * also be called on a view inflated elsewhere. bind resolves every required child by id and only
 * then calls the private constructor, so an instance never holds a null view.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garteria.view.BanScrollRecyclerView;
import com.cybemex.family.R;

public final class LayoutFamilyHonorBriefBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView toH5Icon;

  /**
   * Same object as the root view; bind takes it from the cast root instead of looking it up by id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final BanScrollRecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView enterText;

  @NonNull
  public final TextView titleText;

  private LayoutFamilyHonorBriefBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView toH5Icon, @NonNull LinearLayout container,
      @NonNull BanScrollRecyclerView recyclerView, @NonNull TextView emptyText,
      @NonNull TextView enterText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.toH5Icon = toH5Icon;
    this.container = container;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
    this.enterText = enterText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFamilyHonorBriefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFamilyHonorBriefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach fixed to false so the layout's own root is returned, while parent still
    // supplies the layout parameters. Attaching is then done by hand. With attachToParent true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_family_honor_brief, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFamilyHonorBriefBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view in lookup
    // order: icon, to-H5 icon, recycler view, empty text, enter text, then title text.
    missingId: {
      id = R.ViewIds.iv_icon;
      // A view with this id but of another class fails this cast with ClassCastException before
      // any null check.
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.ViewIds.iv_to_h5;
      ImageView toH5Icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toH5Icon == null) {
        break missingId;
      }

      LinearLayout container = (LinearLayout) rootView;

      id = R.ViewIds.recycler_view;
      BanScrollRecyclerView recyclerView =
          (BanScrollRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_empty;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.ViewIds.tv_enter;
      TextView enterText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (enterText == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new LayoutFamilyHonorBriefBinding((LinearLayout) rootView, icon, toH5Icon, container,
          recyclerView, emptyText, enterText, titleText);
    }
    // Reached only by a break; the id of the failed lookup becomes its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
