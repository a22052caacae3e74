/*
 * Provides typed references to a layout with one editable text field, one LinearLayout, one image
 * view and twelve text views, fifteen children in all. inflate creates the tree and calls bind.
 * bind resolves the children in a fixed order. It either passes all of them with the
 * ConstraintLayout root to the constructor or throws a NullPointerException naming the first
 * absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.room_rennorex.R;

/**
 * Holds only view references; it sets no text, listeners or input rules on them.
 */
public final class LayoutDialogPasswordRennoRexBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LTextView lbBllck;

  @NonNull
  public final LTextView lbConfirm;

  /**
   * The only editable child; bind only looks it up, so any input type, length limit or listener
   * comes from the layout or the caller.
   */
  @NonNull
  public final LEditText letEdit;

  /**
   * Typed as the platform LinearLayout, so the lookup's implicit cast fails if this ID belongs to
   * another container class.
   */
  @NonNull
  public final LinearLayout llTextContent;

  @NonNull
  public final LTextView ltvPassworeJudge;

  /**
   * Unlike its neighbouring fields this one is an LImageView; the lookup casts to that type, so
   * the element with this ID must be one.
   */
  @NonNull
  public final LImageView ltvPassworeJudgeChange;

  @NonNull
  public final LTextView ltvRoomPeople;

  @NonNull
  public final LTextView ltvRoomPeopleChange;

  @NonNull
  public final LTextView ltvRoomType;

  @NonNull
  public final LTextView ltvRoomTypeChange;

  @NonNull
  public final LTextView ltvTextTitle;

  @NonNull
  public final LTextView text1;

  @NonNull
  public final LTextView text2;

  @NonNull
  public final LTextView text3;

  @NonNull
  public final LTextView text4;

  /**
   * Keeps the fifteen child references exactly as given; no lookup, validation or listener setup
   * happens here.
   */
  public LayoutDialogPasswordRennoRexBinding(@NonNull ConstraintLayout rootView,
      @NonNull LTextView lbBllck, @NonNull LTextView lbConfirm, @NonNull LEditText letEdit,
      @NonNull LinearLayout llTextContent, @NonNull LTextView ltvPassworeJudge,
      @NonNull LImageView ltvPassworeJudgeChange, @NonNull LTextView ltvRoomPeople,
      @NonNull LTextView ltvRoomPeopleChange, @NonNull LTextView ltvRoomType,
      @NonNull LTextView ltvRoomTypeChange, @NonNull LTextView ltvTextTitle,
      @NonNull LTextView text1, @NonNull LTextView text2, @NonNull LTextView text3,
      @NonNull LTextView text4) {
    this.rootView = rootView;
    this.lbBllck = lbBllck;
    this.lbConfirm = lbConfirm;
    this.letEdit = letEdit;
    this.llTextContent = llTextContent;
    this.ltvPassworeJudge = ltvPassworeJudge;
    this.ltvPassworeJudgeChange = ltvPassworeJudgeChange;
    this.ltvRoomPeople = ltvRoomPeople;
    this.ltvRoomPeopleChange = ltvRoomPeopleChange;
    this.ltvRoomType = ltvRoomType;
    this.ltvRoomTypeChange = ltvRoomTypeChange;
    this.ltvTextTitle = ltvTextTitle;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogPasswordRennoRexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogPasswordRennoRexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached from parent and attached only through the addView below when requested;
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.layout_dialog_passwoed_rob_sing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogPasswordRennoRexBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    missingId: {
      id = R.id.lb_bllck;
      LTextView lbBllck = ViewBindings.findChildViewById(rootView, id);
      if (lbBllck == null) {
        break missingId;
      }

      id = R.id.lb_confirm;
      LTextView lbConfirm = ViewBindings.findChildViewById(rootView, id);
      if (lbConfirm == null) {
        break missingId;
      }

      // The lookup result is cast to LEditText, so a plain text view under this ID would throw
      // ClassCastException rather than break.
      id = R.id.let_edit;
      LEditText letEdit = ViewBindings.findChildViewById(rootView, id);
      if (letEdit == null) {
        break missingId;
      }

      id = R.id.ll_text_content;
      LinearLayout llTextContent = ViewBindings.findChildViewById(rootView, id);
      if (llTextContent == null) {
        break missingId;
      }

      id = R.id.ltv_passwore_judge;
      LTextView ltvPassworeJudge = ViewBindings.findChildViewById(rootView, id);
      if (ltvPassworeJudge == null) {
        break missingId;
      }

      id = R.id.ltv_passwore_judge_change;
      LImageView ltvPassworeJudgeChange = ViewBindings.findChildViewById(rootView, id);
      if (ltvPassworeJudgeChange == null) {
        break missingId;
      }

      id = R.id.ltv_room_people;
      LTextView ltvRoomPeople = ViewBindings.findChildViewById(rootView, id);
      if (ltvRoomPeople == null) {
        break missingId;
      }

      id = R.id.ltv_room_people_change;
      LTextView ltvRoomPeopleChange = ViewBindings.findChildViewById(rootView, id);
      if (ltvRoomPeopleChange == null) {
        break missingId;
      }

      id = R.id.ltv_room_type;
      LTextView ltvRoomType = ViewBindings.findChildViewById(rootView, id);
      if (ltvRoomType == null) {
        break missingId;
      }

      id = R.id.ltv_room_type_change;
      LTextView ltvRoomTypeChange = ViewBindings.findChildViewById(rootView, id);
      if (ltvRoomTypeChange == null) {
        break missingId;
      }

      id = R.id.ltv_text_title;
      LTextView ltvTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltvTextTitle == null) {
        break missingId;
      }

      id = R.id.text1;
      LTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      LTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // Example: if only text3 is missing, thirteen lookups succeed, this fourteenth one breaks,
      // and text4 is never searched.
      id = R.id.text3;
      LTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      LTextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Many neighbours share the
      // LTextView type, so a swap would still compile and store views in the wrong fields.
      return new LayoutDialogPasswordRennoRexBinding((ConstraintLayout) rootView, lbBllck, lbConfirm,
          letEdit, llTextContent, ltvPassworeJudge, ltvPassworeJudgeChange, ltvRoomPeople,
          ltvRoomPeopleChange, ltvRoomType, ltvRoomTypeChange, ltvTextTitle, text1, text2, text3,
          text4);
    }
    // Resolves the failed ID to its package:id/name form only on the error path, so successful
    // binds never read resource names.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked exception; callers of inflate or bind receive it directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
