/*
 * Binds a LinearLayout-rooted layout. inflate creates the tree and bind finds eight children by
 * ID, among them a FrameLayout, a ViewPager2, a LinearLayout held as giftTab, two LImageViews and
 * two text views. Lookups stop at the first absent ID, which is reported by resource name in a
 * NullPointerException. The returned instance holds final references into one tree, with root and
 * rootLayout the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LImageView;

public final class GiftFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FrameLayout flViewpager;

  @NonNull
  public final TextView giftIntroduce;

  @NonNull
  public final LImageView giftLock;

  @NonNull
  public final LinearLayout giftTab;

  @NonNull
  public final TextView giftTitle;

  @NonNull
  public final ViewPager2 giftViewpager;

  @NonNull
  public final LImageView ivHelp;

  /**
   * Same object as root; bind takes it by casting rootView.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Typed as plain View, so only View methods are available on it.
   */
  @NonNull
  public final View viewSpace;

  public GiftFragmentBinding(@NonNull LinearLayout root, @NonNull FrameLayout flViewpager,
      @NonNull TextView giftIntroduce, @NonNull LImageView giftLock, @NonNull LinearLayout giftTab,
      @NonNull TextView giftTitle, @NonNull ViewPager2 giftViewpager, @NonNull LImageView ivHelp,
      @NonNull LinearLayout rootLayout, @NonNull View viewSpace) {
    this.root = root;
    this.flViewpager = flViewpager;
    this.giftIntroduce = giftIntroduce;
    this.giftLock = giftLock;
    this.giftTab = giftTab;
    this.giftTitle = giftTitle;
    this.giftViewpager = giftViewpager;
    this.ivHelp = ivHelp;
    this.rootLayout = rootLayout;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static GiftFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params without attaching; the view is added below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id first, so the exception names the step that failed; for example, with
      // gift_lock absent, fl_viewpager and gift_introduce are found and the message names
      // gift_lock.
      id = R.id.fl_viewpager;
      FrameLayout flViewpager = ViewBindings.findChildViewById(rootView, id);
      if (flViewpager == null) {
        break missingId;
      }

      id = R.id.gift_introduce;
      TextView giftIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (giftIntroduce == null) {
        break missingId;
      }

      id = R.id.gift_lock;
      LImageView giftLock = ViewBindings.findChildViewById(rootView, id);
      if (giftLock == null) {
        break missingId;
      }

      id = R.id.gift_tab;
      LinearLayout giftTab = ViewBindings.findChildViewById(rootView, id);
      if (giftTab == null) {
        break missingId;
      }

      id = R.id.gift_title;
      TextView giftTitle = ViewBindings.findChildViewById(rootView, id);
      if (giftTitle == null) {
        break missingId;
      }

      id = R.id.gift_viewpager;
      ViewPager2 giftViewpager = ViewBindings.findChildViewById(rootView, id);
      if (giftViewpager == null) {
        break missingId;
      }

      id = R.id.iv_help;
      LImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      // This cast sits between lookups but changes no id; a non-LinearLayout root fails here with
      // ClassCastException only after the seven lookups above succeed.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.view_space;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // rootView is passed as root and again as rootLayout, so the two fields are one object.
      return new GiftFragmentBinding((LinearLayout) rootView, flViewpager, giftIntroduce, giftLock,
          giftTab, giftTitle, giftViewpager, ivHelp, rootLayout, viewSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
