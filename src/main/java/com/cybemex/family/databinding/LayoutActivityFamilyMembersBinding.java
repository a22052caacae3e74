/*
 * Binds the family-members layout to nine typed child views under a ConstraintLayout root. inflate
 * creates the tree and delegates to bind. bind resolves each id in a fixed order and throws
 * NullPointerException naming the first id that matches nothing. Otherwise it hands every view to
 * the private constructor. Apart from the private root, every field here comes from an id lookup,
 * so each one can be reported missing.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;
import com.cybemex.lib_tools.view.LImageView;

import com.cybemex.lib_common.old.view.TitleView;

public final class LayoutActivityFamilyMembersBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; no public field refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView idFamilyMembersDetailList;

  @NonNull
  public final SwipeRefreshLayout idFamilyMembersSwipeLayout;

  @NonNull
  public final TitleView idFamilyMembersTitle;

  @NonNull
  public final Guideline idTop;

  @NonNull
  public final LImageView liv19;

  @NonNull
  public final LImageView liv20;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView20;

  /**
   * Several adjacent parameters share a type (two LImageView, three TextView), so reordering the
   * arguments in bind's call would compile and put views in the wrong fields without any error.
   */
  private LayoutActivityFamilyMembersBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView idFamilyMembersDetailList,
      @NonNull SwipeRefreshLayout idFamilyMembersSwipeLayout,
      @NonNull TitleView idFamilyMembersTitle, @NonNull Guideline idTop, @NonNull LImageView liv19,
      @NonNull LImageView liv20, @NonNull TextView textView16, @NonNull TextView textView19,
      @NonNull TextView textView20) {
    this.rootView = rootView;
    this.idFamilyMembersDetailList = idFamilyMembersDetailList;
    this.idFamilyMembersSwipeLayout = idFamilyMembersSwipeLayout;
    this.idFamilyMembersTitle = idFamilyMembersTitle;
    this.idTop = idTop;
    this.liv19 = liv19;
    this.liv20 = liv20;
    this.textView16 = textView16;
    this.textView19 = textView19;
    this.textView20 = textView20;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityFamilyMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Lookup and validation happen entirely in bind, so a layout lacking any of the nine ids fails
   * here with the same exception as a direct bind call.
   */
  @NonNull
  public static LayoutActivityFamilyMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned root is the layout itself; attaching happens
    // on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_activity_family_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityFamilyMembersBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The only way out of this block is a break, and id then names the first view whose lookup
    // returned null; success returns from inside.
    missingId: {
      // Example: if the detail list id is absent, the break happens here before any other lookup
      // runs. The message names id_family_members_detail_list even if later views are also
      // missing.
      id = R.id.id_family_members_detail_list;
      RecyclerView idFamilyMembersDetailList = ViewBindings.findChildViewById(rootView, id);
      if (idFamilyMembersDetailList == null) {
        break missingId;
      }

      id = R.id.id_family_members_swipe_layout;
      SwipeRefreshLayout idFamilyMembersSwipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (idFamilyMembersSwipeLayout == null) {
        break missingId;
      }

      id = R.id.id_family_members_title;
      TitleView idFamilyMembersTitle = ViewBindings.findChildViewById(rootView, id);
      if (idFamilyMembersTitle == null) {
        break missingId;
      }

      // R.id.id_top is also used by the family-info binding, but each bind searches only under the
      // root it is given, so the two do not conflict.
      id = R.id.id_top;
      Guideline idTop = ViewBindings.findChildViewById(rootView, id);
      if (idTop == null) {
        break missingId;
      }

      id = R.id.liv_19;
      LImageView liv19 = ViewBindings.findChildViewById(rootView, id);
      if (liv19 == null) {
        break missingId;
      }

      id = R.id.liv_20;
      LImageView liv20 = ViewBindings.findChildViewById(rootView, id);
      if (liv20 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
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

      // The root is cast only here, after all nine lookups succeed. A root of the wrong type
      // therefore raises ClassCastException and not the missing-view error.
      return new LayoutActivityFamilyMembersBinding((ConstraintLayout) rootView,
          idFamilyMembersDetailList, idFamilyMembersSwipeLayout, idFamilyMembersTitle, idTop, liv19,
          liv20, textView16, textView19, textView20);
    }
    // getResourceName converts the failing id into its qualified resource name, which becomes the
    // suffix of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
