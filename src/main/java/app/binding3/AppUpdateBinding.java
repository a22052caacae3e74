/*
 * Inflates or wraps the view tree of R.layout.dialog_app_update_layout and keeps typed references
 * to its LinearLayout root and four LTextView children. Both inflate overloads end in bind, which
 * looks up each child by id in a fixed order and stops at the first one it cannot find. A returned
 * instance has every public final field set.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LTextView;

public final class AppUpdateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LTextView appSize;

  @NonNull
  public final LTextView versionCode;

  @NonNull
  public final LTextView versionInfo;

  @NonNull
  public final LTextView versionTitle;

  public AppUpdateBinding(@NonNull LinearLayout rootView, @NonNull LTextView appSize,
      @NonNull LTextView versionCode, @NonNull LTextView versionInfo,
      @NonNull LTextView versionTitle) {
    this.rootView = rootView;
    this.appSize = appSize;
    this.versionCode = versionCode;
    this.versionInfo = versionInfo;
    this.versionTitle = versionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and gets no layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false so inflate returns this layout's root rather than
    // parent; attachment is done by addView below, and a true attachToParent then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_app_update_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppUpdateBinding bind(@NonNull View rootView) {
    // A lookup that finds no view leaves the block; the error below reports its id.
    int id;
    missingId: {
      id = R.ViewIds.app_size;
      LTextView appSize = ViewBindings.findChildViewById(rootView, id);
      if (appSize == null) {
        break missingId;
      }

      id = R.ViewIds.version_code;
      LTextView versionCode = ViewBindings.findChildViewById(rootView, id);
      if (versionCode == null) {
        break missingId;
      }

      id = R.ViewIds.version_info;
      LTextView versionInfo = ViewBindings.findChildViewById(rootView, id);
      if (versionInfo == null) {
        break missingId;
      }

      id = R.ViewIds.version_title;
      LTextView versionTitle = ViewBindings.findChildViewById(rootView, id);
      if (versionTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast requires the inflated root to be a
      // LinearLayout.
      return new AppUpdateBinding((LinearLayout) rootView, appSize, versionCode, versionInfo,
          versionTitle);
    }
    // id still holds the value set just before the failed lookup; for example, a missing
    // version_info leaves id = R.ViewIds.version_info, so that name is reported and not app_size.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
