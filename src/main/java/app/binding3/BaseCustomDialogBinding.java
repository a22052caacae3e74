/*
 * Binds the views of the layout_base_custom_dialog layout to typed fields. These are a background,
 * title and content FrameLayouts, and three button containers holding one, two and three LButtons,
 * inside an outer button container. Callers reach bind either through an inflate overload or
 * directly with an existing view. bind requires all thirteen looked-up children to exist and
 * throws on the first one it cannot find. The LinearLayout root is exposed twice, as root and as
 * dialogRoot. The finished binding only holds final references and does no work of its own.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;

public final class BaseCustomDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RelativeLayout baseCustomDialogBg;

  @NonNull
  public final FrameLayout baseCustonDialogContent;

  @NonNull
  public final FrameLayout baseCustonDialogTitle;

  @NonNull
  public final LinearLayout dialogButtonContainer;

  @NonNull
  public final LButton dialogCancel;

  @NonNull
  public final LButton dialogConfirm;

  /**
   * Always the same object as root, since bind passes rootView for both constructor arguments.
   */
  @NonNull
  public final LinearLayout dialogRoot;

  @NonNull
  public final LButton dialogOnlyConfirm;

  @NonNull
  public final LinearLayout oneButtonContainer;

  @NonNull
  public final LinearLayout threeButtonContainer;

  @NonNull
  public final LButton threeButtonLeft;

  @NonNull
  public final LButton threeButtonMid;

  @NonNull
  public final LButton threeButtonRight;

  @NonNull
  public final LinearLayout twoButtonContainer;

  /**
   * Fields are assigned in parameter order, so a caller building this directly must pass rootView
   * for both root and dialogRoot to match what bind produces.
   */
  public BaseCustomDialogBinding(@NonNull LinearLayout root,
      @NonNull RelativeLayout baseCustomDialogBg,
      @NonNull FrameLayout baseCustonDialogContent, @NonNull FrameLayout baseCustonDialogTitle,
      @NonNull LinearLayout dialogButtonContainer, @NonNull LButton dialogCancel,
      @NonNull LButton dialogConfirm, @NonNull LinearLayout dialogRoot,
      @NonNull LButton dialogOnlyConfirm, @NonNull LinearLayout oneButtonContainer,
      @NonNull LinearLayout threeButtonContainer, @NonNull LButton threeButtonLeft,
      @NonNull LButton threeButtonMid, @NonNull LButton threeButtonRight,
      @NonNull LinearLayout twoButtonContainer) {
    this.root = root;
    this.baseCustomDialogBg = baseCustomDialogBg;
    this.baseCustonDialogContent = baseCustonDialogContent;
    this.baseCustonDialogTitle = baseCustonDialogTitle;
    this.dialogButtonContainer = dialogButtonContainer;
    this.dialogCancel = dialogCancel;
    this.dialogConfirm = dialogConfirm;
    this.dialogRoot = dialogRoot;
    this.dialogOnlyConfirm = dialogOnlyConfirm;
    this.oneButtonContainer = oneButtonContainer;
    this.threeButtonContainer = threeButtonContainer;
    this.threeButtonLeft = threeButtonLeft;
    this.threeButtonMid = threeButtonMid;
    this.threeButtonRight = threeButtonRight;
    this.twoButtonContainer = twoButtonContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BaseCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means layout attributes on the root in the XML are not applied, because the
    // inflater has no container to build parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the parent can still supply layout parameters, and the view is
    // added by hand below. A true attachToParent with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_base_custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseCustomDialogBinding bind(@NonNull View rootView) {
    // Each step writes id before looking up its view, so a break leaves id naming the first
    // missing view. For example, if dialog_cancel and three_button_mid are both absent, the
    // exception reports dialog_cancel because it is checked earlier.
    int id;
    missingId: {
      id = R.id.base_custom_dialog_bg;
      // findChildViewById searches beneath rootView, and its generic result is cast to the
      // declared type on assignment. A view with this id but a different class would therefore
      // throw ClassCastException rather than break out.
      RelativeLayout baseCustomDialogBg = ViewBindings.findChildViewById(rootView, id);
      if (baseCustomDialogBg == null) {
        break missingId;
      }

      id = R.id.base_custon_dialog_content;
      FrameLayout baseCustonDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (baseCustonDialogContent == null) {
        break missingId;
      }

      id = R.id.base_custon_dialog_title;
      FrameLayout baseCustonDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (baseCustonDialogTitle == null) {
        break missingId;
      }

      id = R.id.dialog_button_container;
      LinearLayout dialogButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonContainer == null) {
        break missingId;
      }

      id = R.id.dialog_cancel;
      LButton dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_confirm;
      LButton dialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirm == null) {
        break missingId;
      }

      // The root view itself is also exposed as the dialog root.
      LinearLayout dialogRoot = (LinearLayout) rootView;

      // Taking dialogRoot from rootView needs no lookup and cannot fail, so the chain of id checks
      // carries on here unchanged.
      id = R.id.dialog_only_confirm;
      LButton dialogOnlyConfirm = ViewBindings.findChildViewById(rootView, id);
      if (dialogOnlyConfirm == null) {
        break missingId;
      }

      id = R.id.one_button_container;
      LinearLayout oneButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (oneButtonContainer == null) {
        break missingId;
      }

      id = R.id.three_button_container;
      LinearLayout threeButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (threeButtonContainer == null) {
        break missingId;
      }

      id = R.id.three_button_left;
      LButton threeButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (threeButtonLeft == null) {
        break missingId;
      }

      id = R.id.three_button_mid;
      LButton threeButtonMid = ViewBindings.findChildViewById(rootView, id);
      if (threeButtonMid == null) {
        break missingId;
      }

      id = R.id.three_button_right;
      LButton threeButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (threeButtonRight == null) {
        break missingId;
      }

      id = R.id.two_button_container;
      LinearLayout twoButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (twoButtonContainer == null) {
        break missingId;
      }

      // Both casts of rootView assume a LinearLayout root; another root type fails with a
      // ClassCastException before any binding is returned.
      return new BaseCustomDialogBinding((LinearLayout) rootView, baseCustomDialogBg,
          baseCustonDialogContent, baseCustonDialogTitle, dialogButtonContainer, dialogCancel,
          dialogConfirm, dialogRoot, dialogOnlyConfirm, oneButtonContainer, threeButtonContainer,
          threeButtonLeft, threeButtonMid, threeButtonRight, twoButtonContainer);
    }
    // Reached only through a break. getResourceName converts the stored id into a readable
    // resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
