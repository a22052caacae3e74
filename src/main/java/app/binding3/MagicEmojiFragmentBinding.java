/*
 * Holds typed references to the fragment_magic_emoji layout: a ConstraintLayout root with two
 * groups named tabAll and tabUsed, each a FrameLayout with a TextView and an indicator View, plus
 * a LinearLayoutCompat, a second FrameLayout, a RecyclerView and a ViewPager2. inflate turns the
 * layout into views and delegates to bind, which resolves ten children by id and refuses to build
 * a partial binding. Fields are public and final, so callers read them directly and never need to
 * query the tree again.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cybemex.lib_common.R;

public final class MagicEmojiFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from R.id.ll_tab_container, distinct from tabContainer, which comes from
   * R.id.tab_container and is a FrameLayout.
   */
  @NonNull
  public final LinearLayoutCompat llTabContainer;

  /**
   * Held as a plain View, so no type-specific API is available without a cast; tabUsedIndicator is
   * typed the same way.
   */
  @NonNull
  public final View tabAllIndicator;

  @NonNull
  public final FrameLayout tabAllLayout;

  @NonNull
  public final TextView tabAllText;

  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final RecyclerView tabRecyclerView;

  @NonNull
  public final View tabUsedIndicator;

  @NonNull
  public final FrameLayout tabUsedLayout;

  @NonNull
  public final TextView tabUsedText;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores the arguments without checking them; only bind guarantees they were all found under one
   * root.
   */
  public MagicEmojiFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat llTabContainer, @NonNull View tabAllIndicator,
      @NonNull FrameLayout tabAllLayout, @NonNull TextView tabAllText,
      @NonNull FrameLayout tabContainer, @NonNull RecyclerView tabRecyclerView,
      @NonNull View tabUsedIndicator, @NonNull FrameLayout tabUsedLayout,
      @NonNull TextView tabUsedText, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.llTabContainer = llTabContainer;
    this.tabAllIndicator = tabAllIndicator;
    this.tabAllLayout = tabAllLayout;
    this.tabAllText = tabAllText;
    this.tabContainer = tabContainer;
    this.tabRecyclerView = tabRecyclerView;
    this.tabUsedIndicator = tabUsedIndicator;
    this.tabUsedLayout = tabUsedLayout;
    this.tabUsedText = tabUsedText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MagicEmojiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MagicEmojiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; adding it is done below on request, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_magic_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagicEmojiFragmentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // The ten lookups run in declaration order and the first null breaks out with id still set; a
    // missing tab_recycler_view, for example, stops the search before tab_used_indicator,
    // tab_used_layout, tab_used_text and view_pager are tried.
    missingId: {
      id = R.id.ll_tab_container;
      LinearLayoutCompat llTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTabContainer == null) {
        break missingId;
      }

      id = R.id.tab_all_indicator;
      View tabAllIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabAllIndicator == null) {
        break missingId;
      }

      id = R.id.tab_all_layout;
      FrameLayout tabAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabAllLayout == null) {
        break missingId;
      }

      id = R.id.tab_all_text;
      TextView tabAllText = ViewBindings.findChildViewById(rootView, id);
      if (tabAllText == null) {
        break missingId;
      }

      id = R.id.tab_container;
      FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tab_recycler_view;
      RecyclerView tabRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tabRecyclerView == null) {
        break missingId;
      }

      id = R.id.tab_used_indicator;
      View tabUsedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabUsedIndicator == null) {
        break missingId;
      }

      id = R.id.tab_used_layout;
      FrameLayout tabUsedLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabUsedLayout == null) {
        break missingId;
      }

      id = R.id.tab_used_text;
      TextView tabUsedText = ViewBindings.findChildViewById(rootView, id);
      if (tabUsedText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs last, so a wrong root type surfaces as
      // ClassCastException only when every child exists.
      return new MagicEmojiFragmentBinding((ConstraintLayout) rootView, llTabContainer,
          tabAllIndicator, tabAllLayout, tabAllText, tabContainer, tabRecyclerView,
          tabUsedIndicator, tabUsedLayout, tabUsedText, viewPager);
    }
    // getResourceName converts the failing id to its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
