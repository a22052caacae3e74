package com.cybemex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LCircleImageView;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

/**
 * Views of activity_edit_profile, each looked up by its id.
 */
public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LImageView btnBack;

  @NonNull
  public final LTextView btnSave;

  @NonNull
  public final LTextView emptyPhotos;

  @NonNull
  public final LEditText etName;

  @NonNull
  public final LEditText etSignature;

  @NonNull
  public final LCircleImageView ivAvatar;

  @NonNull
  public final ConstraintLayout layoutAvatar;

  @NonNull
  public final ConstraintLayout layoutGender;

  @NonNull
  public final ConstraintLayout layoutPhotoWall;

  @NonNull
  public final RecyclerView rvPhotos;

  @NonNull
  public final LTextView tvGender;

  @NonNull
  public final View uploadMask;

  @NonNull
  public final ProgressBar uploadProgress;

  private ActivityEditProfileBinding(@NonNull ConstraintLayout rootView, @NonNull LImageView btnBack, @NonNull LTextView btnSave, @NonNull LTextView emptyPhotos, @NonNull LEditText etName, @NonNull LEditText etSignature, @NonNull LCircleImageView ivAvatar, @NonNull ConstraintLayout layoutAvatar, @NonNull ConstraintLayout layoutGender, @NonNull ConstraintLayout layoutPhotoWall, @NonNull RecyclerView rvPhotos, @NonNull LTextView tvGender, @NonNull View uploadMask, @NonNull ProgressBar uploadProgress) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.emptyPhotos = emptyPhotos;
    this.etName = etName;
    this.etSignature = etSignature;
    this.ivAvatar = ivAvatar;
    this.layoutAvatar = layoutAvatar;
    this.layoutGender = layoutGender;
    this.layoutPhotoWall = layoutPhotoWall;
    this.rvPhotos = rvPhotos;
    this.tvGender = tvGender;
    this.uploadMask = uploadMask;
    this.uploadProgress = uploadProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_back;
      LImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_save;
      LTextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.empty_photos;
      LTextView emptyPhotos = ViewBindings.findChildViewById(rootView, id);
      if (emptyPhotos == null) {
        break missingId;
      }

      id = R.id.et_name;
      LEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_signature;
      LEditText etSignature = ViewBindings.findChildViewById(rootView, id);
      if (etSignature == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      LCircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layout_avatar;
      ConstraintLayout layoutAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatar == null) {
        break missingId;
      }

      id = R.id.layout_gender;
      ConstraintLayout layoutGender = ViewBindings.findChildViewById(rootView, id);
      if (layoutGender == null) {
        break missingId;
      }

      id = R.id.layout_photo_wall;
      ConstraintLayout layoutPhotoWall = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhotoWall == null) {
        break missingId;
      }

      id = R.id.rv_photos;
      RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotos == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      LTextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.upload_mask;
      View uploadMask = ViewBindings.findChildViewById(rootView, id);
      if (uploadMask == null) {
        break missingId;
      }

      id = R.id.upload_progress;
      ProgressBar uploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      return new ActivityEditProfileBinding((ConstraintLayout) rootView, btnBack, btnSave, emptyPhotos, etName, etSignature, ivAvatar, layoutAvatar, layoutGender, layoutPhotoWall, rvPhotos, tvGender, uploadMask, uploadProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
