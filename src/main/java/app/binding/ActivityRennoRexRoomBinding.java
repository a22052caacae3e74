/*
 * Binds a screen made of an effects view group, a background image, six included sub-layouts, an
 * animation view group and a status bar view. bind finds each child by ID in a fixed order. For
 * the six included layouts it also hands the found container to that layout's own binding class,
 * so the result is a tree of bindings reachable from one object. An absent child ends the sequence
 * with a NullPointerException naming it.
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

import com.cybemex.lib_common.old.effect.SecondAnimationViewGroup;
import com.cybemex.lib_common.old.effect.view.RoomEffectsViewGroup;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.room_rennorex.R;

/**
 * Mixes plain view fields with nested binding fields; both kinds are final and set only by the
 * constructor.
 */
public final class ActivityRennoRexRoomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoomEffectsViewGroup effectsExpression;

  @NonNull
  public final LImageView ivBg;

  /**
   * Holds a nested ViewBinding rather than a View, so the included layout's children are reached
   * through it.
   */
  @NonNull
  public final RennoRexActionViewBinding rennoRexActionContainer;

  @NonNull
  public final RennoRexLyricsViewBinding rennoRexLyricsContainer;

  @NonNull
  public final RennoRexMessageViewBinding rennoRexMessageContainer;

  @NonNull
  public final RennoRexSeatViewBinding rennoRexSeatContainer;

  @NonNull
  public final RennoRexTitleBinding rennoRexTitleContainer;

  @NonNull
  public final LayoutRennoRexTopLayerBinding rennoRexTopLayer;

  @NonNull
  public final SecondAnimationViewGroup secondGiftAnimation;

  @NonNull
  public final View viewStatusBar;

  /**
   * Takes nested bindings that are already built and binds nothing itself, so every argument must
   * come from the same inflated tree.
   */
  public ActivityRennoRexRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoomEffectsViewGroup effectsExpression, @NonNull LImageView ivBg,
      @NonNull RennoRexActionViewBinding rennoRexActionContainer,
      @NonNull RennoRexLyricsViewBinding rennoRexLyricsContainer,
      @NonNull RennoRexMessageViewBinding rennoRexMessageContainer,
      @NonNull RennoRexSeatViewBinding rennoRexSeatContainer,
      @NonNull RennoRexTitleBinding rennoRexTitleContainer,
      @NonNull LayoutRennoRexTopLayerBinding rennoRexTopLayer,
      @NonNull SecondAnimationViewGroup secondGiftAnimation, @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.effectsExpression = effectsExpression;
    this.ivBg = ivBg;
    this.rennoRexActionContainer = rennoRexActionContainer;
    this.rennoRexLyricsContainer = rennoRexLyricsContainer;
    this.rennoRexMessageContainer = rennoRexMessageContainer;
    this.rennoRexSeatContainer = rennoRexSeatContainer;
    this.rennoRexTitleContainer = rennoRexTitleContainer;
    this.rennoRexTopLayer = rennoRexTopLayer;
    this.secondGiftAnimation = secondGiftAnimation;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRennoRexRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRennoRexRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true; inflation always passes attachToRoot
    // false, so the root is added only by the explicit addView.
    View root = inflater.inflate(R.layout.activity_rob_sing_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRennoRexRoomBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    missingId: {
      id = R.id.effectsExpression;
      RoomEffectsViewGroup effectsExpression = ViewBindings.findChildViewById(rootView, id);
      if (effectsExpression == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      LImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      // Included layouts are first found as plain Views by their container ID; the typed work
      // happens in the nested bind that follows.
      id = R.id.rob_sing_action_container;
      View rennoRexActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (rennoRexActionContainer == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates straight out of this method, bypassing the
      // missingId handling below, and the outer lookups after it are not attempted.
      RennoRexActionViewBinding binding_rennoRexActionContainer = RennoRexActionViewBinding.bind(rennoRexActionContainer);

      id = R.id.rob_sing_lyrics_container;
      View rennoRexLyricsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rennoRexLyricsContainer == null) {
        break missingId;
      }
      RennoRexLyricsViewBinding binding_rennoRexLyricsContainer = RennoRexLyricsViewBinding.bind(rennoRexLyricsContainer);

      id = R.id.rob_sing_message_container;
      View rennoRexMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (rennoRexMessageContainer == null) {
        break missingId;
      }
      RennoRexMessageViewBinding binding_rennoRexMessageContainer = RennoRexMessageViewBinding.bind(rennoRexMessageContainer);

      id = R.id.rob_sing_seat_container;
      View rennoRexSeatContainer = ViewBindings.findChildViewById(rootView, id);
      if (rennoRexSeatContainer == null) {
        break missingId;
      }
      RennoRexSeatViewBinding binding_rennoRexSeatContainer = RennoRexSeatViewBinding.bind(rennoRexSeatContainer);

      id = R.id.rob_sing_title_container;
      View rennoRexTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (rennoRexTitleContainer == null) {
        break missingId;
      }
      RennoRexTitleBinding binding_rennoRexTitleContainer = RennoRexTitleBinding.bind(rennoRexTitleContainer);

      id = R.id.rob_sing_top_layer;
      View rennoRexTopLayer = ViewBindings.findChildViewById(rootView, id);
      if (rennoRexTopLayer == null) {
        break missingId;
      }
      LayoutRennoRexTopLayerBinding binding_rennoRexTopLayer = LayoutRennoRexTopLayerBinding.bind(rennoRexTopLayer);

      // Looked up after all six nested bindings are built, so a missing animation group is
      // reported only when every included layout bound without error.
      id = R.id.secondGiftAnimation;
      SecondAnimationViewGroup secondGiftAnimation = ViewBindings.findChildViewById(rootView, id);
      if (secondGiftAnimation == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      // Receives the nested bindings, not their container views; the root cast assumes a
      // ConstraintLayout top element.
      return new ActivityRennoRexRoomBinding((ConstraintLayout) rootView, effectsExpression, ivBg,
          binding_rennoRexActionContainer, binding_rennoRexLyricsContainer,
          binding_rennoRexMessageContainer, binding_rennoRexSeatContainer,
          binding_rennoRexTitleContainer, binding_rennoRexTopLayer, secondGiftAnimation,
          viewStatusBar);
    }
    // id holds the last ID whose lookup returned null. Example: an absent rob_sing_seat_container
    // leaves R.id.rob_sing_seat_container here, after five lookups and three nested binds have
    // already succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
