/*
 * Gives typed access to a screen layout with a back image, a title text, a RecyclerView and a
 * status bar view. inflate builds the tree and passes its root to bind. bind checks these four
 * children in order and throws a NullPointerException naming the first absent one; otherwise the
 * constructor stores them with the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.room_rennorex.R;

public final class ActivityRennoRexOnlineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LImageView ivBack;

  /**
   * bind sets no adapter or layout manager on it; those come from the layout attributes or the
   * caller.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LTextView tvTitle;

  @NonNull
  public final View viewStatusBar;

  public ActivityRennoRexOnlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull LImageView ivBack, @NonNull RecyclerView recyclerView, @NonNull LTextView tvTitle,
      @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRennoRexOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRennoRexOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_rob_sing_online, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRennoRexOnlineBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    missingId: {
      id = R.id.iv_back;
      LImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      LTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout; otherwise bind
      // throws ClassCastException here.
      return new ActivityRennoRexOnlineBinding((ConstraintLayout) rootView, ivBack, recyclerView,
          tvTitle, viewStatusBar);
    }
    // Example: with recycler_view absent, the break leaves id at R.id.recycler_view. The message
    // ends with its package:id/recycler_view name, and tv_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
