/*
 * Binds the layout_rob_sing_message_view layout: a ConstraintLayout root holding a Guideline and a
 * TopBlurTransRecyclerView. inflate builds the tree and bind finds both children by id. bind
 * throws if either child is absent, so a binding it returns always holds both.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.TopBlurTransRecyclerView;
import com.cybemex.room_rennorex.R;

public final class RennoRexMessageViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline line075V;

  @NonNull
  public final TopBlurTransRecyclerView rvMsg;

  public RennoRexMessageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline line075V, @NonNull TopBlurTransRecyclerView rvMsg) {
    this.rootView = rootView;
    this.line075V = line075V;
    this.rvMsg = rvMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RennoRexMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RennoRexMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets parent-typed layout params. The
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_rob_sing_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RennoRexMessageViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // line_075_v is checked before rv_msg, so when both are missing the exception names
    // line_075_v.
    missingId: {
      id = R.id.line_075_v;
      Guideline line075V = ViewBindings.findChildViewById(rootView, id);
      if (line075V == null) {
        break missingId;
      }

      id = R.id.rv_msg;
      TopBlurTransRecyclerView rvMsg = ViewBindings.findChildViewById(rootView, id);
      if (rvMsg == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new RennoRexMessageViewBinding((ConstraintLayout) rootView, line075V, rvMsg);
    }
    // Turns the failing id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
