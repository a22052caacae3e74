/*
 * Gives typed access to the content row of a blacklist entry: a user head view and two text views
 * for the name and time, under a RelativeLayout root. inflate builds the tree from the layout
 * resource and delegates to bind, which looks the three children up by id in a fixed order and
 * throws a NullPointerException naming the first one absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.view.UserHeadView;

public final class BlacklistItemContentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final UserHeadView userHead;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userTime;

  /**
   * Takes already-found views as they are; the constructor checks nothing, so the non-null rule is
   * kept only by bind.
   */
  public BlacklistItemContentBinding(@NonNull RelativeLayout root, @NonNull UserHeadView userHead,
      @NonNull TextView userName, @NonNull TextView userTime) {
    this.root = root;
    this.userHead = userHead;
    this.userName = userName;
    this.userTime = userTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static BlacklistItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlacklistItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; adding happens below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_blacklist_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlacklistItemContentBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out to report the missing view's id.
    int id;
    missingId: {
      id = R.ViewIds.user_head;
      UserHeadView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      id = R.ViewIds.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.ViewIds.user_time;
      TextView userTime = ViewBindings.findChildViewById(rootView, id);
      if (userTime == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a RelativeLayout, and
      // it runs only after all three lookups have passed.
      return new BlacklistItemContentBinding((RelativeLayout) rootView, userHead, userName,
          userTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
