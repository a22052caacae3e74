/*
 * Binds the dialog_search_fm_rooms layout: search and close buttons, a text input, tabs for room
 * number and user id, and the tab container. Several ids match those in dialog_search, which
 * causes no conflict because bind searches only inside the root it is given. Every entry point
 * ends in bind, which returns all six views or throws.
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

public final class DialogSearchFmRoomsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.search, the same id dialog_search uses for its search button.
   */
  @NonNull
  public final LButton searchButton;

  @NonNull
  public final LButton searchCloseButton;

  @NonNull
  public final LEditText searchInput;

  @NonNull
  public final LTextView searchTabRoomNumber;

  @NonNull
  public final LTextView searchTabUserId;

  @NonNull
  public final ConstraintLayout tabContainer;

  /**
   * Private; reached only from bind, once all lookups succeed.
   */
  private DialogSearchFmRoomsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LButton searchButton, @NonNull LButton searchCloseButton,
      @NonNull LEditText searchInput, @NonNull LTextView searchTabRoomNumber,
      @NonNull LTextView searchTabUserId, @NonNull ConstraintLayout tabContainer) {
    this.rootView = rootView;
    this.searchButton = searchButton;
    this.searchCloseButton = searchCloseButton;
    this.searchInput = searchInput;
    this.searchTabRoomNumber = searchTabRoomNumber;
    this.searchTabUserId = searchTabUserId;
    this.tabContainer = tabContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchFmRoomsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchFmRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always this layout's own top view and not parent.
    View root = inflater.inflate(R.layout.dialog_search_fm_rooms, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchFmRoomsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // A failed lookup breaks out with id still holding that view's id, and the rest of the list is
    // not checked. Fixing one missing view can therefore bring up the next.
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

      id = R.id.search_tab_room_number;
      LTextView searchTabRoomNumber = ViewBindings.findChildViewById(rootView, id);
      if (searchTabRoomNumber == null) {
        break missingId;
      }

      id = R.id.search_tab_user_id;
      LTextView searchTabUserId = ViewBindings.findChildViewById(rootView, id);
      if (searchTabUserId == null) {
        break missingId;
      }

      id = R.id.tab_container;
      ConstraintLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new DialogSearchFmRoomsBinding((ConstraintLayout) rootView, searchButton,
          searchCloseButton, searchInput, searchTabRoomNumber, searchTabUserId, tabContainer);
    }
    // Converts the id to its full resource name for the message; the name ends in
    // id/search_tab_user_id when that tab is the one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
