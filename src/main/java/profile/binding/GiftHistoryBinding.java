/*
 * Binds the six required children of the activity_gift_history layout to typed public fields. The
 * two inflate overloads create the view tree and hand it to bind. bind checks each id in turn and
 * throws a NullPointerException naming the first one not found, so an instance it returns has
 * every view. The fields cover a swipe-to-refresh container, a list, an empty-state layout with
 * its text, and a title bar with a back control.
 */
package profile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.profile.R;

public final class GiftHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LImageView backButton;

  @NonNull
  public final LinearLayoutCompat giftEmptyLayout;

  @NonNull
  public final LTextView giftEmptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final FrameLayout titleLayout;

  public GiftHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull LImageView backButton,
      @NonNull LinearLayoutCompat giftEmptyLayout, @NonNull LTextView giftEmptyView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull FrameLayout titleLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.giftEmptyLayout = giftEmptyLayout;
    this.giftEmptyView = giftEmptyView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root receives no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for its layout params; attaching is left to addView below,
    // which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_gift_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftHistoryBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so its last value survives the break and can be turned into a
    // resource name.
    int id;
    missingId: {
      id = R.id.back;
      LImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.gift_empty_layout;
      LinearLayoutCompat giftEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftEmptyLayout == null) {
        break missingId;
      }

      id = R.id.gift_empty_view;
      LTextView giftEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (giftEmptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The generic lookup is cast to the local's type, so a view of another class under this id
      // throws ClassCastException rather than the missing-view error.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.title_layout;
      FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout for this cast to succeed.
      return new GiftHistoryBinding((ConstraintLayout) rootView, backButton, giftEmptyLayout,
          giftEmptyView, recyclerView, swipeRefresh, titleLayout);
    }
    // For example, a layout lacking swipe_refresh gets past back through recycler_view, leaves id
    // at R.id.swipe_refresh, and fails with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
