/*
 * Binds the voice-game score dialog layout to fields for its cancel and confirm buttons, a content
 * container, a title, and nine numbered text views. inflate builds the tree from the layout
 * resource, and bind fetches all thirteen children under the LinearLayout root before calling the
 * constructor, which stores each reference. Nothing is partly bound: bind either returns a binding
 * with every field set or throws a NullPointerException for the first missing id.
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
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LTextView;

public final class DialogVoiceGameScoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LButton btnCancel;

  @NonNull
  public final LButton btnSure;

  @NonNull
  public final LinearLayout llContentViewContainer;

  /**
   * tvNum1 through tvNum9 are separate fields, each filled from its own tv_num_N id. The binding
   * offers no array or index over them, so code that picks one by number must map the number to a
   * field itself.
   */
  @NonNull
  public final LTextView tvNum1;

  @NonNull
  public final LTextView tvNum2;

  @NonNull
  public final LTextView tvNum3;

  @NonNull
  public final LTextView tvNum4;

  @NonNull
  public final LTextView tvNum5;

  @NonNull
  public final LTextView tvNum6;

  @NonNull
  public final LTextView tvNum7;

  @NonNull
  public final LTextView tvNum8;

  @NonNull
  public final LTextView tvNum9;

  @NonNull
  public final LTextView tvTitle;

  /**
   * Arguments follow the field order. Ten of them share the LTextView type, so swapping two would
   * still compile; callers other than bind must keep the order exactly.
   */
  public DialogVoiceGameScoreBinding(@NonNull LinearLayout rootView, @NonNull LButton btnCancel,
      @NonNull LButton btnSure, @NonNull LinearLayout llContentViewContainer,
      @NonNull LTextView tvNum1, @NonNull LTextView tvNum2, @NonNull LTextView tvNum3,
      @NonNull LTextView tvNum4, @NonNull LTextView tvNum5, @NonNull LTextView tvNum6,
      @NonNull LTextView tvNum7, @NonNull LTextView tvNum8, @NonNull LTextView tvNum9,
      @NonNull LTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.llContentViewContainer = llContentViewContainer;
    this.tvNum1 = tvNum1;
    this.tvNum2 = tvNum2;
    this.tvNum3 = tvNum3;
    this.tvNum4 = tvNum4;
    this.tvNum5 = tvNum5;
    this.tvNum6 = tvNum6;
    this.tvNum7 = tvNum7;
    this.tvNum8 = tvNum8;
    this.tvNum9 = tvNum9;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVoiceGameScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVoiceGameScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take layout params that fit it without being attached. Setting
    // attachToParent to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_dialog_voice_game_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVoiceGameScoreBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view.
    int id;
    // Lookups follow the order buttons, container, numbers one to nine, then title. The first
    // absent view decides the error, so if tv_num_4 and tv_title are both missing, only tv_num_4
    // is reported.
    missingId: {
      id = R.id.btn_cancel;
      LButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      LButton btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.ll_content_view_container;
      LinearLayout llContentViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentViewContainer == null) {
        break missingId;
      }

      id = R.id.tv_num_1;
      LTextView tvNum1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum1 == null) {
        break missingId;
      }

      id = R.id.tv_num_2;
      LTextView tvNum2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum2 == null) {
        break missingId;
      }

      id = R.id.tv_num_3;
      LTextView tvNum3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum3 == null) {
        break missingId;
      }

      id = R.id.tv_num_4;
      LTextView tvNum4 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum4 == null) {
        break missingId;
      }

      id = R.id.tv_num_5;
      LTextView tvNum5 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum5 == null) {
        break missingId;
      }

      id = R.id.tv_num_6;
      LTextView tvNum6 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum6 == null) {
        break missingId;
      }

      id = R.id.tv_num_7;
      LTextView tvNum7 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum7 == null) {
        break missingId;
      }

      id = R.id.tv_num_8;
      LTextView tvNum8 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum8 == null) {
        break missingId;
      }

      id = R.id.tv_num_9;
      LTextView tvNum9 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum9 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      LTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here, after all
      // thirteen lookups have succeeded.
      return new DialogVoiceGameScoreBinding((LinearLayout) rootView, btnCancel, btnSure,
          llContentViewContainer, tvNum1, tvNum2, tvNum3, tvNum4, tvNum5, tvNum6, tvNum7, tvNum8,
          tvNum9, tvTitle);
    }
    // getResourceName gives a package:type/entry name, so the message ends with, for instance, the
    // entry tv_num_4 under type id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
