/*
 * Binds a search screen to final fields: a back image, an LEditText input, a nested
 * ConstraintLayout, clear and search ImageViews, a RecyclerView and a title FrameLayout. inflate
 * builds the view and passes its root to bind. bind resolves the seven children in a fixed order,
 * then constructs the binding or throws a NullPointerException naming the first id it could not
 * find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.redpacket.R;

public final class SearchFriendsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LImageView back;

  @NonNull
  public final LEditText searchInput;

  /**
   * searchLayout shares its type with rootView but is resolved from below the root by its own id,
   * so it is a separate view from getRoot.
   */
  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final ImageView searchIcon;

  /**
   * Nothing in this class sets an adapter or layout manager on recyclerView; that setup falls to
   * the caller.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout titleLayout;

  /**
   * clearButton and searchIcon are both ImageView arguments, so swapping them compiles but binds
   * each field to the other view. bind passes them in declared order.
   */
  public SearchFriendsBinding(@NonNull ConstraintLayout rootView, @NonNull LImageView back,
      @NonNull LEditText searchInput, @NonNull ConstraintLayout searchLayout,
      @NonNull ImageView clearButton, @NonNull ImageView searchIcon,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout titleLayout) {
    this.rootView = rootView;
    this.back = back;
    this.searchInput = searchInput;
    this.searchLayout = searchLayout;
    this.clearButton = clearButton;
    this.searchIcon = searchIcon;
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. If attachToParent is true, the root is added
    // below, and a null parent then throws.
    View root = inflater.inflate(en.cybemex.werewolf.R.layout.activity_search_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child makes bind throw even after the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static SearchFriendsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it naming the view that was not
    // found. For example, if et_search is absent, the message names et_search and no later lookups
    // run.
    missingId: {
      id = R.id.back;
      LImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.et_search;
      LEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // friend_search_layout comes from en.cybemex.werewolf.R, iv_search and title_layout from
      // com.R, and the rest from R. Each must match the id used in the inflated layout, or the
      // lookup fails and bind() throws.
      id = en.cybemex.werewolf.R.id.friend_search_layout;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = com.R.id.iv_search;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.R.id.title_layout;
      FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all seven lookups succeed. A root of
      // another type throws ClassCastException instead of the missing-id error.
      return new SearchFriendsBinding((ConstraintLayout) rootView, back, searchInput, searchLayout,
          clearButton, searchIcon, recyclerView, titleLayout);
    }
    // The id is resolved to its full resource name, so the message reads as package:id/entry
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
