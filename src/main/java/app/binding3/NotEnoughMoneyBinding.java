/*
 * Binds the fragment_not_enough_money layout, whose root FrameLayout is exposed twice, as rootView
 * and as container, plus a Button found by R.id.recharge. inflate builds the tree and calls bind,
 * which fails with a NullPointerException naming the id when the button is absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

public final class NotEnoughMoneyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Button rechargeButton;

  public NotEnoughMoneyBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull Button rechargeButton) {
    this.rootView = rootView;
    this.container = container;
    this.rechargeButton = rechargeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotEnoughMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotEnoughMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_not_enough_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotEnoughMoneyBinding bind(@NonNull View rootView) {
    // container is the root itself, not a child lookup, so this cast throws ClassCastException
    // before the button search whenever the root is not a FrameLayout.
    FrameLayout container = (FrameLayout) rootView;

    // Only one child is required, so a plain if replaces the labeled block the other bindings use.
    int id = R.id.recharge;
    Button rechargeButton = ViewBindings.findChildViewById(rootView, id);
    if (rechargeButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new NotEnoughMoneyBinding((FrameLayout) rootView, container, rechargeButton);
  }
}
