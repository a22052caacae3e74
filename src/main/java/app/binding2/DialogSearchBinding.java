/*
 * Binds the dialog_search layout: inflate builds the tree and bind finds seven required children,
 * two LButtons, one LEditText, three LTextViews and a nested ConstraintLayout, before the
 * constructor stores them. The layout constant and the ids are spread over three classes named R,
 * en.cybemex.werewolf.R, the imported com.redpacket.R and com.R, so each constant must still match
 * the ids in the inflated layout.
 */
package app.binding2;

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
import com.redpacket.R;

public final class DialogSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LButton btnSearch;

  @NonNull
  public final LButton btnSearchClose;

  @NonNull
  public final LEditText searchInput;

  @NonNull
  public final LTextView searchTabFamily;

  @NonNull
  public final LTextView searchTabFriends;

  @NonNull
  public final LTextView searchTabRoom;

  /**
   * Found by id below the root, so it is a different object from rootView although both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout tabContainer;

  public DialogSearchBinding(@NonNull ConstraintLayout rootView, @NonNull LButton btnSearch,
      @NonNull LButton btnSearchClose, @NonNull LEditText searchInput,
      @NonNull LTextView searchTabFamily, @NonNull LTextView searchTabFriends,
      @NonNull LTextView searchTabRoom, @NonNull ConstraintLayout tabContainer) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.btnSearchClose = btnSearchClose;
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
    // Inflates without a parent, so the root gets no layout params from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is qualified because the imported R is com.redpacket.R, which this file uses only
    // for the search and search_input ids.
    View root = inflater.inflate(en.cybemex.werewolf.R.layout.dialog_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // btnSearch is read from the id search, not btn_search; the field name does not follow the
      // id here.
      id = R.id.search;
      LButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = com.R.id.search_close;
      LButton btnSearchClose = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchClose == null) {
        break missingId;
      }

      id = R.id.search_input;
      LEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.search_tab_family;
      LTextView searchTabFamily = ViewBindings.findChildViewById(rootView, id);
      if (searchTabFamily == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.search_tab_friends;
      LTextView searchTabFriends = ViewBindings.findChildViewById(rootView, id);
      if (searchTabFriends == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.search_tab_room;
      LTextView searchTabRoom = ViewBindings.findChildViewById(rootView, id);
      if (searchTabRoom == null) {
        break missingId;
      }

      // Example: with every view present except tab_container, the six earlier lookups succeed and
      // the exception names tab_container.
      id = com.R.id.tab_container;
      ConstraintLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      // The root cast runs only after all seven children are found, so a root of another type
      // throws ClassCastException rather than the missing-view message.
      return new DialogSearchBinding((ConstraintLayout) rootView, btnSearch, btnSearchClose,
          searchInput, searchTabFamily, searchTabFriends, searchTabRoom, tabContainer);
    }
    // The message carries the full resource name of the first missing id; an id unknown to the
    // resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
