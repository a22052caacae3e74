/*
 * Binds the broadcast editing screen, rooted at a LinearLayout, to fields for its controls,
 * including a CheckBox and an LEditText editor. bind resolves each view by resource id in a fixed
 * order and throws NullPointerException naming the first absent one. The inflate overloads inflate
 * family_broadcast_edit_info_view and then call bind, so both paths share the same checks.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;
import com.cybemex.lib_tools.view.LEditText;

public final class FamilyBroadcastEditInfoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  /**
   * Declared as LEditText, so the view with id family_topic_content must be that class or a
   * subclass. The generic lookup result is cast on assignment in bind, and a mismatch shows up
   * there as ClassCastException.
   */
  @NonNull
  public final LEditText familyTopicContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView subTitle;

  private FamilyBroadcastEditInfoViewBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkbox, @NonNull LEditText familyTopicContent, @NonNull ImageView ivBack,
      @NonNull TextView save, @NonNull TextView subTitle) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.familyTopicContent = familyTopicContent;
    this.ivBack = ivBack;
    this.save = save;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyBroadcastEditInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyBroadcastEditInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root. If true were passed, the
    // call would return parent instead, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.family_broadcast_edit_info_view, parent, false);
    // Attachment is done by hand only on request. Passing true with a null parent would fail at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyBroadcastEditInfoViewBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order checkbox, family_topic_content, iv_back, save, sub_title. Only the
    // first missing id is reported, even if several views are absent.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.family_topic_content;
      LEditText familyTopicContent = ViewBindings.findChildViewById(rootView, id);
      if (familyTopicContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a prior check, so a layout whose root is another
      // type fails here even when every child was found.
      return new FamilyBroadcastEditInfoViewBinding((LinearLayout) rootView, checkbox,
          familyTopicContent, ivBack, save, subTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
