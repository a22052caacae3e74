/*
 * Inflates or wraps R.layout.layout_conversation_msg_audio_viewholder_left and keeps typed
 * references to its LinearLayoutCompat root, an LTextView and a ConversationAudioPlayView. bind
 * resolves the two children in order, and the first missing one aborts with its resource name.
 * Each inflate overload optionally attaches the root and then delegates to bind.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.view.ConversationAudioPlayView;
import com.cybemex.lib_tools.view.LTextView;

public final class ConversationAudioLeftBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LTextView audioDurationView;

  @NonNull
  public final ConversationAudioPlayView audioPlayButton;

  public ConversationAudioLeftBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LTextView audioDurationView, @NonNull ConversationAudioPlayView audioPlayButton) {
    this.rootView = rootView;
    this.audioDurationView = audioDurationView;
    this.audioPlayButton = audioPlayButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationAudioLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload for callers with no parent: the root is created detached and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationAudioLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, so a parent is required in that
    // case.
    View root = inflater.inflate(R.layout.layout_conversation_msg_audio_viewholder_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationAudioLeftBinding bind(@NonNull View rootView) {
    // A lookup that finds no view leaves the block; the error below reports its id.
    int id;
    missingId: {
      id = R.ViewIds.chat_item_audio_duration_view;
      LTextView audioDurationView = ViewBindings.findChildViewById(rootView, id);
      if (audioDurationView == null) {
        break missingId;
      }

      id = R.ViewIds.chat_item_audio_play_btn;
      // The generic result is cast silently; a view of another class under
      // chat_item_audio_play_btn throws ClassCastException on this assignment.
      ConversationAudioPlayView audioPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayButton == null) {
        break missingId;
      }

      // Both children are non-null here; the root must be a LinearLayoutCompat or the cast throws.
      return new ConversationAudioLeftBinding((LinearLayoutCompat) rootView, audioDurationView,
          audioPlayButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
