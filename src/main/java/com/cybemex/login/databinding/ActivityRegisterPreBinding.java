/*
 * Binds the views of the registration layout to typed final fields so callers can reach them
 * without repeated lookups. Either inflate overload parses the layout and hands its root to bind.
 * bind looks up every required child by id in a fixed order and builds the object only once all of
 * them are found; otherwise it throws, naming the first absent id. The private constructor is
 * reached only from bind, so every field of a returned instance is set and non-null, and getRoot
 * returns the same ConstraintLayout that bind received.
 */
package com.cybemex.login.databinding;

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

/**
 * ViewBinding for {@link R.layout#activity_register_pre}
 * @see R.layout#activity_register_pre
 */
public final class ActivityRegisterPreBinding implements ViewBinding {
  /**
   * The root view passed to bind, cast to ConstraintLayout. It is kept private and exposed only
   * through getRoot, unlike the child views below, which are public.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * R.ViewIds.btn_next
   * @see R.ViewIds#btn_next
   */
  @NonNull
  public final LButton nextButton;

  /**
   * R.ViewIds.btn_verify_code
   * @see R.ViewIds#btn_verify_code
   */
  @NonNull
  public final LTextView verifyCodeText;

  /**
   * R.ViewIds.cb_login_protocol
   * @see R.ViewIds#cb_login_protocol
   */
  @NonNull
  public final LCheckBox loginProtocolCheckBox;

  /**
   * R.ViewIds.cl_verify_code
   * @see R.ViewIds#cl_verify_code
   */
  @NonNull
  public final ConstraintLayout verifyCodeLayout;

  /**
   * R.ViewIds.et_confirm_psw
   * @see R.ViewIds#et_confirm_psw
   */
  @NonNull
  public final LEditText confirmPasswordInput;

  /**
   * R.ViewIds.et_phone
   * @see R.ViewIds#et_phone
   */
  @NonNull
  public final LEditText phoneInput;

  /**
   * R.ViewIds.et_psw
   * @see R.ViewIds#et_psw
   */
  @NonNull
  public final LEditText passwordInput;

  /**
   * R.ViewIds.et_verify_code
   * @see R.ViewIds#et_verify_code
   */
  @NonNull
  public final LEditText verifyCodeInput;

  /**
   * R.ViewIds.iv_back
   * @see R.ViewIds#iv_back
   */
  @NonNull
  public final LImageView backImage;

  /**
   * R.ViewIds.line_horizontal_01
   * @see R.ViewIds#line_horizontal_01
   */
  @NonNull
  public final Guideline horizontalGuideline01;

  /**
   * R.ViewIds.line_horizontal_0686
   * @see R.ViewIds#line_horizontal_0686
   */
  @NonNull
  public final Guideline horizontalGuideline0686;

  /**
   * R.ViewIds.line_vertical_006
   * @see R.ViewIds#line_vertical_006
   */
  @NonNull
  public final Guideline verticalGuideline006;

  /**
   * R.ViewIds.line_vertical_094
   * @see R.ViewIds#line_vertical_094
   */
  @NonNull
  public final Guideline verticalGuideline094;

  /**
   * R.ViewIds.ll_country
   * @see R.ViewIds#ll_country
   */
  @NonNull
  public final LinearLayoutCompat countryLayout;

  /**
   * R.ViewIds.ll_phone
   * @see R.ViewIds#ll_phone
   */
  @NonNull
  public final LinearLayoutCompat phoneLayout;

  /**
   * R.ViewIds.split_line
   * @see R.ViewIds#split_line
   */
  @NonNull
  public final View splitLine;

  /**
   * R.ViewIds.tv_country
   * @see R.ViewIds#tv_country
   */
  @NonNull
  public final LTextView countryText;

  /**
   * R.ViewIds.tv_current_country
   * @see R.ViewIds#tv_current_country
   */
  @NonNull
  public final LTextView currentCountryText;

  /**
   * R.ViewIds.tv_phone
   * @see R.ViewIds#tv_phone
   */
  @NonNull
  public final LTextView phoneText;

  /**
   * R.ViewIds.tv_protocol_1
   * @see R.ViewIds#tv_protocol_1
   */
  @NonNull
  public final LTextView protocolText1;

  /**
   * R.ViewIds.tv_protocol_2
   * @see R.ViewIds#tv_protocol_2
   */
  @NonNull
  public final LTextView protocolText2;

  /**
   * R.ViewIds.tv_title
   * @see R.ViewIds#tv_title
   */
  @NonNull
  public final LTextView titleText;

  /**
   * Private, so the only way to get an instance is through bind, which passes a non-null view for
   * every parameter. The parameter order must match the argument order in bind's return statement.
   * Several neighbours share a type, such as the four Guideline arguments or the many LTextView
   * ones, so a swap would still compile but point fields at the wrong views.
   */
  private ActivityRegisterPreBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LButton nextButton, @NonNull LTextView verifyCodeText,
      @NonNull LCheckBox loginProtocolCheckBox, @NonNull ConstraintLayout verifyCodeLayout,
      @NonNull LEditText confirmPasswordInput, @NonNull LEditText phoneInput,
      @NonNull LEditText passwordInput, @NonNull LEditText verifyCodeInput,
      @NonNull LImageView backImage, @NonNull Guideline horizontalGuideline01,
      @NonNull Guideline horizontalGuideline0686, @NonNull Guideline verticalGuideline006,
      @NonNull Guideline verticalGuideline094, @NonNull LinearLayoutCompat countryLayout,
      @NonNull LinearLayoutCompat phoneLayout, @NonNull View splitLine,
      @NonNull LTextView countryText, @NonNull LTextView currentCountryText,
      @NonNull LTextView phoneText, @NonNull LTextView protocolText1,
      @NonNull LTextView protocolText2, @NonNull LTextView titleText) {
    // Each field is assigned once here and, being final, cannot be rebound later; the view objects
    // themselves stay mutable.
    this.rootLayout = rootLayout;
    this.nextButton = nextButton;
    this.verifyCodeText = verifyCodeText;
    this.loginProtocolCheckBox = loginProtocolCheckBox;
    this.verifyCodeLayout = verifyCodeLayout;
    this.confirmPasswordInput = confirmPasswordInput;
    this.phoneInput = phoneInput;
    this.passwordInput = passwordInput;
    this.verifyCodeInput = verifyCodeInput;
    this.backImage = backImage;
    this.horizontalGuideline01 = horizontalGuideline01;
    this.horizontalGuideline0686 = horizontalGuideline0686;
    this.verticalGuideline006 = verticalGuideline006;
    this.verticalGuideline094 = verticalGuideline094;
    this.countryLayout = countryLayout;
    this.phoneLayout = phoneLayout;
    this.splitLine = splitLine;
    this.countryText = countryText;
    this.currentCountryText = currentCountryText;
    this.phoneText = phoneText;
    this.protocolText1 = protocolText1;
    this.protocolText2 = protocolText2;
    this.titleText = titleText;
  }

  /**
   * Returns the exact view given to bind, so after inflate it is the same object the inflater
   * produced.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add it.
   */
  @NonNull
  public static ActivityRegisterPreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent, when given, is used only to build the root's layout params; attaching is done
   * separately. If attachToParent is true the parent must not be null, since addView is called on
   * it directly.
   */
  @NonNull
  public static ActivityRegisterPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater.inflate from adding the root and from returning the
    // parent in its place, which bind needs because it expects the layout's own root.
    View root = inflater.inflate(R.layout.activity_register_pre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to parent before bind runs, so if a child is missing the exception is
    // raised with the root already attached.
    return bind(root);
  }

  /**
   * Checks the views in the order listed below and stops at the first one absent. For instance, if
   * both btn_next and tv_title were missing, only btn_next would be named in the exception.
   * findChildViewById searches below rootView, not rootView itself.
   */
  @NonNull
  public static ActivityRegisterPreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Every null check breaks out of this labeled block, skipping the return. Control therefore
    // reaches the code after it only when a lookup failed, and id still holds that lookup's id.
    missingId: {
      // id is written before each lookup so that, on a break, it names the view that was just not
      // found.
      id = R.ViewIds.btn_next;
      LButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.ViewIds.btn_verify_code;
      LTextView verifyCodeText = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeText == null) {
        break missingId;
      }

      id = R.ViewIds.cb_login_protocol;
      LCheckBox loginProtocolCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (loginProtocolCheckBox == null) {
        break missingId;
      }

      id = R.ViewIds.cl_verify_code;
      ConstraintLayout verifyCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeLayout == null) {
        break missingId;
      }

      id = R.ViewIds.et_confirm_psw;
      LEditText confirmPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInput == null) {
        break missingId;
      }

      id = R.ViewIds.et_phone;
      LEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.ViewIds.et_psw;
      LEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.ViewIds.et_verify_code;
      LEditText verifyCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeInput == null) {
        break missingId;
      }

      id = R.ViewIds.iv_back;
      LImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.ViewIds.line_horizontal_01;
      Guideline horizontalGuideline01 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline01 == null) {
        break missingId;
      }

      id = R.ViewIds.line_horizontal_0686;
      Guideline horizontalGuideline0686 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline0686 == null) {
        break missingId;
      }

      id = R.ViewIds.line_vertical_006;
      Guideline verticalGuideline006 = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline006 == null) {
        break missingId;
      }

      id = R.ViewIds.line_vertical_094;
      Guideline verticalGuideline094 = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline094 == null) {
        break missingId;
      }

      id = R.ViewIds.ll_country;
      LinearLayoutCompat countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.ViewIds.ll_phone;
      LinearLayoutCompat phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.ViewIds.split_line;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.ViewIds.tv_country;
      LTextView countryText = ViewBindings.findChildViewById(rootView, id);
      if (countryText == null) {
        break missingId;
      }

      id = R.ViewIds.tv_current_country;
      LTextView currentCountryText = ViewBindings.findChildViewById(rootView, id);
      if (currentCountryText == null) {
        break missingId;
      }

      id = R.ViewIds.tv_phone;
      LTextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.ViewIds.tv_protocol_1;
      LTextView protocolText1 = ViewBindings.findChildViewById(rootView, id);
      if (protocolText1 == null) {
        break missingId;
      }

      id = R.ViewIds.tv_protocol_2;
      LTextView protocolText2 = ViewBindings.findChildViewById(rootView, id);
      if (protocolText2 == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      LTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, so bind must be
      // given the root of this layout.
      return new ActivityRegisterPreBinding((ConstraintLayout) rootView, nextButton, verifyCodeText,
          loginProtocolCheckBox, verifyCodeLayout, confirmPasswordInput, phoneInput, passwordInput,
          verifyCodeInput, backImage, horizontalGuideline01, horizontalGuideline0686,
          verticalGuideline006, verticalGuideline094, countryLayout, phoneLayout, splitLine,
          countryText, currentCountryText, phoneText, protocolText1, protocolText2, titleText);
    }
    // Turns the numeric id into its full resource name for the message; getResourceName throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, so callers that
    // handle missing views must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
