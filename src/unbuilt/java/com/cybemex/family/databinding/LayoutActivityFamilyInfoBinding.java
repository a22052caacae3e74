/*
 * Maps the family-info layout onto thirty typed, non-null view fields under a ConstraintLayout
 * root. inflate builds the tree and passes the root to bind. bind first casts the root into
 * contentLayout, then resolves twenty-nine child ids one after another. It stops at the first id
 * that matches nothing and throws NullPointerException with that id's resource name. When every
 * lookup succeeds, the private constructor stores all the references, so an instance is never
 * partly bound.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cybemex.family.R;

import cybemex.project.common.view.FamilyDecorView;

public final class LayoutActivityFamilyInfoBinding implements ViewBinding {
  /**
   * The same object as contentLayout; it is exposed through getRoot rather than as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Never looked up by id: bind takes the root itself, so this field can never trigger the
   * missing-view error.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView familyBg;

  @NonNull
  public final TextView familyId;

  @NonNull
  public final ViewPager2 familyListVp;

  /**
   * Declared as Guideline, so the view with this id must be a Guideline. A different type fails
   * with ClassCastException at the assignment in bind, because findChildViewById returns its
   * result through a generic cast.
   */
  @NonNull
  public final Guideline idBut;

  @NonNull
  public final TextView idFamilyApplyIn;

  @NonNull
  public final TextView idFamilyId;

  @NonNull
  public final ImageView idFamilyInfoBack;

  @NonNull
  public final TextView idFamilyInfoCreate;

  @NonNull
  public final TextView idFamilyInfoCreateTime;

  @NonNull
  public final TextView idFamilyInfoHonor;

  @NonNull
  public final TextView idFamilyInfoHonorValue;

  /**
   * The layout's view with this id must be a FamilyDecorView or a subclass, or the assignment in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final FamilyDecorView idFamilyInfoImage;

  @NonNull
  public final TextView idFamilyInfoLevel;

  @NonNull
  public final ImageView idFamilyInfoLevelIcon;

  @NonNull
  public final TextView idFamilyInfoLiving;

  @NonNull
  public final TextView idFamilyInfoLivingValue;

  @NonNull
  public final Guideline idFamilyInfoMiddleLine;

  @NonNull
  public final TextView idFamilyInfoName;

  @NonNull
  public final ImageView idFamilyInfoSetting;

  @NonNull
  public final ImageView idFamilyInfoShare;

  @NonNull
  public final TextView idFamilyRoom;

  @NonNull
  public final ImageView idFamilyTag;

  @NonNull
  public final TextView idFamilyWeekActiveRank;

  @NonNull
  public final Guideline idTop;

  /**
   * Typed as a plain View, so any view class with this id satisfies bind, and callers get only
   * View methods without casting.
   */
  @NonNull
  public final View tabBg;

  @NonNull
  public final TextView tvFamilyDynamicState;

  @NonNull
  public final TextView tvFamilyIntro;

  @NonNull
  public final TextView tvFamilyPhotoAlbum;

  @NonNull
  public final TextView tvFamilyTask;

  /**
   * Private and called only from bind, after every argument has been checked for null. Many
   * parameters share a type, so swapping arguments in bind's call would still compile and would
   * silently put views in the wrong fields.
   */
  private LayoutActivityFamilyInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView familyBg,
      @NonNull TextView familyId, @NonNull ViewPager2 familyListVp, @NonNull Guideline idBut,
      @NonNull TextView idFamilyApplyIn, @NonNull TextView idFamilyId,
      @NonNull ImageView idFamilyInfoBack, @NonNull TextView idFamilyInfoCreate,
      @NonNull TextView idFamilyInfoCreateTime, @NonNull TextView idFamilyInfoHonor,
      @NonNull TextView idFamilyInfoHonorValue, @NonNull FamilyDecorView idFamilyInfoImage,
      @NonNull TextView idFamilyInfoLevel, @NonNull ImageView idFamilyInfoLevelIcon,
      @NonNull TextView idFamilyInfoLiving, @NonNull TextView idFamilyInfoLivingValue,
      @NonNull Guideline idFamilyInfoMiddleLine, @NonNull TextView idFamilyInfoName,
      @NonNull ImageView idFamilyInfoSetting, @NonNull ImageView idFamilyInfoShare,
      @NonNull TextView idFamilyRoom, @NonNull ImageView idFamilyTag,
      @NonNull TextView idFamilyWeekActiveRank, @NonNull Guideline idTop, @NonNull View tabBg,
      @NonNull TextView tvFamilyDynamicState, @NonNull TextView tvFamilyIntro,
      @NonNull TextView tvFamilyPhotoAlbum, @NonNull TextView tvFamilyTask) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.familyBg = familyBg;
    this.familyId = familyId;
    this.familyListVp = familyListVp;
    this.idBut = idBut;
    this.idFamilyApplyIn = idFamilyApplyIn;
    this.idFamilyId = idFamilyId;
    this.idFamilyInfoBack = idFamilyInfoBack;
    this.idFamilyInfoCreate = idFamilyInfoCreate;
    this.idFamilyInfoCreateTime = idFamilyInfoCreateTime;
    this.idFamilyInfoHonor = idFamilyInfoHonor;
    this.idFamilyInfoHonorValue = idFamilyInfoHonorValue;
    this.idFamilyInfoImage = idFamilyInfoImage;
    this.idFamilyInfoLevel = idFamilyInfoLevel;
    this.idFamilyInfoLevelIcon = idFamilyInfoLevelIcon;
    this.idFamilyInfoLiving = idFamilyInfoLiving;
    this.idFamilyInfoLivingValue = idFamilyInfoLivingValue;
    this.idFamilyInfoMiddleLine = idFamilyInfoMiddleLine;
    this.idFamilyInfoName = idFamilyInfoName;
    this.idFamilyInfoSetting = idFamilyInfoSetting;
    this.idFamilyInfoShare = idFamilyInfoShare;
    this.idFamilyRoom = idFamilyRoom;
    this.idFamilyTag = idFamilyTag;
    this.idFamilyWeekActiveRank = idFamilyWeekActiveRank;
    this.idTop = idTop;
    this.tabBg = tabBg;
    this.tvFamilyDynamicState = tvFamilyDynamicState;
    this.tvFamilyIntro = tvFamilyIntro;
    this.tvFamilyPhotoAlbum = tvFamilyPhotoAlbum;
    this.tvFamilyTask = tvFamilyTask;
  }

  /**
   * Returns the same instance that contentLayout holds.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityFamilyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation; attaching is a separate step.
   */
  @NonNull
  public static LayoutActivityFamilyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the inflater always returns the layout's own root and
    // never the parent.
    View root = inflater.inflate(R.layout.layout_activity_family_info, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityFamilyInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when every id is present.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Example: if the layout lacks both family_bg and tv_family_task, the break happens here and
      // the error names family_bg only; the later gap surfaces after this one is fixed.
      id = R.id.family_bg;
      ImageView familyBg = ViewBindings.findChildViewById(rootView, id);
      if (familyBg == null) {
        break missingId;
      }

      id = R.id.family_id;
      TextView familyId = ViewBindings.findChildViewById(rootView, id);
      if (familyId == null) {
        break missingId;
      }

      id = R.id.family_list_vp;
      ViewPager2 familyListVp = ViewBindings.findChildViewById(rootView, id);
      if (familyListVp == null) {
        break missingId;
      }

      // Guidelines are required just like the widgets, so removing one from the layout makes bind
      // throw at this point.
      id = R.id.id_but;
      Guideline idBut = ViewBindings.findChildViewById(rootView, id);
      if (idBut == null) {
        break missingId;
      }

      id = R.id.id_family_apply_in;
      TextView idFamilyApplyIn = ViewBindings.findChildViewById(rootView, id);
      if (idFamilyApplyIn == null) {
        break missingId;
      }

      id = R.id.id_family_id;
      TextView idFamilyId = ViewBindings.findChildViewById(rootView, id);
      if (idFamilyId == null) {
        break missingId;
      }

      id = R.id.id_family_info_back;
      ImageView idFamilyInfoBack = ViewBindings.findChildViewById(rootView, id);
      if (idFamilyInfoBack == null) {
        break missingId;
      }

      id = R.id.id_family_info_create;
      TextView idFamilyInfoCreate = ViewBindings.findChildViewById(rootView, id);
      if (idFamilyInfoCreate == null) {
        break missingId;
      }

      id = R.id.id_family_info_create_time;
      TextView idFamilyInfoCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (idFamilyInfoCreateTime == null) {
        break missingId;
      }

      id = R.id.id_family_info_honor;
      TextView idFamilyInfoHonor = ViewBindings.findChildViewById(rootView, id);
      if (idFamilyInfoHonor == null) {
        break missingId;
      }

      id = R.id.id_family_info_honor_value;
      TextView idFamilyInfoHonorValue = ViewBindings.findChildViewById(rootView, id);
      if (idFamilyInfoHonorValue == null) {
        break missingId;
      }

      id = R.id.id_family_info_image;
      FamilyDecorView idFamilyInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (idFamilyInfoImage == null) {
        break missingId;
      }

      id = R.id.id_family_info_level;
      TextView idFamilyInfoLevel = ViewBindings.findChildViewById(rootView, id);
      if (idFamilyInfoLevel == null) {
        break missingId;
      }

      id = R.id.id_family_info_level_icon;
      ImageView idFamilyInfoLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (idFamilyInfoLevelIcon == null) {
        break missingId;
      }

      id = R.id.id_family_info_living;
      TextView idFamilyInfoLiving = ViewBindings.findChildViewById(rootView, id);
      if (idFamilyInfoLiving == null) {
        break missingId;
      }

      id = R.id.id_family_info_living_value;
      TextView idFamilyInfoLivingValue = ViewBindings.findChildViewById(rootView, id);
      if (idFamilyInfoLivingValue == null) {
        break missingId;
      }

      // A second required Guideline; like idBut and idTop, it must keep this exact id and type for
      // binding to succeed.
      id = R.id.id_family_info_middle_line;
      Guideline idFamilyInfoMiddleLine = ViewBindings.findChildViewById(rootView, id);
      if (idFamilyInfoMiddleLine == null) {
        break missingId;
      }

      id = R.id.id_family_info_name;
      TextView idFamilyInfoName = ViewBindings.findChildViewById(rootView, id);
      if (idFamilyInfoName == null) {
        break missingId;
      }

      id = R.id.id_family_info_setting;
      ImageView idFamilyInfoSetting = ViewBindings.findChildViewById(rootView, id);
      if (idFamilyInfoSetting == null) {
        break missingId;
      }

      id = R.id.id_family_info_share;
      ImageView idFamilyInfoShare = ViewBindings.findChildViewById(rootView, id);
      if (idFamilyInfoShare == null) {
        break missingId;
      }

      id = R.id.id_family_room;
      TextView idFamilyRoom = ViewBindings.findChildViewById(rootView, id);
      if (idFamilyRoom == null) {
        break missingId;
      }

      id = R.id.id_family_tag;
      ImageView idFamilyTag = ViewBindings.findChildViewById(rootView, id);
      if (idFamilyTag == null) {
        break missingId;
      }

      id = R.id.id_family_week_active_rank;
      TextView idFamilyWeekActiveRank = ViewBindings.findChildViewById(rootView, id);
      if (idFamilyWeekActiveRank == null) {
        break missingId;
      }

      id = R.id.id_top;
      Guideline idTop = ViewBindings.findChildViewById(rootView, id);
      if (idTop == null) {
        break missingId;
      }

      // Any view class with this id is accepted; only its absence fails this check.
      id = R.id.tab_bg;
      View tabBg = ViewBindings.findChildViewById(rootView, id);
      if (tabBg == null) {
        break missingId;
      }

      id = R.id.tv_family_dynamic_state;
      TextView tvFamilyDynamicState = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyDynamicState == null) {
        break missingId;
      }

      id = R.id.tv_family_intro;
      TextView tvFamilyIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyIntro == null) {
        break missingId;
      }

      id = R.id.tv_family_photo_album;
      TextView tvFamilyPhotoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyPhotoAlbum == null) {
        break missingId;
      }

      id = R.id.tv_family_task;
      TextView tvFamilyTask = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyTask == null) {
        break missingId;
      }

      // Reached after all twenty-nine checks pass. The root is cast again and is also passed as
      // contentLayout, so both parameters receive the same object.
      return new LayoutActivityFamilyInfoBinding((ConstraintLayout) rootView, contentLayout,
          familyBg, familyId, familyListVp, idBut, idFamilyApplyIn, idFamilyId, idFamilyInfoBack,
          idFamilyInfoCreate, idFamilyInfoCreateTime, idFamilyInfoHonor, idFamilyInfoHonorValue,
          idFamilyInfoImage, idFamilyInfoLevel, idFamilyInfoLevelIcon, idFamilyInfoLiving,
          idFamilyInfoLivingValue, idFamilyInfoMiddleLine, idFamilyInfoName, idFamilyInfoSetting,
          idFamilyInfoShare, idFamilyRoom, idFamilyTag, idFamilyWeekActiveRank, idTop, tabBg,
          tvFamilyDynamicState, tvFamilyIntro, tvFamilyPhotoAlbum, tvFamilyTask);
    }
    // id holds the last id assigned before the break, which is always the one whose lookup
    // returned null; getResourceName turns it into a qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
