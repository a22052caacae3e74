/*
 * Binds the room chair layout: a constraint layout holding a decorated avatar, three effect
 * images, a mic indicator, an inner constraint layout, a hand image, two name views, a number
 * text, a prepare image and a rank text. inflate builds the tree and passes it to bind. bind looks
 * up all twelve children in a fixed order and either returns a holder with every field set or
 * throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_common.old.view.VipNameView;
import com.cybemex.lib_tools.view.LConstraintLayout;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.room_rennorex.R;

import cybemex.project.common.view.MicDecorView;

public final class RobRoomChairBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Filled from the constructor parameter headDecor, which bind takes from the view with id
   * iv_head.
   */
  @NonNull
  public final HeadDecorView ivHead;

  @NonNull
  public final LImageView singEffect1;

  @NonNull
  public final LImageView singEffect2;

  @NonNull
  public final LImageView singEffect3;

  @NonNull
  public final MicDecorView mic;

  @NonNull
  public final LConstraintLayout rennoRexRoom;

  @NonNull
  public final LImageView chairHand;

  /**
   * Typed as a plain View, so only View methods are available on it; it comes from the id tv_nam1,
   * separate from the VipNameView at tv_name.
   */
  @NonNull
  public final View nameView;

  @NonNull
  public final VipNameView name;

  @NonNull
  public final LTextView number;

  /**
   * An image view even though its id, tv_prepare, starts like the text view ids; the lookup below
   * is assigned straight to LImageView, so the layout must match that type.
   */
  @NonNull
  public final LImageView prepare;

  @NonNull
  public final LTextView rank;

  public RobRoomChairBinding(@NonNull ConstraintLayout root, @NonNull HeadDecorView headDecor,
      @NonNull LImageView singEffect1, @NonNull LImageView singEffect2,
      @NonNull LImageView singEffect3, @NonNull MicDecorView mic,
      @NonNull LConstraintLayout rennoRexRoom, @NonNull LImageView chairHand,
      @NonNull View nameView, @NonNull VipNameView name, @NonNull LTextView number,
      @NonNull LImageView prepare, @NonNull LTextView rank) {
    this.root = root;
    this.ivHead = headDecor;
    this.singEffect1 = singEffect1;
    this.singEffect2 = singEffect2;
    this.singEffect3 = singEffect3;
    this.mic = mic;
    this.rennoRexRoom = rennoRexRoom;
    this.chairHand = chairHand;
    this.nameView = nameView;
    this.name = name;
    this.number = number;
    this.prepare = prepare;
    this.rank = rank;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RobRoomChairBinding bind(@NonNull View view) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Lookup order follows the constructor order. If, for example, iv_sing_effect2 and tv_rank are
    // both missing, the block exits at iv_sing_effect2 and only that id is named.
    missingId: {
      id = R.id.iv_head;
      HeadDecorView headDecor = ViewBindings.findChildViewById(view, id);
      if (headDecor == null) {
        break missingId;
      }

      id = R.id.iv_sing_effect;
      LImageView singEffect1 = ViewBindings.findChildViewById(view, id);
      if (singEffect1 == null) {
        break missingId;
      }

      id = R.id.iv_sing_effect2;
      LImageView singEffect2 = ViewBindings.findChildViewById(view, id);
      if (singEffect2 == null) {
        break missingId;
      }

      id = R.id.iv_sing_effect3;
      LImageView singEffect3 = ViewBindings.findChildViewById(view, id);
      if (singEffect3 == null) {
        break missingId;
      }

      id = R.id.iv_speak;
      // The mic lookup uses id iv_speak and must return a MicDecorView, or the assignment fails
      // with a ClassCastException instead of reaching the missing-id path.
      MicDecorView mic = ViewBindings.findChildViewById(view, id);
      if (mic == null) {
        break missingId;
      }

      id = R.id.lcl_rob_sing_room;
      LConstraintLayout rennoRexRoom = ViewBindings.findChildViewById(view, id);
      if (rennoRexRoom == null) {
        break missingId;
      }

      id = R.id.liv_chair_hand;
      LImageView chairHand = ViewBindings.findChildViewById(view, id);
      if (chairHand == null) {
        break missingId;
      }

      // Both tv_nam1 and tv_name are required; either one missing makes the whole bind fail.
      id = R.id.tv_nam1;
      View nameView = ViewBindings.findChildViewById(view, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      VipNameView name = ViewBindings.findChildViewById(view, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_number;
      LTextView number = ViewBindings.findChildViewById(view, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.tv_prepare;
      LImageView prepare = ViewBindings.findChildViewById(view, id);
      if (prepare == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      LTextView rank = ViewBindings.findChildViewById(view, id);
      if (rank == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order: singEffect1 to 3 and the
      // three LImageView slots share a type, so swapping them compiles but binds the wrong views.
      return new RobRoomChairBinding((ConstraintLayout) view, headDecor, singEffect1, singEffect2,
          singEffect3, mic, rennoRexRoom, chairHand, nameView, name, number, prepare, rank);
    }
    // Only lookups that returned null reach this point; a type mismatch throws from the lookup
    // line itself and never gets the missing-id message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RobRoomChairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RobRoomChairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation; attaching happens below, and
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_rob_room_chair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
