/*
 * Wraps the layout_gifts_record_item layout, a RelativeLayout root with an ImageView and two
 * TextViews, so callers reach them through final fields instead of repeated findViewById calls.
 * inflate creates the tree and passes its root to bind; bind resolves the three children in order
 * and either returns a complete binding or throws a NullPointerException naming the first id it
 * could not find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

public final class GiftsRecordItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final TextView giftNumber;

  @NonNull
  public final TextView giftRecordText;

  public GiftsRecordItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView giftIcon,
      @NonNull TextView giftNumber, @NonNull TextView giftRecordText) {
    this.rootView = rootView;
    this.giftIcon = giftIcon;
    this.giftNumber = giftNumber;
    this.giftRecordText = giftRecordText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftsRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftsRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_gifts_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftsRecordItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // If gift_record_item_number is missing, the break leaves id at that value, so the message
    // names it and gift_record_tv is never looked up.
    missingId: {
      id = R.id.gift_record_item_iv;
      ImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.gift_record_item_number;
      TextView giftNumber = ViewBindings.findChildViewById(rootView, id);
      if (giftNumber == null) {
        break missingId;
      }

      id = R.id.gift_record_tv;
      TextView giftRecordText = ViewBindings.findChildViewById(rootView, id);
      if (giftRecordText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three lookups succeed; a different root
      // type throws ClassCastException here.
      return new GiftsRecordItemBinding((RelativeLayout) rootView, giftIcon, giftNumber,
          giftRecordText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
