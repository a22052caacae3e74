/*
 * Gives typed access to the layout_small_game views: a SmallGameViewPagerGroup and an LImageView
 * under a FrameLayout root. inflate builds the tree and passes it to bind, which finds both
 * children by id and builds the binding.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.view.SmallGameViewPagerGroup;
import com.cybemex.lib_tools.view.LImageView;

public final class SmallGameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SmallGameViewPagerGroup smallGameGroup;

  @NonNull
  public final LImageView viewVoiceHide;

  public SmallGameBinding(@NonNull FrameLayout rootView,
      @NonNull SmallGameViewPagerGroup smallGameGroup, @NonNull LImageView viewVoiceHide) {
    this.rootView = rootView;
    this.smallGameGroup = smallGameGroup;
    this.viewVoiceHide = viewVoiceHide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmallGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone, with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmallGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens below; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_small_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmallGameBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      // The field smallGameGroup is bound from the id rv_voice_small_game. The lookup uses the id,
      // so renaming the field does not change which view is found.
      id = R.id.rv_voice_small_game;
      SmallGameViewPagerGroup smallGameGroup = ViewBindings.findChildViewById(rootView, id);
      if (smallGameGroup == null) {
        break missingId;
      }

      id = R.id.view_voice_hide;
      LImageView viewVoiceHide = ViewBindings.findChildViewById(rootView, id);
      if (viewVoiceHide == null) {
        break missingId;
      }

      // Both children were found; the cast requires the root to be a FrameLayout.
      return new SmallGameBinding((FrameLayout) rootView, smallGameGroup, viewVoiceHide);
    }
    // id names the first of the two lookups that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
