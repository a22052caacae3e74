/*
 * Inflates or wraps the emoji item layout and holds its LinearLayoutCompat root, an icon ImageView
 * and a name TextView. The inflate overloads always end in bind, which looks up the icon and then
 * the name under the root. bind either returns a binding with both children set or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

/**
 * Wrapper for binding with R.layout.layout_emoji_item.
 */
public final class EmojiItemBinding implements ViewBinding {

  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final ImageView emojiIcon;

  @NonNull
  public final TextView emojiName;

  public EmojiItemBinding(@NonNull LinearLayoutCompat root, @NonNull ImageView emojiIcon,
      @NonNull TextView emojiName) {
    this.root = root;
    this.emojiIcon = emojiIcon;
    this.emojiName = emojiName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static EmojiItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build the root's layout params from, so the
    // root's own layout attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root rather than parent; attaching is done
    // separately below only when asked.
    View root = inflater.inflate(R.layout.layout_emoji_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emoji_icon;
      // The generic lookup is cast to ImageView on assignment, so a view with this id of another
      // type throws ClassCastException rather than reaching the null check.
      ImageView emojiIcon = ViewBindings.findChildViewById(rootView, id);
      if (emojiIcon == null) {
        break missingId;
      }

      // id is reassigned before each lookup so the throw below reports the current one: with
      // emoji_icon present but emoji_name missing, the message names emoji_name.
      id = R.id.emoji_name;
      TextView emojiName = ViewBindings.findChildViewById(rootView, id);
      if (emojiName == null) {
        break missingId;
      }

      // The root itself is not looked up by id; it must be a LinearLayoutCompat or this cast
      // throws ClassCastException.
      return new EmojiItemBinding((LinearLayoutCompat) rootView, emojiIcon, emojiName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
