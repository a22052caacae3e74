/*
 * Holds typed references to the views of dialog_tip: a ConstraintLayout root with two LButtons,
 * two FrameLayouts and an LTextView. The inflate overloads inflate the layout and pass its root to
 * bind, which resolves the five children and calls the constructor. A missing child aborts with a
 * NullPointerException naming it.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LTextView;

public final class TipDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Bound from R.id.cancel. contentLayout, hintLayout, sureButton and tipText come from
   * fl_content_layout, fl_hint_layout, sure and tip.
   */
  @NonNull
  public final LButton cancelButton;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final FrameLayout hintLayout;

  @NonNull
  public final LButton sureButton;

  @NonNull
  public final LTextView tipText;

  public TipDialogBinding(@NonNull ConstraintLayout rootLayout, @NonNull LButton cancelButton,
      @NonNull FrameLayout contentLayout, @NonNull FrameLayout hintLayout,
      @NonNull LButton sureButton, @NonNull LTextView tipText) {
    this.rootLayout = rootLayout;
    this.cancelButton = cancelButton;
    this.contentLayout = contentLayout;
    this.hintLayout = hintLayout;
    this.sureButton = sureButton;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView below does, and it throws NullPointerException
    // if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    // Lookups go cancel, fl_content_layout, fl_hint_layout, sure, tip. If both sure and tip are
    // absent, the break at sure fires first and only sure is reported.
    missingId: {
      id = R.id.cancel;
      LButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.fl_content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.fl_hint_layout;
      FrameLayout hintLayout = ViewBindings.findChildViewById(rootView, id);
      if (hintLayout == null) {
        break missingId;
      }

      id = R.id.sure;
      LButton sureButton = ViewBindings.findChildViewById(rootView, id);
      if (sureButton == null) {
        break missingId;
      }

      id = R.id.tip;
      LTextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new TipDialogBinding((ConstraintLayout) rootView, cancelButton, contentLayout,
          hintLayout, sureButton, tipText);
    }
    // getResourceName gives the package-qualified name of the failed id, so the message shows the
    // layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
