/*
 * Holds typed references to the views of layout_enter_effect: a ConstraintLayout root with an
 * LImageView, a CircleImageView and two LTextViews. Each inflate overload inflates the layout and
 * passes its root to bind. bind looks up the four children by id and hands them to the constructor
 * in the order the fields are declared. The one-argument inflate gives the inflater no parent and
 * leaves the view detached.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class EnterEffectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Bound from R.id.iv_effect; the next three fields come from iv_head, tv_enter and tv_name in
   * that order.
   */
  @NonNull
  public final LImageView effectIcon;

  @NonNull
  public final CircleImageView headImage;

  @NonNull
  public final LTextView enterText;

  @NonNull
  public final LTextView nameText;

  public EnterEffectBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LImageView effectIcon, @NonNull CircleImageView headImage,
      @NonNull LTextView enterText, @NonNull LTextView nameText) {
    this.rootLayout = rootLayout;
    this.effectIcon = effectIcon;
    this.headImage = headImage;
    this.enterText = enterText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static EnterEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false and added afterwards, so a true attachToParent
    // needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_enter_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterEffectBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    // A null lookup breaks out of this labeled block straight to the exception below, so only a
    // full set of matches reaches the return.
    missingId: {
      id = R.id.iv_effect;
      LImageView effectIcon = ViewBindings.findChildViewById(rootView, id);
      if (effectIcon == null) {
        break missingId;
      }

      id = R.id.iv_head;
      CircleImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.tv_enter;
      LTextView enterText = ViewBindings.findChildViewById(rootView, id);
      if (enterText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      LTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new EnterEffectBinding((ConstraintLayout) rootView, effectIcon, headImage, enterText,
          nameText);
    }
    // getResourceName turns the last id tried into its full resource name. For example, if
    // iv_effect and iv_head are found but tv_enter is absent, the message names tv_enter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
