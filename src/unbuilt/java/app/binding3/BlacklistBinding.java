/*
 * Gives typed access to the activity_blacklist views: a SwipeMenuRecyclerView, a
 * SwipeRefreshLayout and a TitleView under a LinearLayout root. inflate builds the tree and passes
 * it to bind, which resolves the three children by id and builds the binding.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.view.TitleView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public final class BlacklistBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from the id black_list, while blacklistContainer comes from black_list_container and
   * blacklistTitle from black_list_title.
   */
  @NonNull
  public final SwipeMenuRecyclerView blacklistList;

  @NonNull
  public final SwipeRefreshLayout blacklistContainer;

  @NonNull
  public final TitleView blacklistTitle;

  public BlacklistBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeMenuRecyclerView blacklistList,
      @NonNull SwipeRefreshLayout blacklistContainer, @NonNull TitleView blacklistTitle) {
    this.rootView = rootView;
    this.blacklistList = blacklistList;
    this.blacklistContainer = blacklistContainer;
    this.blacklistTitle = blacklistTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlacklistBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation, with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlacklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_blacklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlacklistBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.black_list;
      // Lookups run list, container, then title, and each runs only if the one before it
      // succeeded.
      SwipeMenuRecyclerView blacklistList = ViewBindings.findChildViewById(rootView, id);
      if (blacklistList == null) {
        break missingId;
      }

      id = R.id.black_list_container;
      SwipeRefreshLayout blacklistContainer = ViewBindings.findChildViewById(rootView, id);
      if (blacklistContainer == null) {
        break missingId;
      }

      id = R.id.black_list_title;
      TitleView blacklistTitle = ViewBindings.findChildViewById(rootView, id);
      if (blacklistTitle == null) {
        break missingId;
      }

      // All three children exist; the root must be a LinearLayout for the cast.
      return new BlacklistBinding((LinearLayout) rootView, blacklistList,
          blacklistContainer, blacklistTitle);
    }
    // id holds the failed lookup. If black_list_container is absent after black_list was found,
    // the title is never searched and the message names black_list_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
