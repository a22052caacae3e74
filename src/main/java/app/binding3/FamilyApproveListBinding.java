/*
 * Binds a ConstraintLayout-rooted layout. inflate creates the tree and bind finds ten child views
 * by ID, including a bottom ConstraintLayout, a FlexibleRecycleView and a SwipeRefreshLayout.
 * Lookups run in a fixed order and stop at the first absent ID, which is reported by resource name
 * in a NullPointerException. The returned instance holds final references into that one tree, with
 * root and rootLayout being the same object.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.view.FlexibleRecycleView;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

public final class FamilyApproveListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clBottomLayout;

  /**
   * Same object as root; bind fills it by casting rootView, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LTextView tvApproveAll;

  @NonNull
  public final LTextView tvIgnoreAll;

  @NonNull
  public final LImageView ivBack;

  @NonNull
  public final Guideline lineHorizontal01;

  @NonNull
  public final FlexibleRecycleView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final LTextView tvTitle;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewTop;

  public FamilyApproveListBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout clBottomLayout, @NonNull ConstraintLayout rootLayout,
      @NonNull LTextView tvApproveAll, @NonNull LTextView tvIgnoreAll,
      @NonNull LImageView ivBack, @NonNull Guideline lineHorizontal01,
      @NonNull FlexibleRecycleView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull LTextView tvTitle, @NonNull View viewBottom, @NonNull View viewTop) {
    this.root = root;
    this.clBottomLayout = clBottomLayout;
    this.rootLayout = rootLayout;
    this.tvApproveAll = tvApproveAll;
    this.tvIgnoreAll = tvIgnoreAll;
    this.ivBack = ivBack;
    this.lineHorizontal01 = lineHorizontal01;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvTitle = tvTitle;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FamilyApproveListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyApproveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends its layout params; the view is added to it below just when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_activity_family_approve_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyApproveListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cl_bottom_layout is searched before the root is cast, so a layout missing it reports that
      // ID even if its root is not a ConstraintLayout.
      id = R.id.cl_bottom_layout;
      ConstraintLayout clBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (clBottomLayout == null) {
        break missingId;
      }

      // This cast does not touch id; when it fails it throws ClassCastException instead of the
      // missing-view exception.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // findChildViewById returns the view cast to the field's type, so a view of another class
      // under this ID fails with ClassCastException rather than a missing-view error.
      id = R.id.id_family_approve_all;
      LTextView tvApproveAll = ViewBindings.findChildViewById(rootView, id);
      if (tvApproveAll == null) {
        break missingId;
      }

      id = R.id.id_family_ignore_all;
      LTextView tvIgnoreAll = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.recycler_view;
      FlexibleRecycleView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      LTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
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

      // rootView goes in as root and again through rootLayout, so both fields name the same
      // ConstraintLayout.
      return new FamilyApproveListBinding((ConstraintLayout) rootView, clBottomLayout, rootLayout,
          tvApproveAll, tvIgnoreAll, ivBack, lineHorizontal01, recyclerView, swipeRefreshLayout,
          tvTitle, viewBottom, viewTop);
    }
    // id still holds the ID of the failed lookup; for example, with recycler_view absent, the
    // first five lookups succeed and the message names recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
