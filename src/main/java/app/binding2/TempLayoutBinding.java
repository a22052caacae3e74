/*
 * Binds the temp layout to typed fields: a ConstraintLayout root holding a bottom LinearLayout,
 * six more LinearLayout entries and a main FrameLayout. inflate builds the tree and passes its
 * root to bind, which looks up each child by id in a fixed order. The first one missing ends
 * binding with an exception naming its id, so every binding that is returned has all eight views.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.redpacket.R;

public final class TempLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final LinearLayout facebook;

  @NonNull
  public final LinearLayout line;

  @NonNull
  public final LinearLayout placeHolder;

  @NonNull
  public final LinearLayout qq;

  @NonNull
  public final LinearLayout wechat;

  @NonNull
  public final LinearLayout wechatGroup;

  @NonNull
  public final FrameLayout mainContainer;

  /**
   * Stores the references without checks; bind is what ensures each one is non-null.
   */
  public TempLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottomContainer,
      @NonNull LinearLayout facebook, @NonNull LinearLayout line, @NonNull LinearLayout placeHolder,
      @NonNull LinearLayout qq, @NonNull LinearLayout wechat, @NonNull LinearLayout wechatGroup,
      @NonNull FrameLayout mainContainer) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.facebook = facebook;
    this.line = line;
    this.placeHolder = placeHolder;
    this.qq = qq;
    this.wechat = wechat;
    this.wechatGroup = wechatGroup;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TempLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent.
   */
  @NonNull
  public static TempLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attaching off, so bind gets the layout root rather than the parent. Attaching,
    // when asked for, happens on the next lines.
    View root = inflater.inflate(en.cybemex.werewolf.R.layout.layout_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TempLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    // id always holds the id of the lookup in progress, so a break leaves it naming the missing
    // view.
    missingId: {
      // bottom_container is taken from com.redpacket.R while the rest use the app's R. Only the
      // integer value is compared against the ids in this tree.
      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.id_facebook;
      LinearLayout facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.id_line;
      LinearLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.id_place_holder;
      LinearLayout placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.id_qq;
      LinearLayout qq = ViewBindings.findChildViewById(rootView, id);
      if (qq == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.id_wechat;
      LinearLayout wechat = ViewBindings.findChildViewById(rootView, id);
      if (wechat == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.id_wechat_group;
      LinearLayout wechatGroup = ViewBindings.findChildViewById(rootView, id);
      if (wechatGroup == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.main_container;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after all
      // eight lookups pass.
      return new TempLayoutBinding((ConstraintLayout) rootView, bottomContainer, facebook, line,
          placeHolder, qq, wechat, wechatGroup, mainContainer);
    }
    // For example, a tree lacking id_qq stops right after id_place_holder is found and reports
    // id_qq; id_wechat and the views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
