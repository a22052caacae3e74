/*
 * Binds an inflated layout whose RelativeLayout root holds a content TextView, exposing that text
 * view and the root through typed fields. bind needs just one id lookup, and the root itself fills
 * both rootView and contentLayout.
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

public final class LcimChatItemLeftAppGotoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView chatLeftTextContent;

  /**
   * Refers to the same RelativeLayout object as rootView; bind does not look it up by id.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  public LcimChatItemLeftAppGotoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView chatLeftTextContent, @NonNull RelativeLayout contentLayout) {
    this.rootView = rootView;
    this.chatLeftTextContent = chatLeftTextContent;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LcimChatItemLeftAppGotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LcimChatItemLeftAppGotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the add happens below when attachToParent is true,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.lcim_chat_item_left_app_goto_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LcimChatItemLeftAppGotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup, so any missing-id error from this bind names chat_left_text_tv_content.
      id = R.ViewIds.chat_left_text_tv_content;
      TextView chatLeftTextContent = ViewBindings.findChildViewById(rootView, id);
      if (chatLeftTextContent == null) {
        break missingId;
      }

      // The root is used directly because findChildViewById searches only below the root and never
      // returns the root itself. A root of another type fails this cast with ClassCastException.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      return new LcimChatItemLeftAppGotoBinding((RelativeLayout) rootView, chatLeftTextContent,
          contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
