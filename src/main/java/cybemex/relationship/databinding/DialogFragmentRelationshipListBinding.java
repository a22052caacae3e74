/*
 * Binds the seven child views of the dialog_fragment_relationship_list layout to public final
 * fields of one object rooted at a ConstraintLayout. Among them are a RecyclerView, a
 * SwipeRefreshLayout and a plain TextView. Both inflate methods inflate that layout and pass its
 * root to bind. bind looks each id up in order and builds the object only when all seven exist;
 * otherwise it throws a NullPointerException naming the first id it could not find.
 */
package cybemex.relationship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

import cybemex.relationship.R;

public final class DialogFragmentRelationshipListBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the root to ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LImageView livCardClose;

  @NonNull
  public final LTextView ltvSendBlessings;

  @NonNull
  public final LTextView ltvTaskUpdates;

  @NonNull
  public final LTextView ltvTitle;

  @NonNull
  public final RecyclerView rvIntimacies;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvNoData;

  private DialogFragmentRelationshipListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LImageView livCardClose, @NonNull LTextView ltvSendBlessings,
      @NonNull LTextView ltvTaskUpdates, @NonNull LTextView ltvTitle,
      @NonNull RecyclerView rvIntimacies, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.livCardClose = livCardClose;
    this.ltvSendBlessings = ltvSendBlessings;
    this.ltvTaskUpdates = ltvTaskUpdates;
    this.ltvTitle = ltvTitle;
    this.rvIntimacies = rvIntimacies;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRelationshipListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, so the returned root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRelationshipListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when a parent is given, so the inflater returns the new root rather
    // than the parent. The parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_fragment_relationship_list, parent, false);
    // Callers that pass true must also pass a parent, because addView is called on it without a
    // null check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRelationshipListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup, so a break leaves id naming the first absent
    // view. For instance, if rv_intimacies is missing, the close image and the three text views
    // are found first, and the error then reports rv_intimacies.
    missingId: {
      id = R.ViewIds.liv_card_close;
      LImageView livCardClose = ViewBindings.findChildViewById(rootView, id);
      if (livCardClose == null) {
        break missingId;
      }

      id = R.ViewIds.ltv_send_blessings;
      LTextView ltvSendBlessings = ViewBindings.findChildViewById(rootView, id);
      if (ltvSendBlessings == null) {
        break missingId;
      }

      id = R.ViewIds.ltv_task_updates;
      LTextView ltvTaskUpdates = ViewBindings.findChildViewById(rootView, id);
      if (ltvTaskUpdates == null) {
        break missingId;
      }

      id = R.ViewIds.ltv_title;
      LTextView ltvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltvTitle == null) {
        break missingId;
      }

      id = R.ViewIds.rv_intimacies;
      RecyclerView rvIntimacies = ViewBindings.findChildViewById(rootView, id);
      if (rvIntimacies == null) {
        break missingId;
      }

      id = R.ViewIds.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.ViewIds.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // Reached only with all seven views non-null. The root itself must be a ConstraintLayout, or
      // the cast throws.
      return new DialogFragmentRelationshipListBinding((ConstraintLayout) rootView, livCardClose,
          ltvSendBlessings, ltvTaskUpdates, ltvTitle, rvIntimacies, swipeRefreshLayout, tvNoData);
    }
    // The id's readable full name is resolved only on this failure path and is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
