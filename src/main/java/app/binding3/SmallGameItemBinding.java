/*
 * Holds typed references to the views of item_small_game: a LinearLayout root with an LImageView
 * and an LTextView. inflate creates the view and passes its root to bind, which finds both
 * children and constructs the binding. bind can also be called alone on a root inflated elsewhere.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

public final class SmallGameItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LImageView voiceSmallGameIcon;

  @NonNull
  public final LTextView voiceGameName;

  public SmallGameItemBinding(@NonNull LinearLayout rootLayout,
      @NonNull LImageView voiceSmallGameIcon, @NonNull LTextView voiceGameName) {
    this.rootLayout = rootLayout;
    this.voiceSmallGameIcon = voiceSmallGameIcon;
    this.voiceGameName = voiceGameName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SmallGameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmallGameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false prevents automatic attaching; a true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_small_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmallGameItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    // id is set before each lookup, so after a break it names the view that was not found. If
    // iv_voice_small_game is missing, tv_voice_game_name is never looked up.
    missingId: {
      id = R.id.iv_voice_small_game;
      LImageView voiceSmallGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (voiceSmallGameIcon == null) {
        break missingId;
      }

      id = R.id.tv_voice_game_name;
      LTextView voiceGameName = ViewBindings.findChildViewById(rootView, id);
      if (voiceGameName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SmallGameItemBinding((LinearLayout) rootView, voiceSmallGameIcon, voiceGameName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
