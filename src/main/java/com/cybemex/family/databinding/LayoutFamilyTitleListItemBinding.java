/*
 * Wraps the views of the layout_family_title_list_item layout in typed fields so callers can reach
 * them without lookups by id. Both inflate overloads end in bind, which resolves the four children
 * in a fixed order and either builds the binding or throws, naming the first id it could not find.
 * The binding holds no other state; getRoot hands back the FrameLayout that owns the children.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;

public final class LayoutFamilyTitleListItemBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView from;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RadioButton name;

  @NonNull
  public final TextView titles;

  private LayoutFamilyTitleListItemBinding(@NonNull FrameLayout rootView, @NonNull TextView from,
      @NonNull ImageView icon, @NonNull RadioButton name, @NonNull TextView titles) {
    this.rootView = rootView;
    this.from = from;
    this.icon = icon;
    this.name = name;
    this.titles = titles;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFamilyTitleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFamilyTitleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here: the parent only supplies layout params, and inflate returns the
    // layout's own root rather than the parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.layout_family_title_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFamilyTitleListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    // Each lookup stores its id first, so a break leaves id naming the view that failed. For
    // example, if from and icon resolve but name does not, id holds R.Id.name when control reaches
    // the throw.
    missingId: {
      id = R.Id.from;
      TextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.Id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.Id.name;
      RadioButton name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.Id.titles;
      TextView titles = ViewBindings.findChildViewById(rootView, id);
      if (titles == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast requires the layout root to be a
      // FrameLayout and throws ClassCastException otherwise.
      return new LayoutFamilyTitleListItemBinding((FrameLayout) rootView, from, icon, name, titles);
    }
    // getResourceName gives the full package:type/entry form, so the message names the id as the
    // layout declares it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
