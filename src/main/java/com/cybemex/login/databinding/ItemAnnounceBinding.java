/*
 * Binds the item_announce layout: a background image, a height-capped scroll view, and title and
 * content text. Both inflate overloads end in bind, which resolves all four views once, so callers
 * use the fields without further lookups or null checks.
 */
package com.cybemex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garteria.view.MaxHeightScrollView;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.R;

public final class ItemAnnounceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.iv_bg, not under an id named after the field.
   */
  @NonNull
  public final LImageView background;

  @NonNull
  public final MaxHeightScrollView scrollView;

  @NonNull
  public final LTextView tvContent;

  @NonNull
  public final LTextView tvTitle;

  /**
   * Private; instances come only from bind.
   */
  private ItemAnnounceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LImageView background, @NonNull MaxHeightScrollView scrollView,
      @NonNull LTextView tvContent, @NonNull LTextView tvTitle) {
    this.rootView = rootView;
    this.background = background;
    this.scrollView = scrollView;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnnounceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds getRoot() wherever it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnnounceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so the call returns this layout's root instead of parent.
    View root = inflater.inflate(R.layout.item_announce, parent, false);
    // attachToParent true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnnounceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // The first failed lookup in this order decides the message; if scroll_view and tv_title are
    // both missing, only scroll_view is named.
    missingId: {
      id = R.id.iv_bg;
      LImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      MaxHeightScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      LTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      LTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ItemAnnounceBinding((ConstraintLayout) rootView, background, scrollView,
          tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
