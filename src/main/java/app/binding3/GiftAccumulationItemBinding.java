/*
 * Binds the item_gift_accumulation layout, whose ConstraintLayout root holds an image view and a
 * text view found by iv_gift and tv_gift. Both inflate overloads lead into bind, which returns an
 * instance only when both children are present.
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

public final class GiftAccumulationItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView giftIcon;

  @NonNull
  public final AppCompatTextView giftText;

  public GiftAccumulationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView giftIcon, @NonNull AppCompatTextView giftText) {
    this.rootView = rootView;
    this.giftIcon = giftIcon;
    this.giftText = giftText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftAccumulationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftAccumulationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here and is never attached during inflation; a null
    // parent is allowed only while attachToParent is false.
    View root = inflater.inflate(R.layout.item_gift_accumulation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftAccumulationItemBinding bind(@NonNull View rootView) {
    // The first child view that is not found leaves the block with its id.
    int id;
    missingId: {
      // iv_gift is checked first, so a root missing both children reports iv_gift.
      id = R.id.iv_gift;
      AppCompatImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.tv_gift;
      AppCompatTextView giftText = ViewBindings.findChildViewById(rootView, id);
      if (giftText == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout, because the lookups above
      // search only the views beneath it.
      return new GiftAccumulationItemBinding((ConstraintLayout) rootView, giftIcon, giftText);
    }
    // Runs only after a break, when id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
