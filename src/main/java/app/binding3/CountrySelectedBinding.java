/*
 * Binds R.layout.include_country_selected_layout, a ConstraintLayout tree with five numbered
 * LImageViews, an LImageView ivNation, two nested ConstraintLayouts and two LTextViews. inflate
 * creates the tree, optionally attaches it, and then bind resolves all ten children by id in a
 * fixed order before building the holder. Any missing child stops binding at that point, and the
 * error names the first absent id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

public final class CountrySelectedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LImageView country1;

  @NonNull
  public final LImageView country2;

  @NonNull
  public final LImageView country3;

  @NonNull
  public final LImageView country4;

  @NonNull
  public final LImageView country5;

  @NonNull
  public final LImageView ivNation;

  /**
   * A ConstraintLayout found by id inside the tree, not the root.
   */
  @NonNull
  public final ConstraintLayout nationEnum;

  /**
   * Also a nested ConstraintLayout looked up by id, separate from rootView.
   */
  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final LTextView tvCountry;

  @NonNull
  public final LTextView tvCountryTitle;

  public CountrySelectedBinding(@NonNull ConstraintLayout rootView, @NonNull LImageView country1,
      @NonNull LImageView country2, @NonNull LImageView country3, @NonNull LImageView country4,
      @NonNull LImageView country5, @NonNull LImageView ivNation,
      @NonNull ConstraintLayout nationEnum, @NonNull ConstraintLayout titleLayout,
      @NonNull LTextView tvCountry, @NonNull LTextView tvCountryTitle) {
    this.rootView = rootView;
    this.country1 = country1;
    this.country2 = country2;
    this.country3 = country3;
    this.country4 = country4;
    this.country5 = country5;
    this.ivNation = ivNation;
    this.nationEnum = nationEnum;
    this.titleLayout = titleLayout;
    this.tvCountry = tvCountry;
    this.tvCountryTitle = tvCountryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountrySelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountrySelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false so inflate returns this layout's root; a true
    // attachToParent then adds it and requires parent to be non-null.
    View root = inflater.inflate(R.layout.include_country_selected_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountrySelectedBinding bind(@NonNull View rootView) {
    // A lookup that finds no view leaves the block; the error below reports its id.
    int id;
    missingId: {
      // Lookups run in field order. If both country_3 and tv_country are missing, only country_3
      // is reported, since the break happens at the first failure.
      id = R.ViewIds.country_1;
      LImageView country1 = ViewBindings.findChildViewById(rootView, id);
      if (country1 == null) {
        break missingId;
      }

      id = R.ViewIds.country_2;
      LImageView country2 = ViewBindings.findChildViewById(rootView, id);
      if (country2 == null) {
        break missingId;
      }

      id = R.ViewIds.country_3;
      LImageView country3 = ViewBindings.findChildViewById(rootView, id);
      if (country3 == null) {
        break missingId;
      }

      id = R.ViewIds.country_4;
      LImageView country4 = ViewBindings.findChildViewById(rootView, id);
      if (country4 == null) {
        break missingId;
      }

      id = R.ViewIds.country_5;
      LImageView country5 = ViewBindings.findChildViewById(rootView, id);
      if (country5 == null) {
        break missingId;
      }

      id = R.ViewIds.iv_nation;
      LImageView ivNation = ViewBindings.findChildViewById(rootView, id);
      if (ivNation == null) {
        break missingId;
      }

      id = R.ViewIds.nation_enum;
      // Typed as ConstraintLayout; a different view class under nation_enum throws
      // ClassCastException on this assignment rather than the missing-id error.
      ConstraintLayout nationEnum = ViewBindings.findChildViewById(rootView, id);
      if (nationEnum == null) {
        break missingId;
      }

      id = R.ViewIds.title_layout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.ViewIds.tv_country;
      LTextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.ViewIds.tv_country_title;
      LTextView tvCountryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryTitle == null) {
        break missingId;
      }

      // All ten lookups succeeded; the root cast requires the layout's top element to be a
      // ConstraintLayout.
      return new CountrySelectedBinding((ConstraintLayout) rootView, country1, country2, country3,
          country4, country5, ivNation, nationEnum, titleLayout, tvCountry, tvCountryTitle);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
