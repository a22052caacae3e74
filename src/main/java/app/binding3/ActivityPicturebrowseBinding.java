/*
 * Binds the activity_picturebrowse layout, a RelativeLayout root holding an ImageView, a TextView
 * and an LViewPager, to final fields. inflate creates the view tree and passes it to bind. bind
 * finds each required child by ID and fails on the first one it cannot find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LViewPager;

public final class ActivityPicturebrowseBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView photosIndex;

  @NonNull
  public final LViewPager viewpager;

  public ActivityPicturebrowseBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull TextView photosIndex, @NonNull LViewPager viewpager) {
    this.rootView = rootView;
    this.back = back;
    this.photosIndex = photosIndex;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicturebrowseBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null here, so the inflater has no container to make layout params from. The
    // root's own layout_ attributes stay unapplied until a caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicturebrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_picturebrowse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicturebrowseBinding bind(@NonNull View rootView) {
    int id;
    // The three IDs are checked in a fixed order: back, photos_index, viewpager. For example, with
    // back present and the other two missing, id still holds photos_index when the break happens,
    // and the exception reports only that ID.
    missingId: {
      id = R.ViewIds.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.ViewIds.photos_index;
      TextView photosIndex = ViewBindings.findChildViewById(rootView, id);
      if (photosIndex == null) {
        break missingId;
      }

      id = R.ViewIds.viewpager;
      LViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all three lookups succeed. A root of any other
      // type throws ClassCastException instead of the missing-view NullPointerException.
      return new ActivityPicturebrowseBinding((RelativeLayout) rootView, back, photosIndex,
          viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
