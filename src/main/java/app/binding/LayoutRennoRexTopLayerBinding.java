/*
 * Holds typed references to thirty required views of one ConstraintLayout-rooted layout. Among
 * them are image and text views, two HeadDecorView instances, five Guidelines, a ProgressTrackBar
 * and a nested ConstraintLayout. The inflate overloads build the layout and pass the root to bind.
 * bind looks up each child by ID in declaration order and throws a NullPointerException naming the
 * first ID it cannot find. Once constructed, every field is final, and each child field refers to
 * a view inside rootView's tree.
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

import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LLinearLayout;
import com.cybemex.lib_tools.view.LTextView;
import cybemex.project.voice.view.ProgressTrackBar;
import com.cybemex.room_rennorex.R;

public final class LayoutRennoRexTopLayerBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; bind requires the passed view to be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LImageView ivCountDown;

  @NonNull
  public final LImageView ivHeadSeat;

  /**
   * The four note image views are separate required IDs, iv_note1 through iv_note4, looked up in
   * that numeric order.
   */
  @NonNull
  public final LImageView ivNote1;

  @NonNull
  public final LImageView ivNote2;

  @NonNull
  public final LImageView ivNote3;

  @NonNull
  public final LImageView ivNote4;

  @NonNull
  public final LImageView ivRobHand;

  @NonNull
  public final LImageView ivRobSinger;

  /**
   * HeadDecorView comes from the shared common library. As with every field, the view found under
   * the ID must be this type or a subclass, or the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final HeadDecorView ivSingerHead;

  @NonNull
  public final HeadDecorView ivSingerHeadBarrage;

  /**
   * The five Guideline fields are ConstraintLayout helpers that draw nothing at runtime but still
   * count as required children, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline lineSingerHeadBottom;

  @NonNull
  public final Guideline lineSingerHeadTop;

  @NonNull
  public final Guideline lineSingerInviteTop;

  @NonNull
  public final Guideline lineSingerSeatBottom;

  @NonNull
  public final Guideline lineSingerSeatTop;

  @NonNull
  public final LImageView livHeadSeatBarrage;

  /**
   * llBoom and llTipPrepare use the library LLinearLayout type rather than the platform
   * LinearLayout, so the layout must declare that class or a subclass for the typed lookup to
   * succeed.
   */
  @NonNull
  public final LLinearLayout llBoom;

  @NonNull
  public final LLinearLayout llTipPrepare;

  @NonNull
  public final LTextView ltvBarrangeName;

  @NonNull
  public final LTextView ltvBarrangeNumber;

  /**
   * ProgressTrackBar comes from a separate voice view package; it is resolved like any other child
   * and gets no special setup here.
   */
  @NonNull
  public final ProgressTrackBar progressTrackBar;

  @NonNull
  public final ConstraintLayout rennoRexBarrage;

  @NonNull
  public final LTextView tvBoom;

  @NonNull
  public final LTextView tvBoomDim;

  @NonNull
  public final LTextView tvCountPrepare;

  @NonNull
  public final LTextView tvInvite;

  @NonNull
  public final LTextView tvOnline;

  @NonNull
  public final LTextView tvSingerPrepare;

  @NonNull
  public final LTextView tvTipPrepare;

  /**
   * A plain View, so any view class in the layout carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View viewLineRobSinger;

  public LayoutRennoRexTopLayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LImageView ivCountDown, @NonNull LImageView ivHeadSeat, @NonNull LImageView ivNote1,
      @NonNull LImageView ivNote2, @NonNull LImageView ivNote3, @NonNull LImageView ivNote4,
      @NonNull LImageView ivRobHand, @NonNull LImageView ivRobSinger,
      @NonNull HeadDecorView ivSingerHead, @NonNull HeadDecorView ivSingerHeadBarrage,
      @NonNull Guideline lineSingerHeadBottom, @NonNull Guideline lineSingerHeadTop,
      @NonNull Guideline lineSingerInviteTop, @NonNull Guideline lineSingerSeatBottom,
      @NonNull Guideline lineSingerSeatTop, @NonNull LImageView livHeadSeatBarrage,
      @NonNull LLinearLayout llBoom, @NonNull LLinearLayout llTipPrepare,
      @NonNull LTextView ltvBarrangeName, @NonNull LTextView ltvBarrangeNumber,
      @NonNull ProgressTrackBar progressTrackBar, @NonNull ConstraintLayout rennoRexBarrage,
      @NonNull LTextView tvBoom, @NonNull LTextView tvBoomDim, @NonNull LTextView tvCountPrepare,
      @NonNull LTextView tvInvite, @NonNull LTextView tvOnline, @NonNull LTextView tvSingerPrepare,
      @NonNull LTextView tvTipPrepare, @NonNull View viewLineRobSinger) {
    this.rootView = rootView;
    this.ivCountDown = ivCountDown;
    this.ivHeadSeat = ivHeadSeat;
    this.ivNote1 = ivNote1;
    this.ivNote2 = ivNote2;
    this.ivNote3 = ivNote3;
    this.ivNote4 = ivNote4;
    this.ivRobHand = ivRobHand;
    this.ivRobSinger = ivRobSinger;
    this.ivSingerHead = ivSingerHead;
    this.ivSingerHeadBarrage = ivSingerHeadBarrage;
    this.lineSingerHeadBottom = lineSingerHeadBottom;
    this.lineSingerHeadTop = lineSingerHeadTop;
    this.lineSingerInviteTop = lineSingerInviteTop;
    this.lineSingerSeatBottom = lineSingerSeatBottom;
    this.lineSingerSeatTop = lineSingerSeatTop;
    this.livHeadSeatBarrage = livHeadSeatBarrage;
    this.llBoom = llBoom;
    this.llTipPrepare = llTipPrepare;
    this.ltvBarrangeName = ltvBarrangeName;
    this.ltvBarrangeNumber = ltvBarrangeNumber;
    this.progressTrackBar = progressTrackBar;
    this.rennoRexBarrage = rennoRexBarrage;
    this.tvBoom = tvBoom;
    this.tvBoomDim = tvBoomDim;
    this.tvCountPrepare = tvCountPrepare;
    this.tvInvite = tvInvite;
    this.tvOnline = tvOnline;
    this.tvSingerPrepare = tvSingerPrepare;
    this.tvTipPrepare = tvTipPrepare;
    this.viewLineRobSinger = viewLineRobSinger;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root, which satisfies ViewBinding so callers can pass it to
    // setContentView or add it to a container.
    return rootView;
  }

  @NonNull
  public static LayoutRennoRexTopLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root receives no layout params from a container and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRennoRexTopLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params matching the
    // parent's type while this method keeps control of attachment. When attachToParent is true,
    // the parent must be non-null.
    View root = inflater.inflate(R.layout.layout_rob_sing_top_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a missing child throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static LayoutRennoRexTopLayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup updates id before searching, so a break leaves id at the first child that was
    // not found. Views earlier in the sequence were found, and later ones were never searched.
    missingId: {
      // iv_count_down is checked first, so a layout missing several required IDs reports this one
      // before the rest.
      id = R.id.iv_count_down;
      // findChildViewById searches the root's descendants but not the root itself, and returns
      // null when the ID is absent.
      LImageView ivCountDown = ViewBindings.findChildViewById(rootView, id);
      if (ivCountDown == null) {
        break missingId;
      }

      id = R.id.iv_head_seat;
      LImageView ivHeadSeat = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadSeat == null) {
        break missingId;
      }

      id = R.id.iv_note1;
      LImageView ivNote1 = ViewBindings.findChildViewById(rootView, id);
      if (ivNote1 == null) {
        break missingId;
      }

      id = R.id.iv_note2;
      LImageView ivNote2 = ViewBindings.findChildViewById(rootView, id);
      if (ivNote2 == null) {
        break missingId;
      }

      id = R.id.iv_note3;
      LImageView ivNote3 = ViewBindings.findChildViewById(rootView, id);
      if (ivNote3 == null) {
        break missingId;
      }

      id = R.id.iv_note4;
      LImageView ivNote4 = ViewBindings.findChildViewById(rootView, id);
      if (ivNote4 == null) {
        break missingId;
      }

      id = R.id.iv_rob_hand;
      LImageView ivRobHand = ViewBindings.findChildViewById(rootView, id);
      if (ivRobHand == null) {
        break missingId;
      }

      id = R.id.iv_rob_singer;
      LImageView ivRobSinger = ViewBindings.findChildViewById(rootView, id);
      if (ivRobSinger == null) {
        break missingId;
      }

      id = R.id.iv_singer_head;
      HeadDecorView ivSingerHead = ViewBindings.findChildViewById(rootView, id);
      if (ivSingerHead == null) {
        break missingId;
      }

      id = R.id.iv_singer_head_barrage;
      HeadDecorView ivSingerHeadBarrage = ViewBindings.findChildViewById(rootView, id);
      if (ivSingerHeadBarrage == null) {
        break missingId;
      }

      // Guidelines are looked up like visible views, so they must keep their IDs in the layout
      // even though nothing here positions them.
      id = R.id.line_singer_head_bottom;
      Guideline lineSingerHeadBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineSingerHeadBottom == null) {
        break missingId;
      }

      id = R.id.line_singer_head_top;
      Guideline lineSingerHeadTop = ViewBindings.findChildViewById(rootView, id);
      if (lineSingerHeadTop == null) {
        break missingId;
      }

      id = R.id.line_singer_invite_top;
      Guideline lineSingerInviteTop = ViewBindings.findChildViewById(rootView, id);
      if (lineSingerInviteTop == null) {
        break missingId;
      }

      id = R.id.line_singer_seat_bottom;
      Guideline lineSingerSeatBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineSingerSeatBottom == null) {
        break missingId;
      }

      id = R.id.line_singer_seat_top;
      Guideline lineSingerSeatTop = ViewBindings.findChildViewById(rootView, id);
      if (lineSingerSeatTop == null) {
        break missingId;
      }

      id = R.id.liv_head_seat_barrage;
      LImageView livHeadSeatBarrage = ViewBindings.findChildViewById(rootView, id);
      if (livHeadSeatBarrage == null) {
        break missingId;
      }

      id = R.id.ll_boom;
      LLinearLayout llBoom = ViewBindings.findChildViewById(rootView, id);
      if (llBoom == null) {
        break missingId;
      }

      id = R.id.ll_tip_prepare;
      LLinearLayout llTipPrepare = ViewBindings.findChildViewById(rootView, id);
      if (llTipPrepare == null) {
        break missingId;
      }

      id = R.id.ltv_barrange_name;
      LTextView ltvBarrangeName = ViewBindings.findChildViewById(rootView, id);
      if (ltvBarrangeName == null) {
        break missingId;
      }

      id = R.id.ltv_barrange_number;
      LTextView ltvBarrangeNumber = ViewBindings.findChildViewById(rootView, id);
      if (ltvBarrangeNumber == null) {
        break missingId;
      }

      id = R.id.progress_track_bar;
      ProgressTrackBar progressTrackBar = ViewBindings.findChildViewById(rootView, id);
      if (progressTrackBar == null) {
        break missingId;
      }

      // The ID rob_sing_barrage differs in wording from the field rennoRexBarrage, so renaming one
      // side does not rename the other.
      id = R.id.rob_sing_barrage;
      ConstraintLayout rennoRexBarrage = ViewBindings.findChildViewById(rootView, id);
      if (rennoRexBarrage == null) {
        break missingId;
      }

      id = R.id.tv_boom;
      LTextView tvBoom = ViewBindings.findChildViewById(rootView, id);
      if (tvBoom == null) {
        break missingId;
      }

      id = R.id.tv_boom_dim;
      LTextView tvBoomDim = ViewBindings.findChildViewById(rootView, id);
      if (tvBoomDim == null) {
        break missingId;
      }

      id = R.id.tv_count_prepare;
      LTextView tvCountPrepare = ViewBindings.findChildViewById(rootView, id);
      if (tvCountPrepare == null) {
        break missingId;
      }

      id = R.id.tv_invite;
      LTextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tv_online;
      LTextView tvOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvOnline == null) {
        break missingId;
      }

      id = R.id.tv_singer_prepare;
      LTextView tvSingerPrepare = ViewBindings.findChildViewById(rootView, id);
      if (tvSingerPrepare == null) {
        break missingId;
      }

      id = R.id.tv_tip_prepare;
      LTextView tvTipPrepare = ViewBindings.findChildViewById(rootView, id);
      if (tvTipPrepare == null) {
        break missingId;
      }

      id = R.id.view_line_rob_singer;
      View viewLineRobSinger = ViewBindings.findChildViewById(rootView, id);
      if (viewLineRobSinger == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeeded. The root cast throws ClassCastException if
      // the layout's top element is not a ConstraintLayout.
      return new LayoutRennoRexTopLayerBinding((ConstraintLayout) rootView, ivCountDown, ivHeadSeat,
          ivNote1, ivNote2, ivNote3, ivNote4, ivRobHand, ivRobSinger, ivSingerHead,
          ivSingerHeadBarrage, lineSingerHeadBottom, lineSingerHeadTop, lineSingerInviteTop,
          lineSingerSeatBottom, lineSingerSeatTop, livHeadSeatBarrage, llBoom, llTipPrepare,
          ltvBarrangeName, ltvBarrangeNumber, progressTrackBar, rennoRexBarrage, tvBoom, tvBoomDim,
          tvCountPrepare, tvInvite, tvOnline, tvSingerPrepare, tvTipPrepare, viewLineRobSinger);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    // For example, a missing tv_online yields a message ending in id/tv_online.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
