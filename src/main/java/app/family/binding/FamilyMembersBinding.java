/*
 * Holds typed references to the seventeen required children of the family members screen layout.
 * These are a content container, a RecyclerView and a SwipeRefreshLayout, back and action icons,
 * three guidelines, a header layout, five plain TextViews, a title, and top and bottom divider
 * views. inflate builds the layout detached and passes the root to bind. bind resolves each id in
 * declaration order and returns the binding only when every one is found; otherwise it throws with
 * the first missing resource name.
 */
package app.family.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_family.R;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

public final class FamilyMembersBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * clContent comes from cl_content and is a child ConstraintLayout, separate from rootView, which
   * bind takes from its argument itself.
   */
  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Bound from id_family_members_detail_list; membersRefresh below comes from
   * id_family_members_swipe_layout. Both are found by id under the root, not by position.
   */
  @NonNull
  public final RecyclerView membersList;

  @NonNull
  public final SwipeRefreshLayout membersRefresh;

  /**
   * actionIcon and backIcon come from iv_action and iv_back.
   */
  @NonNull
  public final LImageView actionIcon;

  @NonNull
  public final LImageView backIcon;

  /**
   * The three guidelines come from line_horizontal_01, line_vertical_0053 and line_vertical_0947.
   * Guidelines are Views, so they are looked up and null-checked like any other child.
   */
  @NonNull
  public final Guideline horizontalGuideline;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final LinearLayout topHeader;

  /**
   * textView16 to textView20 are bound from ids of the same names and are typed as plain TextView
   * rather than LTextView.
   */
  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView20;

  /**
   * titleText is the only LTextView here and is bound from tv_title.
   */
  @NonNull
  public final LTextView titleText;

  /**
   * bottomDivider and topDivider come from view_bottom and view_top and are typed only as View.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View topDivider;

  /**
   * Assigns all eighteen references unchecked; get instances through bind so that every non-null
   * annotation actually holds.
   */
  public FamilyMembersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull RecyclerView membersList,
      @NonNull SwipeRefreshLayout membersRefresh, @NonNull LImageView actionIcon,
      @NonNull LImageView backIcon, @NonNull Guideline horizontalGuideline,
      @NonNull Guideline leftGuideline, @NonNull Guideline rightGuideline,
      @NonNull LinearLayout topHeader, @NonNull TextView textView16, @NonNull TextView textView17,
      @NonNull TextView textView18, @NonNull TextView textView19, @NonNull TextView textView20,
      @NonNull LTextView titleText, @NonNull View bottomDivider, @NonNull View topDivider) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.membersList = membersList;
    this.membersRefresh = membersRefresh;
    this.actionIcon = actionIcon;
    this.backIcon = backIcon;
    this.horizontalGuideline = horizontalGuideline;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.topHeader = topHeader;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.titleText = titleText;
    this.bottomDivider = bottomDivider;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root view's layout attributes are not converted to layout params, so size
   * the view wherever it is later added.
   */
  @NonNull
  public static FamilyMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so this call returns the inflated root.
    // addView then attaches it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_activity_family_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyMembersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The labeled block exits at the first null lookup, with id left at that view, and skips all
      // later lookups.
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.id_family_members_detail_list;
      RecyclerView membersList = ViewBindings.findChildViewById(rootView, id);
      if (membersList == null) {
        break missingId;
      }

      id = R.id.id_family_members_swipe_layout;
      SwipeRefreshLayout membersRefresh = ViewBindings.findChildViewById(rootView, id);
      if (membersRefresh == null) {
        break missingId;
      }

      id = R.id.iv_action;
      LImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.iv_back;
      LImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.line_horizontal_01;
      Guideline horizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline == null) {
        break missingId;
      }

      id = R.id.line_vertical_0053;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.line_vertical_0947;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.ll_top_header;
      LinearLayout topHeader = ViewBindings.findChildViewById(rootView, id);
      if (topHeader == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      LTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.view_top;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // Casts rootView to ConstraintLayout; bind on a view of any other type throws
      // ClassCastException after all lookups succeed.
      return new FamilyMembersBinding((ConstraintLayout) rootView, clContent, membersList,
          membersRefresh, actionIcon, backIcon, horizontalGuideline, leftGuideline, rightGuideline,
          topHeader, textView16, textView17, textView18, textView19, textView20, titleText,
          bottomDivider, topDivider);
    }
    // The message carries the full resource name of the first missing view, in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
