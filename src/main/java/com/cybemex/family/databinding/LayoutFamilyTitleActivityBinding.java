/*
 * Binds the layout_family_title_activity layout, rooted in a LinearLayout, to typed fields for a
 * back button, a title frame, a result text and the title list. inflate passes the inflated root
 * to bind, which resolves each child by id. The instance is constructed only when every child is
 * found; otherwise the first missing id is reported in a NullPointerException.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;

public final class LayoutFamilyTitleActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Alias of the root view, assigned from the cast root in bind rather than looked up by id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout settingTitleContainer;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final RecyclerView titleList;

  private LayoutFamilyTitleActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull LinearLayout container,
      @NonNull FrameLayout settingTitleContainer, @NonNull TextView resultText,
      @NonNull RecyclerView titleList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.container = container;
    this.settingTitleContainer = settingTitleContainer;
    this.resultText = resultText;
    this.titleList = titleList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFamilyTitleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFamilyTitleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the layout's own root is returned. Attaching happens
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_family_title_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFamilyTitleActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order back, ll_setting_title, result, title_list, and id records the one
    // in progress, so a break reports the first of these that is absent.
    missingId: {
      id = R.ViewIds.back;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      LinearLayout container = (LinearLayout) rootView;

      id = R.ViewIds.ll_setting_title;
      FrameLayout settingTitleContainer =
          (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingTitleContainer == null) {
        break missingId;
      }

      id = R.ViewIds.result;
      TextView resultText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.ViewIds.title_list;
      RecyclerView titleList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (titleList == null) {
        break missingId;
      }

      // All four lookups have succeeded here; the root cast throws ClassCastException if bind was
      // given a view that is not a LinearLayout.
      return new LayoutFamilyTitleActivityBinding((LinearLayout) rootView, backButton, container,
          settingTitleContainer, resultText, titleList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
