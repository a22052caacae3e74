package com.cybemex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LSwitch;
import com.cybemex.lib_tools.view.LTextView;

/**
 * Views of activity_location, each looked up by its id.
 */
public final class ActivityLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LTextView addressPreviewText;

  @NonNull
  public final RecyclerView addressRecyclerView;

  @NonNull
  public final LImageView backButton;

  @NonNull
  public final LEditText detailInput;

  @NonNull
  public final LTextView locationText;

  @NonNull
  public final LinearLayout privacyLayout;

  @NonNull
  public final LSwitch privacySwitch;

  @NonNull
  public final LButton saveButton;

  @NonNull
  public final LImageView searchButton;

  @NonNull
  public final LEditText searchInput;

  private ActivityLocationBinding(@NonNull ConstraintLayout rootView, @NonNull LTextView addressPreviewText, @NonNull RecyclerView addressRecyclerView, @NonNull LImageView backButton, @NonNull LEditText detailInput, @NonNull LTextView locationText, @NonNull LinearLayout privacyLayout, @NonNull LSwitch privacySwitch, @NonNull LButton saveButton, @NonNull LImageView searchButton, @NonNull LEditText searchInput) {
    this.rootView = rootView;
    this.addressPreviewText = addressPreviewText;
    this.addressRecyclerView = addressRecyclerView;
    this.backButton = backButton;
    this.detailInput = detailInput;
    this.locationText = locationText;
    this.privacyLayout = privacyLayout;
    this.privacySwitch = privacySwitch;
    this.saveButton = saveButton;
    this.searchButton = searchButton;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.address_preview_text;
      LTextView addressPreviewText = ViewBindings.findChildViewById(rootView, id);
      if (addressPreviewText == null) {
        break missingId;
      }

      id = R.id.address_recycler_view;
      RecyclerView addressRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (addressRecyclerView == null) {
        break missingId;
      }

      id = R.id.back_button;
      LImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.detail_input;
      LEditText detailInput = ViewBindings.findChildViewById(rootView, id);
      if (detailInput == null) {
        break missingId;
      }

      id = R.id.location_text;
      LTextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.privacy_layout;
      LinearLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.privacy_switch;
      LSwitch privacySwitch = ViewBindings.findChildViewById(rootView, id);
      if (privacySwitch == null) {
        break missingId;
      }

      id = R.id.save_button;
      LButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.search_button;
      LImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_input;
      LEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      return new ActivityLocationBinding((ConstraintLayout) rootView, addressPreviewText, addressRecyclerView, backButton, detailInput, locationText, privacyLayout, privacySwitch, saveButton, searchButton, searchInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
