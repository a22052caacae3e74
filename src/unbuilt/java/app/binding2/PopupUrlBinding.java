/*
 * Binds popup_url, a layout with a FrameLayout root and eight LTextViews with ids url_1 to url_8,
 * each stored in the field with the same number. inflate builds the tree and calls bind; bind
 * checks the ids in ascending order and throws at the first absent one, so a layout holding only
 * url_1 to url_5 is reported as missing url_6. The layout and all ids come from the single
 * imported en.cybemex.werewolf.R.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LTextView;

import en.cybemex.werewolf.R;

public final class PopupUrlBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LTextView url1;

  @NonNull
  public final LTextView url2;

  @NonNull
  public final LTextView url3;

  @NonNull
  public final LTextView url4;

  @NonNull
  public final LTextView url5;

  @NonNull
  public final LTextView url6;

  @NonNull
  public final LTextView url7;

  @NonNull
  public final LTextView url8;

  /**
   * Argument order matches the field numbers; swapping two arguments would bind the wrong view to
   * a field without any error, since all eight share one type.
   */
  public PopupUrlBinding(@NonNull FrameLayout rootView, @NonNull LTextView url1,
      @NonNull LTextView url2, @NonNull LTextView url3, @NonNull LTextView url4,
      @NonNull LTextView url5, @NonNull LTextView url6, @NonNull LTextView url7,
      @NonNull LTextView url8) {
    this.rootView = rootView;
    this.url1 = url1;
    this.url2 = url2;
    this.url3 = url3;
    this.url4 = url4;
    this.url5 = url5;
    this.url6 = url6;
    this.url7 = url7;
    this.url8 = url8;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupUrlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from its layout_ attributes and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so root is the FrameLayout itself; with attachToParent true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.popup_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUrlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.url_1;
      LTextView url1 = ViewBindings.findChildViewById(rootView, id);
      if (url1 == null) {
        break missingId;
      }

      id = R.id.url_2;
      LTextView url2 = ViewBindings.findChildViewById(rootView, id);
      if (url2 == null) {
        break missingId;
      }

      id = R.id.url_3;
      LTextView url3 = ViewBindings.findChildViewById(rootView, id);
      if (url3 == null) {
        break missingId;
      }

      id = R.id.url_4;
      LTextView url4 = ViewBindings.findChildViewById(rootView, id);
      if (url4 == null) {
        break missingId;
      }

      id = R.id.url_5;
      LTextView url5 = ViewBindings.findChildViewById(rootView, id);
      if (url5 == null) {
        break missingId;
      }

      id = R.id.url_6;
      LTextView url6 = ViewBindings.findChildViewById(rootView, id);
      if (url6 == null) {
        break missingId;
      }

      id = R.id.url_7;
      LTextView url7 = ViewBindings.findChildViewById(rootView, id);
      if (url7 == null) {
        break missingId;
      }

      id = R.id.url_8;
      LTextView url8 = ViewBindings.findChildViewById(rootView, id);
      if (url8 == null) {
        break missingId;
      }

      // The root cast follows all eight lookups, so a root that is not a FrameLayout throws
      // ClassCastException after the children were found.
      return new PopupUrlBinding((FrameLayout) rootView, url1, url2, url3, url4, url5, url6, url7,
          url8);
    }
    // An id unknown to these resources makes getResourceName throw Resources.NotFoundException
    // instead of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
