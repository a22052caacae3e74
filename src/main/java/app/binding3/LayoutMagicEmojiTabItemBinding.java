/*
 * Binds the layout_magic_emoji_tab_item layout, a LinearLayoutCompat root with one ImageView, to
 * two final fields. inflate creates the tree and calls bind. bind finds the icon by the tab_icon
 * ID, casts the root and builds the holder. If the icon is absent, it throws a
 * NullPointerException that names tab_icon.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

public final class LayoutMagicEmojiTabItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView tabIcon;

  public LayoutMagicEmojiTabItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView tabIcon) {
    this.rootView = rootView;
    this.tabIcon = tabIcon;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMagicEmojiTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMagicEmojiTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, and the optional addView below does the attaching. A true
    // attachToParent with a null parent fails at that call.
    View root = inflater.inflate(R.layout.layout_magic_emoji_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMagicEmojiTabItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only ID the exception can report is tab_icon. The root cast to
    // LinearLayoutCompat happens only after the icon is found.
    missingId: {
      id = R.ViewIds.tab_icon;
      ImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabIcon == null) {
        break missingId;
      }

      return new LayoutMagicEmojiTabItemBinding((LinearLayoutCompat) rootView, tabIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
