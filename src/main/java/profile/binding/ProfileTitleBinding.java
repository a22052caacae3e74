/*
 * Binds the include_layout_profile_title tree to nineteen typed fields: the ConstraintLayout root
 * plus eighteen children found by id. Callers either call inflate, which creates the tree and
 * hands it to bind, or call bind on a root they already have. bind resolves the children in a
 * fixed order and either returns a fully populated instance or throws, naming the first id it
 * could not find.
 */
package profile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.old.view.FlowLayout;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.ShadowImageView;
import com.cybemex.lib_tools.view.UserAvatarView;
import com.cybemex.profile.R;

public final class ProfileTitleBinding implements ViewBinding {
  /**
   * Kept as the ConstraintLayout that getRoot returns; bind casts the supplied view to this type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LImageView addFriend;

  @NonNull
  public final LinearLayoutCompat btnLayout;

  /**
   * Besides the root, clUserContainer and userValueContainer are ConstraintLayouts, each resolved
   * by its own id under the root.
   */
  @NonNull
  public final ConstraintLayout clUserContainer;

  @NonNull
  public final ImageView ivAddressEdit;

  @NonNull
  public final ShadowImageView ivNation;

  @NonNull
  public final LImageView privateMessage;

  @NonNull
  public final LTextView userAddress;

  @NonNull
  public final LImageView userArrow;

  @NonNull
  public final UserAvatarView userHead;

  @NonNull
  public final LTextView userIntroduce;

  @NonNull
  public final LTextView userLevel;

  @NonNull
  public final LTextView userName;

  @NonNull
  public final LImageView userNameEdit;

  @NonNull
  public final LTextView userPopularity;

  /**
   * The lookup result is cast to FlowLayout on assignment in bind. A different view class at
   * user_roles therefore throws ClassCastException there rather than the missing-view exception.
   */
  @NonNull
  public final FlowLayout userRoles;

  @NonNull
  public final LImageView userTop;

  @NonNull
  public final LTextView userUid;

  @NonNull
  public final ConstraintLayout userValueContainer;

  /**
   * Arguments are positional and many share a type: six LTextView and five LImageView. Swapping
   * two of the same type compiles and binds the wrong views.
   */
  public ProfileTitleBinding(@NonNull ConstraintLayout rootView, @NonNull LImageView addFriend,
      @NonNull LinearLayoutCompat btnLayout, @NonNull ConstraintLayout clUserContainer,
      @NonNull ImageView ivAddressEdit, @NonNull ShadowImageView ivNation,
      @NonNull LImageView privateMessage, @NonNull LTextView userAddress,
      @NonNull LImageView userArrow, @NonNull UserAvatarView userHead,
      @NonNull LTextView userIntroduce, @NonNull LTextView userLevel, @NonNull LTextView userName,
      @NonNull LImageView userNameEdit, @NonNull LTextView userPopularity,
      @NonNull FlowLayout userRoles, @NonNull LImageView userTop, @NonNull LTextView userUid,
      @NonNull ConstraintLayout userValueContainer) {
    // Assignments copy references only; no view is looked up or checked here, so constructing the
    // binding directly bypasses the missing-view check in bind.
    this.rootView = rootView;
    this.addFriend = addFriend;
    this.btnLayout = btnLayout;
    this.clUserContainer = clUserContainer;
    this.ivAddressEdit = ivAddressEdit;
    this.ivNation = ivNation;
    this.privateMessage = privateMessage;
    this.userAddress = userAddress;
    this.userArrow = userArrow;
    this.userHead = userHead;
    this.userIntroduce = userIntroduce;
    this.userLevel = userLevel;
    this.userName = userName;
    this.userNameEdit = userNameEdit;
    this.userPopularity = userPopularity;
    this.userRoles = userRoles;
    this.userTop = userTop;
    this.userUid = userUid;
    this.userValueContainer = userValueContainer;
  }

  /**
   * Narrows the ViewBinding root type to ConstraintLayout, so callers get the layout without a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching during inflate would make the call
    // return the parent, which bind could not use as the root.
    View root = inflater.inflate(R.layout.include_layout_profile_title, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileTitleBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      // Each check assigns id before its lookup, so a failure leaves that id behind. For example,
      // if user_head is absent, the eight checks before it pass, id holds R.id.user_head, and the
      // nine later views are never looked up.
      id = R.id.add_friend;
      LImageView addFriend = ViewBindings.findChildViewById(rootView, id);
      if (addFriend == null) {
        break missingId;
      }

      id = R.id.btn_layout;
      LinearLayoutCompat btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.cl_user_container;
      ConstraintLayout clUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (clUserContainer == null) {
        break missingId;
      }

      id = R.id.iv_address_edit;
      ImageView ivAddressEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivAddressEdit == null) {
        break missingId;
      }

      id = R.id.iv_nation;
      ShadowImageView ivNation = ViewBindings.findChildViewById(rootView, id);
      if (ivNation == null) {
        break missingId;
      }

      id = R.id.private_message;
      LImageView privateMessage = ViewBindings.findChildViewById(rootView, id);
      if (privateMessage == null) {
        break missingId;
      }

      id = R.id.user_address;
      LTextView userAddress = ViewBindings.findChildViewById(rootView, id);
      if (userAddress == null) {
        break missingId;
      }

      id = R.id.user_arrow;
      LImageView userArrow = ViewBindings.findChildViewById(rootView, id);
      if (userArrow == null) {
        break missingId;
      }

      id = R.id.user_head;
      UserAvatarView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.user_introduce;
      LTextView userIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (userIntroduce == null) {
        break missingId;
      }

      id = R.id.user_level;
      LTextView userLevel = ViewBindings.findChildViewById(rootView, id);
      if (userLevel == null) {
        break missingId;
      }

      id = R.id.user_name;
      LTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_name_edit;
      LImageView userNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (userNameEdit == null) {
        break missingId;
      }

      id = R.id.user_popularity;
      LTextView userPopularity = ViewBindings.findChildViewById(rootView, id);
      if (userPopularity == null) {
        break missingId;
      }

      id = R.id.user_roles;
      FlowLayout userRoles = ViewBindings.findChildViewById(rootView, id);
      if (userRoles == null) {
        break missingId;
      }

      id = R.id.user_top;
      LImageView userTop = ViewBindings.findChildViewById(rootView, id);
      if (userTop == null) {
        break missingId;
      }

      id = R.id.user_uid;
      LTextView userUid = ViewBindings.findChildViewById(rootView, id);
      if (userUid == null) {
        break missingId;
      }

      id = R.id.user_value_container;
      ConstraintLayout userValueContainer = ViewBindings.findChildViewById(rootView, id);
      if (userValueContainer == null) {
        break missingId;
      }

      // Runs only when all eighteen lookups succeeded; the root must itself be a ConstraintLayout
      // or the cast throws ClassCastException.
      return new ProfileTitleBinding((ConstraintLayout) rootView, addFriend, btnLayout,
          clUserContainer, ivAddressEdit, ivNation, privateMessage, userAddress, userArrow, userHead,
          userIntroduce, userLevel, userName, userNameEdit, userPopularity, userRoles, userTop,
          userUid, userValueContainer);
    }
    // Converts the leftover numeric id into its package:type/entry resource name for the message;
    // only the first missing id is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
