/*
 * Turns an inflated flight room list layout into one object that holds typed references to its
 * child views, namely the back and game-type images, the enter button, the search field, three
 * radio buttons with their group, and the refresh and list containers. Both inflate overloads
 * inflate the layout and pass the result to bind. bind looks up each required child by id in a
 * fixed order and builds the binding only when every one is found. The first id that cannot be
 * found ends the lookup and is reported in a NullPointerException, so a binding object never holds
 * a null view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.redpacket.R;

/**
 * ViewBinding for {@code R.layout.activity_flight_room_list}
 */
public final class ActivityFlightRoomListBinding implements ViewBinding {
  /**
   * Layout root that bind was given, cast to ConstraintLayout; getRoot returns this same instance,
   * which callers attach to the screen.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LImageView back;

  @NonNull
  public final LButton enterRoom;

  @NonNull
  public final LImageView gameType;

  @NonNull
  public final AppCompatRadioButton rbRoomAll;

  @NonNull
  public final AppCompatRadioButton rbRoomReady;

  @NonNull
  public final AppCompatRadioButton rbRoomStart;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RadioGroup rgRoomStatus;

  @NonNull
  public final LEditText search;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Stores the references exactly as passed, with no checks; bind is the path that ensures each
   * argument was found under the root.
   */
  public ActivityFlightRoomListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LImageView back, @NonNull LButton enterRoom, @NonNull LImageView gameType,
      @NonNull AppCompatRadioButton rbRoomAll, @NonNull AppCompatRadioButton rbRoomReady,
      @NonNull AppCompatRadioButton rbRoomStart, @NonNull RecyclerView recyclerView,
      @NonNull RadioGroup rgRoomStatus, @NonNull LEditText search,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.back = back;
    this.enterRoom = enterRoom;
    this.gameType = gameType;
    this.rbRoomAll = rbRoomAll;
    this.rbRoomReady = rbRoomReady;
    this.rbRoomStart = rbRoomStart;
    this.recyclerView = recyclerView;
    this.rgRoomStatus = rgRoomStatus;
    this.search = search;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached hierarchy by delegating with a null parent and no attach, so the caller adds
   * getRoot() to the screen itself.
   */
  @NonNull
  public static ActivityFlightRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlightRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attach is always false, so the inflater can use the parent to build
    // layout params while only the code below decides whether the view is added.
    View root = inflater.inflate(en.cybemex.werewolf.R.layout.activity_flight_room_list, parent, false);
    // A true flag needs a non-null parent; with a null parent, addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlightRoomListBinding bind(@NonNull View rootView) {
    int id;
    // Any break out of this labelled block skips the return and falls through to the error path
    // below, with id still set to the lookup that failed.
    missingId: {
      // id is set before each lookup so the error path can name the missing view; views are
      // checked in the order written here.
      id = R.id.back;
      LImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.enter_room;
      LButton enterRoom = ViewBindings.findChildViewById(rootView, id);
      if (enterRoom == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.game_type;
      LImageView gameType = ViewBindings.findChildViewById(rootView, id);
      if (gameType == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.rb_room_all;
      AppCompatRadioButton rbRoomAll = ViewBindings.findChildViewById(rootView, id);
      if (rbRoomAll == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.rb_room_ready;
      AppCompatRadioButton rbRoomReady = ViewBindings.findChildViewById(rootView, id);
      if (rbRoomReady == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.rb_room_start;
      AppCompatRadioButton rbRoomStart = ViewBindings.findChildViewById(rootView, id);
      if (rbRoomStart == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.rg_room_status;
      RadioGroup rgRoomStatus = ViewBindings.findChildViewById(rootView, id);
      if (rgRoomStatus == null) {
        break missingId;
      }

      id = R.id.search;
      LEditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast fails with a ClassCastException if
      // the given root is not a ConstraintLayout.
      return new ActivityFlightRoomListBinding((ConstraintLayout) rootView, back, enterRoom,
          gameType, rbRoomAll, rbRoomReady, rbRoomStart, recyclerView, rgRoomStatus, search,
          swipeRefreshLayout);
    }
    // Converts the failed numeric id into its resource name, so if, say, the search view is
    // absent, the message ends with that view's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
