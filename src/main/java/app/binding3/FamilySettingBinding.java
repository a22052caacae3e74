/*
 * Inflates or wraps a view hierarchy whose root is a ConstraintLayout and exposes its required
 * children, from a button and a switch to text views, divider views and image views, as typed
 * final fields. inflate builds the hierarchy from the layout resource and passes the root to bind.
 * bind then looks up each child by id in a fixed order, casts it and passes the full set to the
 * constructor. A missing child makes bind throw, so a binding obtained through bind or inflate has
 * no null field.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garteria.view.SwitchButton;
import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.RoundRectImageView;

public final class FamilySettingBinding implements ViewBinding {
  /**
   * bind sets this by casting the view it receives, so that view must be a ConstraintLayout or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LButton btnTransfer;

  @NonNull
  public final ConstraintLayout clOwner;

  /**
   * Declared as LTextView while etFmName is an LEditText, so the view at et_fm_intro must be an
   * LTextView or a subclass, or the typed assignment in bind fails.
   */
  @NonNull
  public final LTextView etFmIntro;

  @NonNull
  public final LEditText etFmName;

  /**
   * Also bound as LTextView, with the same requirement on the view at et_fm_recur.
   */
  @NonNull
  public final LTextView etFmRecur;

  @NonNull
  public final SwitchButton idSwitch;

  @NonNull
  public final RoundRectImageView ivIcon;

  @NonNull
  public final LImageView ivRight;

  @NonNull
  public final LImageView ivRight2;

  @NonNull
  public final LImageView ivRight3;

  @NonNull
  public final LImageView ivRight4;

  @NonNull
  public final View line1;

  @NonNull
  public final View line11;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final View line6;

  @NonNull
  public final LinearLayoutCompat llFamilyCountry;

  @NonNull
  public final LTextView tvFamilyCountry;

  @NonNull
  public final LTextView tvFmBg;

  @NonNull
  public final LTextView tvFmIntro;

  @NonNull
  public final LTextView tvFmName;

  @NonNull
  public final LTextView tvFmNotDisturb;

  @NonNull
  public final LTextView tvFmRecur;

  @NonNull
  public final LTextView tvIcon;

  /**
   * Stores the references as given and checks nothing itself; bind does the null and type checks
   * before calling it.
   */
  public FamilySettingBinding(@NonNull ConstraintLayout rootView, @NonNull LButton btnTransfer,
      @NonNull ConstraintLayout clOwner, @NonNull LTextView etFmIntro, @NonNull LEditText etFmName,
      @NonNull LTextView etFmRecur, @NonNull SwitchButton idSwitch,
      @NonNull RoundRectImageView ivIcon, @NonNull LImageView ivRight, @NonNull LImageView ivRight2,
      @NonNull LImageView ivRight3, @NonNull LImageView ivRight4, @NonNull View line1,
      @NonNull View line11, @NonNull View line2, @NonNull View line3, @NonNull View line4,
      @NonNull View line5, @NonNull View line6, @NonNull LinearLayoutCompat llFamilyCountry,
      @NonNull LTextView tvFamilyCountry, @NonNull LTextView tvFmBg, @NonNull LTextView tvFmIntro,
      @NonNull LTextView tvFmName, @NonNull LTextView tvFmNotDisturb, @NonNull LTextView tvFmRecur,
      @NonNull LTextView tvIcon) {
    this.rootView = rootView;
    this.btnTransfer = btnTransfer;
    this.clOwner = clOwner;
    this.etFmIntro = etFmIntro;
    this.etFmName = etFmName;
    this.etFmRecur = etFmRecur;
    this.idSwitch = idSwitch;
    this.ivIcon = ivIcon;
    this.ivRight = ivRight;
    this.ivRight2 = ivRight2;
    this.ivRight3 = ivRight3;
    this.ivRight4 = ivRight4;
    this.line1 = line1;
    this.line11 = line11;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.llFamilyCountry = llFamilyCountry;
    this.tvFamilyCountry = tvFamilyCountry;
    this.tvFmBg = tvFmBg;
    this.tvFmIntro = tvFmIntro;
    this.tvFmName = tvFmName;
    this.tvFmNotDisturb = tvFmNotDisturb;
    this.tvFmRecur = tvFmRecur;
    this.tvIcon = tvIcon;
  }

  /**
   * Narrows the interface's View return type to ConstraintLayout, so callers can use layout
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params derived from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to the
    // parent's type without adding the view; the add, when wanted, happens below.
    View root = inflater.inflate(R.layout.layout_activity_family_setting, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilySettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Any break leaves this block with id still set to the id just checked, which skips the return
    // and reaches the throw below.
    missingId: {
      id = R.id.btn_transfer;
      // Assigning the generic result to a typed local means a child of the wrong class raises
      // ClassCastException at this point rather than the missing-view error.
      LButton btnTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btnTransfer == null) {
        break missingId;
      }

      id = R.id.cl_owner;
      ConstraintLayout clOwner = ViewBindings.findChildViewById(rootView, id);
      if (clOwner == null) {
        break missingId;
      }

      id = R.id.et_fm_intro;
      LTextView etFmIntro = ViewBindings.findChildViewById(rootView, id);
      if (etFmIntro == null) {
        break missingId;
      }

      id = R.id.et_fm_name;
      LEditText etFmName = ViewBindings.findChildViewById(rootView, id);
      if (etFmName == null) {
        break missingId;
      }

      id = R.id.et_fm_recur;
      LTextView etFmRecur = ViewBindings.findChildViewById(rootView, id);
      if (etFmRecur == null) {
        break missingId;
      }

      id = R.id.id_switch;
      SwitchButton idSwitch = ViewBindings.findChildViewById(rootView, id);
      if (idSwitch == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      RoundRectImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_right;
      LImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_right2;
      LImageView ivRight2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRight2 == null) {
        break missingId;
      }

      id = R.id.iv_right3;
      LImageView ivRight3 = ViewBindings.findChildViewById(rootView, id);
      if (ivRight3 == null) {
        break missingId;
      }

      id = R.id.iv_right4;
      LImageView ivRight4 = ViewBindings.findChildViewById(rootView, id);
      if (ivRight4 == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      // line_11 is checked after line_1 and before line_2. This order decides which id is named
      // when several children are missing: with both line_2 and tv_icon absent, the break at
      // line_2 comes first, so line_2 is reported.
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

      id = R.id.line_4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line_5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.line_6;
      View line6 = ViewBindings.findChildViewById(rootView, id);
      if (line6 == null) {
        break missingId;
      }

      id = R.id.ll_family_country;
      LinearLayoutCompat llFamilyCountry = ViewBindings.findChildViewById(rootView, id);
      if (llFamilyCountry == null) {
        break missingId;
      }

      id = R.id.tv_family_country;
      LTextView tvFamilyCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyCountry == null) {
        break missingId;
      }

      id = R.id.tv_fm_bg;
      LTextView tvFmBg = ViewBindings.findChildViewById(rootView, id);
      if (tvFmBg == null) {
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

      id = R.id.tv_fm_not_disturb;
      LTextView tvFmNotDisturb = ViewBindings.findChildViewById(rootView, id);
      if (tvFmNotDisturb == null) {
        break missingId;
      }

      id = R.id.tv_fm_recur;
      LTextView tvFmRecur = ViewBindings.findChildViewById(rootView, id);
      if (tvFmRecur == null) {
        break missingId;
      }

      id = R.id.tv_icon;
      LTextView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      // Reaching this line means all the lookups above returned non-null; the argument order must
      // match the constructor's parameter order, since several neighbouring parameters share a
      // type and a swap would still compile.
      return new FamilySettingBinding((ConstraintLayout) rootView, btnTransfer, clOwner, etFmIntro,
          etFmName, etFmRecur, idSwitch, ivIcon, ivRight, ivRight2, ivRight3, ivRight4, line1, line11,
          line2, line3, line4, line5, line6, llFamilyCountry, tvFamilyCountry, tvFmBg, tvFmIntro,
          tvFmName, tvFmNotDisturb, tvFmRecur, tvIcon);
    }
    // Example: if cl_owner is absent, btn_transfer is found first, then id becomes R.id.cl_owner
    // and the break fires, so the message names cl_owner by its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
