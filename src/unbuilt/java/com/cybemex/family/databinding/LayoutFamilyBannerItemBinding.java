/*
 * Exposes the views of a banner item laid out in a ConstraintLayout: two LImageView flags, a
 * CircleImageView icon, an LTextView name and six Guideline objects. inflate builds the tree from
 * layout_family_banner_item and forwards its root to bind. bind resolves each view by ID and
 * throws NullPointerException naming the first one absent, so a returned binding always carries
 * all ten children. The guidelines are required like the visible views, so deleting one from the
 * layout makes every bind call throw until its field and lookup are removed too.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutFamilyBannerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved from R.id.family_flag_top, whose name differs from the field's. When renaming, search
   * the layout for that ID, not for the field name.
   */
  @NonNull
  public final LImageView flagTop;

  @NonNull
  public final CircleImageView familyIcon;

  @NonNull
  public final LImageView familyIconFlag;

  @NonNull
  public final LTextView familyName;

  /**
   * Guidelines are ConstraintLayout helpers that position other children. They are held here like
   * any other required view and checked in bind the same way.
   */
  @NonNull
  public final Guideline lineH1;

  @NonNull
  public final Guideline lineH2;

  @NonNull
  public final Guideline lineV1;

  @NonNull
  public final Guideline lineV2;

  @NonNull
  public final Guideline lineV3;

  @NonNull
  public final Guideline lineV4;

  /**
   * Receives views already checked in bind. Keeping it private means no instance can be built with
   * a null child.
   */
  private LayoutFamilyBannerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LImageView flagTop, @NonNull CircleImageView familyIcon,
      @NonNull LImageView familyIconFlag, @NonNull LTextView familyName,
      @NonNull Guideline lineH1, @NonNull Guideline lineH2, @NonNull Guideline lineV1,
      @NonNull Guideline lineV2, @NonNull Guideline lineV3, @NonNull Guideline lineV4) {
    this.rootView = rootView;
    this.flagTop = flagTop;
    this.familyIcon = familyIcon;
    this.familyIconFlag = familyIconFlag;
    this.familyName = familyName;
    this.lineH1 = lineH1;
    this.lineH2 = lineH2;
    this.lineV1 = lineV1;
    this.lineV2 = lineV2;
    this.lineV3 = lineV3;
    this.lineV4 = lineV4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFamilyBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the caller must pass a non-null parent, because the view is added
   * through parent.addView after inflating with attachToRoot false.
   */
  @NonNull
  public static LayoutFamilyBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_family_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFamilyBannerItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Lookups follow the order shown, from family_flag_top through line_v_4. If both family_name
    // and line_h_2 are absent, the exception names family_name.
    missingId: {
      id = R.id.family_flag_top;
      LImageView flagTop = ViewBindings.findChildViewById(rootView, id);
      if (flagTop == null) {
        break missingId;
      }

      id = R.id.family_icon;
      CircleImageView familyIcon = ViewBindings.findChildViewById(rootView, id);
      if (familyIcon == null) {
        break missingId;
      }

      id = R.id.family_icon_flag;
      LImageView familyIconFlag = ViewBindings.findChildViewById(rootView, id);
      if (familyIconFlag == null) {
        break missingId;
      }

      id = R.id.family_name;
      LTextView familyName = ViewBindings.findChildViewById(rootView, id);
      if (familyName == null) {
        break missingId;
      }

      id = R.id.line_h_1;
      Guideline lineH1 = ViewBindings.findChildViewById(rootView, id);
      if (lineH1 == null) {
        break missingId;
      }

      id = R.id.line_h_2;
      Guideline lineH2 = ViewBindings.findChildViewById(rootView, id);
      if (lineH2 == null) {
        break missingId;
      }

      id = R.id.line_v_1;
      Guideline lineV1 = ViewBindings.findChildViewById(rootView, id);
      if (lineV1 == null) {
        break missingId;
      }

      id = R.id.line_v_2;
      Guideline lineV2 = ViewBindings.findChildViewById(rootView, id);
      if (lineV2 == null) {
        break missingId;
      }

      id = R.id.line_v_3;
      Guideline lineV3 = ViewBindings.findChildViewById(rootView, id);
      if (lineV3 == null) {
        break missingId;
      }

      id = R.id.line_v_4;
      Guideline lineV4 = ViewBindings.findChildViewById(rootView, id);
      if (lineV4 == null) {
        break missingId;
      }

      // The cast matches the getRoot type. A layout whose top element is another class passes the
      // lookups above and then fails here with ClassCastException.
      return new LayoutFamilyBannerItemBinding((ConstraintLayout) rootView, flagTop, familyIcon,
          familyIconFlag, familyName, lineH1, lineH2, lineV1, lineV2, lineV3, lineV4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
