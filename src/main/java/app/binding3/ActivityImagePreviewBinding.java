/*
 * Binds the image preview layout. `inflate` builds the view tree from the layout resource,
 * optionally adds it to a parent, and hands the root to `bind`. `bind` looks up the two text
 * views, the photo view and the button by id and stores them in final fields. Callers then reach
 * each widget through these fields and the whole tree through `getRoot`.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.photoview.PhotoView;

public final class ActivityImagePreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView crop;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final Button sure;

  public ActivityImagePreviewBinding(@NonNull LinearLayout rootView, @NonNull TextView back,
      @NonNull TextView crop, @NonNull PhotoView photoView, @NonNull Button sure) {
    this.rootView = rootView;
    this.back = back;
    this.crop = crop;
    this.photoView = photoView;
    this.sure = sure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets a non-null parent supply layout parameters, and it makes inflate
    // return the layout root, which `bind` needs, rather than the parent.
    View root = inflater.inflate(R.layout.activity_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePreviewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.crop;
      TextView crop = ViewBindings.findChildViewById(rootView, id);
      if (crop == null) {
        break missingId;
      }

      id = R.id.photoview;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.sure;
      Button sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a tree whose top view is another type throws
      // ClassCastException here even when every child was found.
      return new ActivityImagePreviewBinding((LinearLayout) rootView, back, crop, photoView, sure);
    }
    // Reached only by a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
