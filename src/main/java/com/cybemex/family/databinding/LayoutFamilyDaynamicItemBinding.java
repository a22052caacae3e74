/*
 * Binds the layout_family_daynamic_item tree, whose ConstraintLayout root holds an
 * ExpandableTextView, an LTextView, a RecyclerView, a HeadDecorView and a VipNameView. inflate
 * creates the tree and passes it to bind; a caller may also call bind directly on a view inflated
 * elsewhere. Either way, the private constructor is reached only after all five lookups succeed.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garteria.view.ExpandableTextView;
import com.cybemex.family.R;
import com.cybemex.lib_tools.view.LTextView;

import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_common.old.view.VipNameView;

public final class LayoutFamilyDaynamicItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * text is found under R.id.etv_family_text and photos under R.id.tv_family_dynamic_photos. The
   * layout carries those ID names, not the field names.
   */
  @NonNull
  public final ExpandableTextView text;

  @NonNull
  public final LTextView time;

  /**
   * The binding only holds this RecyclerView reference. Nothing here sets its adapter or layout
   * manager, so the caller has to.
   */
  @NonNull
  public final RecyclerView photos;

  @NonNull
  public final HeadDecorView userHead;

  @NonNull
  public final VipNameView userName;

  private LayoutFamilyDaynamicItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableTextView text, @NonNull LTextView time, @NonNull RecyclerView photos,
      @NonNull HeadDecorView userHead, @NonNull VipNameView userName) {
    this.rootView = rootView;
    this.text = text;
    this.time = time;
    this.photos = photos;
    this.userHead = userHead;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFamilyDaynamicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent for LayoutParams but attachToRoot false. Attachment happens only
   * through the explicit addView below, which needs a non-null parent.
   */
  @NonNull
  public static LayoutFamilyDaynamicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_family_daynamic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFamilyDaynamicItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.etv_family_text;
      ExpandableTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.ltv_time;
      LTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_family_dynamic_photos;
      RecyclerView photos = ViewBindings.findChildViewById(rootView, id);
      if (photos == null) {
        break missingId;
      }

      // user_head and user_name are the same ID constants the approve list row uses, so each
      // resolves a different view depending on which root is searched.
      id = R.id.user_head;
      HeadDecorView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.user_name;
      VipNameView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new LayoutFamilyDaynamicItemBinding((ConstraintLayout) rootView, text, time, photos,
          userHead, userName);
    }
    // id was set just before the failing lookup, so a root lacking ltv_time reports that ID even
    // if later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
