/*
 * Binds the layout_party_header_item layout to typed fields. inflate builds the tree and passes
 * its root to bind, which looks up twenty-four required child views by id, one at a time, and
 * constructs the binding only when all are present. A missing view stops the lookups at that
 * point, and the exception message names its resource. Because the file imports com.R, a bare R
 * here means that class, so the layout and most ids carry the full en.cybemex.werewolf.R prefix.
 * The root must be a ConstraintLayout for the final cast to succeed.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.R;
import com.cybemex.lib_tools.view.LConstraintLayout;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class PartyHeaderItemBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns; bind stores the view it was given here after casting it
   * to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so any view type carrying this id passes the lookup; only the id is
   * checked.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayoutCompat myRoomActive;

  @NonNull
  public final LImageView myRoomCover;

  @NonNull
  public final LImageView myRoomIcon;

  @NonNull
  public final LTextView myRoomId;

  @NonNull
  public final LinearLayoutCompat myRoomInfo;

  /**
   * Typed as the library's LConstraintLayout, while myRoomLeft, myRoomRight and userContainer are
   * plain ConstraintLayout. The layout must use the matching class for each one, or the typed
   * lookup throws.
   */
  @NonNull
  public final LConstraintLayout myRoomLayout;

  @NonNull
  public final ConstraintLayout myRoomLeft;

  @NonNull
  public final LTextView myRoomLevel;

  @NonNull
  public final LTextView myRoomLike;

  @NonNull
  public final LImageView myRoomLock;

  @NonNull
  public final LTextView myRoomName;

  @NonNull
  public final LImageView myRoomNation;

  @NonNull
  public final LImageView myRoomOwner;

  @NonNull
  public final LTextView myRoomPopular;

  @NonNull
  public final ConstraintLayout myRoomRight;

  @NonNull
  public final LTextView myRoomText;

  @NonNull
  public final LImageView selectedRoomsIcon;

  @NonNull
  public final LTextView selectedRoomsText;

  /**
   * Four separate fields bound to ids user_1 through user_4. No array or list groups them, so code
   * that fills them has to name each field.
   */
  @NonNull
  public final CircleImageView user1;

  @NonNull
  public final CircleImageView user2;

  @NonNull
  public final CircleImageView user3;

  @NonNull
  public final CircleImageView user4;

  @NonNull
  public final ConstraintLayout userContainer;

  /**
   * Assigns all twenty-five references without checks; calling it directly skips the presence
   * checks that bind performs.
   */
  public PartyHeaderItemBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull LinearLayoutCompat myRoomActive, @NonNull LImageView myRoomCover,
      @NonNull LImageView myRoomIcon, @NonNull LTextView myRoomId,
      @NonNull LinearLayoutCompat myRoomInfo, @NonNull LConstraintLayout myRoomLayout,
      @NonNull ConstraintLayout myRoomLeft, @NonNull LTextView myRoomLevel,
      @NonNull LTextView myRoomLike, @NonNull LImageView myRoomLock, @NonNull LTextView myRoomName,
      @NonNull LImageView myRoomNation, @NonNull LImageView myRoomOwner,
      @NonNull LTextView myRoomPopular, @NonNull ConstraintLayout myRoomRight,
      @NonNull LTextView myRoomText, @NonNull LImageView selectedRoomsIcon,
      @NonNull LTextView selectedRoomsText, @NonNull CircleImageView user1,
      @NonNull CircleImageView user2, @NonNull CircleImageView user3,
      @NonNull CircleImageView user4, @NonNull ConstraintLayout userContainer) {
    this.rootView = rootView;
    this.line = line;
    this.myRoomActive = myRoomActive;
    this.myRoomCover = myRoomCover;
    this.myRoomIcon = myRoomIcon;
    this.myRoomId = myRoomId;
    this.myRoomInfo = myRoomInfo;
    this.myRoomLayout = myRoomLayout;
    this.myRoomLeft = myRoomLeft;
    this.myRoomLevel = myRoomLevel;
    this.myRoomLike = myRoomLike;
    this.myRoomLock = myRoomLock;
    this.myRoomName = myRoomName;
    this.myRoomNation = myRoomNation;
    this.myRoomOwner = myRoomOwner;
    this.myRoomPopular = myRoomPopular;
    this.myRoomRight = myRoomRight;
    this.myRoomText = myRoomText;
    this.selectedRoomsIcon = selectedRoomsIcon;
    this.selectedRoomsText = selectedRoomsText;
    this.user1 = user1;
    this.user2 = user2;
    this.user3 = user3;
    this.user4 = user4;
    this.userContainer = userContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartyHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartyHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets the parent shape the root's layout
    // params. The call then returns the inflated root, not the parent, which keeps bind working on
    // the right view.
    View root = inflater.inflate(en.cybemex.werewolf.R.layout.layout_party_header_item, parent,
        false);
    // Adds the root to the parent only after inflation; attachToParent true requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartyHeaderItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // A break from any check below jumps past the return with id still set to the view that was
    // not found.
    missingId: {
      // This id comes from com.R, while the rest come from en.cybemex.werewolf.R. Only the
      // integer value matters to the search, so it must match the id the layout gives this view.
      id = R.id.line;
      // Yields null when no view under rootView has this id. A view with the id but of another
      // type raises ClassCastException at the assignment.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.my_room_active;
      LinearLayoutCompat myRoomActive = ViewBindings.findChildViewById(rootView, id);
      if (myRoomActive == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.my_room_cover;
      LImageView myRoomCover = ViewBindings.findChildViewById(rootView, id);
      if (myRoomCover == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.my_room_icon;
      LImageView myRoomIcon = ViewBindings.findChildViewById(rootView, id);
      if (myRoomIcon == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.my_room_id;
      LTextView myRoomId = ViewBindings.findChildViewById(rootView, id);
      if (myRoomId == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.my_room_info;
      LinearLayoutCompat myRoomInfo = ViewBindings.findChildViewById(rootView, id);
      if (myRoomInfo == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.my_room_layout;
      LConstraintLayout myRoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (myRoomLayout == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.my_room_left;
      ConstraintLayout myRoomLeft = ViewBindings.findChildViewById(rootView, id);
      if (myRoomLeft == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.my_room_level;
      LTextView myRoomLevel = ViewBindings.findChildViewById(rootView, id);
      if (myRoomLevel == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.my_room_like;
      LTextView myRoomLike = ViewBindings.findChildViewById(rootView, id);
      if (myRoomLike == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.my_room_lock;
      LImageView myRoomLock = ViewBindings.findChildViewById(rootView, id);
      if (myRoomLock == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.my_room_name;
      LTextView myRoomName = ViewBindings.findChildViewById(rootView, id);
      if (myRoomName == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.my_room_nation;
      LImageView myRoomNation = ViewBindings.findChildViewById(rootView, id);
      if (myRoomNation == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.my_room_owner;
      LImageView myRoomOwner = ViewBindings.findChildViewById(rootView, id);
      if (myRoomOwner == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.my_room_popular;
      LTextView myRoomPopular = ViewBindings.findChildViewById(rootView, id);
      if (myRoomPopular == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.my_room_right;
      ConstraintLayout myRoomRight = ViewBindings.findChildViewById(rootView, id);
      if (myRoomRight == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.my_room_text;
      LTextView myRoomText = ViewBindings.findChildViewById(rootView, id);
      if (myRoomText == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.selected_rooms_icon;
      LImageView selectedRoomsIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedRoomsIcon == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.selected_rooms_text;
      LTextView selectedRoomsText = ViewBindings.findChildViewById(rootView, id);
      if (selectedRoomsText == null) {
        break missingId;
      }

      // For instance, if every check up to selected_rooms_text succeeds and no user_1 view exists,
      // the block is left with id equal to en.cybemex.werewolf.R.id.user_1. None of user_2,
      // user_3, user_4 or user_container is looked up.
      id = en.cybemex.werewolf.R.id.user_1;
      CircleImageView user1 = ViewBindings.findChildViewById(rootView, id);
      if (user1 == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.user_2;
      CircleImageView user2 = ViewBindings.findChildViewById(rootView, id);
      if (user2 == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.user_3;
      CircleImageView user3 = ViewBindings.findChildViewById(rootView, id);
      if (user3 == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.user_4;
      CircleImageView user4 = ViewBindings.findChildViewById(rootView, id);
      if (user4 == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.user_container;
      ConstraintLayout userContainer = ViewBindings.findChildViewById(rootView, id);
      if (userContainer == null) {
        break missingId;
      }

      // Runs only after all twenty-four views were found. The root cast throws ClassCastException
      // if the layout root is some other view type.
      return new PartyHeaderItemBinding((ConstraintLayout) rootView, line, myRoomActive,
          myRoomCover, myRoomIcon, myRoomId, myRoomInfo, myRoomLayout, myRoomLeft, myRoomLevel,
          myRoomLike, myRoomLock, myRoomName, myRoomNation, myRoomOwner, myRoomPopular,
          myRoomRight, myRoomText, selectedRoomsIcon, selectedRoomsText, user1, user2, user3, user4,
          userContainer);
    }
    // Turns the stored id into its full package:type/entry resource name for the message, as in
    // one ending in id/user_1. An id unknown to the resources throws Resources.NotFoundException
    // here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
