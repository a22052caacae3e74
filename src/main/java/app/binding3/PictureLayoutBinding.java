/*
 * Binds the picture layout, a RelativeLayout root holding a PhotoView and a TitleView. inflate
 * creates the tree from its resource and passes the root to bind, which finds photoview, then
 * titleview, and constructs the binding. If a child is absent, bind throws a NullPointerException
 * naming the first id it could not find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.view.TitleView;
import com.photoview.PhotoView;

public final class PictureLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final PhotoView photoview;

  @NonNull
  public final TitleView titleview;

  public PictureLayoutBinding(@NonNull RelativeLayout rootView, @NonNull PhotoView photoview,
      @NonNull TitleView titleview) {
    this.rootView = rootView;
    this.photoview = photoview;
    this.titleview = titleview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false, so attaching happens only through the addView below,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureLayoutBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view.
    int id;
    // If both children are absent, the message names photoview, since it is looked up first.
    missingId: {
      id = R.id.photoview;
      PhotoView photoview = ViewBindings.findChildViewById(rootView, id);
      if (photoview == null) {
        break missingId;
      }

      id = R.id.titleview;
      TitleView titleview = ViewBindings.findChildViewById(rootView, id);
      if (titleview == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new PictureLayoutBinding((RelativeLayout) rootView, photoview, titleview);
    }
    // The resource name has the form package:type/entry; for example, it ends in id/titleview when
    // only the title view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
