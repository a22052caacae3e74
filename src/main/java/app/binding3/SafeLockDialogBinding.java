/*
 * Holds typed references to the views of layout_safe_lock_dialog: a LinearLayout root with a title
 * TextView, a CheckBox with its own LinearLayout, and the safe_lock_cancel and safe_lock_sure
 * TextViews. Either inflate overload inflates the layout and hands its root to bind. bind resolves
 * the five children and constructs the binding, and callers then read the public final fields.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

public final class SafeLockDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView safeLockCancel;

  @NonNull
  public final CheckBox safeLockCheck;

  /**
   * safeLockCheckLayout and safeLockCheck are each looked up by id from the root, so neither
   * lookup goes through the other view.
   */
  @NonNull
  public final LinearLayout safeLockCheckLayout;

  @NonNull
  public final TextView safeLockSure;

  @NonNull
  public final TextView safeLockTitle;

  public SafeLockDialogBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView safeLockCancel, @NonNull CheckBox safeLockCheck,
      @NonNull LinearLayout safeLockCheckLayout, @NonNull TextView safeLockSure,
      @NonNull TextView safeLockTitle) {
    this.rootLayout = rootLayout;
    this.safeLockCancel = safeLockCancel;
    this.safeLockCheck = safeLockCheck;
    this.safeLockCheckLayout = safeLockCheckLayout;
    this.safeLockSure = safeLockSure;
    this.safeLockTitle = safeLockTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SafeLockDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SafeLockDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; the view is added below only when
    // asked. A true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_safe_lock_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafeLockDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    // Lookups run in the order cancel, check, check layout, sure, title. When several views are
    // absent, the earliest one in that order is the one reported.
    missingId: {
      id = R.id.safe_lock_cancel;
      TextView safeLockCancel = ViewBindings.findChildViewById(rootView, id);
      if (safeLockCancel == null) {
        break missingId;
      }

      id = R.id.safe_lock_check;
      CheckBox safeLockCheck = ViewBindings.findChildViewById(rootView, id);
      if (safeLockCheck == null) {
        break missingId;
      }

      id = R.id.safe_lock_check_layout;
      LinearLayout safeLockCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (safeLockCheckLayout == null) {
        break missingId;
      }

      id = R.id.safe_lock_sure;
      TextView safeLockSure = ViewBindings.findChildViewById(rootView, id);
      if (safeLockSure == null) {
        break missingId;
      }

      id = R.id.safe_lock_title;
      TextView safeLockTitle = ViewBindings.findChildViewById(rootView, id);
      if (safeLockTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SafeLockDialogBinding((LinearLayout) rootView, safeLockCancel, safeLockCheck,
          safeLockCheckLayout, safeLockSure, safeLockTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown on purpose and carries the resource name, so a missing view never
    // yields a partly built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
