/*
 * Wraps the quit-dialog layout, whose root must be a LinearLayout, and keeps a direct reference to
 * its one required TextView so callers skip repeated lookups. Both inflate overloads build the
 * view tree and pass it to bind. Callers that already hold the tree can call bind directly. bind
 * either returns a fully populated instance or throws.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;

public final class DialogFamilyQuitLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  private DialogFamilyQuitLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFamilyQuitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFamilyQuitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets a non-null parent supply layout params,
    // and it returns the new root rather than parent. Attaching happens separately below, and only
    // when asked.
    View root = inflater.inflate(R.layout.dialog_family_quit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFamilyQuitLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup jumps out of this labelled block to the shared error path, with id still
    // holding the resource that was not found.
    missingId: {
      id = R.id.textview;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new DialogFamilyQuitLayoutBinding((LinearLayout) rootView, textView);
    }
    // The label and this local variable can share the name missingId because Java keeps label
    // names apart from variable names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
