/*
 * Gives typed access to the views of the change-password layout. Both inflate overloads build the
 * view tree from that layout resource and then pass its root to bind. bind finds each child view
 * by ID in a fixed order. It then either wraps them all in a new holder or throws, naming the
 * first ID it could not find. The holder only keeps the references given to its constructor, and
 * getRoot returns the root that bind received.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.R;

public final class ChangePasswordBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout rather than looked up, and what getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LButton btnConfirm;

  @NonNull
  public final LEditText etConfirmPsw;

  @NonNull
  public final LEditText etPsw;

  @NonNull
  public final LImageView ivBack;

  @NonNull
  public final Guideline lineHorizontal01;

  @NonNull
  public final Guideline lineVertical006;

  @NonNull
  public final Guideline lineVertical094;

  @NonNull
  public final LTextView tvTitle;

  public ChangePasswordBinding(@NonNull ConstraintLayout rootView, @NonNull LButton btnConfirm,
      @NonNull LEditText etConfirmPsw, @NonNull LEditText etPsw, @NonNull LImageView ivBack,
      @NonNull Guideline lineHorizontal01, @NonNull Guideline lineVertical006,
      @NonNull Guideline lineVertical094, @NonNull LTextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etConfirmPsw = etConfirmPsw;
    this.etPsw = etPsw;
    this.ivBack = ivBack;
    this.lineHorizontal01 = lineHorizontal01;
    this.lineVertical006 = lineVertical006;
    this.lineVertical094 = lineVertical094;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the new tree comes back unattached, with no parent to supply
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so root is the inflated layout itself rather
    // than the parent, which is what bind needs; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    // When attachToParent is true the parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePasswordBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so that the first missing view can be reported.
    int id;
    // A null lookup breaks out of this block with id still set to that view's ID, so the
    // constructor call is reached only when all eight views are found.
    missingId: {
      id = R.id.btn_confirm;
      LButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_confirm_psw;
      LEditText etConfirmPsw = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPsw == null) {
        break missingId;
      }

      id = R.id.et_psw;
      LEditText etPsw = ViewBindings.findChildViewById(rootView, id);
      if (etPsw == null) {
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

      id = R.id.tv_title;
      LTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout; any other view type
      // throws ClassCastException here.
      return new ChangePasswordBinding((ConstraintLayout) rootView, btnConfirm, etConfirmPsw, etPsw,
          ivBack, lineHorizontal01, lineVertical006, lineVertical094, tvTitle);
    }
    // For example, if et_psw is absent, btn_confirm and et_confirm_psw are found first, id is left
    // at R.id.et_psw, and the message carries a name ending in :id/et_psw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
