/*
 * Wraps an inflated screen layout so callers reach its twenty-one child views through final fields
 * instead of repeated lookups. inflate builds the view tree from the layout resource and hands its
 * root to bind. bind finds each child by ID and throws a NullPointerException naming the first
 * absent one; otherwise it passes every view to the constructor. Instances hold no state beyond
 * these references, and getRoot returns the top ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LConstraintLayout;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.room_rennorex.R;

/**
 * Immutable holder: every field is final and set once by the constructor, so a binding always
 * reflects the tree it was bound from and a new tree needs a new instance.
 */
public final class ActivityRennoRexHomeBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts the inflated root to ConstraintLayout, so a root of any
   * other type fails there with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LTextView LTextView;

  @NonNull
  public final LConstraintLayout clTypeChild;

  @NonNull
  public final LConstraintLayout clTypeHot;

  @NonNull
  public final LConstraintLayout clTypeOld;

  @NonNull
  public final LConstraintLayout clTypeQuick;

  @NonNull
  public final LImageView ivBack;

  @NonNull
  public final LImageView ivCreate;

  @NonNull
  public final LImageView ivSearch;

  @NonNull
  public final LImageView ivTip1;

  @NonNull
  public final LImageView ivTip2;

  @NonNull
  public final LImageView ivTip3;

  @NonNull
  public final LImageView livTag;

  @NonNull
  public final LTextView tvHot;

  @NonNull
  public final LTextView tvTag;

  @NonNull
  public final LTextView tvTip1;

  @NonNull
  public final LTextView tvTip11;

  @NonNull
  public final LTextView tvTip2;

  @NonNull
  public final LTextView tvTip22;

  @NonNull
  public final LTextView tvTip3;

  @NonNull
  public final LTextView tvTip33;

  /**
   * Declared as a plain View, so any view class carrying this ID satisfies the lookup in bind.
   */
  @NonNull
  public final View viewStatusBar;

  /**
   * Stores the references without checking them; the NonNull annotations are not enforced at run
   * time, so callers other than bind must pass views found in the same tree.
   */
  public ActivityRennoRexHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LTextView LTextView, @NonNull LConstraintLayout clTypeChild,
      @NonNull LConstraintLayout clTypeHot, @NonNull LConstraintLayout clTypeOld,
      @NonNull LConstraintLayout clTypeQuick, @NonNull LImageView ivBack,
      @NonNull LImageView ivCreate, @NonNull LImageView ivSearch, @NonNull LImageView ivTip1,
      @NonNull LImageView ivTip2, @NonNull LImageView ivTip3, @NonNull LImageView livTag,
      @NonNull LTextView tvHot, @NonNull LTextView tvTag, @NonNull LTextView tvTip1,
      @NonNull LTextView tvTip11, @NonNull LTextView tvTip2, @NonNull LTextView tvTip22,
      @NonNull LTextView tvTip3, @NonNull LTextView tvTip33, @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.LTextView = LTextView;
    this.clTypeChild = clTypeChild;
    this.clTypeHot = clTypeHot;
    this.clTypeOld = clTypeOld;
    this.clTypeQuick = clTypeQuick;
    this.ivBack = ivBack;
    this.ivCreate = ivCreate;
    this.ivSearch = ivSearch;
    this.ivTip1 = ivTip1;
    this.ivTip2 = ivTip2;
    this.ivTip3 = ivTip3;
    this.livTag = livTag;
    this.tvHot = tvHot;
    this.tvTag = tvTag;
    this.tvTip1 = tvTip1;
    this.tvTip11 = tvTip11;
    this.tvTip2 = tvTip2;
    this.tvTip22 = tvTip22;
    this.tvTip3 = tvTip3;
    this.tvTip33 = tvTip33;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object held in the field; no copy or lookup happens here.
    return rootView;
  }

  @NonNull
  public static ActivityRennoRexHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with no parent the root gets no parent-supplied layout params and is not
    // added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRennoRexHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while inflating with attachToRoot false lets the inflater build layout params
    // of the parent's type for the root, and leaves attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_rob_sing_home, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so if a child is missing the exception is thrown while
    // the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRennoRexHomeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    // Any break skips the constructor call and falls through to the throw, with id still set to
    // the child that was not found.
    missingId: {
      // Setting id before each lookup lets the error name the right view. The generic lookup also
      // casts to the declared local type, so a view of another class under this ID throws
      // ClassCastException instead.
      id = R.id.LTextView;
      LTextView LTextView = ViewBindings.findChildViewById(rootView, id);
      if (LTextView == null) {
        break missingId;
      }

      id = R.id.cl_type_child;
      LConstraintLayout clTypeChild = ViewBindings.findChildViewById(rootView, id);
      if (clTypeChild == null) {
        break missingId;
      }

      id = R.id.cl_type_hot;
      LConstraintLayout clTypeHot = ViewBindings.findChildViewById(rootView, id);
      if (clTypeHot == null) {
        break missingId;
      }

      id = R.id.cl_type_old;
      LConstraintLayout clTypeOld = ViewBindings.findChildViewById(rootView, id);
      if (clTypeOld == null) {
        break missingId;
      }

      id = R.id.cl_type_quick;
      LConstraintLayout clTypeQuick = ViewBindings.findChildViewById(rootView, id);
      if (clTypeQuick == null) {
        break missingId;
      }

      id = R.id.iv_back;
      LImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_create;
      LImageView ivCreate = ViewBindings.findChildViewById(rootView, id);
      if (ivCreate == null) {
        break missingId;
      }

      id = R.id.iv_search;
      LImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_tip1;
      LImageView ivTip1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTip1 == null) {
        break missingId;
      }

      id = R.id.iv_tip2;
      LImageView ivTip2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTip2 == null) {
        break missingId;
      }

      id = R.id.iv_tip3;
      LImageView ivTip3 = ViewBindings.findChildViewById(rootView, id);
      if (ivTip3 == null) {
        break missingId;
      }

      id = R.id.liv_tag;
      LImageView livTag = ViewBindings.findChildViewById(rootView, id);
      if (livTag == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      LTextView tvHot = ViewBindings.findChildViewById(rootView, id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      LTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_tip1;
      LTextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip_11;
      LTextView tvTip11 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip11 == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      LTextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.tv_tip_22;
      LTextView tvTip22 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip22 == null) {
        break missingId;
      }

      id = R.id.tv_tip3;
      LTextView tvTip3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip3 == null) {
        break missingId;
      }

      id = R.id.tv_tip_33;
      LTextView tvTip33 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip33 == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the root cast assumes the layout's top
      // element is a ConstraintLayout.
      return new ActivityRennoRexHomeBinding((ConstraintLayout) rootView, LTextView, clTypeChild,
          clTypeHot, clTypeOld, clTypeQuick, ivBack, ivCreate, ivSearch, ivTip1, ivTip2, ivTip3,
          livTag, tvHot, tvTag, tvTip1, tvTip11, tvTip2, tvTip22, tvTip3, tvTip33, viewStatusBar);
    }
    // Example: if tv_hot is absent, id still holds R.id.tv_hot and getResourceName yields its
    // package:id/tv_hot form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no try/catch; inflate passes it straight up to its caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
