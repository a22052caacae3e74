/*
 * Holds typed references to the views of the layout_rob_sing_action_view layout, whose root is a
 * FrameLayout. Either inflate method builds the view tree and hands it to bind, which looks up ten
 * required children by id and passes them to the constructor. bind can also be called on its own
 * for a tree inflated elsewhere. The references are final and fixed once built, and a missing
 * child makes bind throw rather than return a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LLinearLayout;
import com.cybemex.room_rennorex.R;

public final class RennoRexActionViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LEditText etInput;

  @NonNull
  public final LImageView ivEmotion;

  @NonNull
  public final LImageView ivExpress;

  @NonNull
  public final LImageView ivMic;

  @NonNull
  public final LImageView ivMsg;

  @NonNull
  public final LImageView ivSend;

  @NonNull
  public final LImageView ivSwitch;

  @NonNull
  public final LLinearLayout llActionInput;

  @NonNull
  public final LLinearLayout llActionNormal;

  @NonNull
  public final View viewPlaceholder;

  /**
   * Only stores the references and checks nothing, so callers that skip bind must supply views
   * that belong to one tree.
   */
  public RennoRexActionViewBinding(@NonNull FrameLayout rootView, @NonNull LEditText etInput,
      @NonNull LImageView ivEmotion, @NonNull LImageView ivExpress, @NonNull LImageView ivMic,
      @NonNull LImageView ivMsg, @NonNull LImageView ivSend, @NonNull LImageView ivSwitch,
      @NonNull LLinearLayout llActionInput, @NonNull LLinearLayout llActionNormal,
      @NonNull View viewPlaceholder) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivEmotion = ivEmotion;
    this.ivExpress = ivExpress;
    this.ivMic = ivMic;
    this.ivMsg = ivMsg;
    this.ivSend = ivSend;
    this.ivSwitch = ivSwitch;
    this.llActionInput = llActionInput;
    this.llActionNormal = llActionNormal;
    this.viewPlaceholder = viewPlaceholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating a detached tree that gets no parent layout params.
   */
  @NonNull
  public static RennoRexActionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RennoRexActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params here and the explicit addView attaches the view once. A non-null parent is required
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_rob_sing_action_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RennoRexActionViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The id variable is reassigned before each lookup, so a break carries out the id of the
    // failing child. Children are checked in this fixed order, so if both iv_mic and iv_send are
    // absent, only iv_mic is reported.
    missingId: {
      id = R.id.et_input;
      LEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_emotion;
      LImageView ivEmotion = ViewBindings.findChildViewById(rootView, id);
      if (ivEmotion == null) {
        break missingId;
      }

      id = R.id.iv_express;
      LImageView ivExpress = ViewBindings.findChildViewById(rootView, id);
      if (ivExpress == null) {
        break missingId;
      }

      id = R.id.iv_mic;
      LImageView ivMic = ViewBindings.findChildViewById(rootView, id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      LImageView ivMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.iv_send;
      LImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      LImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.ll_action_input;
      LLinearLayout llActionInput = ViewBindings.findChildViewById(rootView, id);
      if (llActionInput == null) {
        break missingId;
      }

      id = R.id.ll_action_normal;
      LLinearLayout llActionNormal = ViewBindings.findChildViewById(rootView, id);
      if (llActionNormal == null) {
        break missingId;
      }

      id = R.id.view_placeholder;
      View viewPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaceholder == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a FrameLayout; any other root type fails
      // here with ClassCastException.
      return new RennoRexActionViewBinding((FrameLayout) rootView, etInput, ivEmotion, ivExpress,
          ivMic, ivMsg, ivSend, ivSwitch, llActionInput, llActionNormal, viewPlaceholder);
    }
    // For a missing iv_msg, getResourceName gives a name of the form package:id/iv_msg, which ends
    // the message thrown below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
