/*
 * Binds the layout_default_popwindow layout: a LinearLayout, an inner RelativeLayout and a
 * ViewPager under a RelativeLayout root. Both inflate overloads inflate the layout and pass its
 * root to bind. bind looks up the three children by id and throws on the first one missing, so a
 * returned binding never has an unset field.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cybemex.lib_common.R;

public final class DefaultPopwindowBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final LinearLayout indicator;

  @NonNull
  public final RelativeLayout popwindow;

  @NonNull
  public final ViewPager viewPager;

  public DefaultPopwindowBinding(@NonNull RelativeLayout root, @NonNull LinearLayout indicator,
      @NonNull RelativeLayout popwindow, @NonNull ViewPager viewPager) {
    this.root = root;
    this.indicator = indicator;
    this.popwindow = popwindow;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DefaultPopwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultPopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the parent only supplies layout parameters, and the view is added
    // by hand below. A true attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.layout_default_popwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultPopwindowBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that after a break it identifies the first missing view. For
    // example, if both indicator and viewpager are absent, indicator is reported.
    int id;
    missingId: {
      id = R.id.indicator;
      LinearLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.popwindow;
      RelativeLayout popwindow = ViewBindings.findChildViewById(rootView, id);
      if (popwindow == null) {
        break missingId;
      }

      id = R.id.viewpager;
      // The field is viewPager, but it is found under the id R.id.viewpager.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; any other root type throws ClassCastException.
      return new DefaultPopwindowBinding((RelativeLayout) rootView, indicator, popwindow, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
