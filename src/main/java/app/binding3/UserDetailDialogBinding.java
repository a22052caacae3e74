/*
 * Builds and holds references to the views of R.layout.layout_user_detail_dialog. Either inflate
 * method creates the tree and passes its root to bind, which resolves each required view by id in
 * a fixed order and hands the results to the large constructor. The result exposes a FrameLayout
 * root, nested containers, text fields, images, two buttons, a FlowLayout and two
 * ConstellationFrameAnimView instances. If an id cannot be found, bind stops at the first miss and
 * throws a NullPointerException naming that id. The root is stored twice, as rootView and as
 * rootFrame.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.view.ConstellationFrameAnimView;
import com.cybemex.lib_common.old.view.CornerShapeLayout;
import com.cybemex.lib_common.old.view.FlowLayout;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.ShadowImageView;
import com.cybemex.lib_tools.view.UserAvatarView;

public final class UserDetailDialogBinding implements ViewBinding {
  /**
   * The FrameLayout returned by getRoot. It is the same object as rootFrame, because bind casts
   * the root it receives for both.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ConstellationFrameAnimView dialogAnimBottom;

  @NonNull
  public final ConstellationFrameAnimView dialogAnimTop;

  @NonNull
  public final ImageView dialogBgTop;

  @NonNull
  public final CornerShapeLayout dialogBgTopContainer;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final LinearLayout dialogContent;

  @NonNull
  public final FrameLayout dialogTopContainer;

  @NonNull
  public final ConstraintLayout gameInfo;

  @NonNull
  public final LImageView idUserDetailDialogArrow;

  @NonNull
  public final LImageView idUserDetailDialogBadge;

  @NonNull
  public final LTextView idUserDetailDialogFamilyName;

  @NonNull
  public final LTextView idUserDetailDialogFamilyTitle;

  @NonNull
  public final RelativeLayout idUserFamilyContainer;

  @NonNull
  public final LinearLayout idUserHeadContainer;

  @NonNull
  public final ShadowImageView ivNation;

  @NonNull
  public final LImageView ivSpyRoomClose;

  @NonNull
  public final LTextView lose;

  @NonNull
  public final LTextView textView21;

  @NonNull
  public final LTextView textView22;

  @NonNull
  public final LTextView textView23;

  @NonNull
  public final LTextView textView24;

  /**
   * Not looked up by id: bind fills it with the root view itself, so rootFrame == rootView holds
   * for every binding made through bind.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final FrameLayout userActive;

  @NonNull
  public final LImageView userActiveIv;

  @NonNull
  public final LTextView userActiveTv;

  @NonNull
  public final LButton userAddPage;

  @NonNull
  public final LTextView userAddress;

  @NonNull
  public final LImageView userArrow;

  @NonNull
  public final ConstraintLayout userDetailContainer;

  @NonNull
  public final LTextView userEscapeRate;

  @NonNull
  public final LButton userGiveGift;

  @NonNull
  public final UserAvatarView userHead;

  @NonNull
  public final LTextView userLevel;

  @NonNull
  public final LTextView userName;

  @NonNull
  public final LTextView userPopularity;

  @NonNull
  public final LTextView userReportBtn;

  @NonNull
  public final FlowLayout userRoles;

  @NonNull
  public final LTextView userUid;

  @NonNull
  public final ConstraintLayout userValueContainer;

  @NonNull
  public final LTextView userWinRate;

  /**
   * Typed as plain View, so the layout may place any widget class under R.id.view3 without causing
   * a ClassCastException in bind.
   */
  @NonNull
  public final View view3;

  @NonNull
  public final LTextView wins;

  /**
   * Stores the references exactly as given, with no null checks. Only instances built through bind
   * are known to have every view present, so code that calls this constructor directly must supply
   * non-null views itself.
   */
  public UserDetailDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView bg,
      @NonNull ConstellationFrameAnimView dialogAnimBottom,
      @NonNull ConstellationFrameAnimView dialogAnimTop, @NonNull ImageView dialogBgTop,
      @NonNull CornerShapeLayout dialogBgTopContainer, @NonNull ConstraintLayout dialogContainer,
      @NonNull LinearLayout dialogContent, @NonNull FrameLayout dialogTopContainer,
      @NonNull ConstraintLayout gameInfo, @NonNull LImageView idUserDetailDialogArrow,
      @NonNull LImageView idUserDetailDialogBadge,
      @NonNull LTextView idUserDetailDialogFamilyName,
      @NonNull LTextView idUserDetailDialogFamilyTitle,
      @NonNull RelativeLayout idUserFamilyContainer, @NonNull LinearLayout idUserHeadContainer,
      @NonNull ShadowImageView ivNation, @NonNull LImageView ivSpyRoomClose,
      @NonNull LTextView lose, @NonNull LTextView textView21, @NonNull LTextView textView22,
      @NonNull LTextView textView23, @NonNull LTextView textView24,
      @NonNull FrameLayout rootFrame, @NonNull FrameLayout userActive,
      @NonNull LImageView userActiveIv, @NonNull LTextView userActiveTv,
      @NonNull LButton userAddPage, @NonNull LTextView userAddress, @NonNull LImageView userArrow,
      @NonNull ConstraintLayout userDetailContainer, @NonNull LTextView userEscapeRate,
      @NonNull LButton userGiveGift, @NonNull UserAvatarView userHead, @NonNull LTextView userLevel,
      @NonNull LTextView userName, @NonNull LTextView userPopularity,
      @NonNull LTextView userReportBtn, @NonNull FlowLayout userRoles, @NonNull LTextView userUid,
      @NonNull ConstraintLayout userValueContainer, @NonNull LTextView userWinRate,
      @NonNull View view3, @NonNull LTextView wins) {
    // Each field is final, so the binding always points at the views from the tree it was built
    // from. Reusing it after that tree is discarded keeps the old views alive.
    this.rootView = rootView;
    this.bg = bg;
    this.dialogAnimBottom = dialogAnimBottom;
    this.dialogAnimTop = dialogAnimTop;
    this.dialogBgTop = dialogBgTop;
    this.dialogBgTopContainer = dialogBgTopContainer;
    this.dialogContainer = dialogContainer;
    this.dialogContent = dialogContent;
    this.dialogTopContainer = dialogTopContainer;
    this.gameInfo = gameInfo;
    this.idUserDetailDialogArrow = idUserDetailDialogArrow;
    this.idUserDetailDialogBadge = idUserDetailDialogBadge;
    this.idUserDetailDialogFamilyName = idUserDetailDialogFamilyName;
    this.idUserDetailDialogFamilyTitle = idUserDetailDialogFamilyTitle;
    this.idUserFamilyContainer = idUserFamilyContainer;
    this.idUserHeadContainer = idUserHeadContainer;
    this.ivNation = ivNation;
    this.ivSpyRoomClose = ivSpyRoomClose;
    this.lose = lose;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.rootFrame = rootFrame;
    this.userActive = userActive;
    this.userActiveIv = userActiveIv;
    this.userActiveTv = userActiveTv;
    this.userAddPage = userAddPage;
    this.userAddress = userAddress;
    this.userArrow = userArrow;
    this.userDetailContainer = userDetailContainer;
    this.userEscapeRate = userEscapeRate;
    this.userGiveGift = userGiveGift;
    this.userHead = userHead;
    this.userLevel = userLevel;
    this.userName = userName;
    this.userPopularity = userPopularity;
    this.userReportBtn = userReportBtn;
    this.userRoles = userRoles;
    this.userUid = userUid;
    this.userValueContainer = userValueContainer;
    this.userWinRate = userWinRate;
    this.view3 = view3;
    this.wins = wins;
  }

  /**
   * Returns the FrameLayout root. Callers attach this view, not one of the inner containers such
   * as dialogContainer.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the layout_ attributes of the root FrameLayout in the
   * XML are not applied. Callers that need them should use the three-argument form with the
   * intended parent.
   */
  @NonNull
  public static UserDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the call returns the inflated FrameLayout instead of the
    // parent, and attaching is done by the addView below. Passing attachToParent true with a null
    // parent fails at that addView call.
    View root = inflater.inflate(R.layout.layout_user_detail_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root whose tree contains the listed ids, not only one produced by inflate,
   * provided the root is a FrameLayout.
   */
  @NonNull
  public static UserDetailDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup first writes the target id into id and breaks on null. After a break, id
    // therefore holds the first missing id in the order listed here, even when several views are
    // absent.
    missingId: {
      // The first lookup. If the layout lacks R.id.bg, the message names bg, whatever else is
      // missing.
      id = R.id.bg;
      // findChildViewById is generic, so the result is cast to the declared variable type. A view
      // of the wrong class under this id throws ClassCastException here, not the missing-view
      // exception.
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      // The two ConstellationFrameAnimView lookups use separate ids, so a layout that has only one
      // of them fails at the absent one.
      id = R.id.dialog_anim_bottom;
      ConstellationFrameAnimView dialogAnimBottom = ViewBindings.findChildViewById(rootView, id);
      if (dialogAnimBottom == null) {
        break missingId;
      }

      id = R.id.dialog_anim_top;
      ConstellationFrameAnimView dialogAnimTop = ViewBindings.findChildViewById(rootView, id);
      if (dialogAnimTop == null) {
        break missingId;
      }

      id = R.id.dialog_bg_top;
      ImageView dialogBgTop = ViewBindings.findChildViewById(rootView, id);
      if (dialogBgTop == null) {
        break missingId;
      }

      id = R.id.dialog_bg_top_container;
      CornerShapeLayout dialogBgTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogBgTopContainer == null) {
        break missingId;
      }

      // The container views are looked up by id like the leaf views. A missing container stops
      // binding even though the views inside it might be present.
      id = R.id.dialog_container;
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      LinearLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_top_container;
      FrameLayout dialogTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopContainer == null) {
        break missingId;
      }

      id = R.id.game_info;
      ConstraintLayout gameInfo = ViewBindings.findChildViewById(rootView, id);
      if (gameInfo == null) {
        break missingId;
      }

      // These four family-related views are all required, so a layout variant without the family
      // section cannot be bound here.
      id = R.id.id_user_detail_dialog_arrow;
      LImageView idUserDetailDialogArrow = ViewBindings.findChildViewById(rootView, id);
      if (idUserDetailDialogArrow == null) {
        break missingId;
      }

      id = R.id.id_user_detail_dialog_badge;
      LImageView idUserDetailDialogBadge = ViewBindings.findChildViewById(rootView, id);
      if (idUserDetailDialogBadge == null) {
        break missingId;
      }

      id = R.id.id_user_detail_dialog_family_name;
      LTextView idUserDetailDialogFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (idUserDetailDialogFamilyName == null) {
        break missingId;
      }

      id = R.id.id_user_detail_dialog_family_title;
      LTextView idUserDetailDialogFamilyTitle = ViewBindings.findChildViewById(rootView, id);
      if (idUserDetailDialogFamilyTitle == null) {
        break missingId;
      }

      id = R.id.id_user_family_container;
      RelativeLayout idUserFamilyContainer = ViewBindings.findChildViewById(rootView, id);
      if (idUserFamilyContainer == null) {
        break missingId;
      }

      id = R.id.id_user_head_container;
      LinearLayout idUserHeadContainer = ViewBindings.findChildViewById(rootView, id);
      if (idUserHeadContainer == null) {
        break missingId;
      }

      id = R.id.iv_nation;
      ShadowImageView ivNation = ViewBindings.findChildViewById(rootView, id);
      if (ivNation == null) {
        break missingId;
      }

      id = R.id.iv_spy_room_close;
      LImageView ivSpyRoomClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSpyRoomClose == null) {
        break missingId;
      }

      id = R.id.lose;
      LTextView lose = ViewBindings.findChildViewById(rootView, id);
      if (lose == null) {
        break missingId;
      }

      // textView21 to textView24 are looked up one by one. If, say, textView23 is the first
      // missing one, the exception names R.id.textView23 and textView24 is never searched.
      id = R.id.textView21;
      LTextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView22;
      LTextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView23;
      LTextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.textView24;
      LTextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      // No id is written before this line because nothing can break here. A root that is not a
      // FrameLayout throws ClassCastException at this cast, before any of the remaining lookups
      // run.
      FrameLayout rootFrame = (FrameLayout) rootView;

      // Lookups resume after the root cast. From here on, a failure reports the id written just
      // before it, starting with R.id.user_active.
      id = R.id.user_active;
      FrameLayout userActive = ViewBindings.findChildViewById(rootView, id);
      if (userActive == null) {
        break missingId;
      }

      id = R.id.user_active_iv;
      LImageView userActiveIv = ViewBindings.findChildViewById(rootView, id);
      if (userActiveIv == null) {
        break missingId;
      }

      id = R.id.user_active_tv;
      LTextView userActiveTv = ViewBindings.findChildViewById(rootView, id);
      if (userActiveTv == null) {
        break missingId;
      }

      // userAddPage and userGiveGift are LButton, while userReportBtn further down is an
      // LTextView. Each declared type must match the class used in the layout for these ids.
      id = R.id.user_add_page;
      LButton userAddPage = ViewBindings.findChildViewById(rootView, id);
      if (userAddPage == null) {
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

      id = R.id.user_detail_container;
      ConstraintLayout userDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (userDetailContainer == null) {
        break missingId;
      }

      id = R.id.user_escape_rate;
      LTextView userEscapeRate = ViewBindings.findChildViewById(rootView, id);
      if (userEscapeRate == null) {
        break missingId;
      }

      id = R.id.user_give_gift;
      LButton userGiveGift = ViewBindings.findChildViewById(rootView, id);
      if (userGiveGift == null) {
        break missingId;
      }

      // UserAvatarView is the only view of this class in the binding. Its lookup follows the same
      // break-on-null rule as the rest.
      id = R.id.user_head;
      UserAvatarView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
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

      id = R.id.user_popularity;
      LTextView userPopularity = ViewBindings.findChildViewById(rootView, id);
      if (userPopularity == null) {
        break missingId;
      }

      id = R.id.user_report_btn;
      LTextView userReportBtn = ViewBindings.findChildViewById(rootView, id);
      if (userReportBtn == null) {
        break missingId;
      }

      // userRoles is a FlowLayout container. The binding checks only that it exists and does not
      // look at its children.
      id = R.id.user_roles;
      FlowLayout userRoles = ViewBindings.findChildViewById(rootView, id);
      if (userRoles == null) {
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

      id = R.id.user_win_rate;
      LTextView userWinRate = ViewBindings.findChildViewById(rootView, id);
      if (userWinRate == null) {
        break missingId;
      }

      // Because view3 is declared as View, this lookup can fail only by absence and never through
      // a cast.
      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The last lookup. Getting past it means every id in the block was found.
      id = R.id.wins;
      LTextView wins = ViewBindings.findChildViewById(rootView, id);
      if (wins == null) {
        break missingId;
      }

      // The cast of rootView here already succeeded at the rootFrame assignment, so it cannot
      // fail. Arguments follow the constructor's parameter order exactly.
      return new UserDetailDialogBinding((FrameLayout) rootView, bg, dialogAnimBottom,
          dialogAnimTop, dialogBgTop, dialogBgTopContainer, dialogContainer, dialogContent,
          dialogTopContainer, gameInfo, idUserDetailDialogArrow, idUserDetailDialogBadge,
          idUserDetailDialogFamilyName, idUserDetailDialogFamilyTitle, idUserFamilyContainer,
          idUserHeadContainer, ivNation, ivSpyRoomClose, lose, textView21, textView22, textView23,
          textView24, rootFrame, userActive, userActiveIv, userActiveTv, userAddPage, userAddress,
          userArrow, userDetailContainer, userEscapeRate, userGiveGift, userHead, userLevel,
          userName, userPopularity, userReportBtn, userRoles, userUid, userValueContainer,
          userWinRate, view3, wins);
    }
    // Reached only through a break, with id holding the missing view's id. For example, a missing
    // wins view gives the message "Missing required view with ID: " followed by the package name
    // and ":id/wins".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals a required view absent from the tree. Callers catching it
    // should expect the message format built on the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
