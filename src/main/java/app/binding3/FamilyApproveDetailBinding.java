/*
 * Binds a ConstraintLayout-rooted layout. inflate creates the tree and bind collects twelve child
 * views by ID, among them a Guideline, a UserAvatarView and two plain View instances. Lookups run
 * in a fixed order and stop at the first absent view, which is reported through a
 * NullPointerException carrying its resource name. A successful bind returns an instance whose
 * final fields all point into that one tree, with root and rootLayout referring to the same
 * object.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.UserAvatarView;

public final class FamilyApproveDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Holds the same ConstraintLayout as root, since bind casts rootView for it instead of looking
   * up a child.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvApproveAll;

  @NonNull
  public final TextView tvIgnoreAll;

  @NonNull
  public final LImageView ivBack;

  /**
   * A Guideline draws nothing itself; it only positions other children inside the
   * ConstraintLayout.
   */
  @NonNull
  public final Guideline lineHorizontal01;

  @NonNull
  public final TextView tvApproveReason;

  @NonNull
  public final TextView tvApproveStatus;

  @NonNull
  public final TextView tvFamilyName;

  @NonNull
  public final LTextView tvTitle;

  @NonNull
  public final UserAvatarView userHead;

  @NonNull
  public final LTextView userName;

  /**
   * viewBottom and viewTop are typed as plain View, so callers get no widget-specific methods from
   * them.
   */
  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewTop;

  public FamilyApproveDetailBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView tvApproveAll,
      @NonNull TextView tvIgnoreAll, @NonNull LImageView ivBack,
      @NonNull Guideline lineHorizontal01, @NonNull TextView tvApproveReason,
      @NonNull TextView tvApproveStatus, @NonNull TextView tvFamilyName, @NonNull LTextView tvTitle,
      @NonNull UserAvatarView userHead, @NonNull LTextView userName, @NonNull View viewBottom,
      @NonNull View viewTop) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.tvApproveAll = tvApproveAll;
    this.tvIgnoreAll = tvIgnoreAll;
    this.ivBack = ivBack;
    this.lineHorizontal01 = lineHorizontal01;
    this.tvApproveReason = tvApproveReason;
    this.tvApproveStatus = tvApproveStatus;
    this.tvFamilyName = tvFamilyName;
    this.tvTitle = tvTitle;
    this.userHead = userHead;
    this.userName = userName;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FamilyApproveDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyApproveDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends its layout params here; adding to it happens below when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_activity_family_approve_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyApproveDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No ID lookup is made for rootLayout, so id is not changed, and a wrong root type fails
      // here as a ClassCastException before any child is searched.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // Each step records its ID in id before searching, so after a break id names the view that
      // was missing; with all twelve present, control reaches the constructor call.
      id = R.id.id_family_approve_all;
      TextView tvApproveAll = ViewBindings.findChildViewById(rootView, id);
      if (tvApproveAll == null) {
        break missingId;
      }

      id = R.id.id_family_ignore_all;
      TextView tvIgnoreAll = ViewBindings.findChildViewById(rootView, id);
      if (tvIgnoreAll == null) {
        break missingId;
      }

      id = R.id.iv_back;
      LImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.line_horizontal_01;
      Guideline lineHorizontal01 = ViewBindings.findChildViewById(rootView, id);
      if (lineHorizontal01 == null) {
        break missingId;
      }

      id = R.id.tv_approve_reason;
      TextView tvApproveReason = ViewBindings.findChildViewById(rootView, id);
      if (tvApproveReason == null) {
        break missingId;
      }

      id = R.id.tv_approve_status;
      TextView tvApproveStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvApproveStatus == null) {
        break missingId;
      }

      id = R.id.tv_family_name;
      TextView tvFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      LTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.user_head;
      UserAvatarView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.user_name;
      LTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // rootView is passed twice, once as root and once through rootLayout, so both fields refer
      // to one object.
      return new FamilyApproveDetailBinding((ConstraintLayout) rootView, rootLayout, tvApproveAll,
          tvIgnoreAll, ivBack, lineHorizontal01, tvApproveReason, tvApproveStatus, tvFamilyName,
          tvTitle, userHead, userName, viewBottom, viewTop);
    }
    // Reached only through a break; for example, if view_top alone is absent, the eleven earlier
    // lookups succeed and the message names view_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
