/*
 * Binds the base component layout: a ConstraintLayout holding a content container, back and action
 * images, title and action texts, three guidelines and two plain views. `inflate` builds the tree
 * and passes its root to `bind`. `bind` resolves each child by id in a fixed order and builds the
 * binding only when all of them are present. The rootView and root fields end up as the same
 * object.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.ShadowImageView;

public final class ComponentBaseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ShadowImageView ivAction;

  @NonNull
  public final LImageView ivBack;

  @NonNull
  public final Guideline lineHorizontal01;

  @NonNull
  public final Guideline lineVertical0053;

  @NonNull
  public final Guideline lineVertical0947;

  /**
   * Not looked up by id: `bind` fills it with the layout root itself, so it is identical to
   * rootView and both name the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LTextView tvAction;

  @NonNull
  public final LTextView tvTitle;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewTop;

  public ComponentBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ShadowImageView ivAction,
      @NonNull LImageView ivBack, @NonNull Guideline lineHorizontal01,
      @NonNull Guideline lineVertical0053, @NonNull Guideline lineVertical0947,
      @NonNull ConstraintLayout root, @NonNull LTextView tvAction, @NonNull LTextView tvTitle,
      @NonNull View viewBottom, @NonNull View viewTop) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivAction = ivAction;
    this.ivBack = ivBack;
    this.lineHorizontal01 = lineHorizontal01;
    this.lineVertical0053 = lineVertical0053;
    this.lineVertical0947 = lineVertical0947;
    this.root = root;
    this.tvAction = tvAction;
    this.tvTitle = tvTitle;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree whose root has no layout parameters from a parent; the caller adds
    // it to a container itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_component_base, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced here. The
    // inflate call above is passed false so it returns the layout root, which `bind` needs, rather
    // than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentBaseBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is assigned before every lookup, so a break leaves it holding exactly the id that failed.
    // For example, if tv_title is absent, the message names tv_title even though all earlier
    // lookups succeeded.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_action;
      ShadowImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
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

      id = R.id.line_vertical_0053;
      Guideline lineVertical0053 = ViewBindings.findChildViewById(rootView, id);
      if (lineVertical0053 == null) {
        break missingId;
      }

      id = R.id.line_vertical_0947;
      Guideline lineVertical0947 = ViewBindings.findChildViewById(rootView, id);
      if (lineVertical0947 == null) {
        break missingId;
      }

      // The root is cast here without a lookup and without changing id, so no missing-view error
      // can name this field. A root that is not a ConstraintLayout throws ClassCastException
      // instead.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_action;
      LTextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_title;
      LTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // Only reached when all ten lookups returned a view; rootView is cast a second time to fill
      // the first parameter.
      return new ComponentBaseBinding((ConstraintLayout) rootView, clContent, ivAction, ivBack,
          lineHorizontal01, lineVertical0053, lineVertical0947, root, tvAction, tvTitle, viewBottom,
          viewTop);
    }
    // Reached only by a break; getResourceName turns the numeric id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
