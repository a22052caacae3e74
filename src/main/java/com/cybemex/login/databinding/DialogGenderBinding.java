/*
 * Gives typed access to the dialog_gender layout: the hint frame, the two gender options and the
 * close icon. Both inflate overloads build the tree and pass its root to bind, which resolves each
 * child once. bind can also wrap a tree that was inflated elsewhere.
 */
package com.cybemex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.login.R;

public final class DialogGenderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flHintLayout;

  @NonNull
  public final LinearLayoutCompat genderFemale;

  @NonNull
  public final LinearLayoutCompat genderMale;

  @NonNull
  public final ImageView ivClose;

  /**
   * Private, so only bind creates instances, and only after every child was found.
   */
  private DialogGenderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flHintLayout, @NonNull LinearLayoutCompat genderFemale,
      @NonNull LinearLayoutCompat genderMale, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.flHintLayout = flHintLayout;
    this.genderFemale = genderFemale;
    this.genderMale = genderMale;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns this layout's root rather than parent;
    // here parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_gender, parent, false);
    // Passing attachToParent as true requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.fl_hint_layout;
      FrameLayout flHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (flHintLayout == null) {
        break missingId;
      }

      id = R.id.gender_female;
      LinearLayoutCompat genderFemale = ViewBindings.findChildViewById(rootView, id);
      if (genderFemale == null) {
        break missingId;
      }

      id = R.id.gender_male;
      LinearLayoutCompat genderMale = ViewBindings.findChildViewById(rootView, id);
      if (genderMale == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not the layout's ConstraintLayout
      // root.
      return new DialogGenderBinding((ConstraintLayout) rootView, flHintLayout, genderFemale,
          genderMale, ivClose);
    }
    // Reached only via break, with id holding the failed lookup: if gender_female and iv_close are
    // both absent, only gender_female is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
