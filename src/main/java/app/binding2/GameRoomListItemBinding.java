/*
 * Wraps an inflated list-row layout and exposes its root LLinearLayout, a RoundRectImageView and
 * an LTextView as final fields, so callers don't need repeated findViewById calls. Either inflate
 * overload builds the view and hands its root to bind, which looks up each child by id and either
 * constructs the binding or throws.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LLinearLayout;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.RoundRectImageView;
import com.redpacket.R;

public final class GameRoomListItemBinding implements ViewBinding {
  @NonNull
  public final LLinearLayout rootView;

  @NonNull
  public final RoundRectImageView headImage;

  @NonNull
  public final LTextView nameText;

  public GameRoomListItemBinding(@NonNull LLinearLayout rootView,
      @NonNull RoundRectImageView headImage, @NonNull LTextView nameText) {
    this.rootView = rootView;
    this.headImage = headImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameRoomListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameRoomListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters.
    // Attaching happens on the next line, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(en.cybemex.werewolf.R.layout.layout_item_game_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameRoomListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it holding the id that failed. The code
    // after the block turns that id into a resource name for the message.
    missingId: {
      id = R.id.iv_head;
      RoundRectImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      LTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the bound root is not an LLinearLayout.
      return new GameRoomListItemBinding((LLinearLayout) rootView, headImage, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
