/*
 * Binds layout_conversation_msg_gift_viewholder_right: a ConstraintLayout root holding a
 * LinearLayoutCompat, an image view and three text views. The five ids and their lookup order
 * match GiftViewholderLeftBinding; only the inflated layout differs. Both inflate overloads hand
 * their tree to bind, which returns an instance only once every child is found and throws
 * otherwise.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

public final class GiftViewholderRightBinding implements ViewBinding {
  /**
   * Comes from casting the bound view, so the right-hand layout's root must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat giftContent;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final TextView giftPopular;

  @NonNull
  public final TextView giftRebate;

  @NonNull
  public final TextView giftText;

  /**
   * Assigns the views unchecked; their non-null state is established by bind.
   */
  public GiftViewholderRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat giftContent, @NonNull ImageView giftIcon,
      @NonNull TextView giftPopular, @NonNull TextView giftRebate, @NonNull TextView giftText) {
    this.rootView = rootView;
    this.giftContent = giftContent;
    this.giftIcon = giftIcon;
    this.giftPopular = giftPopular;
    this.giftRebate = giftRebate;
    this.giftText = giftText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftViewholderRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the result is detached and its layout attributes are not matched
    // to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftViewholderRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params suit it; attach is false so the flag below
    // controls attaching.
    View root = inflater.inflate(R.layout.layout_conversation_msg_gift_viewholder_right, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If several ids are missing, the first in lookup order is reported, e.g.
   * viewholder_gift_popular ahead of viewholder_gift_text.
   */
  @NonNull
  public static GiftViewholderRightBinding bind(@NonNull View rootView) {
    // The first child view that is not found leaves the block with its id.
    int id;
    missingId: {
      id = R.id.gift_content_layout;
      LinearLayoutCompat giftContent = ViewBindings.findChildViewById(rootView, id);
      if (giftContent == null) {
        break missingId;
      }

      id = R.id.viewholder_gift_icon;
      ImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.viewholder_gift_popular;
      TextView giftPopular = ViewBindings.findChildViewById(rootView, id);
      if (giftPopular == null) {
        break missingId;
      }

      id = R.id.viewholder_gift_rebate;
      TextView giftRebate = ViewBindings.findChildViewById(rootView, id);
      if (giftRebate == null) {
        break missingId;
      }

      id = R.id.viewholder_gift_text;
      TextView giftText = ViewBindings.findChildViewById(rootView, id);
      if (giftText == null) {
        break missingId;
      }

      return new GiftViewholderRightBinding((ConstraintLayout) rootView, giftContent, giftIcon,
          giftPopular, giftRebate, giftText);
    }
    // id was set just before the failed lookup, so the message names that child; an id unknown to
    // these resources makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
