/*
 * Holds direct references to the views of the room-list layout: a search button, a room-ID input,
 * a loading panel, a recycler list and a swipe-to-refresh container under a ConstraintLayout root.
 * Both inflate methods end in bind, and callers can also pass bind a root inflated elsewhere. bind
 * looks up each child once and throws if any is absent, so an instance it returns carries all five
 * children.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.R;
import com.cybemex.lib_tools.view.LEditText;

public final class GameRoomListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View searchButtonView;

  @NonNull
  public final LEditText roomIdEditText;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  public GameRoomListBinding(@NonNull ConstraintLayout rootView, @NonNull View searchButtonView,
      @NonNull LEditText roomIdEditText, @NonNull LinearLayout loadingLayout,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.searchButtonView = searchButtonView;
    this.roomIdEditText = roomIdEditText;
    this.loadingLayout = loadingLayout;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent so the root receives that parent's layout parameters, but attaching
   * is always passed as false. The explicit addView then adds the root only when attachToParent is
   * true, and parent must be non-null in that case or addView throws a NullPointerException.
   */
  @NonNull
  public static GameRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(en.cybemex.werewolf.R.layout.layout_game_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameRoomListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding the first
    // missing view in this order. For example, if the search button is found but the room-ID input
    // is not, the message names the room-ID entry and the last three views are never searched.
    missingId: {
      id = R.ViewIds.btn_search;
      View searchButtonView = ViewBindings.findChildViewById(rootView, id);
      if (searchButtonView == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.et_room_id;
      LEditText roomIdEditText = ViewBindings.findChildViewById(rootView, id);
      if (roomIdEditText == null) {
        break missingId;
      }

      id = com.redpacket.R.id.loading;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = com.redpacket.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.ViewIds.swipe_refresh;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the root
      // passed in is not a ConstraintLayout.
      return new GameRoomListBinding((ConstraintLayout) rootView, searchButtonView, roomIdEditText,
          loadingLayout, recyclerView, swipeRefreshLayout);
    }
    // Only a break reaches here; the resource name turns the numeric id into readable text for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
