/*
 * Binds the room list item layout, a constraint layout with a guideline, two images, three text
 * views and four included chair slots. Each chair slot is found as a plain view and bound again by
 * RobRoomItemChairBinding.bind, so the item holder keeps a nested holder for each seat. inflate
 * builds the tree and passes it to bind. bind walks the children in a fixed order and either
 * returns a full holder or throws naming the first id it could not find here. Any exception from a
 * nested bind leaves this method at once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.room_rennorex.R;

public final class RennoRexRoomListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Kept as a required field because the lookup below treats the guideline with id line_top like
   * any other child; if it is missing, the whole bind fails.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LImageView arrow;

  @NonNull
  public final LImageView lock;

  @NonNull
  public final LTextView gamePeople;

  @NonNull
  public final LTextView gameState;

  @NonNull
  public final LTextView title;

  /**
   * The four chair holders are nested bindings built from included views, not direct views; their
   * own fields give access to each seat's children.
   */
  @NonNull
  public final RobRoomItemChairBinding voiceMember1;

  @NonNull
  public final RobRoomItemChairBinding voiceMember2;

  @NonNull
  public final RobRoomItemChairBinding voiceMember3;

  @NonNull
  public final RobRoomItemChairBinding voiceMember4;

  public RennoRexRoomListItemBinding(@NonNull ConstraintLayout root, @NonNull Guideline guideline,
      @NonNull LImageView arrow, @NonNull LImageView lock, @NonNull LTextView gamePeople,
      @NonNull LTextView gameState, @NonNull LTextView title,
      @NonNull RobRoomItemChairBinding voiceMember1,
      @NonNull RobRoomItemChairBinding voiceMember2,
      @NonNull RobRoomItemChairBinding voiceMember3,
      @NonNull RobRoomItemChairBinding voiceMember4) {
    this.root = root;
    this.guideline = guideline;
    this.arrow = arrow;
    this.lock = lock;
    this.gamePeople = gamePeople;
    this.gameState = gameState;
    this.title = title;
    this.voiceMember1 = voiceMember1;
    this.voiceMember2 = voiceMember2;
    this.voiceMember3 = voiceMember3;
    this.voiceMember4 = voiceMember4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RennoRexRoomListItemBinding bind(@NonNull View view) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Direct children are checked first: guideline, arrow, lock, people text, state text, title.
    // Then come the four chair slots, so a missing title is reported before any seat problem.
    missingId: {
      id = R.id.line_top;
      Guideline guideline = ViewBindings.findChildViewById(view, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.liv_arrow;
      LImageView arrow = ViewBindings.findChildViewById(view, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.liv_lock;
      LImageView lock = ViewBindings.findChildViewById(view, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.ltv_game_people;
      LTextView gamePeople = ViewBindings.findChildViewById(view, id);
      if (gamePeople == null) {
        break missingId;
      }

      id = R.id.ltv_game_state;
      LTextView gameState = ViewBindings.findChildViewById(view, id);
      if (gameState == null) {
        break missingId;
      }

      id = R.id.ltv_title;
      LTextView title = ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.voice_member1;
      // The chair slot is looked up as a plain View because only its presence is checked here; the
      // typed children inside it are found by the nested bind.
      View voiceMember1 = ViewBindings.findChildViewById(view, id);
      if (voiceMember1 == null) {
        break missingId;
      }
      // The nested bind runs right after each slot is found, so if slot 1 is present but broken
      // inside, its exception leaves this method before slot 2 is even looked up.
      RobRoomItemChairBinding binding_voiceMember1 = RobRoomItemChairBinding.bind(voiceMember1);

      id = R.id.voice_member2;
      View voiceMember2 = ViewBindings.findChildViewById(view, id);
      if (voiceMember2 == null) {
        break missingId;
      }
      RobRoomItemChairBinding binding_voiceMember2 = RobRoomItemChairBinding.bind(voiceMember2);

      id = R.id.voice_member3;
      View voiceMember3 = ViewBindings.findChildViewById(view, id);
      if (voiceMember3 == null) {
        break missingId;
      }
      RobRoomItemChairBinding binding_voiceMember3 = RobRoomItemChairBinding.bind(voiceMember3);

      id = R.id.voice_member4;
      View voiceMember4 = ViewBindings.findChildViewById(view, id);
      if (voiceMember4 == null) {
        break missingId;
      }
      // After this line, all four nested holders exist and every direct child was found.
      RobRoomItemChairBinding binding_voiceMember4 = RobRoomItemChairBinding.bind(voiceMember4);

      // Argument order must match the constructor: root, guideline, arrow, lock, gamePeople,
      // gameState, title, then seats 1 to 4. Swapping two seat holders compiles but binds the
      // wrong seats.
      return new RennoRexRoomListItemBinding((ConstraintLayout) view, guideline, arrow, lock,
          gamePeople, gameState, title, binding_voiceMember1, binding_voiceMember2,
          binding_voiceMember3, binding_voiceMember4);
    }
    // Only lookups in this method reach here; a failure inside a nested bind throws its own
    // message with the inner id instead.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RennoRexRoomListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RennoRexRoomListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the view is added to it below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_item_rob_sing_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
