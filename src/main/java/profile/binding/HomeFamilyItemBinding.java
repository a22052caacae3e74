/*
 * Inflates or wraps the layout_home_family_item_new view tree and exposes its ConstraintLayout
 * root and three child views as final fields. Callers either call inflate, which builds the tree
 * and hands it to bind, or call bind on a root they already hold. bind looks up each required
 * child by id and throws if any is absent, so a constructed instance holds every view.
 */
package profile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.profile.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class HomeFamilyItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView familyIcon;

  @NonNull
  public final LTextView familyJoin;

  @NonNull
  public final LTextView familyName;

  /**
   * Only stores references and does no lookup or null check, so a caller that skips bind must
   * supply the views itself.
   */
  public HomeFamilyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView familyIcon, @NonNull LTextView familyJoin,
      @NonNull LTextView familyName) {
    this.rootView = rootView;
    this.familyIcon = familyIcon;
    this.familyJoin = familyJoin;
    this.familyName = familyName;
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

  @NonNull
  public static HomeFamilyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while attach false keeps the return value
    // the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.layout_home_family_item_new, parent, false);
    // When this is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFamilyItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.id.family_icon;
      CircleImageView familyIcon = ViewBindings.findChildViewById(rootView, id);
      if (familyIcon == null) {
        break missingId;
      }

      id = R.id.family_join;
      LTextView familyJoin = ViewBindings.findChildViewById(rootView, id);
      if (familyJoin == null) {
        break missingId;
      }

      id = R.id.family_name;
      LTextView familyName = ViewBindings.findChildViewById(rootView, id);
      if (familyName == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new HomeFamilyItemBinding((ConstraintLayout) rootView, familyIcon, familyJoin,
          familyName);
    }
    // getResourceName gives the full package:type/entry name, so the message names the first
    // missing id. For example, if family_icon is found but family_join is not, it names
    // family_join.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
