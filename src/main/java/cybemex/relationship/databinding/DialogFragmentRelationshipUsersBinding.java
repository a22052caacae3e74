/*
 * Binds the dialog_fragment_relationship_users layout so that seventeen views become public final
 * fields of one object rooted at a ConstraintLayout. They include an edit text, two
 * LRecyclerViews, a plain RecyclerView, a ConstraintLayout Group and a Guideline. Callers reach
 * bind either through inflate, which inflates the layout and can add it to a parent, or directly
 * with a root they already hold. bind walks the ids in a set order and stops at the first view it
 * cannot find, throwing a NullPointerException with that id's resource name. Every field of a
 * built instance is therefore non-null.
 */
package cybemex.relationship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LRecyclerView;
import com.cybemex.lib_tools.view.LTextView;

import cybemex.relationship.R;

public final class DialogFragmentRelationshipUsersBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the same view that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LButton btnCancel;

  @NonNull
  public final LButton btnConfirm;

  /**
   * A ConstraintLayout Group is a helper that refers to other views by id. It is still looked up
   * and required here like any view that is drawn.
   */
  @NonNull
  public final Group coverGroup;

  @NonNull
  public final LEditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final LImageView lbNoCommodity;

  /**
   * The Guideline is also required, so dropping it from the layout makes bind throw even though it
   * draws nothing.
   */
  @NonNull
  public final Guideline line1;

  @NonNull
  public final LImageView liv1;

  @NonNull
  public final LImageView livRelationshipBg;

  /**
   * Declared as a FrameLayout, so the view under ll_search_container must be a FrameLayout or a
   * subclass of it. A view of another type under that id throws ClassCastException during bind.
   */
  @NonNull
  public final FrameLayout llSearchContainer;

  /**
   * lrvGift and lrvRelation share a type, so if their ids were swapped in the layout, bind would
   * still succeed but each field would hold the other list.
   */
  @NonNull
  public final LRecyclerView lrvGift;

  @NonNull
  public final LRecyclerView lrvRelation;

  @NonNull
  public final LTextView ltvNoToken;

  @NonNull
  public final LTextView ltvRelationTitle;

  @NonNull
  public final LTextView ltvRelationTitleChild;

  @NonNull
  public final LTextView ltvWish;

  @NonNull
  public final RecyclerView rvSelectPerson;

  /**
   * Private; it takes the views in the same order bind finds them and stores them without checks.
   */
  private DialogFragmentRelationshipUsersBinding(@NonNull ConstraintLayout rootView,
      @NonNull LButton btnCancel, @NonNull LButton btnConfirm, @NonNull Group coverGroup,
      @NonNull LEditText etSearch, @NonNull ImageView ivClear, @NonNull LImageView lbNoCommodity,
      @NonNull Guideline line1, @NonNull LImageView liv1, @NonNull LImageView livRelationshipBg,
      @NonNull FrameLayout llSearchContainer, @NonNull LRecyclerView lrvGift,
      @NonNull LRecyclerView lrvRelation, @NonNull LTextView ltvNoToken,
      @NonNull LTextView ltvRelationTitle, @NonNull LTextView ltvRelationTitleChild,
      @NonNull LTextView ltvWish, @NonNull RecyclerView rvSelectPerson) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.coverGroup = coverGroup;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.lbNoCommodity = lbNoCommodity;
    this.line1 = line1;
    this.liv1 = liv1;
    this.livRelationshipBg = livRelationshipBg;
    this.llSearchContainer = llSearchContainer;
    this.lrvGift = lrvGift;
    this.lrvRelation = lrvRelation;
    this.ltvNoToken = ltvNoToken;
    this.ltvRelationTitle = ltvRelationTitle;
    this.ltvRelationTitleChild = ltvRelationTitleChild;
    this.ltvWish = ltvWish;
    this.rvSelectPerson = rvSelectPerson;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRelationshipUsersBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRelationshipUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout's root and not the parent, which
    // bind needs. A given parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_fragment_relationship_users, parent, false);
    // A true flag with a null parent fails at addView, so attaching requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRelationshipUsersBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so its value after a break identifies exactly which view was
    // missing.
    int id;
    // The order of lookups sets which id is reported when several are missing. Example: if both
    // et_search and ltv_wish are absent, btn_cancel, btn_confirm and cover_group are found, the
    // et_search lookup returns null and breaks, and ltv_wish is never checked.
    missingId: {
      id = R.ViewIds.btn_cancel;
      LButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.ViewIds.btn_confirm;
      LButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.ViewIds.cover_group;
      Group coverGroup = ViewBindings.findChildViewById(rootView, id);
      if (coverGroup == null) {
        break missingId;
      }

      id = R.ViewIds.et_search;
      LEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.ViewIds.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.ViewIds.lb_no_commodity;
      LImageView lbNoCommodity = ViewBindings.findChildViewById(rootView, id);
      if (lbNoCommodity == null) {
        break missingId;
      }

      id = R.ViewIds.line1;
      Guideline line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.ViewIds.liv1;
      LImageView liv1 = ViewBindings.findChildViewById(rootView, id);
      if (liv1 == null) {
        break missingId;
      }

      id = R.ViewIds.liv_relationship_bg;
      LImageView livRelationshipBg = ViewBindings.findChildViewById(rootView, id);
      if (livRelationshipBg == null) {
        break missingId;
      }

      id = R.ViewIds.ll_search_container;
      FrameLayout llSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSearchContainer == null) {
        break missingId;
      }

      id = R.ViewIds.lrv_gift;
      LRecyclerView lrvGift = ViewBindings.findChildViewById(rootView, id);
      if (lrvGift == null) {
        break missingId;
      }

      id = R.ViewIds.lrv_relation;
      LRecyclerView lrvRelation = ViewBindings.findChildViewById(rootView, id);
      if (lrvRelation == null) {
        break missingId;
      }

      id = R.ViewIds.ltv_no_token;
      LTextView ltvNoToken = ViewBindings.findChildViewById(rootView, id);
      if (ltvNoToken == null) {
        break missingId;
      }

      id = R.ViewIds.ltv_relation_title;
      LTextView ltvRelationTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltvRelationTitle == null) {
        break missingId;
      }

      id = R.ViewIds.ltv_relation_title_child;
      LTextView ltvRelationTitleChild = ViewBindings.findChildViewById(rootView, id);
      if (ltvRelationTitleChild == null) {
        break missingId;
      }

      id = R.ViewIds.ltv_wish;
      LTextView ltvWish = ViewBindings.findChildViewById(rootView, id);
      if (ltvWish == null) {
        break missingId;
      }

      id = R.ViewIds.rv_select_person;
      RecyclerView rvSelectPerson = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectPerson == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups returned non-null. The root must be a
      // ConstraintLayout, or this cast throws ClassCastException.
      return new DialogFragmentRelationshipUsersBinding((ConstraintLayout) rootView, btnCancel,
          btnConfirm, coverGroup, etSearch, ivClear, lbNoCommodity, line1, liv1, livRelationshipBg,
          llSearchContainer, lrvGift, lrvRelation, ltvNoToken, ltvRelationTitle,
          ltvRelationTitleChild, ltvWish, rvSelectPerson);
    }
    // getResourceName maps the stored id to its full resource name for the message; it runs only
    // when binding has already failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
