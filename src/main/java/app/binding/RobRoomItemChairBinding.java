/*
 * Binds the layout_rob_room_item_chair layout: a ConstraintLayout root with a circular image view
 * and a VipNameView. inflate creates the tree and hands it to bind, which requires both children
 * and throws naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.old.view.VipNameView;
import com.cybemex.lib_tools.view.LCircleImageView;
import com.cybemex.room_rennorex.R;

public final class RobRoomItemChairBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LCircleImageView ivHead;

  @NonNull
  public final VipNameView tvName;

  public RobRoomItemChairBinding(@NonNull ConstraintLayout rootView,
      @NonNull LCircleImageView ivHead, @NonNull VipNameView tvName) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RobRoomItemChairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RobRoomItemChairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only for layout params; attachment happens through addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_rob_room_item_chair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RobRoomItemChairBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // iv_head is looked up before tv_name, so if both are absent the exception names iv_head.
    missingId: {
      id = R.id.iv_head;
      LCircleImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_name;
      VipNameView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root view is cast to ConstraintLayout, so a layout with another root type fails here
      // with ClassCastException.
      return new RobRoomItemChairBinding((ConstraintLayout) rootView, ivHead, tvName);
    }
    // Resolves the id to a name of the form package:id/tv_name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
