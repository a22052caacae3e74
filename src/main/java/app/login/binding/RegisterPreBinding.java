/*
 * Inflates the activity_register_pre layout and keeps typed references to its root and to the
 * twenty-two views it names, among them the nested containers clVerifyCode, llCountry and llPhone.
 * Both inflate overloads end in bind. bind looks each id up beneath the root in a fixed order and
 * either builds the binding from all of them or throws, naming the first one that is missing. bind
 * also works on a tree inflated elsewhere. All fields are final, so each binding refers to exactly
 * one view tree.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LCheckBox;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.R;

public final class RegisterPreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LButton btnNext;

  /**
   * Typed as LTextView, so bind requires the view under btn_verify_code to be an LTextView or a
   * subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LTextView btnVerifyCode;

  @NonNull
  public final LCheckBox cbLoginProtocol;

  /**
   * A nested container held as its own field. Lookups call findViewById on each of the root's
   * children, which searches their subtrees, so any view placed inside it is also found by bind.
   */
  @NonNull
  public final ConstraintLayout clVerifyCode;

  @NonNull
  public final LEditText etConfirmPsw;

  @NonNull
  public final LEditText etPhone;

  @NonNull
  public final LEditText etPsw;

  @NonNull
  public final LEditText etVerifyCode;

  @NonNull
  public final LImageView ivBack;

  @NonNull
  public final Guideline lineHorizontal01;

  @NonNull
  public final Guideline lineHorizontal0686;

  @NonNull
  public final Guideline lineVertical006;

  @NonNull
  public final Guideline lineVertical094;

  @NonNull
  public final LinearLayoutCompat llCountry;

  @NonNull
  public final LinearLayoutCompat llPhone;

  /**
   * Plain View, so any view type under split_line satisfies bind.
   */
  @NonNull
  public final View splitLine;

  @NonNull
  public final LTextView tvCountry;

  @NonNull
  public final LTextView tvCurrentCountry;

  @NonNull
  public final LTextView tvPhone;

  @NonNull
  public final LTextView tvProtocol1;

  @NonNull
  public final LTextView tvProtocol2;

  @NonNull
  public final LTextView tvTitle;

  public RegisterPreBinding(@NonNull ConstraintLayout rootView, @NonNull LButton btnNext,
      @NonNull LTextView btnVerifyCode, @NonNull LCheckBox cbLoginProtocol,
      @NonNull ConstraintLayout clVerifyCode, @NonNull LEditText etConfirmPsw,
      @NonNull LEditText etPhone, @NonNull LEditText etPsw, @NonNull LEditText etVerifyCode,
      @NonNull LImageView ivBack, @NonNull Guideline lineHorizontal01,
      @NonNull Guideline lineHorizontal0686, @NonNull Guideline lineVertical006,
      @NonNull Guideline lineVertical094, @NonNull LinearLayoutCompat llCountry,
      @NonNull LinearLayoutCompat llPhone, @NonNull View splitLine, @NonNull LTextView tvCountry,
      @NonNull LTextView tvCurrentCountry, @NonNull LTextView tvPhone,
      @NonNull LTextView tvProtocol1, @NonNull LTextView tvProtocol2, @NonNull LTextView tvTitle) {
    this.root = rootView;
    this.btnNext = btnNext;
    this.btnVerifyCode = btnVerifyCode;
    this.cbLoginProtocol = cbLoginProtocol;
    this.clVerifyCode = clVerifyCode;
    this.etConfirmPsw = etConfirmPsw;
    this.etPhone = etPhone;
    this.etPsw = etPsw;
    this.etVerifyCode = etVerifyCode;
    this.ivBack = ivBack;
    this.lineHorizontal01 = lineHorizontal01;
    this.lineHorizontal0686 = lineHorizontal0686;
    this.lineVertical006 = lineVertical006;
    this.lineVertical094 = lineVertical094;
    this.llCountry = llCountry;
    this.llPhone = llPhone;
    this.splitLine = splitLine;
    this.tvCountry = tvCountry;
    this.tvCurrentCountry = tvCurrentCountry;
    this.tvPhone = tvPhone;
    this.tvProtocol1 = tvProtocol1;
    this.tvProtocol2 = tvProtocol2;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same root object that bind cast, with no copy, so changes made through it affect
   * the inflated tree directly.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RegisterPreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no LayoutParams are built from the root's layout_ attributes and the
    // view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The parent is passed only for
    // LayoutParams, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.activity_register_pre, parent, false);
    if (attachToParent) {
      // Runs before bind, so a bind failure leaves the view attached. attachToParent true with a
      // null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterPreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup first stores its id, so a break leaves id naming the failing view, and ids go in
    // alphabetical order of their names. For instance, if et_phone and tv_title are both missing,
    // the first five lookups pass and the error names et_phone only.
    missingId: {
      id = R.id.btn_next;
      LButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_verify_code;
      LTextView btnVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyCode == null) {
        break missingId;
      }

      id = R.id.cb_login_protocol;
      LCheckBox cbLoginProtocol = ViewBindings.findChildViewById(rootView, id);
      if (cbLoginProtocol == null) {
        break missingId;
      }

      id = R.id.cl_verify_code;
      // The cast to ConstraintLayout for this nested container happens at this generic assignment,
      // so a different container type under cl_verify_code throws ClassCastException.
      ConstraintLayout clVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (clVerifyCode == null) {
        break missingId;
      }

      id = R.id.et_confirm_psw;
      LEditText etConfirmPsw = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPsw == null) {
        break missingId;
      }

      id = R.id.et_phone;
      LEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_psw;
      LEditText etPsw = ViewBindings.findChildViewById(rootView, id);
      if (etPsw == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      LEditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.iv_back;
      LImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.line_horizontal_01;
      Guideline lineHorizontal01 = ViewBindings.findChildViewById(rootView, id);
      if (lineHorizontal01 == null) {
        break missingId;
      }

      id = R.id.line_horizontal_0686;
      Guideline lineHorizontal0686 = ViewBindings.findChildViewById(rootView, id);
      if (lineHorizontal0686 == null) {
        break missingId;
      }

      id = R.id.line_vertical_006;
      Guideline lineVertical006 = ViewBindings.findChildViewById(rootView, id);
      if (lineVertical006 == null) {
        break missingId;
      }

      id = R.id.line_vertical_094;
      Guideline lineVertical094 = ViewBindings.findChildViewById(rootView, id);
      if (lineVertical094 == null) {
        break missingId;
      }

      id = R.id.ll_country;
      LinearLayoutCompat llCountry = ViewBindings.findChildViewById(rootView, id);
      if (llCountry == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayoutCompat llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.split_line;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.tv_country;
      LTextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_current_country;
      LTextView tvCurrentCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentCountry == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      LTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_protocol_1;
      LTextView tvProtocol1 = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol1 == null) {
        break missingId;
      }

      id = R.id.tv_protocol_2;
      LTextView tvProtocol2 = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      LTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast here, so a root that is not a ConstraintLayout throws ClassCastException
      // even after all twenty-two lookups succeed.
      return new RegisterPreBinding((ConstraintLayout) rootView, btnNext, btnVerifyCode,
          cbLoginProtocol, clVerifyCode, etConfirmPsw, etPhone, etPsw, etVerifyCode, ivBack,
          lineHorizontal01, lineHorizontal0686, lineVertical006, lineVertical094, llCountry,
          llPhone, splitLine, tvCountry, tvCurrentCountry, tvPhone, tvProtocol1, tvProtocol2,
          tvTitle);
    }
    // Only the breaks reach this point. getResourceName turns the numeric id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
