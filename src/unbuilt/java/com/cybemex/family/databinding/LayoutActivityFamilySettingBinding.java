/*
 * Binds the views of the family settings layout to typed final fields, so callers can reach each
 * view without looking it up again. The instance comes from one of the two inflate overloads,
 * which both end in bind, or from calling bind directly on a root that is already inflated. bind
 * looks up every required child by resource id in a fixed order. It builds the instance only when
 * all of them are found, and the first missing one aborts with an exception that names its id. No
 * other state is held, and getRoot returns the root LinearLayout.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garteria.view.SwitchButton;
import com.cybemex.family.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutActivityFamilySettingBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; typed LinearLayout because bind casts the root
   * to that class before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout addLayout;

  @NonNull
  public final TextView familyAdd;

  @NonNull
  public final FrameLayout familyBg;

  @NonNull
  public final TextView familyBgName;

  @NonNull
  public final FrameLayout familyDecor;

  @NonNull
  public final TextView familyInfo;

  @NonNull
  public final FrameLayout familyInfoLayout;

  @NonNull
  public final TextView familyName;

  @NonNull
  public final FrameLayout familyNameLayout;

  @NonNull
  public final FrameLayout familyRoom;

  @NonNull
  public final TextView familyRoomId;

  @NonNull
  public final TextView familySimpleName;

  @NonNull
  public final FrameLayout familySimpleNameLayout;

  @NonNull
  public final FrameLayout familyTitle;

  @NonNull
  public final TextView familyTitleName;

  @NonNull
  public final TextView familyphotos;

  @NonNull
  public final TextView idFamilyBtnExit;

  /**
   * Declared as CircleImageView, so if the layout puts another view class under id_family_image,
   * bind throws ClassCastException at that lookup rather than the missing-view exception.
   */
  @NonNull
  public final CircleImageView idFamilyImage;

  @NonNull
  public final SwitchButton idFamilyShieldMsgSwitch;

  @NonNull
  public final FrameLayout idFamilyUploadImage;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as plain View, so any view class under the line id satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ConstraintLayout llSettingTitle;

  @NonNull
  public final FrameLayout photosLayout;

  @NonNull
  public final TextView save;

  /**
   * Private so instances come only from bind, which has already checked every argument for null;
   * the fields are assigned once here and never change.
   */
  private LayoutActivityFamilySettingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout addLayout, @NonNull TextView familyAdd, @NonNull FrameLayout familyBg,
      @NonNull TextView familyBgName, @NonNull FrameLayout familyDecor,
      @NonNull TextView familyInfo, @NonNull FrameLayout familyInfoLayout,
      @NonNull TextView familyName, @NonNull FrameLayout familyNameLayout,
      @NonNull FrameLayout familyRoom, @NonNull TextView familyRoomId,
      @NonNull TextView familySimpleName, @NonNull FrameLayout familySimpleNameLayout,
      @NonNull FrameLayout familyTitle, @NonNull TextView familyTitleName,
      @NonNull TextView familyphotos, @NonNull TextView idFamilyBtnExit,
      @NonNull CircleImageView idFamilyImage, @NonNull SwitchButton idFamilyShieldMsgSwitch,
      @NonNull FrameLayout idFamilyUploadImage,  @NonNull ImageView ivBack,
      @NonNull View line, @NonNull ConstraintLayout llSettingTitle, @NonNull FrameLayout photosLayout,
      @NonNull TextView save) {
    this.rootView = rootView;
    this.addLayout = addLayout;
    this.familyAdd = familyAdd;
    this.familyBg = familyBg;
    this.familyBgName = familyBgName;
    this.familyDecor = familyDecor;
    this.familyInfo = familyInfo;
    this.familyInfoLayout = familyInfoLayout;
    this.familyName = familyName;
    this.familyNameLayout = familyNameLayout;
    this.familyRoom = familyRoom;
    this.familyRoomId = familyRoomId;
    this.familySimpleName = familySimpleName;
    this.familySimpleNameLayout = familySimpleNameLayout;
    this.familyTitle = familyTitle;
    this.familyTitleName = familyTitleName;
    this.familyphotos = familyphotos;
    this.idFamilyBtnExit = idFamilyBtnExit;
    this.idFamilyImage = idFamilyImage;
    this.idFamilyShieldMsgSwitch = idFamilyShieldMsgSwitch;
    this.idFamilyUploadImage = idFamilyUploadImage;
    this.ivBack = ivBack;
    this.line = line;
    this.llSettingTitle = llSettingTitle;
    this.photosLayout = photosLayout;
    this.save = save;
  }

  /**
   * Returns the same root on every call: the view that inflate created or the one passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller adds it or sets it as content.
   */
  @NonNull
  public static LayoutActivityFamilySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityFamilySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attach true it would return the
    // parent and bind would then run on the wrong view. parent is still passed so the root's
    // layout params are generated for that container.
    View root = inflater.inflate(R.layout.layout_activity_family_setting, parent, false);
    // Attaching is done by hand here, so parent must be non-null whenever attachToParent is true,
    // or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root, including one inflated elsewhere, provided every required id is found among
   * its descendants and the root itself is a LinearLayout.
   */
  @NonNull
  public static LayoutActivityFamilySettingBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The labeled block turns each failed lookup into a jump past the return: break leaves id
    // holding the id that came back null, and control falls to the exception below. For example,
    // if family_bg is absent, addLayout and familyAdd succeed, id is set to R.id.family_bg, the
    // check breaks, and the message names family_bg. Lookups stop at the first miss, so only one
    // id is reported even when several are absent.
    missingId: {
      id = R.id.addLayout;
      // findChildViewById searches the root's descendants, not the root itself, and yields null
      // when no view carries the id.
      FrameLayout addLayout = ViewBindings.findChildViewById(rootView, id);
      if (addLayout == null) {
        break missingId;
      }

      id = R.id.familyAdd;
      TextView familyAdd = ViewBindings.findChildViewById(rootView, id);
      if (familyAdd == null) {
        break missingId;
      }

      // Layout ids mix snake_case and camelCase, so each lookup must use the exact R.id name even
      // though every field name is camelCase.
      id = R.id.family_bg;
      FrameLayout familyBg = ViewBindings.findChildViewById(rootView, id);
      if (familyBg == null) {
        break missingId;
      }

      id = R.id.family_bg_name;
      TextView familyBgName = ViewBindings.findChildViewById(rootView, id);
      if (familyBgName == null) {
        break missingId;
      }

      id = R.id.family_decor;
      FrameLayout familyDecor = ViewBindings.findChildViewById(rootView, id);
      if (familyDecor == null) {
        break missingId;
      }

      id = R.id.familyInfo;
      TextView familyInfo = ViewBindings.findChildViewById(rootView, id);
      if (familyInfo == null) {
        break missingId;
      }

      id = R.id.familyInfoLayout;
      FrameLayout familyInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (familyInfoLayout == null) {
        break missingId;
      }

      id = R.id.familyName;
      TextView familyName = ViewBindings.findChildViewById(rootView, id);
      if (familyName == null) {
        break missingId;
      }

      id = R.id.familyNameLayout;
      FrameLayout familyNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (familyNameLayout == null) {
        break missingId;
      }

      id = R.id.family_room;
      FrameLayout familyRoom = ViewBindings.findChildViewById(rootView, id);
      if (familyRoom == null) {
        break missingId;
      }

      id = R.id.family_room_id;
      TextView familyRoomId = ViewBindings.findChildViewById(rootView, id);
      if (familyRoomId == null) {
        break missingId;
      }

      id = R.id.familySimpleName;
      TextView familySimpleName = ViewBindings.findChildViewById(rootView, id);
      if (familySimpleName == null) {
        break missingId;
      }

      id = R.id.familySimpleNameLayout;
      FrameLayout familySimpleNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (familySimpleNameLayout == null) {
        break missingId;
      }

      id = R.id.family_title;
      FrameLayout familyTitle = ViewBindings.findChildViewById(rootView, id);
      if (familyTitle == null) {
        break missingId;
      }

      id = R.id.family_title_name;
      TextView familyTitleName = ViewBindings.findChildViewById(rootView, id);
      if (familyTitleName == null) {
        break missingId;
      }

      id = R.id.familyphotos;
      TextView familyphotos = ViewBindings.findChildViewById(rootView, id);
      if (familyphotos == null) {
        break missingId;
      }

      id = R.id.id_family_btn_exit;
      TextView idFamilyBtnExit = ViewBindings.findChildViewById(rootView, id);
      if (idFamilyBtnExit == null) {
        break missingId;
      }

      id = R.id.id_family_image;
      CircleImageView idFamilyImage = ViewBindings.findChildViewById(rootView, id);
      if (idFamilyImage == null) {
        break missingId;
      }

      id = R.id.id_family_shield_msg_switch;
      SwitchButton idFamilyShieldMsgSwitch = ViewBindings.findChildViewById(rootView, id);
      if (idFamilyShieldMsgSwitch == null) {
        break missingId;
      }

      id = R.id.id_family_upload_image;
      FrameLayout idFamilyUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (idFamilyUploadImage == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_setting_title;
      ConstraintLayout llSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (llSettingTitle == null) {
        break missingId;
      }

      id = R.id.photosLayout;
      FrameLayout photosLayout = ViewBindings.findChildViewById(rootView, id);
      if (photosLayout == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast last, so a root of the wrong
      // type surfaces as ClassCastException instead of the missing-view message.
      return new LayoutActivityFamilySettingBinding((LinearLayout) rootView, addLayout,
          familyAdd, familyBg, familyBgName, familyDecor, familyInfo, familyInfoLayout, familyName,
          familyNameLayout,familyRoom, familyRoomId, familySimpleName, familySimpleNameLayout,
          familyTitle, familyTitleName, familyphotos, idFamilyBtnExit, idFamilyImage,
          idFamilyShieldMsgSwitch, idFamilyUploadImage, ivBack, line, llSettingTitle,
          photosLayout, save);
    }
    // getResourceName turns the numeric id that failed into its full package:type/entry name, so
    // the message points at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, means a missing required view is reported at once instead of as
    // a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
