/*
 * Binds a conversation list layout: a LinearLayout root holding a recycler view for messages, a
 * button, and several text, image, linear and frame layout children. `inflate` builds the views
 * from the layout resource and hands the root to `bind`. `bind` finds nine children by id and
 * builds the binding. The container field is the root itself, so it and rootView refer to the same
 * LinearLayout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

public final class TemporaryConversationListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button allRead;

  @NonNull
  public final ImageView back;

  /**
   * Not found by id: `bind` assigns the root view here, so this is the same object as rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView msgRecyclerView;

  @NonNull
  public final TextView msgSwitch;

  @NonNull
  public final TextView name;

  @NonNull
  public final FrameLayout seatApply;

  @NonNull
  public final ImageView switchButton;

  @NonNull
  public final LinearLayout switchContainer;

  @NonNull
  public final TextView unRead;

  public TemporaryConversationListBinding(@NonNull LinearLayout rootView, @NonNull Button allRead,
      @NonNull ImageView back, @NonNull LinearLayout container,
      @NonNull RecyclerView msgRecyclerView, @NonNull TextView msgSwitch, @NonNull TextView name,
      @NonNull FrameLayout seatApply, @NonNull ImageView switchButton,
      @NonNull LinearLayout switchContainer, @NonNull TextView unRead) {
    this.rootView = rootView;
    this.allRead = allRead;
    this.back = back;
    this.container = container;
    this.msgRecyclerView = msgRecyclerView;
    this.msgSwitch = msgSwitch;
    this.name = name;
    this.seatApply = seatApply;
    this.switchButton = switchButton;
    this.switchContainer = switchContainer;
    this.unRead = unRead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemporaryConversationListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and has no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemporaryConversationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes inflate return the layout root; a parent, if given, only supplies layout
    // parameters until the optional addView below.
    View root = inflater.inflate(R.layout.fragment_temporary_conversation_list, parent, false);
    // A true attachToParent with a null parent fails here, since parent is dereferenced without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemporaryConversationListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order and stop at the first null. After a break, id holds the last id
    // tried, which is the missing one.
    missingId: {
      id = R.id.all_read;
      Button allRead = ViewBindings.findChildViewById(rootView, id);
      if (allRead == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // Cast from the root without a lookup and without touching id. A root of another type throws
      // ClassCastException here, before the remaining lookups run.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.msg_recycler_view;
      RecyclerView msgRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (msgRecyclerView == null) {
        break missingId;
      }

      id = R.id.msg_switch;
      TextView msgSwitch = ViewBindings.findChildViewById(rootView, id);
      if (msgSwitch == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.seat_apply;
      FrameLayout seatApply = ViewBindings.findChildViewById(rootView, id);
      if (seatApply == null) {
        break missingId;
      }

      id = R.id.switch_button;
      ImageView switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.switch_container;
      LinearLayout switchContainer = ViewBindings.findChildViewById(rootView, id);
      if (switchContainer == null) {
        break missingId;
      }

      id = R.id.unRead;
      TextView unRead = ViewBindings.findChildViewById(rootView, id);
      if (unRead == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the binding then holds every child as a
      // non-null final field.
      return new TemporaryConversationListBinding((LinearLayout) rootView, allRead, back, container,
          msgRecyclerView, msgSwitch, name, seatApply, switchButton, switchContainer, unRead);
    }
    // getResourceName gives the full name of the failed id, so the message shows a name rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
