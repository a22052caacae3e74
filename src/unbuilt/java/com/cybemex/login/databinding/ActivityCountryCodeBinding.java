/*
 * Gives typed access to the views of the activity_country_code layout. inflate builds the view
 * tree and hands its root to bind, which looks up each required child by id and either returns a
 * binding holding all of them or throws. Every field is final and set once by the private
 * constructor, so a binding exists only when all twelve child views were found. Callers use
 * getRoot for the view to display and the public fields to reach children without further lookups.
 */
package com.cybemex.login.databinding;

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

import com.cybemex.lib_common.country_code.FasterLocationView;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.R;

public final class ActivityCountryCodeBinding implements ViewBinding {
  /**
   * Holds the exact view passed to bind after the cast to ConstraintLayout, and getRoot returns it
   * unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout currentCountryLayout;

  @NonNull
  public final LEditText etCountryCode;

  @NonNull
  public final FasterLocationView fastLocationView;

  @NonNull
  public final LImageView ivBack;

  @NonNull
  public final View line;

  /**
   * The three Guideline fields are looked up and required like any visible view, so removing a
   * guideline from the layout makes bind throw.
   */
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
   * Only bind calls this, after checking every argument. The parameter order must match that call.
   * The three Guideline parameters share a type, as do the three LTextView parameters, so swapping
   * two of them would compile and silently give fields the wrong views.
   */
  private ActivityCountryCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout currentCountryLayout, @NonNull LEditText etCountryCode,
      @NonNull FasterLocationView fastLocationView, @NonNull LImageView ivBack,
      @NonNull View line, @NonNull Guideline lineHorizontal01, @NonNull Guideline lineVertical006,
      @NonNull Guideline lineVertical094, @NonNull RecyclerView recyclerView,
      @NonNull LTextView tvCurrentCountry, @NonNull LTextView tvSelectCountry,
      @NonNull LTextView tvTitle) {
    this.rootView = rootView;
    this.currentCountryLayout = currentCountryLayout;
    this.etCountryCode = etCountryCode;
    this.fastLocationView = fastLocationView;
    this.ivBack = ivBack;
    this.line = line;
    this.lineHorizontal01 = lineHorizontal01;
    this.lineVertical006 = lineVertical006;
    this.lineVertical094 = lineVertical094;
    this.recyclerView = recyclerView;
    this.tvCurrentCountry = tvCurrentCountry;
    this.tvSelectCountry = tvSelectCountry;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountryCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no LayoutParams are built from the root's layout_ attributes, and
    // whoever adds the root to a container must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build LayoutParams for the root from its
    // layout_ attributes. Attaching is always left to the step below.
    View root = inflater.inflate(R.layout.activity_country_code, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing, the root is already inside parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityCountryCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the view that failed.
    // Lookups follow field order, so with both et_country_code and tv_title absent, the error
    // names et_country_code.
    missingId: {
      id = R.id.current_country_layout;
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

      // Reached only when all twelve lookups succeeded. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityCountryCodeBinding((ConstraintLayout) rootView, currentCountryLayout,
          etCountryCode, fastLocationView, ivBack, line, lineHorizontal01, lineVertical006,
          lineVertical094, recyclerView, tvCurrentCountry, tvSelectCountry, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // no partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
