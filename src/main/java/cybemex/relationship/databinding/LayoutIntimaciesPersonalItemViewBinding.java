/*
 * Holds the single RelationshipItemView from layout_intimacies_personal_item_view under a
 * LinearLayout root. inflate builds the layout and passes its root to bind. bind throws a
 * NullPointerException naming riv_item_view when that view is absent, so every binding it returns
 * carries a non-null item.
 */
package cybemex.relationship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cybemex.relationship.R;
import cybemex.relationship.view.RelationshipItemView;

public final class LayoutIntimaciesPersonalItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelationshipItemView item;

  private LayoutIntimaciesPersonalItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull RelationshipItemView item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntimaciesPersonalItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntimaciesPersonalItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params, while attach stays false so the layout root, not the
    // parent, is bound. Attaching happens next and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_intimacies_personal_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntimaciesPersonalItemViewBinding bind(@NonNull View rootView) {
    int id = R.id.riv_item_view;
    RelationshipItemView item = ViewBindings.findChildViewById(rootView, id);
    if (item == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new LayoutIntimaciesPersonalItemViewBinding((LinearLayout) rootView, item);
  }
}
