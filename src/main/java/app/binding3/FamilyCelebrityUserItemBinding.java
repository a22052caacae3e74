/*
 * Gives typed access to the family_celebrity_user_item layout under a ConstraintLayout root. Its
 * views form three sets numbered 1 to 3, each with a family name, a rank layout, a rank count
 * image, an avatar and a user name, plus one shared text view. The inflate overloads create the
 * tree and pass it to bind, which resolves all sixteen children in a fixed order and builds the
 * instance through the constructor. Each field is final and assigned once, so adding a view means
 * updating the field list, the constructor and bind together.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.UserAvatarView;

public final class FamilyCelebrityUserItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LTextView familyName1;

  @NonNull
  public final LTextView familyName2;

  @NonNull
  public final LTextView familyName3;

  /**
   * rank1Layout to rank3Layout are bound from the ids rank_1 to rank_3, so here the field names
   * differ from the ids.
   */
  @NonNull
  public final ConstraintLayout rank1Layout;

  @NonNull
  public final ConstraintLayout rank2Layout;

  @NonNull
  public final ConstraintLayout rank3Layout;

  @NonNull
  public final LImageView rankCount1;

  @NonNull
  public final LImageView rankCount2;

  @NonNull
  public final LImageView rankCount3;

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
   * Argument order matches field order: three family names, three rank layouts, three rank counts,
   * text, three avatars, then three user names. bind passes them in that order, and swapping two
   * arguments of the same type would compile without error.
   */
  public FamilyCelebrityUserItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LTextView familyName1, @NonNull LTextView familyName2, @NonNull LTextView familyName3,
      @NonNull ConstraintLayout rank1Layout, @NonNull ConstraintLayout rank2Layout,
      @NonNull ConstraintLayout rank3Layout, @NonNull LImageView rankCount1,
      @NonNull LImageView rankCount2, @NonNull LImageView rankCount3, @NonNull LTextView text,
      @NonNull UserAvatarView userHead1, @NonNull UserAvatarView userHead2,
      @NonNull UserAvatarView userHead3, @NonNull LTextView userName1,
      @NonNull LTextView userName2, @NonNull LTextView userName3) {
    this.rootView = rootView;
    this.familyName1 = familyName1;
    this.familyName2 = familyName2;
    this.familyName3 = familyName3;
    this.rank1Layout = rank1Layout;
    this.rank2Layout = rank2Layout;
    this.rank3Layout = rank3Layout;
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
    // Delegates with a null parent, so the item root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyCelebrityUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the check below does, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.family_celebrity_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyCelebrityUserItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      // Lookups run in field order, and each one runs only if every earlier one succeeded, so at
      // most one missing id is reported per call.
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

      id = R.id.rank_1;
      ConstraintLayout rank1Layout = ViewBindings.findChildViewById(rootView, id);
      if (rank1Layout == null) {
        break missingId;
      }

      id = R.id.rank_2;
      ConstraintLayout rank2Layout = ViewBindings.findChildViewById(rootView, id);
      if (rank2Layout == null) {
        break missingId;
      }

      id = R.id.rank_3;
      ConstraintLayout rank3Layout = ViewBindings.findChildViewById(rootView, id);
      if (rank3Layout == null) {
        break missingId;
      }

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

      // The one unnumbered child; it sits between the rank counts and the avatars in both lookup
      // and constructor order.
      id = R.id.text;
      LTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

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

      // All sixteen lookups succeeded; the root must be a ConstraintLayout for this cast.
      return new FamilyCelebrityUserItemBinding((ConstraintLayout) rootView, familyName1,
          familyName2, familyName3, rank1Layout, rank2Layout, rank3Layout, rankCount1, rankCount2,
          rankCount3, text, userHead1, userHead2, userHead3, userName1, userName2, userName3);
    }
    // id still holds the failed lookup. If only user_head_2 is missing, the first eleven children
    // are found and user_head_2 breaks out. user_head_3 and the user names are never searched, and
    // the message names user_head_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
