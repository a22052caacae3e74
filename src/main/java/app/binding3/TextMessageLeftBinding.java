/*
 * Wraps layout_conversation_msg_text_viewholder_left, whose root is itself an AppCompatTextView,
 * so there are no child lookups. inflate inflates the layout and passes the root to bind, which
 * casts it and wraps it.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.cybemex.lib_common.R;

public final class TextMessageLeftBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  public TextMessageLeftBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextMessageLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextMessageLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_conversation_msg_text_viewholder_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextMessageLeftBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check fails early with a NullPointerException named
    // rootView instead of building a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be an AppCompatTextView, or this cast throws ClassCastException.
    return new TextMessageLeftBinding((AppCompatTextView) rootView);
  }
}
