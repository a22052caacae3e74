/*
 * Binds the person_info_bottom_action layout, a LinearLayout root with four TextViews, a
 * FrameLayout and a CircleImageView from the circleimageview library. inflate produces the view
 * tree and passes it to bind, which looks up the six children by id in a fixed order. The first
 * missing child ends the search with a NullPointerException naming that id, and only when all six
 * are found is the root cast and the binding built.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class PersonInfoBottomActionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from R.id.action_add_friend; addFriendLayout and addFriendTip come from its _layout and
   * _tip ids, so the three are separate views looked up independently.
   */
  @NonNull
  public final TextView addFriendText;

  @NonNull
  public final FrameLayout addFriendLayout;

  @NonNull
  public final CircleImageView addFriendTip;

  @NonNull
  public final TextView chatText;

  /**
   * Bound from R.id.fragment_chat_present_gift, and followTitle from R.id.id_follow_title; the
   * field names do not follow these ids.
   */
  @NonNull
  public final TextView presentGiftText;

  @NonNull
  public final TextView followTitle;

  public PersonInfoBottomActionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addFriendText, @NonNull FrameLayout addFriendLayout,
      @NonNull CircleImageView addFriendTip, @NonNull TextView chatText,
      @NonNull TextView presentGiftText, @NonNull TextView followTitle) {
    this.rootView = rootView;
    this.addFriendText = addFriendText;
    this.addFriendLayout = addFriendLayout;
    this.addFriendTip = addFriendTip;
    this.chatText = chatText;
    this.presentGiftText = presentGiftText;
    this.followTitle = followTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonInfoBottomActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonInfoBottomActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is added to it below and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.person_info_bottom_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonInfoBottomActionBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // If action_add_friend_tip is absent, id still equals R.id.action_add_friend_tip at the break,
    // so the message names it and action_chat and the two later ids are never checked.
    missingId: {
      id = R.id.action_add_friend;
      TextView addFriendText = ViewBindings.findChildViewById(rootView, id);
      if (addFriendText == null) {
        break missingId;
      }

      id = R.id.action_add_friend_layout;
      FrameLayout addFriendLayout = ViewBindings.findChildViewById(rootView, id);
      if (addFriendLayout == null) {
        break missingId;
      }

      id = R.id.action_add_friend_tip;
      CircleImageView addFriendTip = ViewBindings.findChildViewById(rootView, id);
      if (addFriendTip == null) {
        break missingId;
      }

      id = R.id.action_chat;
      TextView chatText = ViewBindings.findChildViewById(rootView, id);
      if (chatText == null) {
        break missingId;
      }

      id = R.id.fragment_chat_present_gift;
      TextView presentGiftText = ViewBindings.findChildViewById(rootView, id);
      if (presentGiftText == null) {
        break missingId;
      }

      id = R.id.id_follow_title;
      TextView followTitle = ViewBindings.findChildViewById(rootView, id);
      if (followTitle == null) {
        break missingId;
      }

      return new PersonInfoBottomActionBinding((LinearLayout) rootView, addFriendText,
          addFriendLayout, addFriendTip, chatText, presentGiftText, followTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
