/*
 * Holds typed references to the family list screen. The ConstraintLayout root carries a family id
 * search field with its button, a create button, a strip of three tabs and a ViewPager2. inflate
 * builds the layout detached, optionally adds it to a parent, then calls bind. bind fetches each
 * child by id in a fixed order and throws on the first missing one, naming its resource. A
 * returned instance therefore has every field set.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cybemex.family.R;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LTextView;

public final class ActivityFamilyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LButton btnCreate;

  /**
   * Typed as plain View, so btn_search may be any view type in the layout. Callers can use only
   * View methods on it.
   */
  @NonNull
  public final View btnSearch;

  @NonNull
  public final LEditText etFamilyId;

  @NonNull
  public final LinearLayoutCompat familyTab;

  /**
   * tab1 to tab3 are looked up from the root independently of familyTab. bind does not check that
   * they sit inside it.
   */
  @NonNull
  public final LTextView tab1;

  @NonNull
  public final LTextView tab2;

  @NonNull
  public final LTextView tab3;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityFamilyListBinding(@NonNull ConstraintLayout rootView, @NonNull LButton btnCreate,
      @NonNull View btnSearch, @NonNull LEditText etFamilyId,
      @NonNull LinearLayoutCompat familyTab, @NonNull LTextView tab1, @NonNull LTextView tab2,
      @NonNull LTextView tab3, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.btnSearch = btnSearch;
    this.etFamilyId = etFamilyId;
    this.familyTab = familyTab;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. Attaching, when requested, goes through addView so that bind
    // still receives the inflated root.
    View root = inflater.inflate(R.layout.activity_family_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its id can be reported.
    int id;
    // Labeled block: every failed lookup breaks here with id already set to the failing id, for
    // example R.id.tab_2 if only that tab is absent.
    missingId: {
      id = R.id.btn_create;
      LButton btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.btn_search;
      View btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.et_family_id;
      LEditText etFamilyId = ViewBindings.findChildViewById(rootView, id);
      if (etFamilyId == null) {
        break missingId;
      }

      id = R.id.family_tab;
      LinearLayoutCompat familyTab = ViewBindings.findChildViewById(rootView, id);
      if (familyTab == null) {
        break missingId;
      }

      id = R.id.tab_1;
      LTextView tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab_2;
      LTextView tab2 = ViewBindings.findChildViewById(rootView, id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.tab_3;
      LTextView tab3 = ViewBindings.findChildViewById(rootView, id);
      if (tab3 == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout throws ClassCastException if the layout's root is
      // another type, even after every child was found.
      return new ActivityFamilyListBinding((ConstraintLayout) rootView, btnCreate, btnSearch,
          etFamilyId, familyTab, tab1, tab2, tab3, viewPager);
    }
    // Turns the numeric id into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
