/*
 * Gives typed access to the layout_float_window views under a FrameLayout root: a FrameLayout
 * container, a CircleImageView and an ImageView. inflate builds the tree and passes it to bind,
 * which resolves the three children by id in order and builds the binding.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class FloatWindowBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout floatWindowUserContainer;

  @NonNull
  public final CircleImageView floatWindowUserHead;

  @NonNull
  public final ImageView waveView;

  public FloatWindowBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout floatWindowUserContainer,
      @NonNull CircleImageView floatWindowUserHead, @NonNull ImageView waveView) {
    this.rootView = rootView;
    this.floatWindowUserContainer = floatWindowUserContainer;
    this.floatWindowUserHead = floatWindowUserHead;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated standalone and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done below by addView; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_float_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatWindowBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.float_window_user_container;
      // This container is itself a FrameLayout, but it is found below the root, so it is held
      // separately from rootView.
      FrameLayout floatWindowUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (floatWindowUserContainer == null) {
        break missingId;
      }

      id = R.id.float_window_user_head;
      CircleImageView floatWindowUserHead = ViewBindings.findChildViewById(rootView, id);
      if (floatWindowUserHead == null) {
        break missingId;
      }

      id = R.id.wave_view;
      ImageView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws even though all three lookups
      // succeeded.
      return new FloatWindowBinding((FrameLayout) rootView, floatWindowUserContainer,
          floatWindowUserHead, waveView);
    }
    // id is the first of float_window_user_container, float_window_user_head and wave_view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
