/*
 * Holds typed references to the views of one inflated layout whose root is a LinearLayout
 * containing a RecyclerView, a SwipeRefreshLayout and a TitleView. Both inflate overloads inflate
 * the layout and pass its root to bind. bind looks up each child by id in a fixed order, then
 * either builds the instance or throws naming the first id it could not find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.view.TitleView;

public final class ActivityExhibitionsRecordsBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; the three fields below are views found beneath it by
   * bind.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView exhibitionsRecord;

  @NonNull
  public final SwipeRefreshLayout exhibitionsRecordFresh;

  @NonNull
  public final TitleView exhibitionsTitle;

  public ActivityExhibitionsRecordsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView exhibitionsRecord,
      @NonNull SwipeRefreshLayout exhibitionsRecordFresh, @NonNull TitleView exhibitionsTitle) {
    this.rootView = rootView;
    this.exhibitionsRecord = exhibitionsRecord;
    this.exhibitionsRecordFresh = exhibitionsRecordFresh;
    this.exhibitionsTitle = exhibitionsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExhibitionsRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExhibitionsRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than the parent. The
    // parent still lets the root get matching layout params, and the optional add is done by hand
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_exhibitions_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExhibitionsRecordsBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it still holds the id of the view that was
    // missing.
    int id;
    missingId: {
      id = R.ViewIds.exhibitions_record;
      RecyclerView exhibitionsRecord = ViewBindings.findChildViewById(rootView, id);
      if (exhibitionsRecord == null) {
        break missingId;
      }

      id = R.ViewIds.exhibitions_record_fresh;
      SwipeRefreshLayout exhibitionsRecordFresh = ViewBindings.findChildViewById(rootView, id);
      if (exhibitionsRecordFresh == null) {
        break missingId;
      }

      id = R.ViewIds.exhibitions_title;
      TitleView exhibitionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (exhibitionsTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException here even after all three lookups succeed.
      return new ActivityExhibitionsRecordsBinding((LinearLayout) rootView, exhibitionsRecord,
          exhibitionsRecordFresh, exhibitionsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
