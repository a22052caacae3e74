/*
 * Binds a guide layout with a ConstraintLayout root holding three images, a close text and a
 * background view. `inflate` builds the views from the layout resource and delegates to `bind`.
 * `bind` resolves the five children by id and builds the binding from them, so each field is set
 * once and, being final, never changes afterwards.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

public final class FloatWindowGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivGuideOk;

  @NonNull
  public final AppCompatImageView ivGuideTips;

  @NonNull
  public final AppCompatTextView tvClose;

  /**
   * Typed as plain View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View vBgDragClose;

  public FloatWindowGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivGuideOk,
      @NonNull AppCompatImageView ivGuideTips, @NonNull AppCompatTextView tvClose,
      @NonNull View vBgDragClose) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivGuideOk = ivGuideOk;
    this.ivGuideTips = ivGuideTips;
    this.tvClose = tvClose;
    this.vBgDragClose = vBgDragClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatWindowGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters are taken from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatWindowGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_float_window_guide, parent, false);
    // parent is used without a null check, so attachToParent true requires a parent. The root is
    // added after inflation so that `bind` receives the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatWindowGuideBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each step sets id before its lookup. For example, if iv_guide_tips is absent, ivClose and
    // ivGuideOk are found, the break leaves id at iv_guide_tips, and the exception names it.
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_guide_ok;
      AppCompatImageView ivGuideOk = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideOk == null) {
        break missingId;
      }

      id = R.id.iv_guide_tips;
      AppCompatImageView ivGuideTips = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideTips == null) {
        break missingId;
      }

      id = R.id.tv_close;
      AppCompatTextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.v_bg_drag_close;
      View vBgDragClose = ViewBindings.findChildViewById(rootView, id);
      if (vBgDragClose == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FloatWindowGuideBinding((ConstraintLayout) rootView, ivClose, ivGuideOk,
          ivGuideTips, tvClose, vBgDragClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
