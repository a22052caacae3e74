/*
 * Exposes the eight views of the friends activity layout (two image views, two linear layouts, a
 * horizontal scroll view, a recycler view, a text view and an edit text) as final fields beside
 * the LinearLayout root. inflate builds the tree from the layout resource and passes it to bind;
 * bind looks each view up by id in declaration order and returns a binding only when all are
 * found, otherwise it throws a NullPointerException naming the first id missing.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

public final class FriendsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout chooseFriendsLayout;

  @NonNull
  public final HorizontalScrollView atFriendsScroll;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView searchDeleteButton;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RecyclerView friendsList;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final EditText searchInput;

  /**
   * Stores the views unchecked; bind is the path that guarantees each is non-null and comes from
   * the same tree.
   */
  public FriendsBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout chooseFriendsLayout,
      @NonNull HorizontalScrollView atFriendsScroll, @NonNull ImageView backButton,
      @NonNull ImageView searchDeleteButton, @NonNull LinearLayout emptyView,
      @NonNull RecyclerView friendsList, @NonNull TextView confirmText,
      @NonNull EditText searchInput) {
    this.root = root;
    this.chooseFriendsLayout = chooseFriendsLayout;
    this.atFriendsScroll = atFriendsScroll;
    this.backButton = backButton;
    this.searchDeleteButton = searchDeleteButton;
    this.emptyView = emptyView;
    this.friendsList = friendsList;
    this.confirmText = confirmText;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root with no parent, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater; the root is attached below instead, and the
    // parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendsBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out to report the missing view's id.
    int id;
    // Each step sets id before its lookup, so on a break id names exactly the view that was not
    // found; with chooseFriendsLayout missing, no later lookup runs.
    missingId: {
      id = R.ViewIds.fl_choose_friends;
      LinearLayout chooseFriendsLayout = ViewBindings.findChildViewById(rootView, id);
      if (chooseFriendsLayout == null) {
        break missingId;
      }

      id = R.ViewIds.hs_at_friends;
      HorizontalScrollView atFriendsScroll = ViewBindings.findChildViewById(rootView, id);
      if (atFriendsScroll == null) {
        break missingId;
      }

      id = R.ViewIds.iv_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.ViewIds.iv_search_delete;
      ImageView searchDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (searchDeleteButton == null) {
        break missingId;
      }

      id = R.ViewIds.ll_empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.ViewIds.recycler_view_all_friends;
      RecyclerView friendsList = ViewBindings.findChildViewById(rootView, id);
      if (friendsList == null) {
        break missingId;
      }

      id = R.ViewIds.tv_confirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.ViewIds.txt_search_friends_name;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new FriendsBinding((LinearLayout) rootView, chooseFriendsLayout, atFriendsScroll,
          backButton, searchDeleteButton, emptyView, friendsList, confirmText, searchInput);
    }
    // getResourceName yields the package:type/name form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
