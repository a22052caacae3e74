/*
 * Gives typed access to the seventeen child views of the forget-password layout and to its root.
 * inflate builds the tree from that layout and passes its root to bind. bind resolves each child
 * by ID, in the order the fields are declared, and either builds the holder or throws, naming the
 * first ID with no match. The only state is the final fields set once by the constructor.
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
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.R;

public final class ForgetPasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LButton btnNext;

  /**
   * Declared as LTextView although named as a button. The field, the constructor parameter and the
   * lookup variable in bind must all agree with the element type in the layout, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final LTextView btnVerifyCode;

  /**
   * A nested ConstraintLayout found by ID like any other child, unlike rootView, which is the cast
   * root itself.
   */
  @NonNull
  public final ConstraintLayout clVerifyCode;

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
  public final Guideline lineVertical006;

  @NonNull
  public final Guideline lineVertical094;

  /**
   * The layout must use LinearLayoutCompat or a subclass under this ID for the typed lookup in
   * bind to hold.
   */
  @NonNull
  public final LinearLayoutCompat llCountry;

  @NonNull
  public final LinearLayoutCompat llPhone;

  /**
   * Typed as plain View, so any element in the layout under this ID satisfies the lookup.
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
  public final LTextView tvTitle;

  /**
   * Stores the given views as they are, with no checks; bind is the path that guarantees none is
   * null.
   */
  public ForgetPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull LButton btnNext,
      @NonNull LTextView btnVerifyCode, @NonNull ConstraintLayout clVerifyCode,
      @NonNull LEditText etPhone, @NonNull LEditText etPsw, @NonNull LEditText etVerifyCode,
      @NonNull LImageView ivBack, @NonNull Guideline lineHorizontal01,
      @NonNull Guideline lineVertical006, @NonNull Guideline lineVertical094,
      @NonNull LinearLayoutCompat llCountry, @NonNull LinearLayoutCompat llPhone,
      @NonNull View splitLine, @NonNull LTextView tvCountry, @NonNull LTextView tvCurrentCountry,
      @NonNull LTextView tvPhone, @NonNull LTextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnVerifyCode = btnVerifyCode;
    this.clVerifyCode = clVerifyCode;
    this.etPhone = etPhone;
    this.etPsw = etPsw;
    this.etVerifyCode = etVerifyCode;
    this.ivBack = ivBack;
    this.lineHorizontal01 = lineHorizontal01;
    this.lineVertical006 = lineVertical006;
    this.lineVertical094 = lineVertical094;
    this.llCountry = llCountry;
    this.llPhone = llPhone;
    this.splitLine = splitLine;
    this.tvCountry = tvCountry;
    this.tvCurrentCountry = tvCurrentCountry;
    this.tvPhone = tvPhone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the layout's own root because attachToRoot is false; attaching, if
    // asked for, happens separately below.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgetPasswordBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so that the first missing view can be reported.
    int id;
    // A failed check jumps past the end of this block with id naming that view, while a full pass
    // returns from inside it, so the code after the block runs only on failure.
    missingId: {
      id = R.id.btn_next;
      LButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // The local type here must match the field type; a mismatch with the layout element shows up
      // as a ClassCastException on this assignment, not as a null.
      id = R.id.btn_verify_code;
      LTextView btnVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyCode == null) {
        break missingId;
      }

      id = R.id.cl_verify_code;
      ConstraintLayout clVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (clVerifyCode == null) {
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

      // If ll_country were missing, the first eleven lookups would succeed, id would be left at
      // R.id.ll_country, and the remaining six views would never be looked up.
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

      id = R.id.tv_title;
      LTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The argument order must follow the constructor's parameter order; two of the same type
      // swapped would still compile but bind the wrong views.
      return new ForgetPasswordBinding((ConstraintLayout) rootView, btnNext, btnVerifyCode,
          clVerifyCode, etPhone, etPsw, etVerifyCode, ivBack, lineHorizontal01, lineVertical006,
          lineVertical094, llCountry, llPhone, splitLine, tvCountry, tvCurrentCountry, tvPhone,
          tvTitle);
    }
    // getResourceName turns the integer ID into a readable name, for example one ending in
    // :id/tv_phone; it throws Resources.NotFoundException instead if the ID has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
