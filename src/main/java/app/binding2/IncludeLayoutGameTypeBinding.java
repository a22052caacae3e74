/*
 * Binds the included game type layout: inflate inflates the layout and passes the root to bind,
 * which looks up the mode image, the game type container, a horizontal guideline, the level text
 * and its frame by id. All five must exist under a ConstraintLayout root, or bind throws instead
 * of returning. The first id that cannot be found is named in a NullPointerException. The binding
 * only holds references; it sets no content on the views.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LConstraintLayout;
import com.cybemex.lib_tools.view.LTextView;

import en.cybemex.werewolf.R;

/**
 * ViewBinding for {@code R.layout.include_layout_game_type}
 */
public final class IncludeLayoutGameTypeBinding implements ViewBinding {
  /**
   * The root that bind received, cast to ConstraintLayout; getRoot returns this instance so the
   * caller can place it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView gameModeImg;

  @NonNull
  public final LConstraintLayout gameType;

  /**
   * The guideline is a required child like the others, so removing it from the layout makes bind
   * throw even though it shows nothing on screen.
   */
  @NonNull
  public final Guideline guideLineH;

  @NonNull
  public final LTextView level;

  @NonNull
  public final FrameLayout levelLayout;

  public IncludeLayoutGameTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView gameModeImg, @NonNull LConstraintLayout gameType,
      @NonNull Guideline guideLineH, @NonNull LTextView level,
      @NonNull FrameLayout levelLayout) {
    this.rootView = rootView;
    this.gameModeImg = gameModeImg;
    this.gameType = gameType;
    this.guideLineH = guideLineH;
    this.level = level;
    this.levelLayout = levelLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLayoutGameTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no attach; the caller is responsible for adding
    // getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLayoutGameTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the flag is honoured only by the branch below, which needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.include_layout_game_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLayoutGameTypeBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the return and reaches the error path, with id still set to
    // the lookup that failed.
    missingId: {
      id = R.id.game_mode_img;
      ImageView gameModeImg = ViewBindings.findChildViewById(rootView, id);
      if (gameModeImg == null) {
        break missingId;
      }

      id = R.id.game_type;
      LConstraintLayout gameType = ViewBindings.findChildViewById(rootView, id);
      if (gameType == null) {
        break missingId;
      }

      id = R.id.guide_line_h;
      Guideline guideLineH = ViewBindings.findChildViewById(rootView, id);
      if (guideLineH == null) {
        break missingId;
      }

      // The level id comes from a separate resource class, but the lookup is the same search under
      // rootView.
      id = com.R.id.level;
      LTextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.level_layout;
      FrameLayout levelLayout = ViewBindings.findChildViewById(rootView, id);
      if (levelLayout == null) {
        break missingId;
      }

      // Runs only when all five lookups have succeeded; a root of another type fails the cast with
      // a ClassCastException.
      return new IncludeLayoutGameTypeBinding((ConstraintLayout) rootView, gameModeImg, gameType,
          guideLineH, level, levelLayout);
    }
    // Example: if guide_line_h is absent, the image and container lookups succeed first, id then
    // holds the guideline id, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
