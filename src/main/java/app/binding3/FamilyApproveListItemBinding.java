/*
 * Holds typed references to the views of a list row with an avatar, name texts, reason and status
 * texts, and approve and ignore buttons inside an option container. inflate builds the view tree
 * from the layout, attaches it only when asked, and then hands the root to bind. bind resolves
 * every child by id under that root and throws at the first one that is absent. The constructor
 * does no checks, so bind is the path that guarantees every field came from this layout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.view.VipNameView;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.UserAvatarView;

public final class FamilyApproveListItemBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; bind requires the layout root to be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout optLayout;

  @NonNull
  public final LButton approve;

  @NonNull
  public final TextView approveReason;

  @NonNull
  public final TextView approveStatus;

  @NonNull
  public final TextView approveUserName;

  @NonNull
  public final LButton ignore;

  @NonNull
  public final UserAvatarView userHead;

  @NonNull
  public final VipNameView userName;

  public FamilyApproveListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout optLayout, @NonNull LButton approve,
      @NonNull TextView approveReason, @NonNull TextView approveStatus,
      @NonNull TextView approveUserName, @NonNull LButton ignore,
      @NonNull UserAvatarView userHead, @NonNull VipNameView userName) {
    this.rootView = rootView;
    this.optLayout = optLayout;
    this.approve = approve;
    this.approveReason = approveReason;
    this.approveStatus = approveStatus;
    this.approveUserName = approveUserName;
    this.ignore = ignore;
    this.userHead = userHead;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyApproveListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyApproveListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the row's own root rather than parent, which
    // keeps the value handed to bind correct.
    View root = inflater.inflate(R.layout.layout_family_approve_list_item, parent, false);
    if (attachToParent) {
      // parent is only dereferenced on this branch; with attachToParent false a null parent is
      // accepted.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyApproveListItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below. id still
    // holds the id that was just tried, and the lookups after it are skipped.
    missingId: {
      id = R.id.opt_layout;
      ConstraintLayout optLayout = ViewBindings.findChildViewById(rootView, id);
      if (optLayout == null) {
        break missingId;
      }

      id = R.id.tv_approve;
      LButton approve = ViewBindings.findChildViewById(rootView, id);
      if (approve == null) {
        break missingId;
      }

      id = R.id.tv_approve_reason;
      TextView approveReason = ViewBindings.findChildViewById(rootView, id);
      if (approveReason == null) {
        break missingId;
      }

      id = R.id.tv_approve_status;
      TextView approveStatus = ViewBindings.findChildViewById(rootView, id);
      if (approveStatus == null) {
        break missingId;
      }

      id = R.id.tv_approve_user_name;
      TextView approveUserName = ViewBindings.findChildViewById(rootView, id);
      if (approveUserName == null) {
        break missingId;
      }

      id = R.id.tv_ignore;
      LButton ignore = ViewBindings.findChildViewById(rootView, id);
      if (ignore == null) {
        break missingId;
      }

      id = R.id.user_head;
      UserAvatarView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.user_name;
      VipNameView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new FamilyApproveListItemBinding((ConstraintLayout) rootView, optLayout, approve,
          approveReason, approveStatus, approveUserName, ignore, userHead, userName);
    }
    // Example: if the first four lookups succeed but tv_approve_status is missing, id equals
    // R.id.tv_approve_status. The message is then "Missing required view with ID: " followed by a
    // name in the package:id/tv_approve_status form rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
