/*
 * Exposes the views of the temporary conversation fragment layout: back, more and send image
 * views, an image, an input field, a name text, a bottom linear layout and a message recycler
 * view, under a FrameLayout root. inflate builds the tree from the layout resource and delegates
 * to bind, which looks the views up by id in field order and throws a NullPointerException naming
 * the first missing id. contentLayout is the root itself rather than a child.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

public final class TemporaryConversationBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Filled by bind with the root view, so it and root are one object.
   */
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView sendButton;

  /**
   * Stores the arguments unchecked; only bind enforces that each view exists.
   */
  public TemporaryConversationBinding(@NonNull FrameLayout root, @NonNull ImageView backButton,
      @NonNull LinearLayout bottomLayout, @NonNull FrameLayout contentLayout,
      @NonNull ImageView image, @NonNull EditText inputField, @NonNull ImageView moreButton,
      @NonNull RecyclerView messageList, @NonNull TextView nameText, @NonNull ImageView sendButton) {
    this.root = root;
    this.backButton = backButton;
    this.bottomLayout = bottomLayout;
    this.contentLayout = contentLayout;
    this.image = image;
    this.inputField = inputField;
    this.moreButton = moreButton;
    this.messageList = messageList;
    this.nameText = nameText;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static TemporaryConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemporaryConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; attachToParent true is handled by addView below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_temporary_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemporaryConversationBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out to report the missing view's id.
    int id;
    // Every lookup sets id first, so a break leaves id on the view that was absent; e.g. a missing
    // send view is detected only after the seven earlier lookups succeed.
    missingId: {
      id = R.ViewIds.back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.ViewIds.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so id is not changed here; the cast also throws
      // ClassCastException at this point if the root is not a FrameLayout, before the remaining
      // lookups run.
      FrameLayout contentLayout = (FrameLayout) rootView;

      id = R.ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.ViewIds.input;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.ViewIds.more;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.ViewIds.msg_recycler_view;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.ViewIds.name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.ViewIds.send;
      ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      return new TemporaryConversationBinding((FrameLayout) rootView, backButton, bottomLayout,
          contentLayout, image, inputField, moreButton, messageList, nameText, sendButton);
    }
    // getResourceName gives the id as package:type/name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
