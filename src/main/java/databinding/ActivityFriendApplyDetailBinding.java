package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.UserAvatarView;

/**
 * Views of activity_friend_apply_detail, each looked up by its id.
 */
public final class ActivityFriendApplyDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LButton acceptButton;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final LTextView applyMessageText;

  @NonNull
  public final LImageView back;

  @NonNull
  public final LTextView nameText;

  @NonNull
  public final LButton refuseButton;

  @NonNull
  public final LTextView statusText;

  @NonNull
  public final UserAvatarView userHeadView;

  private ActivityFriendApplyDetailBinding(@NonNull ConstraintLayout rootView, @NonNull LButton acceptButton, @NonNull LinearLayout actionLayout, @NonNull LTextView applyMessageText, @NonNull LImageView back, @NonNull LTextView nameText, @NonNull LButton refuseButton, @NonNull LTextView statusText, @NonNull UserAvatarView userHeadView) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.actionLayout = actionLayout;
    this.applyMessageText = applyMessageText;
    this.back = back;
    this.nameText = nameText;
    this.refuseButton = refuseButton;
    this.statusText = statusText;
    this.userHeadView = userHeadView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendApplyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendApplyDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_friend_apply_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendApplyDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accept_button;
      LButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.action_layout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.apply_message_text;
      LTextView applyMessageText = ViewBindings.findChildViewById(rootView, id);
      if (applyMessageText == null) {
        break missingId;
      }

      id = R.id.back;
      LImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.name_text;
      LTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.refuse_button;
      LButton refuseButton = ViewBindings.findChildViewById(rootView, id);
      if (refuseButton == null) {
        break missingId;
      }

      id = R.id.status_text;
      LTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.user_head_view;
      UserAvatarView userHeadView = ViewBindings.findChildViewById(rootView, id);
      if (userHeadView == null) {
        break missingId;
      }

      return new ActivityFriendApplyDetailBinding((ConstraintLayout) rootView, acceptButton, actionLayout, applyMessageText, back, nameText, refuseButton, statusText, userHeadView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
