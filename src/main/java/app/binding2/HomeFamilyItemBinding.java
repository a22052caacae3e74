/*
 * Binds the family list item layout: a ConstraintLayout root holding a rounded image, a join label
 * and a name label. inflate always routes through bind, which resolves the three children in a
 * fixed order and throws on the first one missing, so the instances it returns hold every view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.RoundRectImageView;
import com.redpacket.R;

public final class HomeFamilyItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundRectImageView familyIcon;

  @NonNull
  public final LTextView familyJoinText;

  @NonNull
  public final LTextView familyNameText;

  public HomeFamilyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView familyIcon, @NonNull LTextView familyJoinText,
      @NonNull LTextView familyNameText) {
    this.rootView = rootView;
    this.familyIcon = familyIcon;
    this.familyJoinText = familyJoinText;
    this.familyNameText = familyNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFamilyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is attached to parent by addView rather than by the inflater, so attachToParent true
   * with a null parent fails with a NullPointerException.
   */
  @NonNull
  public static HomeFamilyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(en.cybemex.werewolf.R.layout.layout_home_family_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFamilyItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If the icon and join label are found but the name label is
    // missing, the message names only the name label's ID.
    missingId: {
      id = R.id.family_icon;
      RoundRectImageView familyIcon = ViewBindings.findChildViewById(rootView, id);
      if (familyIcon == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.family_join;
      LTextView familyJoinText = ViewBindings.findChildViewById(rootView, id);
      if (familyJoinText == null) {
        break missingId;
      }

      id = com.R.ViewIds.family_name;
      LTextView familyNameText = ViewBindings.findChildViewById(rootView, id);
      if (familyNameText == null) {
        break missingId;
      }

      // Casting the root assumes the item layout's top view is a ConstraintLayout; any other type
      // throws ClassCastException here.
      return new HomeFamilyItemBinding((ConstraintLayout) rootView, familyIcon, familyJoinText,
          familyNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
