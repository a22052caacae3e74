/*
 * Binds the layout_rob_sing_seat_view layout, an LLinearLayout root containing six seat views with
 * ids voice_member1 to voice_member6. inflate builds the tree and passes it to bind, which finds
 * each seat in turn and wraps it at once with RobRoomChairBinding.bind. Each field is therefore a
 * nested binding rather than a bare view. A missing seat view stops bind with an exception naming
 * that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LLinearLayout;
import com.cybemex.room_rennorex.R;

public final class RennoRexSeatViewBinding implements ViewBinding {
  @NonNull
  public final LLinearLayout rootView;

  /**
   * Nested binding for the first seat. Its own views are reached through this binding, not through
   * fields of this class.
   */
  @NonNull
  public final RobRoomChairBinding voiceMember1;

  @NonNull
  public final RobRoomChairBinding voiceMember2;

  @NonNull
  public final RobRoomChairBinding voiceMember3;

  @NonNull
  public final RobRoomChairBinding voiceMember4;

  @NonNull
  public final RobRoomChairBinding voiceMember5;

  @NonNull
  public final RobRoomChairBinding voiceMember6;

  public RennoRexSeatViewBinding(@NonNull LLinearLayout rootView,
      @NonNull RobRoomChairBinding voiceMember1, @NonNull RobRoomChairBinding voiceMember2,
      @NonNull RobRoomChairBinding voiceMember3, @NonNull RobRoomChairBinding voiceMember4,
      @NonNull RobRoomChairBinding voiceMember5, @NonNull RobRoomChairBinding voiceMember6) {
    this.rootView = rootView;
    this.voiceMember1 = voiceMember1;
    this.voiceMember2 = voiceMember2;
    this.voiceMember3 = voiceMember3;
    this.voiceMember4 = voiceMember4;
    this.voiceMember5 = voiceMember5;
    this.voiceMember6 = voiceMember6;
  }

  @Override
  @NonNull
  public LLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RennoRexSeatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RennoRexSeatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without the view being attached. addView attaches only
    // when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_rob_sing_seat_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RennoRexSeatViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Seats are checked from 1 to 6, and id always holds the one being checked, so the first
    // missing seat is the one reported. Seats before it have already been wrapped when the break
    // happens.
    missingId: {
      id = R.id.voice_member1;
      View voiceMember1 = ViewBindings.findChildViewById(rootView, id);
      if (voiceMember1 == null) {
        break missingId;
      }
      // Runs the nested bind as soon as the seat is found. Any exception it throws propagates from
      // here before later seats are looked up.
      RobRoomChairBinding binding_voiceMember1 = RobRoomChairBinding.bind(voiceMember1);

      id = R.id.voice_member2;
      View voiceMember2 = ViewBindings.findChildViewById(rootView, id);
      if (voiceMember2 == null) {
        break missingId;
      }
      RobRoomChairBinding binding_voiceMember2 = RobRoomChairBinding.bind(voiceMember2);

      id = R.id.voice_member3;
      View voiceMember3 = ViewBindings.findChildViewById(rootView, id);
      if (voiceMember3 == null) {
        break missingId;
      }
      RobRoomChairBinding binding_voiceMember3 = RobRoomChairBinding.bind(voiceMember3);

      id = R.id.voice_member4;
      View voiceMember4 = ViewBindings.findChildViewById(rootView, id);
      if (voiceMember4 == null) {
        break missingId;
      }
      RobRoomChairBinding binding_voiceMember4 = RobRoomChairBinding.bind(voiceMember4);

      id = R.id.voice_member5;
      View voiceMember5 = ViewBindings.findChildViewById(rootView, id);
      if (voiceMember5 == null) {
        break missingId;
      }
      RobRoomChairBinding binding_voiceMember5 = RobRoomChairBinding.bind(voiceMember5);

      id = R.id.voice_member6;
      View voiceMember6 = ViewBindings.findChildViewById(rootView, id);
      if (voiceMember6 == null) {
        break missingId;
      }
      RobRoomChairBinding binding_voiceMember6 = RobRoomChairBinding.bind(voiceMember6);

      // The cast requires the root to be an LLinearLayout.
      return new RennoRexSeatViewBinding((LLinearLayout) rootView, binding_voiceMember1,
          binding_voiceMember2, binding_voiceMember3, binding_voiceMember4, binding_voiceMember5,
          binding_voiceMember6);
    }
    // For a missing fourth seat, the message ends in package:id/voice_member4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
