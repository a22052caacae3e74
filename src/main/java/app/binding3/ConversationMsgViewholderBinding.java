/*
 * Wraps one inflated conversation-message row and keeps direct references to its eighteen views,
 * so callers never repeat findViewById. Either inflate overload builds the view tree from the
 * layout resource and hands its root to bind. bind looks up each required child, throws on the
 * first one that is absent, and otherwise passes them all to the constructor. bind casts the root
 * to ConstraintLayout, so the layout's root element must be one. Every field is final, so a
 * binding never changes which views it points at.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_common.old.view.VipNameView;

public final class ConversationMsgViewholderBinding implements ViewBinding {
  
  /**
   * The inflated layout's root. getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;
  
  /**
   * The left-side fields from here through leftSex are mirrored by the right-side fields from
   * rightError through rightSex. Each role has the same view type on both sides.
   */
  @NonNull
  public final ImageView leftError;
  
  @NonNull
  public final HeadDecorView leftHead;
  
  @NonNull
  public final FrameLayout leftLayout;
  
  @NonNull
  public final ProgressBar leftLoading;
  
  @NonNull
  public final VipNameView leftName;
  
  @NonNull
  public final ImageView leftResend;
  
  @NonNull
  public final ImageView leftSex;
  
  /**
   * This is the only view outside the left, right and system groups.
   */
  @NonNull
  public final TextView msgTime;
  
  @NonNull
  public final ImageView rightError;
  
  @NonNull
  public final HeadDecorView rightHead;
  
  @NonNull
  public final FrameLayout rightLayout;
  
  @NonNull
  public final ProgressBar rightLoading;
  
  @NonNull
  public final VipNameView rightName;
  
  @NonNull
  public final ImageView rightResend;
  
  @NonNull
  public final ImageView rightSex;
  
  /**
   * systemLayout and systemMsg form a third group, apart from both sides.
   */
  @NonNull
  public final FrameLayout systemLayout;
  
  @NonNull
  public final TextView systemMsg;
  
  /**
   * Stores the given references as they are, with no null checks. bind is the path that has
   * already verified each one exists. Arguments must keep this exact order: several share a type
   * (five ImageViews, two of each layout type), so a swap would still compile.
   */
  public ConversationMsgViewholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView leftError, @NonNull HeadDecorView leftHead,
      @NonNull FrameLayout leftLayout, @NonNull ProgressBar leftLoading,
      @NonNull VipNameView leftName, @NonNull ImageView leftResend, @NonNull ImageView leftSex,
      @NonNull TextView msgTime, @NonNull ImageView rightError, @NonNull HeadDecorView rightHead,
      @NonNull FrameLayout rightLayout, @NonNull ProgressBar rightLoading,
      @NonNull VipNameView rightName, @NonNull ImageView rightResend, @NonNull ImageView rightSex,
      @NonNull FrameLayout systemLayout, @NonNull TextView systemMsg) {
    this.rootView = rootView;
    this.leftError = leftError;
    this.leftHead = leftHead;
    this.leftLayout = leftLayout;
    this.leftLoading = leftLoading;
    this.leftName = leftName;
    this.leftResend = leftResend;
    this.leftSex = leftSex;
    this.msgTime = msgTime;
    this.rightError = rightError;
    this.rightHead = rightHead;
    this.rightLayout = rightLayout;
    this.rightLoading = rightLoading;
    this.rightName = rightName;
    this.rightResend = rightResend;
    this.rightSex = rightSex;
    this.systemLayout = systemLayout;
    this.systemMsg = systemMsg;
  }
  
  /**
   * Returns the stored root without inflating or looking anything up again.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
  
  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ConversationMsgViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static ConversationMsgViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true. With true, the
    // inflater would return the parent instead of the new root, and bind would then search the
    // wrong tree. Passing the parent still gives the root layout params that suit that container.
    View root = inflater.inflate(R.layout.layout_conversation_msg_viewholder, parent, false);
    // Attaching by hand needs a non-null parent: attachToParent true with a null parent throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  @NonNull
  public static ConversationMsgViewholderBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // id is assigned before each lookup, so after any break it still holds the identifier that
    // failed. Lookups run in this order, and only the first absent view is reported.
    // findChildViewById searches the root's descendants.
    missingId: {
      id = R.id.conversation_left_error;
      ImageView leftError = ViewBindings.findChildViewById(rootView, id);
      if (leftError == null) {
        break missingId;
      }
      
      id = R.id.conversation_left_head;
      HeadDecorView leftHead = ViewBindings.findChildViewById(rootView, id);
      if (leftHead == null) {
        break missingId;
      }
      
      id = R.id.conversation_left_layout;
      FrameLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }
      
      id = R.id.conversation_left_loading;
      ProgressBar leftLoading = ViewBindings.findChildViewById(rootView, id);
      if (leftLoading == null) {
        break missingId;
      }
      
      id = R.id.conversation_left_name;
      VipNameView leftName = ViewBindings.findChildViewById(rootView, id);
      if (leftName == null) {
        break missingId;
      }
      
      id = R.id.conversation_left_resend;
      ImageView leftResend = ViewBindings.findChildViewById(rootView, id);
      if (leftResend == null) {
        break missingId;
      }
      
      id = R.id.conversation_left_sex;
      ImageView leftSex = ViewBindings.findChildViewById(rootView, id);
      if (leftSex == null) {
        break missingId;
      }
      
      id = R.id.conversation_msg_time;
      TextView msgTime = ViewBindings.findChildViewById(rootView, id);
      if (msgTime == null) {
        break missingId;
      }
      
      id = R.id.conversation_right_error;
      ImageView rightError = ViewBindings.findChildViewById(rootView, id);
      if (rightError == null) {
        break missingId;
      }
      
      id = R.id.conversation_right_head;
      HeadDecorView rightHead = ViewBindings.findChildViewById(rootView, id);
      if (rightHead == null) {
        break missingId;
      }
      
      id = R.id.conversation_right_layout;
      FrameLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }
      
      id = R.id.conversation_right_loading;
      ProgressBar rightLoading = ViewBindings.findChildViewById(rootView, id);
      if (rightLoading == null) {
        break missingId;
      }
      
      id = R.id.conversation_right_name;
      VipNameView rightName = ViewBindings.findChildViewById(rootView, id);
      if (rightName == null) {
        break missingId;
      }
      
      id = R.id.conversation_right_resend;
      ImageView rightResend = ViewBindings.findChildViewById(rootView, id);
      if (rightResend == null) {
        break missingId;
      }
      
      id = R.id.conversation_right_sex;
      ImageView rightSex = ViewBindings.findChildViewById(rootView, id);
      if (rightSex == null) {
        break missingId;
      }
      
      id = R.id.conversation_system_layout;
      FrameLayout systemLayout = ViewBindings.findChildViewById(rootView, id);
      if (systemLayout == null) {
        break missingId;
      }
      
      id = R.id.conversation_system_msg;
      TextView systemMsg = ViewBindings.findChildViewById(rootView, id);
      if (systemMsg == null) {
        break missingId;
      }
      
      // Reached only when all seventeen children were found. The cast throws ClassCastException if
      // the root is any other view type.
      return new ConversationMsgViewholderBinding((ConstraintLayout) rootView, leftError, leftHead,
          leftLayout, leftLoading, leftName, leftResend, leftSex, msgTime, rightError, rightHead,
          rightLayout, rightLoading, rightName, rightResend, rightSex, systemLayout, systemMsg);
    }
    // Turns the failing identifier into its package-qualified resource name, of the form
    // package:id/entry, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
