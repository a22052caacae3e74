/*
 * Holds typed references to the twelve child views of layout_dice_game_new, whose root must itself
 * be a RoomDiceView. Both inflate overloads create the view tree and pass it to bind. bind can
 * also take a tree inflated elsewhere. It looks up each child by id in a fixed order and builds
 * the instance only if every lookup succeeds, so every field of a returned binding is set.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.effect.view.DiceView;
import com.cybemex.lib_common.old.effect.view.RoomDiceView;

public final class DiceGameBinding implements ViewBinding {
  /**
   * The root view itself, typed as RoomDiceView because bind casts the passed view to that class.
   */
  @NonNull
  public final RoomDiceView rootView;

  @NonNull
  public final DiceView dice1;

  @NonNull
  public final DiceView dice2;

  @NonNull
  public final DiceView dice3;

  @NonNull
  public final DiceView dice4;

  @NonNull
  public final DiceView dice5;

  @NonNull
  public final DiceView dice6;

  @NonNull
  public final LinearLayout newLayout;

  @NonNull
  public final LinearLayout newOpt;

  @NonNull
  public final LinearLayout newResultContainer;

  @NonNull
  public final TextView discard;

  @NonNull
  public final TextView open;

  @NonNull
  public final TextView status;

  /**
   * Stores the views as given without checking them; only the path through bind guarantees each
   * one was found under the root.
   */
  public DiceGameBinding(@NonNull RoomDiceView rootView, @NonNull DiceView dice1,
      @NonNull DiceView dice2, @NonNull DiceView dice3, @NonNull DiceView dice4,
      @NonNull DiceView dice5, @NonNull DiceView dice6, @NonNull LinearLayout newLayout,
      @NonNull LinearLayout newOpt, @NonNull LinearLayout newResultContainer,
      @NonNull TextView discard, @NonNull TextView open, @NonNull TextView status) {
    this.rootView = rootView;
    this.dice1 = dice1;
    this.dice2 = dice2;
    this.dice3 = dice3;
    this.dice4 = dice4;
    this.dice5 = dice5;
    this.dice6 = dice6;
    this.newLayout = newLayout;
    this.newOpt = newOpt;
    this.newResultContainer = newResultContainer;
    this.discard = discard;
    this.open = open;
    this.status = status;
  }

  /**
   * Narrows the ViewBinding return type so callers get the RoomDiceView without a cast.
   */
  @Override
  @NonNull
  public RoomDiceView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes are not resolved against any container type and
   * the view stays detached.
   */
  @NonNull
  public static DiceGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiceGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params of the
    // parent's type; attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_dice_game_new, parent, false);
    // A true attachToParent requires a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides which id is reported: a root missing both dice_3 and tv_game_new_open
   * stops at dice_3, and the message names only that id.
   */
  @NonNull
  public static DiceGameBinding bind(@NonNull View rootView) {
    // The first child view that is not found leaves the block with its id.
    int id;
    // Each step assigns id before its lookup, so after a break the variable holds exactly the id
    // that failed.
    missingId: {
      id = R.id.dice_1;
      // findChildViewById searches only the descendants of rootView, so the root carrying this id
      // would not satisfy the lookup.
      DiceView dice1 = ViewBindings.findChildViewById(rootView, id);
      if (dice1 == null) {
        break missingId;
      }

      id = R.id.dice_2;
      DiceView dice2 = ViewBindings.findChildViewById(rootView, id);
      if (dice2 == null) {
        break missingId;
      }

      id = R.id.dice_3;
      DiceView dice3 = ViewBindings.findChildViewById(rootView, id);
      if (dice3 == null) {
        break missingId;
      }

      id = R.id.dice_4;
      DiceView dice4 = ViewBindings.findChildViewById(rootView, id);
      if (dice4 == null) {
        break missingId;
      }

      id = R.id.dice_5;
      DiceView dice5 = ViewBindings.findChildViewById(rootView, id);
      if (dice5 == null) {
        break missingId;
      }

      id = R.id.dice_6;
      DiceView dice6 = ViewBindings.findChildViewById(rootView, id);
      if (dice6 == null) {
        break missingId;
      }

      id = R.id.ll_game_new_layout;
      LinearLayout newLayout = ViewBindings.findChildViewById(rootView, id);
      if (newLayout == null) {
        break missingId;
      }

      id = R.id.ll_game_new_opt;
      LinearLayout newOpt = ViewBindings.findChildViewById(rootView, id);
      if (newOpt == null) {
        break missingId;
      }

      id = R.id.ll_game_new_result_container;
      LinearLayout newResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (newResultContainer == null) {
        break missingId;
      }

      id = R.id.tv_game_new_discard;
      TextView discard = ViewBindings.findChildViewById(rootView, id);
      if (discard == null) {
        break missingId;
      }

      id = R.id.tv_game_new_open;
      TextView open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      id = R.id.tv_game_new_status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast throws ClassCastException if the
      // root is not a RoomDiceView.
      return new DiceGameBinding((RoomDiceView) rootView, dice1, dice2, dice3, dice4, dice5, dice6,
          newLayout, newOpt, newResultContainer, discard, open, status);
    }
    // getResourceName gives the id's full resource name for the message, and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
