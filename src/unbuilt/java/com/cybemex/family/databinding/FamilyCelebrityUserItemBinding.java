/*
 * Binds a three-place ranking item under a ConstraintLayout root. Its fields come in sets that
 * share the suffixes 1, 2 and 3: a ConstraintLayout, an LImageView, a UserAvatarView and two
 * LTextView labels each, plus one unsuffixed text label. inflate builds the tree from
 * family_celebrity_user_item and passes it to bind. bind looks up all sixteen children in a fixed
 * order and constructs the binding only when every one is found, otherwise it throws.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.UserAvatarView;

public final class FamilyCelebrityUserItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three familyName fields differ only in their suffix. Callers pick a field by number, since
   * no indexed access is provided.
   */
  @NonNull
  public final LTextView familyName1;

  @NonNull
  public final LTextView familyName2;

  @NonNull
  public final LTextView familyName3;

  /**
   * rank1, rank2 and rank3 are ConstraintLayout groups found by id. Their children are also found
   * separately by their own ids, because lookups search the whole tree below rootView.
   */
  @NonNull
  public final ConstraintLayout rank1;

  @NonNull
  public final ConstraintLayout rank2;

  @NonNull
  public final ConstraintLayout rank3;

  @NonNull
  public final LImageView rankCount1;

  @NonNull
  public final LImageView rankCount2;

  @NonNull
  public final LImageView rankCount3;

  /**
   * The only field without a numeric suffix, bound from the id text.
   */
  @NonNull
  public final LTextView text;

  @NonNull
  public final UserAvatarView userHead1;

  @NonNull
  public final UserAvatarView userHead2;

  @NonNull
  public final UserAvatarView userHead3;

  @NonNull
  public final LTextView userName1;

  @NonNull
  public final LTextView userName2;

  @NonNull
  public final LTextView userName3;

  /**
   * Arguments follow the same alphabetical order as the lookups in bind, so adding a view means
   * keeping the constructor, the fields and the return call in step.
   */
  private FamilyCelebrityUserItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LTextView familyName1, @NonNull LTextView familyName2,
      @NonNull LTextView familyName3, @NonNull ConstraintLayout rank1,
      @NonNull ConstraintLayout rank2, @NonNull ConstraintLayout rank3,
      @NonNull LImageView rankCount1, @NonNull LImageView rankCount2,
      @NonNull LImageView rankCount3, @NonNull LTextView text, @NonNull UserAvatarView userHead1,
      @NonNull UserAvatarView userHead2, @NonNull UserAvatarView userHead3,
      @NonNull LTextView userName1, @NonNull LTextView userName2, @NonNull LTextView userName3) {
    this.rootView = rootView;
    this.familyName1 = familyName1;
    this.familyName2 = familyName2;
    this.familyName3 = familyName3;
    this.rank1 = rank1;
    this.rank2 = rank2;
    this.rank3 = rank3;
    this.rankCount1 = rankCount1;
    this.rankCount2 = rankCount2;
    this.rankCount3 = rankCount3;
    this.text = text;
    this.userHead1 = userHead1;
    this.userHead2 = userHead2;
    this.userHead3 = userHead3;
    this.userName1 = userName1;
    this.userName2 = userName2;
    this.userName3 = userName3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyCelebrityUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyCelebrityUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation stays detached so that bind always receives this layout's own root. Attaching to
    // parent happens only when the caller asks for it.
    View root = inflater.inflate(R.layout.family_celebrity_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyCelebrityUserItemBinding bind(@NonNull View rootView) {
    int id;
    // With sixteen sequential lookups, the reported id is always the earliest missing one in this
    // order. Later gaps stay hidden until that one is fixed.
    missingId: {
      // The family_name ids come first, then rank, rank_count, text, user_head and user_name. Each
      // triple is checked as 1, 2, 3.
      id = R.id.family_name_1;
      LTextView familyName1 = ViewBindings.findChildViewById(rootView, id);
      if (familyName1 == null) {
        break missingId;
      }

      id = R.id.family_name_2;
      LTextView familyName2 = ViewBindings.findChildViewById(rootView, id);
      if (familyName2 == null) {
        break missingId;
      }

      id = R.id.family_name_3;
      LTextView familyName3 = ViewBindings.findChildViewById(rootView, id);
      if (familyName3 == null) {
        break missingId;
      }

      // These ConstraintLayout lookups search descendants of rootView. Nesting the ranks inside
      // other groups in the layout does not stop them being found.
      id = R.id.rank_1;
      ConstraintLayout rank1 = ViewBindings.findChildViewById(rootView, id);
      if (rank1 == null) {
        break missingId;
      }

      id = R.id.rank_2;
      ConstraintLayout rank2 = ViewBindings.findChildViewById(rootView, id);
      if (rank2 == null) {
        break missingId;
      }

      id = R.id.rank_3;
      ConstraintLayout rank3 = ViewBindings.findChildViewById(rootView, id);
      if (rank3 == null) {
        break missingId;
      }

      // The rank_count views must be LImageView, or the assignment cast throws ClassCastException
      // inside bind.
      id = R.id.rank_count_1;
      LImageView rankCount1 = ViewBindings.findChildViewById(rootView, id);
      if (rankCount1 == null) {
        break missingId;
      }

      id = R.id.rank_count_2;
      LImageView rankCount2 = ViewBindings.findChildViewById(rootView, id);
      if (rankCount2 == null) {
        break missingId;
      }

      id = R.id.rank_count_3;
      LImageView rankCount3 = ViewBindings.findChildViewById(rootView, id);
      if (rankCount3 == null) {
        break missingId;
      }

      // text sits between the rank_count and user_head lookups because the order is alphabetical
      // by id, not by where the view appears on screen.
      id = R.id.text;
      LTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The user_head views must be UserAvatarView instances in the layout to pass the cast on
      // assignment.
      id = R.id.user_head_1;
      UserAvatarView userHead1 = ViewBindings.findChildViewById(rootView, id);
      if (userHead1 == null) {
        break missingId;
      }

      id = R.id.user_head_2;
      UserAvatarView userHead2 = ViewBindings.findChildViewById(rootView, id);
      if (userHead2 == null) {
        break missingId;
      }

      id = R.id.user_head_3;
      UserAvatarView userHead3 = ViewBindings.findChildViewById(rootView, id);
      if (userHead3 == null) {
        break missingId;
      }

      // The last three lookups are user_name_1, user_name_2 and user_name_3. If user_name_3 alone
      // is absent, all fifteen earlier views have been found before the break.
      id = R.id.user_name_1;
      LTextView userName1 = ViewBindings.findChildViewById(rootView, id);
      if (userName1 == null) {
        break missingId;
      }

      id = R.id.user_name_2;
      LTextView userName2 = ViewBindings.findChildViewById(rootView, id);
      if (userName2 == null) {
        break missingId;
      }

      id = R.id.user_name_3;
      LTextView userName3 = ViewBindings.findChildViewById(rootView, id);
      if (userName3 == null) {
        break missingId;
      }

      // Reached only when none of the sixteen lookups returned null. The cast also requires the
      // layout root to be a ConstraintLayout.
      return new FamilyCelebrityUserItemBinding((ConstraintLayout) rootView, familyName1,
          familyName2, familyName3, rank1, rank2, rank3, rankCount1, rankCount2, rankCount3, text,
          userHead1, userHead2, userHead3, userName1, userName2, userName3);
    }
    // For example, if user_head_2 is missing, id was last set to R.id.user_head_2. The message
    // then ends with that resource's package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
