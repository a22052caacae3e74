/*
 * Binds the views of the layout_item_country_code layout: a ShadowImageView, an LTextView and two
 * plain views, under a ConstraintLayout root. Both inflate overloads inflate the layout and hand
 * its root to bind. bind fetches each child by id and throws if any is absent, so a returned
 * binding always has every field set. The object keeps only these final references.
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
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.ShadowImageView;

public final class CountryCodeItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ShadowImageView ivNation;

  /**
   * Typed as plain View, so bind accepts any view class under the line id.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View placeHolder;

  @NonNull
  public final LTextView tvCode;

  public CountryCodeItemBinding(@NonNull ConstraintLayout root, @NonNull ShadowImageView ivNation,
      @NonNull View line, @NonNull View placeHolder, @NonNull LTextView tvCode) {
    this.root = root;
    this.ivNation = ivNation;
    this.line = line;
    this.placeHolder = placeHolder;
    this.tvCode = tvCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CountryCodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryCodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the parent only supplies layout parameters. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_item_country_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryCodeItemBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it names the first view not found. The
    // checks run in the order iv_nation, line, place_holder, tv_code.
    int id;
    missingId: {
      id = R.id.iv_nation;
      // The generic result is cast to ShadowImageView on assignment, so a view of another class
      // under this id throws ClassCastException instead of reaching the missing-id report.
      ShadowImageView ivNation = ViewBindings.findChildViewById(rootView, id);
      if (ivNation == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.place_holder;
      View placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      id = R.id.tv_code;
      LTextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      // Assumes a ConstraintLayout root; any other type throws ClassCastException here.
      return new CountryCodeItemBinding((ConstraintLayout) rootView, ivNation, line, placeHolder,
          tvCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
