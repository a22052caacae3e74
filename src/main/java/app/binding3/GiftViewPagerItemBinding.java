/*
 * Binds one inflated layout with a FrameLayout root to eight child views. These are two text views
 * for loading and empty results, a plain background view, a LinearLayout, a RecyclerView and three
 * numbered text views. The inflate overloads pass the inflated root to bind. bind looks up each
 * child by id in turn and builds the instance, or throws on the first id with no matching view.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

public final class GiftViewPagerItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView giftEmptyResult;

  @NonNull
  public final TextView giftLoading;

  /**
   * Typed as plain View, so any view class under item_long_bg passes the lookup without a cast
   * failure.
   */
  @NonNull
  public final View itemLongBg;

  /**
   * Bound from the id ll_send_layout, whose name differs from this field's name.
   */
  @NonNull
  public final LinearLayout sendLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * sendText1 to sendText3 are bound from the ids tv_send_1 to tv_send_3 respectively.
   */
  @NonNull
  public final TextView sendText1;

  @NonNull
  public final TextView sendText2;

  @NonNull
  public final TextView sendText3;

  public GiftViewPagerItemBinding(@NonNull FrameLayout rootView, @NonNull TextView giftEmptyResult,
      @NonNull TextView giftLoading, @NonNull View itemLongBg, @NonNull LinearLayout sendLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView sendText1, @NonNull TextView sendText2,
      @NonNull TextView sendText3) {
    this.rootView = rootView;
    this.giftEmptyResult = giftEmptyResult;
    this.giftLoading = giftLoading;
    this.itemLongBg = itemLongBg;
    this.sendLayout = sendLayout;
    this.recyclerView = recyclerView;
    this.sendText1 = sendText1;
    this.sendText2 = sendText2;
    this.sendText3 = sendText3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftViewPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftViewPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the inflated root itself; parent only supplies
    // layout params, and the add below needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_gift_view_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftViewPagerItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it identifies the missing view for the
    // message below.
    int id;
    // Any lookup returning null breaks out here and skips the rest, so only the first missing id
    // is reported, for example gift_loading if both it and recycler_view are absent.
    missingId: {
      id = R.ViewIds.gift_empty_result;
      TextView giftEmptyResult = ViewBindings.findChildViewById(rootView, id);
      if (giftEmptyResult == null) {
        break missingId;
      }

      id = R.ViewIds.gift_loading;
      TextView giftLoading = ViewBindings.findChildViewById(rootView, id);
      if (giftLoading == null) {
        break missingId;
      }

      id = R.ViewIds.item_long_bg;
      View itemLongBg = ViewBindings.findChildViewById(rootView, id);
      if (itemLongBg == null) {
        break missingId;
      }

      // findChildViewById returns the view cast to LinearLayout; a different view class under this
      // id throws ClassCastException instead of the missing-id error.
      id = R.ViewIds.ll_send_layout;
      LinearLayout sendLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendLayout == null) {
        break missingId;
      }

      id = R.ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_send_1;
      TextView sendText1 = ViewBindings.findChildViewById(rootView, id);
      if (sendText1 == null) {
        break missingId;
      }

      id = R.ViewIds.tv_send_2;
      TextView sendText2 = ViewBindings.findChildViewById(rootView, id);
      if (sendText2 == null) {
        break missingId;
      }

      id = R.ViewIds.tv_send_3;
      TextView sendText3 = ViewBindings.findChildViewById(rootView, id);
      if (sendText3 == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root must be a FrameLayout or this cast
      // throws ClassCastException.
      return new GiftViewPagerItemBinding((FrameLayout) rootView, giftEmptyResult, giftLoading,
          itemLongBg, sendLayout, recyclerView, sendText1, sendText2, sendText3);
    }
    // getResourceName expands the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
