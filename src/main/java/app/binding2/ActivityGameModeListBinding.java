/*
 * Binds the game mode list layout: its inflate overloads inflate the layout and hand the root to
 * bind, which looks up the back image, recycler view, title text and title frame by id in that
 * order. A binding is created only if all four are found; otherwise the first missing id is named
 * in a NullPointerException. getRoot exposes the ConstraintLayout root for attaching to a screen.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.redpacket.R;

/**
 * ViewBinding for {@code R.layout.activity_game_mode_list}
 */
public final class ActivityGameModeListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LImageView back;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LTextView title;

  @NonNull
  public final FrameLayout titleLayout;

  public ActivityGameModeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LImageView back, @NonNull RecyclerView recyclerView, @NonNull LTextView title,
      @NonNull FrameLayout titleLayout) {
    this.rootView = rootView;
    this.back = back;
    this.recyclerView = recyclerView;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameModeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the caller to place getRoot() in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameModeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so adding the view is done only by the branch below, which requires
    // a non-null parent when the flag is true.
    View root = inflater.inflate(en.cybemex.werewolf.R.layout.activity_game_mode_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameModeListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks out of this block on a miss, which skips the return and
    // reaches the error path with id naming that view.
    missingId: {
      id = R.id.back;
      LImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The title and title frame ids are read from other resource classes, but they are looked up
      // under the same root in the same way.
      id = com.support.R.id.title;
      LTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = com.R.id.title_layout;
      FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding any other root type throws a
      // ClassCastException even when all four children exist.
      return new ActivityGameModeListBinding((ConstraintLayout) rootView, back, recyclerView, title,
          titleLayout);
    }
    // If recycler_view is missing, back was found first, id still holds the recycler id, and the
    // message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
