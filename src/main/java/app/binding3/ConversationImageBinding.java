/*
 * Binds R.layout.layout_conversation_image_activity, a LinearLayout root holding a PhotoView with
 * id imageView. Both inflate overloads funnel into bind, which returns the binding or throws
 * naming the missing id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.photoview.PhotoView;

public final class ConversationImageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PhotoView imageView;

  public ConversationImageBinding(@NonNull LinearLayout rootView, @NonNull PhotoView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is what
    // bind needs; attachment is done separately below and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_conversation_image_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationImageBinding bind(@NonNull View rootView) {
    // A lookup that finds no view leaves the block; the error below reports its id.
    int id;
    missingId: {
      id = R.ViewIds.imageView;
      PhotoView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException.
      return new ConversationImageBinding((LinearLayout) rootView, imageView);
    }
    // id is R.ViewIds.imageView here, because that is the only lookup that can break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
