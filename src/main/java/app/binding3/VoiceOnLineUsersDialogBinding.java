/*
 * Binds dialog_fragment_voice_on_line_users: a ConstraintLayout root with a FrameLayout and a text
 * view found by fl_container and tv_title. Both inflate overloads pass the tree to bind, which
 * builds the instance only when both are present.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

public final class VoiceOnLineUsersDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatTextView title;

  public VoiceOnLineUsersDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceOnLineUsersDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is left detached and its layout attributes are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceOnLineUsersDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching it afterwards requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_fragment_voice_on_line_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceOnLineUsersDialogBinding bind(@NonNull View rootView) {
    // The first child view that is not found leaves the block with its id.
    int id;
    missingId: {
      // Looked up first, so if both children are missing the message names fl_container.
      id = R.id.fl_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or the cast throws ClassCastException.
      return new VoiceOnLineUsersDialogBinding((ConstraintLayout) rootView, container, title);
    }
    // id holds the failed lookup; an id unknown to these resources makes getResourceName throw
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
