/*
 * Binds the phone-login fragment layout's view tree to typed, final fields so callers reach each
 * view without their own id lookups. Callers either call inflate, which inflates
 * R.layout.fragment_login_by_phone and hands the root to bind, or pass an already-inflated root
 * straight to bind. bind resolves all seventeen required child ids in a fixed order and only
 * builds the binding once every one is found. If any is absent it throws at once, so an instance
 * never holds a partial set of views. The class keeps no state beyond the view references given to
 * its constructor.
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
import com.cybemex.login.view.LoginOtherView;

/**
 * Immutable holder of the views found by bind; every field is set once in the constructor and
 * never reassigned.
 */
public final class FragmentLoginByPhoneBinding implements ViewBinding {
  /**
   * The inflated layout's root, returned by getRoot; bind fills it by casting the view it was
   * given, so that view must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LButton loginButton;

  @NonNull
  public final LEditText phoneEditText;

  @NonNull
  public final LEditText passwordEditText;

  @NonNull
  public final LImageView backImageView;

  /**
   * The four Guideline fields are kept like any other view, so each guideline id must also be
   * present in the layout or bind fails.
   */
  @NonNull
  public final Guideline horizontalGuideline01;

  @NonNull
  public final Guideline horizontalGuideline0686;

  @NonNull
  public final Guideline verticalGuideline006;

  @NonNull
  public final Guideline verticalGuideline094;

  @NonNull
  public final LinearLayoutCompat countryLayout;

  @NonNull
  public final LinearLayoutCompat phoneLayout;

  @NonNull
  public final LoginOtherView loginOtherView;

  @NonNull
  public final LTextView countryTextView;

  @NonNull
  public final LTextView currentCountryTextView;

  @NonNull
  public final LTextView forgetPswTextView;

  @NonNull
  public final LTextView phoneTextView;

  @NonNull
  public final LTextView registerTextView;

  @NonNull
  public final LTextView titleTextView;

  /**
   * Stores the given views as they are, with no lookup or null check of its own; bind is the path
   * that ensures each argument was actually found.
   */
  public FragmentLoginByPhoneBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LButton loginButton, @NonNull LEditText phoneEditText,
      @NonNull LEditText passwordEditText, @NonNull LImageView backImageView,
      @NonNull Guideline horizontalGuideline01, @NonNull Guideline horizontalGuideline0686,
      @NonNull Guideline verticalGuideline006, @NonNull Guideline verticalGuideline094,
      @NonNull LinearLayoutCompat countryLayout, @NonNull LinearLayoutCompat phoneLayout,
      @NonNull LoginOtherView loginOtherView, @NonNull LTextView countryTextView,
      @NonNull LTextView currentCountryTextView, @NonNull LTextView forgetPswTextView,
      @NonNull LTextView phoneTextView, @NonNull LTextView registerTextView,
      @NonNull LTextView titleTextView) {
    this.rootLayout = rootLayout;
    this.loginButton = loginButton;
    this.phoneEditText = phoneEditText;
    this.passwordEditText = passwordEditText;
    this.backImageView = backImageView;
    this.horizontalGuideline01 = horizontalGuideline01;
    this.horizontalGuideline0686 = horizontalGuideline0686;
    this.verticalGuideline006 = verticalGuideline006;
    this.verticalGuideline094 = verticalGuideline094;
    this.countryLayout = countryLayout;
    this.phoneLayout = phoneLayout;
    this.loginOtherView = loginOtherView;
    this.countryTextView = countryTextView;
    this.currentCountryTextView = currentCountryTextView;
    this.forgetPswTextView = forgetPswTextView;
    this.phoneTextView = phoneTextView;
    this.registerTextView = registerTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Fulfils ViewBinding by handing back the root view, for example to return from a fragment's
    // view-creation callback.
    return rootLayout;
  }

  @NonNull
  public static FragmentLoginByPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root gets no layout params from a parent and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginByPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets LayoutInflater return the layout's own root rather than the parent, while
    // parent still supplies layout params; attachment is then done by hand just below.
    View root = inflater.inflate(R.layout.fragment_login_by_phone, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Validation and field wiring happen in bind, so both inflate paths and direct bind calls
    // share one rule for missing views.
    return bind(root);
  }

  @NonNull
  public static FragmentLoginByPhoneBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives one exit for every failed lookup: any break jumps past the return
    // to the shared error at the end, so only a complete set of views reaches the constructor.
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that was not
      // found. If both btn_login and et_psw are absent, btn_login is reported because it is
      // checked first.
      id = R.ViewIds.btn_login;
      // The lookup is generic and casts the found view to the declared type, so a view with this
      // id but another class fails with ClassCastException, not the missing-view error.
      LButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.ViewIds.et_phone;
      LEditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.ViewIds.et_psw;
      LEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.ViewIds.iv_back;
      LImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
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

      id = R.ViewIds.login_other_view;
      LoginOtherView loginOtherView = ViewBindings.findChildViewById(rootView, id);
      if (loginOtherView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_country;
      LTextView countryTextView = ViewBindings.findChildViewById(rootView, id);
      if (countryTextView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_current_country;
      LTextView currentCountryTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentCountryTextView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_forget_psw;
      LTextView forgetPswTextView = ViewBindings.findChildViewById(rootView, id);
      if (forgetPswTextView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_phone;
      LTextView phoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneTextView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_register;
      LTextView registerTextView = ViewBindings.findChildViewById(rootView, id);
      if (registerTextView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      LTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; a rootView that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new FragmentLoginByPhoneBinding((ConstraintLayout) rootView, loginButton, phoneEditText,
          passwordEditText, backImageView, horizontalGuideline01, horizontalGuideline0686,
          verticalGuideline006, verticalGuideline094, countryLayout, phoneLayout, loginOtherView,
          countryTextView, currentCountryTextView, forgetPswTextView, phoneTextView,
          registerTextView, titleTextView);
    }
    // Turns the numeric id left over from the failed lookup into its full resource name, in
    // Android's package:type/entry form, so the message names the layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as NullPointerException carrying that name; nothing is logged or
    // recovered here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
