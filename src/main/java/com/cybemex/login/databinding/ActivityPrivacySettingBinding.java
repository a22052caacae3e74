/*
 * Gives typed, non-null references to the id-bearing views of the activity_privacy_setting layout:
 * a back image, a title frame, a save text, seven RadioGroups, their radio buttons and their
 * labels. Both inflate overloads build the view tree and pass it to bind. bind resolves each id
 * once, in a fixed order, and stops at the first one that is missing. The private constructor only
 * stores what bind found, so an instance is complete or is never created. All state is final and
 * is set once, with no other shared state.
 */
package com.cybemex.login.databinding;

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
import com.cybemex.login.R;

/**
 * Every field is final and non-null because bind builds an instance only after all of its lookups
 * succeed, so callers never null-check a view reference taken from here.
 */
public final class ActivityPrivacySettingBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same object bind received, already cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LImageView backView;

  @NonNull
  public final AppCompatRadioButton friendAcceptButton;

  @NonNull
  public final AppCompatRadioButton friendRefuseButton;

  @NonNull
  public final LTextView friendTextView;

  @NonNull
  public final AppCompatRadioButton giftHideButton;

  @NonNull
  public final AppCompatRadioButton giftShowButton;

  @NonNull
  public final LTextView giftTextView;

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
  public final AppCompatRadioButton locationHideButton;

  @NonNull
  public final AppCompatRadioButton locationShowButton;

  @NonNull
  public final LTextView locationTextView;

  @NonNull
  public final AppCompatRadioButton messageAcceptButton;

  @NonNull
  public final AppCompatRadioButton messageRefuseButton;

  @NonNull
  public final LTextView messageTextView;

  @NonNull
  public final AppCompatRadioButton receiveSplashHideButton;

  @NonNull
  public final AppCompatRadioButton receiveSplashShowButton;

  @NonNull
  public final LTextView receiveSplashTextView;

  @NonNull
  public final AppCompatRadioButton roomHideButton;

  @NonNull
  public final AppCompatRadioButton roomShowButton;

  @NonNull
  public final LTextView roomTextView;

  /**
   * Bound from the id room_text2, separate from roomTextView, which comes from room_text.
   */
  @NonNull
  public final LTextView roomTextView2;

  @NonNull
  public final LTextView saveTextView;

  @NonNull
  public final AppCompatRadioButton sendSplashHideButton;

  @NonNull
  public final AppCompatRadioButton sendSplashShowButton;

  @NonNull
  public final LTextView sendSplashTextView;

  /**
   * The only FrameLayout reference; bind looks it up last, so it is reported as missing only when
   * every other id was found.
   */
  @NonNull
  public final FrameLayout titleLayout;

  /**
   * Only bind calls this. The argument order must match the call there exactly, because many
   * parameters share a type: swapping two AppCompatRadioButton or two LTextView arguments would
   * still compile but would wire the wrong views to the fields.
   */
  private ActivityPrivacySettingBinding(@NonNull ConstraintLayout root,
      @NonNull LImageView backView, @NonNull AppCompatRadioButton friendAcceptButton,
      @NonNull AppCompatRadioButton friendRefuseButton, @NonNull LTextView friendTextView,
      @NonNull AppCompatRadioButton giftHideButton, @NonNull AppCompatRadioButton giftShowButton,
      @NonNull LTextView giftTextView, @NonNull RadioGroup groupFriend,
      @NonNull RadioGroup groupGift, @NonNull RadioGroup groupLocation,
      @NonNull RadioGroup groupMessage, @NonNull RadioGroup groupReceiveSplash,
      @NonNull RadioGroup groupRoom, @NonNull RadioGroup groupSendSplash,
      @NonNull AppCompatRadioButton locationHideButton,
      @NonNull AppCompatRadioButton locationShowButton, @NonNull LTextView locationTextView,
      @NonNull AppCompatRadioButton messageAcceptButton,
      @NonNull AppCompatRadioButton messageRefuseButton, @NonNull LTextView messageTextView,
      @NonNull AppCompatRadioButton receiveSplashHideButton,
      @NonNull AppCompatRadioButton receiveSplashShowButton,
      @NonNull LTextView receiveSplashTextView, @NonNull AppCompatRadioButton roomHideButton,
      @NonNull AppCompatRadioButton roomShowButton, @NonNull LTextView roomTextView,
      @NonNull LTextView roomTextView2, @NonNull LTextView saveTextView,
      @NonNull AppCompatRadioButton sendSplashHideButton,
      @NonNull AppCompatRadioButton sendSplashShowButton, @NonNull LTextView sendSplashTextView,
      @NonNull FrameLayout titleLayout) {
    this.root = root;
    this.backView = backView;
    this.friendAcceptButton = friendAcceptButton;
    this.friendRefuseButton = friendRefuseButton;
    this.friendTextView = friendTextView;
    this.giftHideButton = giftHideButton;
    this.giftShowButton = giftShowButton;
    this.giftTextView = giftTextView;
    this.groupFriend = groupFriend;
    this.groupGift = groupGift;
    this.groupLocation = groupLocation;
    this.groupMessage = groupMessage;
    this.groupReceiveSplash = groupReceiveSplash;
    this.groupRoom = groupRoom;
    this.groupSendSplash = groupSendSplash;
    this.locationHideButton = locationHideButton;
    this.locationShowButton = locationShowButton;
    this.locationTextView = locationTextView;
    this.messageAcceptButton = messageAcceptButton;
    this.messageRefuseButton = messageRefuseButton;
    this.messageTextView = messageTextView;
    this.receiveSplashHideButton = receiveSplashHideButton;
    this.receiveSplashShowButton = receiveSplashShowButton;
    this.receiveSplashTextView = receiveSplashTextView;
    this.roomHideButton = roomHideButton;
    this.roomShowButton = roomShowButton;
    this.roomTextView = roomTextView;
    this.roomTextView2 = roomTextView2;
    this.saveTextView = saveTextView;
    this.sendSplashHideButton = sendSplashHideButton;
    this.sendSplashShowButton = sendSplashShowButton;
    this.sendSplashTextView = sendSplashTextView;
    this.titleLayout = titleLayout;
  }

  /**
   * Returns the root view stored at construction, typed as ConstraintLayout rather than View
   * through the cast in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Uses no parent and no attachment, so LayoutInflater has no parent from which to build layout
   * params for the root's layout_* attributes.
   */
  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is dereferenced to add the
   * view.
   */
  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand afterwards, because LayoutInflater returns the
    // parent instead of the inflated root when it attaches itself, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_privacy_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attachment, so a missing id still throws even though the view has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Looks up each required id below rootView in declaration order and returns a binding only if
   * all of them are found; otherwise it throws and names the first missing id.
   */
  @NonNull
  public static ActivityPrivacySettingBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that its value from the last lookup survives a break
    // and can identify the missing view.
    int id;
    // A break from this block skips the constructor call and falls straight through to the error
    // path below it.
    missingId: {
      // Each step sets id before the lookup, and that order decides what is reported: if both back
      // and save are absent, the message names back, because back is checked first.
      id = R.IdRes.back;
      LImageView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.IdRes.friend_accept;
      // The generic return type is inferred from the variable, so if a view of another class has
      // this id, the assignment fails with ClassCastException instead of taking the null path.
      AppCompatRadioButton friendAcceptButton = ViewBindings.findChildViewById(rootView, id);
      if (friendAcceptButton == null) {
        break missingId;
      }

      id = R.IdRes.friend_refuse;
      AppCompatRadioButton friendRefuseButton = ViewBindings.findChildViewById(rootView, id);
      if (friendRefuseButton == null) {
        break missingId;
      }

      id = R.IdRes.friend_text;
      LTextView friendTextView = ViewBindings.findChildViewById(rootView, id);
      if (friendTextView == null) {
        break missingId;
      }

      id = R.IdRes.gift_hide;
      AppCompatRadioButton giftHideButton = ViewBindings.findChildViewById(rootView, id);
      if (giftHideButton == null) {
        break missingId;
      }

      id = R.IdRes.gift_show;
      AppCompatRadioButton giftShowButton = ViewBindings.findChildViewById(rootView, id);
      if (giftShowButton == null) {
        break missingId;
      }

      id = R.IdRes.gift_text;
      LTextView giftTextView = ViewBindings.findChildViewById(rootView, id);
      if (giftTextView == null) {
        break missingId;
      }

      // The RadioGroup lookups follow the same pattern; a group that is absent stops the scan here
      // even though the buttons before it were all found.
      id = R.IdRes.group_friend;
      RadioGroup groupFriend = ViewBindings.findChildViewById(rootView, id);
      if (groupFriend == null) {
        break missingId;
      }

      id = R.IdRes.group_gift;
      RadioGroup groupGift = ViewBindings.findChildViewById(rootView, id);
      if (groupGift == null) {
        break missingId;
      }

      id = R.IdRes.group_location;
      RadioGroup groupLocation = ViewBindings.findChildViewById(rootView, id);
      if (groupLocation == null) {
        break missingId;
      }

      id = R.IdRes.group_message;
      RadioGroup groupMessage = ViewBindings.findChildViewById(rootView, id);
      if (groupMessage == null) {
        break missingId;
      }

      id = R.IdRes.group_receive_splash;
      RadioGroup groupReceiveSplash = ViewBindings.findChildViewById(rootView, id);
      if (groupReceiveSplash == null) {
        break missingId;
      }

      id = R.IdRes.group_room;
      RadioGroup groupRoom = ViewBindings.findChildViewById(rootView, id);
      if (groupRoom == null) {
        break missingId;
      }

      id = R.IdRes.group_send_splash;
      RadioGroup groupSendSplash = ViewBindings.findChildViewById(rootView, id);
      if (groupSendSplash == null) {
        break missingId;
      }

      id = R.IdRes.location_hide;
      AppCompatRadioButton locationHideButton = ViewBindings.findChildViewById(rootView, id);
      if (locationHideButton == null) {
        break missingId;
      }

      id = R.IdRes.location_show;
      AppCompatRadioButton locationShowButton = ViewBindings.findChildViewById(rootView, id);
      if (locationShowButton == null) {
        break missingId;
      }

      id = R.IdRes.location_text;
      LTextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.IdRes.message_accept;
      AppCompatRadioButton messageAcceptButton = ViewBindings.findChildViewById(rootView, id);
      if (messageAcceptButton == null) {
        break missingId;
      }

      id = R.IdRes.message_refuse;
      AppCompatRadioButton messageRefuseButton = ViewBindings.findChildViewById(rootView, id);
      if (messageRefuseButton == null) {
        break missingId;
      }

      id = R.IdRes.message_text;
      LTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.IdRes.receive_splash_hide;
      AppCompatRadioButton receiveSplashHideButton = ViewBindings.findChildViewById(rootView, id);
      if (receiveSplashHideButton == null) {
        break missingId;
      }

      id = R.IdRes.receive_splash_show;
      AppCompatRadioButton receiveSplashShowButton = ViewBindings.findChildViewById(rootView, id);
      if (receiveSplashShowButton == null) {
        break missingId;
      }

      id = R.IdRes.receive_splash_text;
      LTextView receiveSplashTextView = ViewBindings.findChildViewById(rootView, id);
      if (receiveSplashTextView == null) {
        break missingId;
      }

      id = R.IdRes.room_hide;
      AppCompatRadioButton roomHideButton = ViewBindings.findChildViewById(rootView, id);
      if (roomHideButton == null) {
        break missingId;
      }

      id = R.IdRes.room_show;
      AppCompatRadioButton roomShowButton = ViewBindings.findChildViewById(rootView, id);
      if (roomShowButton == null) {
        break missingId;
      }

      id = R.IdRes.room_text;
      LTextView roomTextView = ViewBindings.findChildViewById(rootView, id);
      if (roomTextView == null) {
        break missingId;
      }

      id = R.IdRes.room_text2;
      LTextView roomTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (roomTextView2 == null) {
        break missingId;
      }

      // The id save is bound as an LTextView, so the layout view must be an LTextView or a
      // subclass of it.
      id = R.IdRes.save;
      LTextView saveTextView = ViewBindings.findChildViewById(rootView, id);
      if (saveTextView == null) {
        break missingId;
      }

      id = R.IdRes.send_splash_hide;
      AppCompatRadioButton sendSplashHideButton = ViewBindings.findChildViewById(rootView, id);
      if (sendSplashHideButton == null) {
        break missingId;
      }

      id = R.IdRes.send_splash_show;
      AppCompatRadioButton sendSplashShowButton = ViewBindings.findChildViewById(rootView, id);
      if (sendSplashShowButton == null) {
        break missingId;
      }

      id = R.IdRes.send_splash_text;
      LTextView sendSplashTextView = ViewBindings.findChildViewById(rootView, id);
      if (sendSplashTextView == null) {
        break missingId;
      }

      id = R.IdRes.title_layout;
      FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view error.
      return new ActivityPrivacySettingBinding((ConstraintLayout) rootView, backView,
          friendAcceptButton, friendRefuseButton, friendTextView, giftHideButton, giftShowButton,
          giftTextView, groupFriend, groupGift, groupLocation, groupMessage, groupReceiveSplash,
          groupRoom, groupSendSplash, locationHideButton, locationShowButton, locationTextView,
          messageAcceptButton, messageRefuseButton, messageTextView, receiveSplashHideButton,
          receiveSplashShowButton, receiveSplashTextView, roomHideButton, roomShowButton,
          roomTextView, roomTextView2, saveTextView, sendSplashHideButton, sendSplashShowButton,
          sendSplashTextView, titleLayout);
    }
    // Reached only through a break. getResourceName turns the integer id into its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
