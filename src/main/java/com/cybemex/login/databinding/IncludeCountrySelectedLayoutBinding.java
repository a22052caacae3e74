/*
 * Binds the include_country_selected_layout tree: two nested ConstraintLayouts and the country
 * text. All entry points end in bind, which returns the three views together or throws, naming the
 * first one absent.
 */
package com.cybemex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.R;

public final class IncludeCountrySelectedLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout nationEnum;

  @NonNull
  public final ConstraintLayout titleLayout;

  /**
   * Found under R.id.tv_country, so search the layout for that id, not for countryText.
   */
  @NonNull
  public final LTextView countryText;

  /**
   * Private; only bind constructs instances, after all three lookups succeed.
   */
  private IncludeCountrySelectedLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout nationEnum, @NonNull ConstraintLayout titleLayout,
      @NonNull LTextView countryText) {
    this.rootView = rootView;
    this.nationEnum = nationEnum;
    this.titleLayout = titleLayout;
    this.countryText = countryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCountrySelectedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCountrySelectedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns this layout's root, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.include_country_selected_layout, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCountrySelectedLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // Checked in the order nation_enum, title_layout, tv_country; if both title_layout and
    // tv_country are missing, only title_layout is reported.
    missingId: {
      id = R.id.nation_enum;
      ConstraintLayout nationEnum = ViewBindings.findChildViewById(rootView, id);
      if (nationEnum == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_country;
      LTextView countryText = ViewBindings.findChildViewById(rootView, id);
      if (countryText == null) {
        break missingId;
      }

      return new IncludeCountrySelectedLayoutBinding((ConstraintLayout) rootView, nationEnum,
          titleLayout, countryText);
    }
    // Reached only through a break, with id holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
