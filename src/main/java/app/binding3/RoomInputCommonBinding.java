/*
 * Binds the layout_activity_room_input_common layout, a ConstraintLayout root whose required
 * children are an EditText, four TextViews, a FrameLayout and a LinearLayout. Views come from
 * inflate, which inflates the layout and forwards the root to bind, or from bind on a root
 * inflated elsewhere. bind resolves seven ids in order and returns a binding only when every one
 * is found; otherwise it throws a NullPointerException naming the first missing id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

public final class RoomInputCommonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from R.id.back and typed as a TextView, not a Button.
   */
  @NonNull
  public final TextView backButton;

  @NonNull
  public final EditText inputEditText;

  /**
   * Bound from R.id.fl_title_layout; contentLayout comes from R.id.ll_content_layout.
   */
  @NonNull
  public final FrameLayout titleLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView inputTipText;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final TextView titleText;

  /**
   * Stores the arguments without checking them; only bind guarantees they were all found under one
   * root.
   */
  public RoomInputCommonBinding(@NonNull ConstraintLayout rootView, @NonNull TextView backButton,
      @NonNull EditText inputEditText, @NonNull FrameLayout titleLayout,
      @NonNull LinearLayout contentLayout, @NonNull TextView inputTipText,
      @NonNull TextView saveText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.inputEditText = inputEditText;
    this.titleLayout = titleLayout;
    this.contentLayout = contentLayout;
    this.inputTipText = inputTipText;
    this.saveText = saveText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomInputCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomInputCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; adding it happens below on request, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_activity_room_input_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomInputCommonBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // The seven lookups run from back to tv_title; if, say, tv_input_tip is missing, id stays at
    // R.id.tv_input_tip, so the message names it and tv_save and tv_title are skipped.
    missingId: {
      id = R.id.back;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.fl_title_layout;
      FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.ll_content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tv_input_tip;
      TextView inputTipText = ViewBindings.findChildViewById(rootView, id);
      if (inputTipText == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all seven lookups succeed, so a wrong root
      // type throws ClassCastException here.
      return new RoomInputCommonBinding((ConstraintLayout) rootView, backButton, inputEditText,
          titleLayout, contentLayout, inputTipText, saveText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
