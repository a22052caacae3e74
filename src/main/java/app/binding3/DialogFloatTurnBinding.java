/*
 * Binds a dialog layout rooted in a FrameLayout that holds a cancel button and two linear layouts.
 * `inflate` creates the tree and `bind` resolves the three children by id. A caller therefore gets
 * every widget as a non-null final field, or an exception naming the first one that is absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;

public final class DialogFloatTurnBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LButton btnCancel;

  @NonNull
  public final LinearLayout llVoiceKeepCurRoom;

  @NonNull
  public final LinearLayout llVoiceTurnCurRoom;

  public DialogFloatTurnBinding(@NonNull FrameLayout rootView, @NonNull LButton btnCancel,
      @NonNull LinearLayout llVoiceKeepCurRoom, @NonNull LinearLayout llVoiceTurnCurRoom) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.llVoiceKeepCurRoom = llVoiceKeepCurRoom;
    this.llVoiceTurnCurRoom = llVoiceTurnCurRoom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFloatTurnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFloatTurnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so inflate returns the layout root; when attachToParent is true the
    // root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_float_turn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFloatTurnBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block gives one exit for every failed lookup, and the value in id at the break
    // decides which name the exception carries.
    missingId: {
      id = R.id.btn_cancel;
      LButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.ll_voice_keep_cur_room;
      LinearLayout llVoiceKeepCurRoom = ViewBindings.findChildViewById(rootView, id);
      if (llVoiceKeepCurRoom == null) {
        break missingId;
      }

      id = R.id.ll_voice_turn_cur_room;
      LinearLayout llVoiceTurnCurRoom = ViewBindings.findChildViewById(rootView, id);
      if (llVoiceTurnCurRoom == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a tree whose top view is another type throws
      // ClassCastException.
      return new DialogFloatTurnBinding((FrameLayout) rootView, btnCancel, llVoiceKeepCurRoom,
          llVoiceTurnCurRoom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
