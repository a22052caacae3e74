/*
 * Binds the online user list item layout, a constraint layout holding an avatar image, a name
 * view, a signature text and a tag text. inflate builds the tree and passes it to bind. bind finds
 * the four children in order: head, name, signature, tag. It returns a holder only when all four
 * exist; otherwise it throws naming the first missing id.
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
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.room_rennorex.R;

public final class RennoRexOnlineItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Filled from the child with id iv_head, looked up below the root rather than on the root
   * itself.
   */
  @NonNull
  public final LCircleImageView head;

  @NonNull
  public final VipNameView name;

  @NonNull
  public final LTextView signature;

  @NonNull
  public final LTextView tag;

  public RennoRexOnlineItemBinding(@NonNull ConstraintLayout root,
      @NonNull LCircleImageView head, @NonNull VipNameView name, @NonNull LTextView signature,
      @NonNull LTextView tag) {
    this.root = root;
    this.head = head;
    this.name = name;
    this.signature = signature;
    this.tag = tag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RennoRexOnlineItemBinding bind(@NonNull View view) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The lookup order sets which id gets reported when several are missing; if both tv_name and
    // tv_tag are absent, only tv_name is named, since the block exits at the first failure.
    missingId: {
      id = R.id.iv_head;
      LCircleImageView head = ViewBindings.findChildViewById(view, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.tv_name;
      // The lookup is assigned straight to VipNameView, so the child with id tv_name must be of
      // that type or the assignment fails with a ClassCastException.
      VipNameView name = ViewBindings.findChildViewById(view, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      LTextView signature = ViewBindings.findChildViewById(view, id);
      if (signature == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      LTextView tag = ViewBindings.findChildViewById(view, id);
      if (tag == null) {
        break missingId;
      }

      // All four children are non-null here; the cast of the root to ConstraintLayout is the last
      // check that can fail.
      return new RennoRexOnlineItemBinding((ConstraintLayout) view, head, name, signature, tag);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RennoRexOnlineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RennoRexOnlineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent and false gives the root the parent's layout parameters without
    // attaching it; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_item_rob_sing_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
