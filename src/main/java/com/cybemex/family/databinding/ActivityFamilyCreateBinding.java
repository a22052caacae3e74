/*
 * Holds typed references to the views of the family creation screen, whose root is a ScrollView.
 * inflate builds the layout without attaching it, optionally adds it to the parent, and passes the
 * root to bind. bind looks up each required child by id in a fixed order. If any child is missing,
 * bind throws with the resource name of the first missing id instead of returning a partly filled
 * object. Every public field is therefore non-null once an instance exists.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.RoundRectImageView;

public final class ActivityFamilyCreateBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LButton btnCreate;

  @NonNull
  public final LEditText etFmIntro;

  @NonNull
  public final LEditText etFmName;

  @NonNull
  public final RoundRectImageView ivIcon;

  @NonNull
  public final ImageView ivIconPlaceholder;

  @NonNull
  public final View line1;

  @NonNull
  public final View line11;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final LTextView tvFmCondition;

  @NonNull
  public final LTextView tvFmConditionTag;

  @NonNull
  public final LTextView tvFmIntro;

  @NonNull
  public final LTextView tvFmName;

  @NonNull
  public final LTextView tvUploadFmIcon;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityFamilyCreateBinding(@NonNull ScrollView rootView, @NonNull LButton btnCreate,
      @NonNull LEditText etFmIntro, @NonNull LEditText etFmName, @NonNull RoundRectImageView ivIcon,
      @NonNull ImageView ivIconPlaceholder, @NonNull View line1, @NonNull View line11,
      @NonNull View line2, @NonNull View line3, @NonNull LTextView tvFmCondition,
      @NonNull LTextView tvFmConditionTag, @NonNull LTextView tvFmIntro, @NonNull LTextView tvFmName,
      @NonNull LTextView tvUploadFmIcon) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.etFmIntro = etFmIntro;
    this.etFmName = etFmName;
    this.ivIcon = ivIcon;
    this.ivIconPlaceholder = ivIconPlaceholder;
    this.line1 = line1;
    this.line11 = line11;
    this.line2 = line2;
    this.line3 = line3;
    this.tvFmCondition = tvFmCondition;
    this.tvFmConditionTag = tvFmConditionTag;
    this.tvFmIntro = tvFmIntro;
    this.tvFmName = tvFmName;
    this.tvUploadFmIcon = tvUploadFmIcon;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the inflated root, not the parent, is what bind
    // receives. Attaching is done separately by addView. When attachToParent is true the parent
    // must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_family_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyCreateBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its id can be reported.
    int id;
    // id is set before every lookup, so after a break it still holds the id that failed. If
    // et_fm_name is missing, id equals R.id.et_fm_name when control reaches the throw.
    missingId: {
      id = R.id.btn_create;
      // ViewBindings.findChildViewById searches the views below the root, not the root itself.
      LButton btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.et_fm_intro;
      LEditText etFmIntro = ViewBindings.findChildViewById(rootView, id);
      if (etFmIntro == null) {
        break missingId;
      }

      id = R.id.et_fm_name;
      LEditText etFmName = ViewBindings.findChildViewById(rootView, id);
      if (etFmName == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      RoundRectImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon_placeholder;
      ImageView ivIconPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivIconPlaceholder == null) {
        break missingId;
      }

      // The divider views are required like the inputs. A missing divider fails bind in the same
      // way.
      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_11;
      View line11 = ViewBindings.findChildViewById(rootView, id);
      if (line11 == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line_3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.tv_fm_condition;
      LTextView tvFmCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvFmCondition == null) {
        break missingId;
      }

      id = R.id.tv_fm_condition_tag;
      LTextView tvFmConditionTag = ViewBindings.findChildViewById(rootView, id);
      if (tvFmConditionTag == null) {
        break missingId;
      }

      id = R.id.tv_fm_intro;
      LTextView tvFmIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvFmIntro == null) {
        break missingId;
      }

      id = R.id.tv_fm_name;
      LTextView tvFmName = ViewBindings.findChildViewById(rootView, id);
      if (tvFmName == null) {
        break missingId;
      }

      id = R.id.tv_upload_fm_icon;
      LTextView tvUploadFmIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadFmIcon == null) {
        break missingId;
      }

      // Casts the root to ScrollView, so a root of any other type makes bind throw
      // ClassCastException.
      return new ActivityFamilyCreateBinding((ScrollView) rootView, btnCreate, etFmIntro, etFmName,
          ivIcon, ivIconPlaceholder, line1, line11, line2, line3, tvFmCondition, tvFmConditionTag,
          tvFmIntro, tvFmName, tvUploadFmIcon);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
