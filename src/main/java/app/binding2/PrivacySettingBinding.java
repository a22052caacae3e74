/*
 * Binds a settings-screen layout to final fields: a back image, a save LTextView, a title
 * FrameLayout, seven RadioGroups, fourteen AppCompatRadioButtons and eight more LTextViews.
 * inflate creates the view tree and passes its root to bind. bind resolves every child by id in a
 * fixed order and then calls the constructor, which only stores references. Nothing here reads or
 * changes checked state; that is left to whoever holds the binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.redpacket.R;

public final class PrivacySettingBinding implements ViewBinding {
  /**
   * This is the same view object passed to bind, cast to ConstraintLayout. getRoot returns it, so
   * it is what a caller sets as content or adds to a parent.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LImageView back;

  /**
   * The radio buttons are held one by one as well as through their RadioGroups, so a caller can
   * check or read a single button directly.
   */
  @NonNull
  public final AppCompatRadioButton friendAccept;

  @NonNull
  public final AppCompatRadioButton friendRefuse;

  @NonNull
  public final LTextView friendText;

  @NonNull
  public final AppCompatRadioButton giftHide;

  @NonNull
  public final AppCompatRadioButton giftShow;

  @NonNull
  public final LTextView giftText;

  /**
   * bind finds each RadioGroup by its own id and never checks which radio button fields sit inside
   * which group.
   */
  @NonNull
  public final RadioGroup groupFriend;

  @NonNull
  public final RadioGroup groupGift;

  @NonNull
  public final RadioGroup groupLocation;

  @NonNull
  public final RadioGroup groupMessage;

  @NonNull
  public final RadioGroup groupReceiveSplash;

  @NonNull
  public final RadioGroup groupRoom;

  @NonNull
  public final RadioGroup groupSendSplash;

  @NonNull
  public final AppCompatRadioButton locationHide;

  @NonNull
  public final AppCompatRadioButton locationShow;

  @NonNull
  public final LTextView locationText;

  @NonNull
  public final AppCompatRadioButton messageAccept;

  @NonNull
  public final AppCompatRadioButton messageRefuse;

  @NonNull
  public final LTextView messageText;

  @NonNull
  public final AppCompatRadioButton receiveSplashHide;

  @NonNull
  public final AppCompatRadioButton receiveSplashShow;

  @NonNull
  public final LTextView receiveSplashText;

  @NonNull
  public final AppCompatRadioButton roomHide;

  @NonNull
  public final AppCompatRadioButton roomShow;

  @NonNull
  public final LTextView roomText;

  /**
   * roomText2 is a separate LTextView with its own id, and it is required just like roomText: if
   * either is missing, bind throws.
   */
  @NonNull
  public final LTextView roomText2;

  /**
   * save is a text view, not a Button, so any click handling must be attached by the caller.
   */
  @NonNull
  public final LTextView save;

  @NonNull
  public final AppCompatRadioButton sendSplashHide;

  @NonNull
  public final AppCompatRadioButton sendSplashShow;

  @NonNull
  public final LTextView sendSplashText;

  /**
   * This is looked up under com.R.id.title_layout, the same id name SearchFriendsBinding uses for
   * its own title FrameLayout.
   */
  @NonNull
  public final FrameLayout titleLayout;

  public PrivacySettingBinding(@NonNull ConstraintLayout rootView, @NonNull LImageView back,
      @NonNull AppCompatRadioButton friendAccept, @NonNull AppCompatRadioButton friendRefuse,
      @NonNull LTextView friendText, @NonNull AppCompatRadioButton giftHide,
      @NonNull AppCompatRadioButton giftShow, @NonNull LTextView giftText,
      @NonNull RadioGroup groupFriend, @NonNull RadioGroup groupGift,
      @NonNull RadioGroup groupLocation, @NonNull RadioGroup groupMessage,
      @NonNull RadioGroup groupReceiveSplash, @NonNull RadioGroup groupRoom,
      @NonNull RadioGroup groupSendSplash, @NonNull AppCompatRadioButton locationHide,
      @NonNull AppCompatRadioButton locationShow, @NonNull LTextView locationText,
      @NonNull AppCompatRadioButton messageAccept, @NonNull AppCompatRadioButton messageRefuse,
      @NonNull LTextView messageText, @NonNull AppCompatRadioButton receiveSplashHide,
      @NonNull AppCompatRadioButton receiveSplashShow, @NonNull LTextView receiveSplashText,
      @NonNull AppCompatRadioButton roomHide, @NonNull AppCompatRadioButton roomShow,
      @NonNull LTextView roomText, @NonNull LTextView roomText2, @NonNull LTextView save,
      @NonNull AppCompatRadioButton sendSplashHide, @NonNull AppCompatRadioButton sendSplashShow,
      @NonNull LTextView sendSplashText, @NonNull FrameLayout titleLayout) {
    this.rootView = rootView;
    this.back = back;
    this.friendAccept = friendAccept;
    this.friendRefuse = friendRefuse;
    this.friendText = friendText;
    this.giftHide = giftHide;
    this.giftShow = giftShow;
    this.giftText = giftText;
    this.groupFriend = groupFriend;
    this.groupGift = groupGift;
    this.groupLocation = groupLocation;
    this.groupMessage = groupMessage;
    this.groupReceiveSplash = groupReceiveSplash;
    this.groupRoom = groupRoom;
    this.groupSendSplash = groupSendSplash;
    this.locationHide = locationHide;
    this.locationShow = locationShow;
    this.locationText = locationText;
    this.messageAccept = messageAccept;
    this.messageRefuse = messageRefuse;
    this.messageText = messageText;
    this.receiveSplashHide = receiveSplashHide;
    this.receiveSplashShow = receiveSplashShow;
    this.receiveSplashText = receiveSplashText;
    this.roomHide = roomHide;
    this.roomShow = roomShow;
    this.roomText = roomText;
    this.roomText2 = roomText2;
    this.save = save;
    this.sendSplashHide = sendSplashHide;
    this.sendSplashShow = sendSplashShow;
    this.sendSplashText = sendSplashText;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This returns the stored reference each time and never re-inflates.
    return rootView;
  }

  @NonNull
  public static PrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not turned into LayoutParams until the
    // view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, lets the inflater build LayoutParams that suit it. Attaching is deferred
    // to the explicit addView below.
    View root = inflater.inflate(en.cybemex.werewolf.R.layout.activity_privacy_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If attachToParent was true, the root is already added to parent before bind runs. A missing
    // id then throws after the view has been attached.
    return bind(root);
  }

  @NonNull
  public static PrivacySettingBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so a break out of the block leaves it set
    // to the first view that was not found.
    int id;
    missingId: {
      // Lookups run in a fixed order, and the first missing view ends the block. For example, if
      // both gift_show and room_hide are absent, the message names only gift_show, because it is
      // checked first.
      id = R.id.back;
      LImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.friend_accept;
      // findChildViewById is generic, so the assignment casts its result. A view with this id but
      // a different class throws ClassCastException instead of taking the break.
      AppCompatRadioButton friendAccept = ViewBindings.findChildViewById(rootView, id);
      if (friendAccept == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.friend_refuse;
      AppCompatRadioButton friendRefuse = ViewBindings.findChildViewById(rootView, id);
      if (friendRefuse == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.friend_text;
      LTextView friendText = ViewBindings.findChildViewById(rootView, id);
      if (friendText == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.gift_hide;
      AppCompatRadioButton giftHide = ViewBindings.findChildViewById(rootView, id);
      if (giftHide == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.gift_show;
      AppCompatRadioButton giftShow = ViewBindings.findChildViewById(rootView, id);
      if (giftShow == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.gift_text;
      LTextView giftText = ViewBindings.findChildViewById(rootView, id);
      if (giftText == null) {
        break missingId;
      }

      // The group lookups are independent of the button lookups above: a layout could contain all
      // fourteen buttons and still fail here if a RadioGroup id is missing.
      id = en.cybemex.werewolf.R.id.group_friend;
      RadioGroup groupFriend = ViewBindings.findChildViewById(rootView, id);
      if (groupFriend == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.group_gift;
      RadioGroup groupGift = ViewBindings.findChildViewById(rootView, id);
      if (groupGift == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.group_location;
      RadioGroup groupLocation = ViewBindings.findChildViewById(rootView, id);
      if (groupLocation == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.group_message;
      RadioGroup groupMessage = ViewBindings.findChildViewById(rootView, id);
      if (groupMessage == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.group_receive_splash;
      RadioGroup groupReceiveSplash = ViewBindings.findChildViewById(rootView, id);
      if (groupReceiveSplash == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.group_room;
      RadioGroup groupRoom = ViewBindings.findChildViewById(rootView, id);
      if (groupRoom == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.group_send_splash;
      RadioGroup groupSendSplash = ViewBindings.findChildViewById(rootView, id);
      if (groupSendSplash == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.location_hide;
      AppCompatRadioButton locationHide = ViewBindings.findChildViewById(rootView, id);
      if (locationHide == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.location_show;
      AppCompatRadioButton locationShow = ViewBindings.findChildViewById(rootView, id);
      if (locationShow == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.location_text;
      LTextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.message_accept;
      AppCompatRadioButton messageAccept = ViewBindings.findChildViewById(rootView, id);
      if (messageAccept == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.message_refuse;
      AppCompatRadioButton messageRefuse = ViewBindings.findChildViewById(rootView, id);
      if (messageRefuse == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.message_text;
      LTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Each of the remaining text and radio lookups follows the same pattern, and the order of
      // these blocks decides which id is reported when more than one is absent.
      id = en.cybemex.werewolf.R.id.receive_splash_hide;
      AppCompatRadioButton receiveSplashHide = ViewBindings.findChildViewById(rootView, id);
      if (receiveSplashHide == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.receive_splash_show;
      AppCompatRadioButton receiveSplashShow = ViewBindings.findChildViewById(rootView, id);
      if (receiveSplashShow == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.receive_splash_text;
      LTextView receiveSplashText = ViewBindings.findChildViewById(rootView, id);
      if (receiveSplashText == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.room_hide;
      AppCompatRadioButton roomHide = ViewBindings.findChildViewById(rootView, id);
      if (roomHide == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.room_show;
      AppCompatRadioButton roomShow = ViewBindings.findChildViewById(rootView, id);
      if (roomShow == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.room_text;
      LTextView roomText = ViewBindings.findChildViewById(rootView, id);
      if (roomText == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.room_text2;
      // roomText2 is looked up right after roomText, so if both are missing the error names
      // room_text.
      LTextView roomText2 = ViewBindings.findChildViewById(rootView, id);
      if (roomText2 == null) {
        break missingId;
      }

      // The ids here come from com.R, back from R and the rest from en.cybemex.werewolf.R. Each
      // must equal the id the inflated layout assigns to that view, or the lookup returns null and
      // bind() throws.
      id = com.R.id.save;
      LTextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.send_splash_hide;
      AppCompatRadioButton sendSplashHide = ViewBindings.findChildViewById(rootView, id);
      if (sendSplashHide == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.send_splash_show;
      AppCompatRadioButton sendSplashShow = ViewBindings.findChildViewById(rootView, id);
      if (sendSplashShow == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.send_splash_text;
      LTextView sendSplashText = ViewBindings.findChildViewById(rootView, id);
      if (sendSplashText == null) {
        break missingId;
      }

      id = com.R.id.title_layout;
      // titleLayout is the last lookup, so reaching the constructor below means every listed id
      // was found under rootView.
      FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root is cast only after every child lookup succeeds, so a missing child is reported
      // before a wrongly typed root would be. The argument order here must match the constructor's
      // parameter order exactly.
      return new PrivacySettingBinding((ConstraintLayout) rootView, back, friendAccept,
          friendRefuse, friendText, giftHide, giftShow, giftText, groupFriend, groupGift,
          groupLocation, groupMessage, groupReceiveSplash, groupRoom, groupSendSplash, locationHide,
          locationShow, locationText, messageAccept, messageRefuse, messageText, receiveSplashHide,
          receiveSplashShow, receiveSplashText, roomHide, roomShow, roomText, roomText2, save,
          sendSplashHide, sendSplashShow, sendSplashText, titleLayout);
    }
    // getResourceName returns the full package:type/entry form. For a missing group_room, for
    // example, the message ends with id/group_room after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
