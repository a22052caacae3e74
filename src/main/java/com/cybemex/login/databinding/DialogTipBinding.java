/*
 * Binds the dialog_tip layout: cancel and confirm buttons, a content frame, a hint frame and the
 * tip text. Every entry point ends in bind, which resolves all five views or throws, naming the
 * first one missing.
 */
package com.cybemex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.R;

public final class DialogTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.cancel; the field name does not match the id.
   */
  @NonNull
  public final LButton cancelButton;

  @NonNull
  public final FrameLayout flContentLayout;

  @NonNull
  public final FrameLayout flHintLayout;

  /**
   * Found under R.id.sure.
   */
  @NonNull
  public final LButton sureButton;

  /**
   * Found under R.id.tip.
   */
  @NonNull
  public final LTextView tipText;

  private DialogTipBinding(@NonNull ConstraintLayout rootView, @NonNull LButton cancelButton,
      @NonNull FrameLayout flContentLayout, @NonNull FrameLayout flHintLayout,
      @NonNull LButton sureButton, @NonNull LTextView tipText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.flContentLayout = flContentLayout;
    this.flHintLayout = flHintLayout;
    this.sureButton = sureButton;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater: with attach true it would return parent, and bind
    // would cast the wrong view.
    View root = inflater.inflate(R.layout.dialog_tip, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException if parent is null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // Each failed lookup jumps past the return with id set to that view. The String that follows
    // can reuse the name missingId because labels live in their own namespace.
    missingId: {
      id = R.id.cancel;
      LButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.fl_content_layout;
      FrameLayout flContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (flContentLayout == null) {
        break missingId;
      }

      id = R.id.fl_hint_layout;
      FrameLayout flHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (flHintLayout == null) {
        break missingId;
      }

      id = R.id.sure;
      LButton sureButton = ViewBindings.findChildViewById(rootView, id);
      if (sureButton == null) {
        break missingId;
      }

      id = R.id.tip;
      LTextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new DialogTipBinding((ConstraintLayout) rootView, cancelButton, flContentLayout,
          flHintLayout, sureButton, tipText);
    }
    // The message carries the full resource name, ending in id/tip when only the tip text is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
