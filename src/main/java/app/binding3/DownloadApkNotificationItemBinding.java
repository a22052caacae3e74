/*
 * Binds the APK download notification item layout: an icon, a title text, a progress bar and a
 * second title text under a RelativeLayout root. inflate builds the tree, and bind looks the
 * children up one at a time, reusing the root itself as notificationTitle rather than searching
 * for it. The constructor therefore receives the root object twice, once as rootView and once as
 * notificationTitle.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

public final class DownloadApkNotificationItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LImageView ivLogoIcon;

  /**
   * Holds the same object as rootView; bind never finds it by id.
   */
  @NonNull
  public final RelativeLayout notificationTitle;

  /**
   * The text view found under the notification_title id, which is a different object from the
   * notificationTitle root.
   */
  @NonNull
  public final LTextView notificationTitle1;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final LTextView tvTitle;

  public DownloadApkNotificationItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LImageView ivLogoIcon, @NonNull RelativeLayout notificationTitle,
      @NonNull LTextView notificationTitle1, @NonNull ProgressBar progressbar,
      @NonNull LTextView tvTitle) {
    this.rootView = rootView;
    this.ivLogoIcon = ivLogoIcon;
    this.notificationTitle = notificationTitle;
    this.notificationTitle1 = notificationTitle1;
    this.progressbar = progressbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadApkNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadApkNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_downloadapk_notificaion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadApkNotificationItemBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view.
    int id;
    missingId: {
      id = R.id.iv_logo_icon;
      LImageView ivLogoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoIcon == null) {
        break missingId;
      }

      // The root cast happens here, after the icon lookup, so a missing iv_logo_icon is reported
      // before a wrong root type would throw ClassCastException.
      RelativeLayout notificationTitle = (RelativeLayout) rootView;

      id = R.id.notification_title;
      LTextView notificationTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle1 == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      LTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // notificationTitle is passed for both the rootView and notificationTitle parameters, so the
      // two fields point to one view.
      return new DownloadApkNotificationItemBinding(notificationTitle, ivLogoIcon,
          notificationTitle, notificationTitle1, progressbar, tvTitle);
    }
    // id arrives here holding the last id tried, which is one of iv_logo_icon, notification_title,
    // progressbar or tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
