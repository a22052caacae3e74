/*
 * Gives typed access to the twenty-nine child views of the login layout plus its ConstraintLayout
 * root. inflate builds the tree from that layout and hands the root to bind. bind fetches each
 * child by ID in the order the fields are declared. It stops at the first one not found and throws
 * with its resource name; otherwise it passes all of them to the constructor. The fields mix
 * platform widgets with custom view classes, and each lookup's declared type must match the
 * element in the layout. No field is written after construction.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LConstraintLayout;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.R;
import com.cybemex.login.view.CustomVideoView;
import com.cybemex.login.view.LoginOtherView;

public final class LoginBinding implements ViewBinding {
  /**
   * The root itself, not a child: bind casts the view it receives instead of looking this one up.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A container type although named as a button; all three btn fields share this type, and bind's
   * lookups use the same one.
   */
  @NonNull
  public final LConstraintLayout btnGuestLogin;

  @NonNull
  public final LConstraintLayout btnIdLogin;

  @NonNull
  public final LConstraintLayout btnPhoneLogin;

  @NonNull
  public final ConstraintLayout clLastTime;

  /**
   * A FrameLayout child found by ID; it is not what getRoot returns.
   */
  @NonNull
  public final FrameLayout flLoginRoot;

  /**
   * Plain ImageView, unlike ivLogo, which is LImageView; each lookup in bind must use the same
   * type as its field.
   */
  @NonNull
  public final ImageView ivGuest;

  @NonNull
  public final ImageView ivId;

  @NonNull
  public final LImageView ivLogo;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final LButton lbFacebook;

  @NonNull
  public final LButton lbGuest;

  @NonNull
  public final LButton lbIdLogin;

  /**
   * The guidelines are bound like any other child, so bind fails if any of the eight is missing
   * from the layout.
   */
  @NonNull
  public final Guideline lineHorizontal0097;

  @NonNull
  public final Guideline lineHorizontal04;

  @NonNull
  public final Guideline lineHorizontal067;

  @NonNull
  public final Guideline lineHorizontal0733;

  @NonNull
  public final Guideline lineVertical006;

  @NonNull
  public final Guideline lineVertical012;

  @NonNull
  public final Guideline lineVertical088;

  @NonNull
  public final Guideline lineVertical094;

  @NonNull
  public final LTextView loginFastStart;

  /**
   * Declared with a class from a different package; the layout must use that class or a subclass
   * under login_head for the typed lookup to succeed.
   */
  @NonNull
  public final HeadDecorView loginHead;

  @NonNull
  public final LoginOtherView loginOtherView;

  @NonNull
  public final LTextView ltvLogIn;

  @NonNull
  public final LTextView ltvLogInBottom;

  @NonNull
  public final LTextView ltvLogInTitle;

  @NonNull
  public final TextView tvFaceType;

  @NonNull
  public final TextView tvGoogleType;

  /**
   * The last field and the last lookup in bind, so its presence is checked only after the other
   * twenty-eight succeed.
   */
  @NonNull
  public final CustomVideoView videoView;

  /**
   * Takes the root and all twenty-nine children positionally in field order. bind's call must list
   * them in that same order; swapping two of the same type would compile but bind the wrong views.
   */
  public LoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull LConstraintLayout btnGuestLogin, @NonNull LConstraintLayout btnIdLogin,
      @NonNull LConstraintLayout btnPhoneLogin, @NonNull ConstraintLayout clLastTime,
      @NonNull FrameLayout flLoginRoot, @NonNull ImageView ivGuest, @NonNull ImageView ivId,
      @NonNull LImageView ivLogo, @NonNull ImageView ivPhone, @NonNull LButton lbFacebook,
      @NonNull LButton lbGuest, @NonNull LButton lbIdLogin, @NonNull Guideline lineHorizontal0097,
      @NonNull Guideline lineHorizontal04, @NonNull Guideline lineHorizontal067,
      @NonNull Guideline lineHorizontal0733, @NonNull Guideline lineVertical006,
      @NonNull Guideline lineVertical012, @NonNull Guideline lineVertical088,
      @NonNull Guideline lineVertical094, @NonNull LTextView loginFastStart,
      @NonNull HeadDecorView loginHead, @NonNull LoginOtherView loginOtherView,
      @NonNull LTextView ltvLogIn, @NonNull LTextView ltvLogInBottom,
      @NonNull LTextView ltvLogInTitle, @NonNull TextView tvFaceType,
      @NonNull TextView tvGoogleType, @NonNull CustomVideoView videoView) {
    this.rootView = rootView;
    this.btnGuestLogin = btnGuestLogin;
    this.btnIdLogin = btnIdLogin;
    this.btnPhoneLogin = btnPhoneLogin;
    this.clLastTime = clLastTime;
    this.flLoginRoot = flLoginRoot;
    this.ivGuest = ivGuest;
    this.ivId = ivId;
    this.ivLogo = ivLogo;
    this.ivPhone = ivPhone;
    this.lbFacebook = lbFacebook;
    this.lbGuest = lbGuest;
    this.lbIdLogin = lbIdLogin;
    this.lineHorizontal0097 = lineHorizontal0097;
    this.lineHorizontal04 = lineHorizontal04;
    this.lineHorizontal067 = lineHorizontal067;
    this.lineHorizontal0733 = lineHorizontal0733;
    this.lineVertical006 = lineVertical006;
    this.lineVertical012 = lineVertical012;
    this.lineVertical088 = lineVertical088;
    this.lineVertical094 = lineVertical094;
    this.loginFastStart = loginFastStart;
    this.loginHead = loginHead;
    this.loginOtherView = loginOtherView;
    this.ltvLogIn = ltvLogIn;
    this.ltvLogInBottom = ltvLogInBottom;
    this.ltvLogInTitle = ltvLogInTitle;
    this.tvFaceType = tvFaceType;
    this.tvGoogleType = tvGoogleType;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the result is the layout's own root, which bind casts; passing true
    // would return the parent instead.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // parent must be non-null here; attaching after inflating keeps root as the layout's root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so that the first missing view can be reported.
    int id;
    // Labeled block used as a single exit for failures: break skips the return, so control lands
    // on the exception code with id set to the failing view.
    missingId: {
      // The order only decides which missing ID gets reported: if several views are absent, the
      // first in this sequence is named.
      id = R.id.btn_guest_login;
      LConstraintLayout btnGuestLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnGuestLogin == null) {
        break missingId;
      }

      id = R.id.btn_id_login;
      LConstraintLayout btnIdLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnIdLogin == null) {
        break missingId;
      }

      id = R.id.btn_phone_login;
      LConstraintLayout btnPhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneLogin == null) {
        break missingId;
      }

      id = R.id.cl_last_time;
      ConstraintLayout clLastTime = ViewBindings.findChildViewById(rootView, id);
      if (clLastTime == null) {
        break missingId;
      }

      id = R.id.fl_login_root;
      FrameLayout flLoginRoot = ViewBindings.findChildViewById(rootView, id);
      if (flLoginRoot == null) {
        break missingId;
      }

      id = R.id.iv_guest;
      ImageView ivGuest = ViewBindings.findChildViewById(rootView, id);
      if (ivGuest == null) {
        break missingId;
      }

      id = R.id.iv_id;
      ImageView ivId = ViewBindings.findChildViewById(rootView, id);
      if (ivId == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      LImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.lb_facebook;
      LButton lbFacebook = ViewBindings.findChildViewById(rootView, id);
      if (lbFacebook == null) {
        break missingId;
      }

      id = R.id.lb_guest;
      LButton lbGuest = ViewBindings.findChildViewById(rootView, id);
      if (lbGuest == null) {
        break missingId;
      }

      id = R.id.lb_id_login;
      LButton lbIdLogin = ViewBindings.findChildViewById(rootView, id);
      if (lbIdLogin == null) {
        break missingId;
      }

      id = R.id.line_horizontal_0097;
      Guideline lineHorizontal0097 = ViewBindings.findChildViewById(rootView, id);
      if (lineHorizontal0097 == null) {
        break missingId;
      }

      // For example, if both line_horizontal_04 and video_view were missing, thirteen lookups
      // succeed, this fourteenth one sets id and breaks, and video_view is never checked.
      id = R.id.line_horizontal_04;
      Guideline lineHorizontal04 = ViewBindings.findChildViewById(rootView, id);
      if (lineHorizontal04 == null) {
        break missingId;
      }

      id = R.id.line_horizontal_067;
      Guideline lineHorizontal067 = ViewBindings.findChildViewById(rootView, id);
      if (lineHorizontal067 == null) {
        break missingId;
      }

      id = R.id.line_horizontal_0733;
      Guideline lineHorizontal0733 = ViewBindings.findChildViewById(rootView, id);
      if (lineHorizontal0733 == null) {
        break missingId;
      }

      id = R.id.line_vertical_006;
      Guideline lineVertical006 = ViewBindings.findChildViewById(rootView, id);
      if (lineVertical006 == null) {
        break missingId;
      }

      id = R.id.line_vertical_012;
      Guideline lineVertical012 = ViewBindings.findChildViewById(rootView, id);
      if (lineVertical012 == null) {
        break missingId;
      }

      id = R.id.line_vertical_088;
      Guideline lineVertical088 = ViewBindings.findChildViewById(rootView, id);
      if (lineVertical088 == null) {
        break missingId;
      }

      id = R.id.line_vertical_094;
      Guideline lineVertical094 = ViewBindings.findChildViewById(rootView, id);
      if (lineVertical094 == null) {
        break missingId;
      }

      id = R.id.login_fast_start;
      LTextView loginFastStart = ViewBindings.findChildViewById(rootView, id);
      if (loginFastStart == null) {
        break missingId;
      }

      // findChildViewById hands back its result through an unchecked generic cast, so a different
      // element under this ID fails with ClassCastException at this assignment rather than
      // returning null.
      id = R.id.login_head;
      HeadDecorView loginHead = ViewBindings.findChildViewById(rootView, id);
      if (loginHead == null) {
        break missingId;
      }

      id = R.id.login_other_view;
      LoginOtherView loginOtherView = ViewBindings.findChildViewById(rootView, id);
      if (loginOtherView == null) {
        break missingId;
      }

      id = R.id.ltv_log_in;
      LTextView ltvLogIn = ViewBindings.findChildViewById(rootView, id);
      if (ltvLogIn == null) {
        break missingId;
      }

      id = R.id.ltv_log_in_bottom;
      LTextView ltvLogInBottom = ViewBindings.findChildViewById(rootView, id);
      if (ltvLogInBottom == null) {
        break missingId;
      }

      id = R.id.ltv_log_in_title;
      LTextView ltvLogInTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltvLogInTitle == null) {
        break missingId;
      }

      // Plain TextView rather than LTextView; changing the layout element to something that is not
      // a TextView would break this line.
      id = R.id.tv_face_type;
      TextView tvFaceType = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceType == null) {
        break missingId;
      }

      id = R.id.tv_google_type;
      TextView tvGoogleType = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleType == null) {
        break missingId;
      }

      id = R.id.video_view;
      CustomVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The arguments follow the constructor's order exactly, and the cast requires the view given
      // to bind to be a ConstraintLayout.
      return new LoginBinding((ConstraintLayout) rootView, btnGuestLogin, btnIdLogin, btnPhoneLogin,
          clLastTime, flLoginRoot, ivGuest, ivId, ivLogo, ivPhone, lbFacebook, lbGuest, lbIdLogin,
          lineHorizontal0097, lineHorizontal04, lineHorizontal067, lineHorizontal0733,
          lineVertical006, lineVertical012, lineVertical088, lineVertical094, loginFastStart,
          loginHead, loginOtherView, ltvLogIn, ltvLogInBottom, ltvLogInTitle, tvFaceType,
          tvGoogleType, videoView);
    }
    // Resolves the failing integer ID to a name, for example one ending in :id/video_view; if the
    // ID has no resource, getResourceName throws Resources.NotFoundException instead and this
    // message is never built.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced, so callers
    // catching other exception types will not see it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
