/*
 * Holds typed references to the views of item_voice_function_box, whose root is an
 * LConstraintLayout holding an LImageView and two LTextViews. inflate inflates the layout and
 * always routes the root through bind. bind finds the three children by id and builds the binding,
 * or throws naming the first child it cannot find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LConstraintLayout;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

public final class VoiceFunctionBoxBinding implements ViewBinding {
  @NonNull
  public final LConstraintLayout rootLayout;

  @NonNull
  public final LImageView functionIcon;

  /**
   * Bound from R.id.item_function_new. It is a separate view from functionText, which comes from
   * item_function_text.
   */
  @NonNull
  public final LTextView functionNew;

  @NonNull
  public final LTextView functionText;

  public VoiceFunctionBoxBinding(@NonNull LConstraintLayout rootLayout,
      @NonNull LImageView functionIcon, @NonNull LTextView functionNew,
      @NonNull LTextView functionText) {
    this.rootLayout = rootLayout;
    this.functionIcon = functionIcon;
    this.functionNew = functionNew;
    this.functionText = functionText;
  }

  @Override
  @NonNull
  public LConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static VoiceFunctionBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the view detached and gives the inflater no parent to build layout
    // parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceFunctionBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attaching under this method's control; a true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_voice_function_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceFunctionBoxBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    // If item_function_icon is found but item_function_new is absent, id is R.id.item_function_new
    // when the break fires, and item_function_text is never looked up.
    missingId: {
      id = R.id.item_function_icon;
      LImageView functionIcon = ViewBindings.findChildViewById(rootView, id);
      if (functionIcon == null) {
        break missingId;
      }

      id = R.id.item_function_new;
      LTextView functionNew = ViewBindings.findChildViewById(rootView, id);
      if (functionNew == null) {
        break missingId;
      }

      id = R.id.item_function_text;
      LTextView functionText = ViewBindings.findChildViewById(rootView, id);
      if (functionText == null) {
        break missingId;
      }

      // The root must be an LConstraintLayout, or this cast throws ClassCastException.
      return new VoiceFunctionBoxBinding((LConstraintLayout) rootView, functionIcon, functionNew,
          functionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
