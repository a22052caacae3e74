/*
 * Binds layout_poker_game_new, whose root must be a RoomPokerCardView holding three LinearLayouts,
 * three PokerCard views and three TextViews. The container and text ids are the ones
 * DiceGameBinding uses, with three poker_card ids in place of six dice ids. Here, though, the
 * containers are looked up before the cards. Both inflate overloads end in bind, which returns an
 * instance only when all nine children are found.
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

import com.cybemex.lib_common.old.effect.view.PokerCard;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.effect.view.RoomPokerCardView;

public final class PokerGameBinding implements ViewBinding {
  @NonNull
  public final RoomPokerCardView rootView;

  @NonNull
  public final LinearLayout newLayout;

  @NonNull
  public final LinearLayout newOpt;

  @NonNull
  public final LinearLayout newResultContainer;

  @NonNull
  public final PokerCard card1;

  @NonNull
  public final PokerCard card2;

  @NonNull
  public final PokerCard card3;

  @NonNull
  public final TextView discard;

  @NonNull
  public final TextView open;

  @NonNull
  public final TextView status;

  /**
   * Assigns the views without checking; only bind guarantees each was found under the root.
   */
  public PokerGameBinding(@NonNull RoomPokerCardView rootView, @NonNull LinearLayout newLayout,
      @NonNull LinearLayout newOpt, @NonNull LinearLayout newResultContainer,
      @NonNull PokerCard card1, @NonNull PokerCard card2, @NonNull PokerCard card3,
      @NonNull TextView discard, @NonNull TextView open, @NonNull TextView status) {
    this.rootView = rootView;
    this.newLayout = newLayout;
    this.newOpt = newOpt;
    this.newResultContainer = newResultContainer;
    this.card1 = card1;
    this.card2 = card2;
    this.card3 = card3;
    this.discard = discard;
    this.open = open;
    this.status = status;
  }

  /**
   * Covariant return, so callers get the RoomPokerCardView without casting.
   */
  @Override
  @NonNull
  public RoomPokerCardView getRoot() {
    return rootView;
  }

  /**
   * Passing no parent leaves the root detached with its layout attributes unresolved against any
   * container.
   */
  @NonNull
  public static PokerGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PokerGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so attaching follows the caller's flag, while the parent still
    // informs the layout params.
    View root = inflater.inflate(R.layout.layout_poker_game_new, parent, false);
    // attachToParent true with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The fixed lookup order picks the reported id: a root missing both poker_card_2 and
   * tv_game_new_status reports poker_card_2.
   */
  @NonNull
  public static PokerGameBinding bind(@NonNull View rootView) {
    // The first child view that is not found leaves the block with its id.
    int id;
    missingId: {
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

      id = R.id.poker_card_1;
      // findChildViewById skips rootView itself and searches only its descendants.
      PokerCard card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.poker_card_2;
      PokerCard card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.poker_card_3;
      PokerCard card3 = ViewBindings.findChildViewById(rootView, id);
      if (card3 == null) {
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

      // Reached only after all nine lookups succeed; a root that is not a RoomPokerCardView fails
      // this cast.
      return new PokerGameBinding((RoomPokerCardView) rootView, newLayout, newOpt,
          newResultContainer, card1, card2, card3, discard, open, status);
    }
    // Converts the failed id to its resource name, or throws Resources.NotFoundException if these
    // resources do not define it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
