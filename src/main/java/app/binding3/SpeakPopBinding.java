/*
 * Binds a layout whose LinearLayout root holds one ImageView. inflate builds the tree and bind
 * looks the image up by ID. It returns both as final fields, or throws a NullPointerException
 * naming speak_iv when that view is absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

public final class SpeakPopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView speakIv;

  public SpeakPopBinding(@NonNull LinearLayout root, @NonNull ImageView speakIv) {
    this.root = root;
    this.speakIv = speakIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SpeakPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeakPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; adding to it happens below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_speak_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeakPopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.speak_iv;
      ImageView speakIv = ViewBindings.findChildViewById(rootView, id);
      if (speakIv == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; another root type fails here with
      // ClassCastException.
      return new SpeakPopBinding((LinearLayout) rootView, speakIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
