/*
 * Binds the right-side audio message layout to typed fields. inflate builds the view tree from its
 * layout resource and hands the root to bind. bind then finds the duration text view and the play
 * view under the root, and passes them, with the root cast to LinearLayout, to the constructor.
 * bind also works on a view already inflated from a matching layout. If a required child is
 * absent, bind throws a NullPointerException naming the first id it could not find.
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
import com.cybemex.lib_common.chat.view.ConversationAudioPlayView;
import com.cybemex.lib_tools.view.LTextView;

public final class ConversationMsgAudioRightBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LTextView chatItemAudioDurationView;

  @NonNull
  public final ConversationAudioPlayView chatItemAudioPlayBtn;

  public ConversationMsgAudioRightBinding(@NonNull LinearLayout rootView,
      @NonNull LTextView chatItemAudioDurationView,
      @NonNull ConversationAudioPlayView chatItemAudioPlayBtn) {
    this.rootView = rootView;
    this.chatItemAudioDurationView = chatItemAudioDurationView;
    this.chatItemAudioPlayBtn = chatItemAudioPlayBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationMsgAudioRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationMsgAudioRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it; false keeps the
    // inflater from attaching, and the addView below attaches on request. With attachToParent
    // true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.layout_conversation_msg_audio_viewholder_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationMsgAudioRightBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view.
    int id;
    // Lookups run in field order, and a break skips the return and falls to the throw below. For
    // example, if the duration view is present but the play button is absent, id is left at
    // chat_item_audio_play_btn.
    missingId: {
      id = R.id.chat_item_audio_duration_view;
      LTextView chatItemAudioDurationView = ViewBindings.findChildViewById(rootView, id);
      if (chatItemAudioDurationView == null) {
        break missingId;
      }

      id = R.id.chat_item_audio_play_btn;
      ConversationAudioPlayView chatItemAudioPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatItemAudioPlayBtn == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ConversationMsgAudioRightBinding((LinearLayout) rootView, chatItemAudioDurationView,
          chatItemAudioPlayBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
