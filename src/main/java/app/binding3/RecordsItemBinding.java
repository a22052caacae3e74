/*
 * Gives typed access to the six child views of a ConstraintLayout-rooted records row: a head view
 * and texts on the sender side, plus an icon, a name and a time. Every inflate call ends in bind.
 * bind looks the children up in a fixed order and builds the binding only when all are present;
 * otherwise it throws, naming the first id it could not find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.view.UserHeadView;

public final class RecordsItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from R.id.records_item_from_iv, the first lookup in bind, so it is the id reported when
   * the tree has none of the expected children.
   */
  @NonNull
  public final UserHeadView fromHead;

  @NonNull
  public final TextView fromText;

  @NonNull
  public final TextView fromTip;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  public RecordsItemBinding(@NonNull ConstraintLayout rootView, @NonNull UserHeadView fromHead,
      @NonNull TextView fromText, @NonNull TextView fromTip, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull TextView time) {
    this.rootView = rootView;
    this.fromHead = fromHead;
    this.fromText = fromText;
    this.fromTip = fromTip;
    this.icon = icon;
    this.name = name;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the row root itself and not parent; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.layout_exhibitions_records_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordsItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // Lookups run in constructor-argument order. The order only changes which id is reported when
    // several children are missing.
    missingId: {
      id = R.id.records_item_from_iv;
      UserHeadView fromHead = ViewBindings.findChildViewById(rootView, id);
      if (fromHead == null) {
        break missingId;
      }

      id = R.id.records_item_from_tx;
      TextView fromText = ViewBindings.findChildViewById(rootView, id);
      if (fromText == null) {
        break missingId;
      }

      id = R.id.records_item_from_tx_tip;
      TextView fromTip = ViewBindings.findChildViewById(rootView, id);
      if (fromTip == null) {
        break missingId;
      }

      id = R.id.records_item_iv;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.records_item_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.records_item_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root cast happens only after all six children are found, so a missing child is
      // reported before a wrong root type would be.
      return new RecordsItemBinding((ConstraintLayout) rootView, fromHead, fromText, fromTip, icon,
          name, time);
    }
    // Example: a tree that has the head view and both from texts but no records_item_iv breaks out
    // on the fourth lookup. The message names records_item_iv, and name and time are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
