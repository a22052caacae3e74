/*
 * Inflates or wraps a view hierarchy whose root is a ConstraintLayout and exposes its required
 * children as typed final fields. inflate builds the hierarchy from the layout resource and passes
 * the root to bind. bind looks up each child by id, casts it to its declared type and hands all of
 * them to the constructor, so a binding returned by bind or inflate has no null field. If any
 * child is absent, bind throws instead of returning a partial object.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.country_code.FasterLocationView;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.ShadowImageView;

public final class CountryCodeBinding implements ViewBinding {
  /**
   * bind gets this value by casting the view it was given, so that view must itself be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout currentCountryLayout;

  @NonNull
  public final LEditText etCountryCode;

  @NonNull
  public final FasterLocationView fastLocationView;

  @NonNull
  public final LImageView ivBack;

  @NonNull
  public final ShadowImageView ivNation;

  @NonNull
  public final View line;

  @NonNull
  public final Guideline lineHorizontal01;

  @NonNull
  public final Guideline lineVertical006;

  @NonNull
  public final Guideline lineVertical094;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LTextView tvCurrentCountry;

  @NonNull
  public final LTextView tvSelectCountry;

  @NonNull
  public final LTextView tvTitle;

  /**
   * Stores the references as given and checks nothing itself; bind does the null and type checks
   * before calling it.
   */
  public CountryCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout currentCountryLayout, @NonNull LEditText etCountryCode,
      @NonNull FasterLocationView fastLocationView, @NonNull LImageView ivBack,
      @NonNull ShadowImageView ivNation, @NonNull View line, @NonNull Guideline lineHorizontal01,
      @NonNull Guideline lineVertical006, @NonNull Guideline lineVertical094,
      @NonNull RecyclerView recyclerView, @NonNull LTextView tvCurrentCountry,
      @NonNull LTextView tvSelectCountry, @NonNull LTextView tvTitle) {
    this.rootView = rootView;
    this.currentCountryLayout = currentCountryLayout;
    this.etCountryCode = etCountryCode;
    this.fastLocationView = fastLocationView;
    this.ivBack = ivBack;
    this.ivNation = ivNation;
    this.line = line;
    this.lineHorizontal01 = lineHorizontal01;
    this.lineVertical006 = lineVertical006;
    this.lineVertical094 = lineVertical094;
    this.recyclerView = recyclerView;
    this.tvCurrentCountry = tvCurrentCountry;
    this.tvSelectCountry = tvSelectCountry;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the interface's View return type to ConstraintLayout, so callers can use layout
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params derived from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to the
    // parent's type without adding the view; the add, when wanted, happens separately below.
    View root = inflater.inflate(R.layout.activity_country_code, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryCodeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Any break leaves this block with id still holding the id that was just checked, which skips
    // the return and reaches the throw below.
    missingId: {
      id = R.id.current_country_layout;
      // Assigning the generic result to a typed local means a child of the wrong class raises
      // ClassCastException here, not the missing-view error.
      ConstraintLayout currentCountryLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentCountryLayout == null) {
        break missingId;
      }

      id = R.id.et_country_code;
      LEditText etCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (etCountryCode == null) {
        break missingId;
      }

      id = R.id.fast_location_view;
      FasterLocationView fastLocationView = ViewBindings.findChildViewById(rootView, id);
      if (fastLocationView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      LImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_nation;
      ShadowImageView ivNation = ViewBindings.findChildViewById(rootView, id);
      if (ivNation == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line_horizontal_01;
      Guideline lineHorizontal01 = ViewBindings.findChildViewById(rootView, id);
      if (lineHorizontal01 == null) {
        break missingId;
      }

      id = R.id.line_vertical_006;
      Guideline lineVertical006 = ViewBindings.findChildViewById(rootView, id);
      if (lineVertical006 == null) {
        break missingId;
      }

      id = R.id.line_vertical_094;
      Guideline lineVertical094 = ViewBindings.findChildViewById(rootView, id);
      if (lineVertical094 == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_current_country;
      LTextView tvCurrentCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentCountry == null) {
        break missingId;
      }

      id = R.id.tv_select_country;
      LTextView tvSelectCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCountry == null) {
        break missingId;
      }

      id = R.id.tv_title;
      LTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reaching this line means every lookup above returned non-null.
      return new CountryCodeBinding((ConstraintLayout) rootView, currentCountryLayout, etCountryCode,
          fastLocationView, ivBack, ivNation, line, lineHorizontal01, lineVertical006, lineVertical094,
          recyclerView, tvCurrentCountry, tvSelectCountry, tvTitle);
    }
    // Example: if et_country_code is absent, the first lookup succeeds, id becomes
    // R.id.et_country_code, the break fires, and getResourceName gives that id's
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
