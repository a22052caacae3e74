/*
 * Wraps the layout_login_other view tree in a typed binding: the social-login rows, protocol check
 * box and texts, and two guidelines. inflate inflates R.layout.layout_login_other and passes the
 * root to bind, which resolves fourteen child ids in order under that root. The binding is built
 * only if every id is found; otherwise bind throws with the name of the first missing id. The
 * resulting object only holds final view references and returns the root through getRoot.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LCheckBox;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.R;

/**
 * Immutable set of views from bind; each field is assigned once by the constructor.
 */
public final class LayoutLoginOtherBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayoutCompat fbLoginLayout;

  @NonNull
  public final LinearLayoutCompat googleLoginLayout;

  @NonNull
  public final LinearLayoutCompat wechatLoginLayout;

  @NonNull
  public final LCheckBox protocolCheckBox;

  @NonNull
  public final LTextView protocolTextView;

  @NonNull
  public final Guideline verticalGuideline006;

  @NonNull
  public final Guideline verticalGuideline094;

  /**
   * These fields are typed as plain TextView while others use LTextView, and the lookup casts to
   * the declared type, so each view's class in the layout must be compatible with the type stated
   * here.
   */
  @NonNull
  public final TextView fbTypeTextView;

  @NonNull
  public final TextView googleTypeTextView;

  @NonNull
  public final LTextView otherLoginTextView;

  @NonNull
  public final LTextView protocolOneTextView;

  @NonNull
  public final LTextView protocolElevenTextView;

  @NonNull
  public final LTextView protocolTwoTextView;

  @NonNull
  public final TextView weiTypeTextView;

  /**
   * Takes the views as given and does no lookup or check; bind is what guarantees every argument
   * was found.
   */
  public LayoutLoginOtherBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayoutCompat fbLoginLayout, @NonNull LinearLayoutCompat googleLoginLayout,
      @NonNull LinearLayoutCompat wechatLoginLayout, @NonNull LCheckBox protocolCheckBox,
      @NonNull LTextView protocolTextView, @NonNull Guideline verticalGuideline006,
      @NonNull Guideline verticalGuideline094, @NonNull TextView fbTypeTextView,
      @NonNull TextView googleTypeTextView, @NonNull LTextView otherLoginTextView,
      @NonNull LTextView protocolOneTextView, @NonNull LTextView protocolElevenTextView,
      @NonNull LTextView protocolTwoTextView, @NonNull TextView weiTypeTextView) {
    this.rootLayout = rootLayout;
    this.fbLoginLayout = fbLoginLayout;
    this.googleLoginLayout = googleLoginLayout;
    this.wechatLoginLayout = wechatLoginLayout;
    this.protocolCheckBox = protocolCheckBox;
    this.protocolTextView = protocolTextView;
    this.verticalGuideline006 = verticalGuideline006;
    this.verticalGuideline094 = verticalGuideline094;
    this.fbTypeTextView = fbTypeTextView;
    this.googleTypeTextView = googleTypeTextView;
    this.otherLoginTextView = otherLoginTextView;
    this.protocolOneTextView = protocolOneTextView;
    this.protocolElevenTextView = protocolElevenTextView;
    this.protocolTwoTextView = protocolTwoTextView;
    this.weiTypeTextView = weiTypeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutLoginOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root itself; parent, if given,
    // only supplies layout params, and addView below does the attaching and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_login_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup records its id first, then breaks out of the labelled block on failure, so the
   * code after the block always knows which view was missing.
   */
  @NonNull
  public static LayoutLoginOtherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.btn_login_fb;
      LinearLayoutCompat fbLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (fbLoginLayout == null) {
        break missingId;
      }

      id = R.ViewIds.btn_login_google;
      LinearLayoutCompat googleLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (googleLoginLayout == null) {
        break missingId;
      }

      id = R.ViewIds.btn_login_wechat;
      LinearLayoutCompat wechatLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (wechatLoginLayout == null) {
        break missingId;
      }

      // The check box is looked up as LCheckBox; a view with this id of another class fails with
      // ClassCastException instead of the missing-view error.
      id = R.ViewIds.cb_login_protocol;
      LCheckBox protocolCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (protocolCheckBox == null) {
        break missingId;
      }

      // protocolTextView is bound to the cb_login_protocol1 id, not a tv_ id; its field name and
      // its id differ.
      id = R.ViewIds.cb_login_protocol1;
      LTextView protocolTextView = ViewBindings.findChildViewById(rootView, id);
      if (protocolTextView == null) {
        break missingId;
      }

      // These guideline ids share names with the phone-login layout's, but the lookup only
      // searches under this rootView, so the same id in another layout causes no clash.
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

      id = R.ViewIds.tv_fb_type;
      TextView fbTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (fbTypeTextView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_google_type;
      TextView googleTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (googleTypeTextView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_log_via_others;
      LTextView otherLoginTextView = ViewBindings.findChildViewById(rootView, id);
      if (otherLoginTextView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_protocol_1;
      LTextView protocolOneTextView = ViewBindings.findChildViewById(rootView, id);
      if (protocolOneTextView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_protocol_11;
      LTextView protocolElevenTextView = ViewBindings.findChildViewById(rootView, id);
      if (protocolElevenTextView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_protocol_2;
      LTextView protocolTwoTextView = ViewBindings.findChildViewById(rootView, id);
      if (protocolTwoTextView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_wei_type;
      TextView weiTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (weiTypeTextView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; rootView must be a ConstraintLayout or
      // this cast fails.
      return new LayoutLoginOtherBinding((ConstraintLayout) rootView, fbLoginLayout,
          googleLoginLayout, wechatLoginLayout, protocolCheckBox, protocolTextView,
          verticalGuideline006, verticalGuideline094, fbTypeTextView, googleTypeTextView,
          otherLoginTextView, protocolOneTextView, protocolElevenTextView, protocolTwoTextView,
          weiTypeTextView);
    }
    // Resolves the leftover id to its package:type/entry resource name and throws it as a
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
