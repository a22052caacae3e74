/*
 * Wraps a layout whose root is itself an AppCompatTextView, so there are no children to look up.
 * Both inflate overloads and any direct caller end in bind, which only checks for null and casts
 * the root.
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

public final class ConversationMsgTextRightBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  public ConversationMsgTextRightBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationMsgTextRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationMsgTextRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root while still using parent for
    // layout params. With true it would return the parent, and bind would cast the wrong view.
    View root = inflater.inflate(R.layout.layout_conversation_msg_text_viewholder_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationMsgTextRightBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ConversationMsgTextRightBinding((AppCompatTextView) rootView);
  }
}
