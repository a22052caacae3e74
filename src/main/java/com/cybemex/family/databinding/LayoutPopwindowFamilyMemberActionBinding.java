/*
 * Binds the layout_popwindow_family_member_action layout, four Buttons under an
 * ArrowRectangleViewGroup root, to typed fields. The inflate overloads inflate the layout and hand
 * the root to bind. bind finds the check, kickout, rename and transfer buttons in that order and
 * throws, naming the first absent id, so a built binding always has all four buttons.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;

import com.garteria.view.ArrowRectangleViewGroup;

public final class LayoutPopwindowFamilyMemberActionBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as ArrowRectangleViewGroup, not as a plain View.
   */
  @NonNull
  private final ArrowRectangleViewGroup rootView;

  @NonNull
  public final Button checkButton;

  @NonNull
  public final Button kickoutButton;

  @NonNull
  public final Button renameButton;

  @NonNull
  public final Button transferButton;

  private LayoutPopwindowFamilyMemberActionBinding(@NonNull ArrowRectangleViewGroup rootView,
      @NonNull Button checkButton, @NonNull Button kickoutButton, @NonNull Button renameButton,
      @NonNull Button transferButton) {
    this.rootView = rootView;
    this.checkButton = checkButton;
    this.kickoutButton = kickoutButton;
    this.renameButton = renameButton;
    this.transferButton = transferButton;
  }

  @Override
  @NonNull
  public ArrowRectangleViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopwindowFamilyMemberActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach; the caller gets back a root that is not in any
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopwindowFamilyMemberActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the ArrowRectangleViewGroup root, which bind
    // casts; any attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.layout_popwindow_family_member_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopwindowFamilyMemberActionBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    // id is written before each search so the break carries the failing id out of the block. If,
    // say, the rename button is absent, check and kickout are found, id is
    // R.Id.id_family_members_action_rename, and transfer is not searched.
    missingId: {
      id = R.Id.id_family_members_action_check;
      Button checkButton = ViewBindings.findChildViewById(rootView, id);
      if (checkButton == null) {
        break missingId;
      }

      id = R.Id.id_family_members_action_kickout;
      Button kickoutButton = ViewBindings.findChildViewById(rootView, id);
      if (kickoutButton == null) {
        break missingId;
      }

      id = R.Id.id_family_members_action_rename;
      Button renameButton = ViewBindings.findChildViewById(rootView, id);
      if (renameButton == null) {
        break missingId;
      }

      id = R.Id.id_family_members_action_transfer;
      Button transferButton = ViewBindings.findChildViewById(rootView, id);
      if (transferButton == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be an ArrowRectangleViewGroup and throws
      // ClassCastException otherwise.
      return new LayoutPopwindowFamilyMemberActionBinding((ArrowRectangleViewGroup) rootView,
          checkButton, kickoutButton, renameButton, transferButton);
    }
    // Resolves the id left by the failed lookup to its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
