/*
 * Binds the synopsis layout: a ScrollView whose content includes a FamilyHonorBriefView, several
 * TextViews and ImageViews, two ExpandableTextViews, two nested ConstraintLayouts and a
 * WrapContentGridView. inflate produces the tree from layout_family_fragment_synopsis and calls
 * bind. bind checks fourteen IDs in sequence and throws NullPointerException naming the first one
 * absent; the private constructor runs only after all succeed. Lookups search below the root, so
 * views nested inside infoTop or squareContainer are found as well.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garteria.view.ExpandableTextView;
import com.cybemex.family.R;
import com.cybemex.family.view.FamilyHonorBriefView;

import cybemex.project.common.tool.WrapContentGridView;

public final class LayoutFamilyFragmentSynopsisBinding implements ViewBinding {
  /**
   * A ScrollView hosts a single direct child, so every field below lives inside that child. bind
   * casts the root to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FamilyHonorBriefView honorBriefView;

  @NonNull
  public final TextView infoNotice;

  /**
   * Looked up from ico_family_square, while squareText uses id_family_square. The ico_ and id_
   * prefixes separate two different views, so the two lookups must not be swapped.
   */
  @NonNull
  public final TextView square;

  @NonNull
  public final ImageView editBroadcast;

  /**
   * infoIntroduce and squareText are both ExpandableTextView. They are told apart only by their
   * IDs, id_family_info_introduce and id_family_square.
   */
  @NonNull
  public final ExpandableTextView infoIntroduce;

  @NonNull
  public final TextView infoMembers;

  @NonNull
  public final WrapContentGridView infoMembersShortList;

  @NonNull
  public final ImageView infoNewNotice;

  @NonNull
  public final ConstraintLayout infoTop;

  @NonNull
  public final TextView infoWantMore;

  @NonNull
  public final ExpandableTextView squareText;

  @NonNull
  public final ConstraintLayout squareContainer;

  @NonNull
  public final TextView squarePoster;

  /**
   * Found under R.id.textView12. Renaming either the ID or the field requires changing the lookup
   * in bind.
   */
  @NonNull
  public final TextView extraText;

  /**
   * The fifteen parameters follow the field order, and bind passes them by position. Reordering
   * one list without the other silently swaps views of the same type, such as infoNotice and
   * square, which are both TextView.
   */
  private LayoutFamilyFragmentSynopsisBinding(@NonNull ScrollView rootView,
      @NonNull FamilyHonorBriefView honorBriefView, @NonNull TextView infoNotice,
      @NonNull TextView square, @NonNull ImageView editBroadcast,
      @NonNull ExpandableTextView infoIntroduce, @NonNull TextView infoMembers,
      @NonNull WrapContentGridView infoMembersShortList, @NonNull ImageView infoNewNotice,
      @NonNull ConstraintLayout infoTop, @NonNull TextView infoWantMore,
      @NonNull ExpandableTextView squareText, @NonNull ConstraintLayout squareContainer,
      @NonNull TextView squarePoster, @NonNull TextView extraText) {
    this.rootView = rootView;
    this.honorBriefView = honorBriefView;
    this.infoNotice = infoNotice;
    this.square = square;
    this.editBroadcast = editBroadcast;
    this.infoIntroduce = infoIntroduce;
    this.infoMembers = infoMembers;
    this.infoMembersShortList = infoMembersShortList;
    this.infoNewNotice = infoNewNotice;
    this.infoTop = infoTop;
    this.infoWantMore = infoWantMore;
    this.squareText = squareText;
    this.squareContainer = squareContainer;
    this.squarePoster = squarePoster;
    this.extraText = extraText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFamilyFragmentSynopsisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent without attaching gives the ScrollView LayoutParams matched to that
   * parent. The addView below runs only when attachToParent is true, and then parent must not be
   * null.
   */
  @NonNull
  public static LayoutFamilyFragmentSynopsisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_family_fragment_synopsis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFamilyFragmentSynopsisBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // With fourteen sequential checks, the reported ID is always the earliest missing one in this
    // order. A layout lacking both id_family_info_members and textView12 reports
    // id_family_info_members.
    missingId: {
      id = R.id.family_honor_brief_view;
      FamilyHonorBriefView honorBriefView = ViewBindings.findChildViewById(rootView, id);
      if (honorBriefView == null) {
        break missingId;
      }

      id = R.id.ico_family_info_notice;
      TextView infoNotice = ViewBindings.findChildViewById(rootView, id);
      if (infoNotice == null) {
        break missingId;
      }

      id = R.id.ico_family_square;
      TextView square = ViewBindings.findChildViewById(rootView, id);
      if (square == null) {
        break missingId;
      }

      id = R.id.id_family_edit_broadcast;
      ImageView editBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (editBroadcast == null) {
        break missingId;
      }

      id = R.id.id_family_info_introduce;
      ExpandableTextView infoIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (infoIntroduce == null) {
        break missingId;
      }

      id = R.id.id_family_info_members;
      TextView infoMembers = ViewBindings.findChildViewById(rootView, id);
      if (infoMembers == null) {
        break missingId;
      }

      id = R.id.id_family_info_members_short_list;
      WrapContentGridView infoMembersShortList = ViewBindings.findChildViewById(rootView, id);
      if (infoMembersShortList == null) {
        break missingId;
      }

      id = R.id.id_family_info_new_notice;
      ImageView infoNewNotice = ViewBindings.findChildViewById(rootView, id);
      if (infoNewNotice == null) {
        break missingId;
      }

      id = R.id.id_family_info_top;
      ConstraintLayout infoTop = ViewBindings.findChildViewById(rootView, id);
      if (infoTop == null) {
        break missingId;
      }

      id = R.id.id_family_info_want_more;
      TextView infoWantMore = ViewBindings.findChildViewById(rootView, id);
      if (infoWantMore == null) {
        break missingId;
      }

      id = R.id.id_family_square;
      ExpandableTextView squareText = ViewBindings.findChildViewById(rootView, id);
      if (squareText == null) {
        break missingId;
      }

      id = R.id.id_family_square_container;
      ConstraintLayout squareContainer = ViewBindings.findChildViewById(rootView, id);
      if (squareContainer == null) {
        break missingId;
      }

      id = R.id.id_family_square_poster;
      TextView squarePoster = ViewBindings.findChildViewById(rootView, id);
      if (squarePoster == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a non-ScrollView root that contains all fourteen IDs
      // fails with ClassCastException rather than NullPointerException.
      return new LayoutFamilyFragmentSynopsisBinding((ScrollView) rootView, honorBriefView,
          infoNotice, square, editBroadcast, infoIntroduce, infoMembers, infoMembersShortList,
          infoNewNotice, infoTop, infoWantMore, squareText, squareContainer, squarePoster,
          extraText);
    }
    // getResourceName yields the full package:type/name string, so the message identifies the
    // layout ID exactly, for example one ending in id/textView12.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
