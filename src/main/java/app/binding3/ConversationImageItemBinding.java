/*
 * Inflates or wraps the conversation image item layout and holds its FrameLayout root and its
 * ImageView as final fields. Both inflate overloads end in bind. bind looks up R.id.imageview
 * under the root, builds the instance, and throws a NullPointerException naming the id if that
 * view is absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

/**
 * Wrapper for binding with R.layout.layout_conversation_msg_image_viewholder.
 */
public final class ConversationImageItemBinding implements ViewBinding {

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView image;

  public ConversationImageItemBinding(@NonNull FrameLayout root, @NonNull ImageView image) {
    this.root = root;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ConversationImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root instead of parent, which bind needs for
    // its FrameLayout cast, while parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.layout_conversation_msg_image_viewholder, parent, false);
    // A true attachToParent with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationImageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageview;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new ConversationImageItemBinding((FrameLayout) rootView, image);
    }
    // id still holds the identifier that was last tried, so the message names the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
