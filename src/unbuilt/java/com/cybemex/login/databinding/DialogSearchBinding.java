/*
 * Binds the dialog_search layout: the search and close buttons, the text input, three tab labels
 * and their container. Inflation and direct binding both end in bind. bind returns an instance
 * only after all seven children resolve, so the public fields are never null afterwards.
 */
package com.cybemex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.R;

public final class DialogSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.search; the close button uses R.id.search_close.
   */
  @NonNull
  public final LButton searchButton;

  @NonNull
  public final LButton searchCloseButton;

  @NonNull
  public final LEditText searchInput;

  @NonNull
  public final LTextView searchTabFamily;

  @NonNull
  public final LTextView searchTabFriends;

  @NonNull
  public final LTextView searchTabRoom;

  /**
   * A nested ConstraintLayout; lookup is by id anywhere under the root, so nesting depth does not
   * affect binding.
   */
  @NonNull
  public final ConstraintLayout tabContainer;

  private DialogSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull LButton searchButton, @NonNull LButton searchCloseButton,
      @NonNull LEditText searchInput, @NonNull LTextView searchTabFamily,
      @NonNull LTextView searchTabFriends, @NonNull LTextView searchTabRoom,
      @NonNull ConstraintLayout tabContainer) {
    this.rootView = rootView;
    this.searchButton = searchButton;
    this.searchCloseButton = searchCloseButton;
    this.searchInput = searchInput;
    this.searchTabFamily = searchTabFamily;
    this.searchTabFriends = searchTabFriends;
    this.searchTabRoom = searchTabRoom;
    this.tabContainer = tabContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, so the result stays
    // detached until the caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns this layout's root, which is
    // what bind requires.
    View root = inflater.inflate(R.layout.dialog_search, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // Lookups run in the order below; when several views are absent, only the earliest is
    // reported, e.g. search before tab_container.
    missingId: {
      id = R.id.search;
      LButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_close;
      LButton searchCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (searchCloseButton == null) {
        break missingId;
      }

      id = R.id.search_input;
      LEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_tab_family;
      LTextView searchTabFamily = ViewBindings.findChildViewById(rootView, id);
      if (searchTabFamily == null) {
        break missingId;
      }

      id = R.id.search_tab_friends;
      LTextView searchTabFriends = ViewBindings.findChildViewById(rootView, id);
      if (searchTabFriends == null) {
        break missingId;
      }

      id = R.id.search_tab_room;
      LTextView searchTabRoom = ViewBindings.findChildViewById(rootView, id);
      if (searchTabRoom == null) {
        break missingId;
      }

      id = R.id.tab_container;
      ConstraintLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      // Casting rootView means bind only accepts the layout's root, not one of its children.
      return new DialogSearchBinding((ConstraintLayout) rootView, searchButton, searchCloseButton,
          searchInput, searchTabFamily, searchTabFriends, searchTabRoom, tabContainer);
    }
    // getResourceName expands the int id to its package:type/name form for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
