/*
 * Gives typed, final access to the views of the system settings layout. The inflate overloads
 * parse the layout and pass its root to bind. bind resolves eleven required children by id in
 * sequence and, only if all exist, hands them with the root to the private constructor; otherwise
 * it throws with the name of the first id it could not find. getRoot then returns that same root,
 * a ConstraintLayout.
 */
package com.cybemex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.login.R;

/**
 * ViewBinding for {@link R.layout#activity_system_setting}
 * @see R.layout#activity_system_setting
 */
public final class ActivitySystemSettingBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; it is the bind argument itself, not a looked-up child.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * R.ViewIds.about
   * @see R.ViewIds#about
   */
  @NonNull
  public final LinearLayoutCompat aboutLayout;

  /**
   * R.ViewIds.back
   * @see R.ViewIds#back
   */
  @NonNull
  public final LImageView backImage;

  /**
   * R.ViewIds.black_list
   * @see R.ViewIds#black_list
   */
  @NonNull
  public final LinearLayoutCompat blackListLayout;

  /**
   * R.ViewIds.change_pwd
   * @see R.ViewIds#change_pwd
   */
  @NonNull
  public final LinearLayoutCompat changePasswordLayout;

  /**
   * R.ViewIds.feedback
   * @see R.ViewIds#feedback
   */
  @NonNull
  public final LinearLayoutCompat feedbackLayout;

  /**
   * R.ViewIds.logout
   * @see R.ViewIds#logout
   */
  @NonNull
  public final LButton logoutButton;

  /**
   * R.ViewIds.payment
   * @see R.ViewIds#payment
   */
  @NonNull
  public final LinearLayoutCompat paymentLayout;

  /**
   * R.ViewIds.praise
   * @see R.ViewIds#praise
   */
  @NonNull
  public final LinearLayoutCompat praiseLayout;

  /**
   * R.ViewIds.share
   * @see R.ViewIds#share
   */
  @NonNull
  public final LinearLayoutCompat shareLayout;

  /**
   * R.ViewIds.title_layout
   * @see R.ViewIds#title_layout
   */
  @NonNull
  public final FrameLayout titleLayout;

  /**
   * R.ViewIds.update
   * @see R.ViewIds#update
   */
  @NonNull
  public final LinearLayoutCompat updateLayout;

  /**
   * Called only by bind, with non-null views. Several parameters in a row are LinearLayoutCompat,
   * so the argument order in bind must match this list exactly, or fields would silently point at
   * the wrong rows.
   */
  private ActivitySystemSettingBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayoutCompat aboutLayout, @NonNull LImageView backImage,
      @NonNull LinearLayoutCompat blackListLayout, @NonNull LinearLayoutCompat changePasswordLayout,
      @NonNull LinearLayoutCompat feedbackLayout, @NonNull LButton logoutButton,
      @NonNull LinearLayoutCompat paymentLayout, @NonNull LinearLayoutCompat praiseLayout,
      @NonNull LinearLayoutCompat shareLayout, @NonNull FrameLayout titleLayout,
      @NonNull LinearLayoutCompat updateLayout) {
    // All fields are final and set once here, so a binding cannot be pointed at a different view
    // tree after creation.
    this.rootLayout = rootLayout;
    this.aboutLayout = aboutLayout;
    this.backImage = backImage;
    this.blackListLayout = blackListLayout;
    this.changePasswordLayout = changePasswordLayout;
    this.feedbackLayout = feedbackLayout;
    this.logoutButton = logoutButton;
    this.paymentLayout = paymentLayout;
    this.praiseLayout = praiseLayout;
    this.shareLayout = shareLayout;
    this.titleLayout = titleLayout;
    this.updateLayout = updateLayout;
  }

  /**
   * Returns the view given to bind, so for inflate it is the freshly inflated root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivitySystemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the new root and not the parent; a non-null parent
    // still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.activity_system_setting, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws if any of the ids below is absent under rootView. Lookups run in this order, so the
   * first missing one is the one reported.
   */
  @NonNull
  public static ActivitySystemSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // A failed null check breaks out of this block past the return, leaving id set to the view
    // that was not found.
    missingId: {
      id = R.ViewIds.about;
      LinearLayoutCompat aboutLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutLayout == null) {
        break missingId;
      }

      id = R.ViewIds.back;
      LImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.ViewIds.black_list;
      LinearLayoutCompat blackListLayout = ViewBindings.findChildViewById(rootView, id);
      if (blackListLayout == null) {
        break missingId;
      }

      id = R.ViewIds.change_pwd;
      LinearLayoutCompat changePasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordLayout == null) {
        break missingId;
      }

      id = R.ViewIds.feedback;
      LinearLayoutCompat feedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.ViewIds.logout;
      LButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.ViewIds.payment;
      LinearLayoutCompat paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }

      id = R.ViewIds.praise;
      LinearLayoutCompat praiseLayout = ViewBindings.findChildViewById(rootView, id);
      if (praiseLayout == null) {
        break missingId;
      }

      id = R.ViewIds.share;
      LinearLayoutCompat shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.ViewIds.title_layout;
      FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.ViewIds.update;
      LinearLayoutCompat updateLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires rootView to be a
      // ConstraintLayout.
      return new ActivitySystemSettingBinding((ConstraintLayout) rootView, aboutLayout, backImage,
          blackListLayout, changePasswordLayout, feedbackLayout, logoutButton, paymentLayout,
          praiseLayout, shareLayout, titleLayout, updateLayout);
    }
    // getResourceName gives the full resource name for the failing id; it throws
    // Resources.NotFoundException for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
