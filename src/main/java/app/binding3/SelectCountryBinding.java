/*
 * Holds typed references to the ten children of a ConstraintLayout-rooted layout for picking a
 * country, including three Guidelines that are bound like any other view. inflate creates the tree
 * from layout_select_country, optionally attaches it to parent and passes the root to bind. bind
 * finds each child by id in a fixed order and only then constructs the binding. Any absent child,
 * Guidelines included, makes bind throw, so removing one from the layout makes every bind of it
 * fail.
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

public final class SelectCountryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from R.id.et_country_code, the first lookup in bind, so it is the id reported when the
   * root has none of the expected children.
   */
  @NonNull
  public final LEditText countryCode;

  @NonNull
  public final FasterLocationView fastLocation;

  @NonNull
  public final LImageView back;

  /**
   * Bound from R.id.line_horizontal_01; the field name leaves out the _01, so match it to the
   * layout by id rather than by name.
   */
  @NonNull
  public final Guideline lineHorizontal;

  @NonNull
  public final Guideline lineVertical006;

  @NonNull
  public final Guideline lineVertical094;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LTextView currentCountry;

  @NonNull
  public final LTextView selectCountry;

  @NonNull
  public final LTextView title;

  /**
   * Assigns fields without any checks; only bind ensures each argument was found under its id in
   * this layout.
   */
  public SelectCountryBinding(@NonNull ConstraintLayout rootView, @NonNull LEditText countryCode,
      @NonNull FasterLocationView fastLocation, @NonNull LImageView back,
      @NonNull Guideline lineHorizontal, @NonNull Guideline lineVertical006,
      @NonNull Guideline lineVertical094, @NonNull RecyclerView recyclerView,
      @NonNull LTextView currentCountry, @NonNull LTextView selectCountry,
      @NonNull LTextView title) {
    this.rootView = rootView;
    this.countryCode = countryCode;
    this.fastLocation = fastLocation;
    this.back = back;
    this.lineHorizontal = lineHorizontal;
    this.lineVertical006 = lineVertical006;
    this.lineVertical094 = lineVertical094;
    this.recyclerView = recyclerView;
    this.currentCountry = currentCountry;
    this.selectCountry = selectCountry;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's ConstraintLayout and not parent;
    // with true, the cast in bind would apply to the parent.
    View root = inflater.inflate(R.layout.layout_select_country, parent, false);
    if (attachToParent) {
      // parent is only dereferenced when attachToParent is true; otherwise null is accepted.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectCountryBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // The ten lookups run in constructor-parameter order. Each failure breaks out with id holding
    // the id just tried, and the remaining lookups are skipped.
    missingId: {
      id = R.id.et_country_code;
      LEditText countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.fast_location_view;
      FasterLocationView fastLocation = ViewBindings.findChildViewById(rootView, id);
      if (fastLocation == null) {
        break missingId;
      }

      id = R.id.iv_back;
      LImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.line_horizontal_01;
      Guideline lineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (lineHorizontal == null) {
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
      LTextView currentCountry = ViewBindings.findChildViewById(rootView, id);
      if (currentCountry == null) {
        break missingId;
      }

      id = R.id.tv_select_country;
      LTextView selectCountry = ViewBindings.findChildViewById(rootView, id);
      if (selectCountry == null) {
        break missingId;
      }

      id = R.id.tv_title;
      LTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all ten children are found; the root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new SelectCountryBinding((ConstraintLayout) rootView, countryCode, fastLocation, back,
          lineHorizontal, lineVertical006, lineVertical094, recyclerView, currentCountry,
          selectCountry, title);
    }
    // Example: if only tv_select_country is missing, the first eight lookups succeed and the ninth
    // breaks out. The message names tv_select_country, and tv_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
