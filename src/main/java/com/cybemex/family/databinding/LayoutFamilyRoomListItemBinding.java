/*
 * Binds the layout_family_room_list_item layout, rooted in a ConstraintLayout, to its child views:
 * several containers, two images and a group of text views. inflate produces the root, and bind
 * resolves each child by id in field order. The private constructor runs only after every lookup
 * succeeds, so each final field is non-null for the life of the instance.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;

import com.cybemex.lib_common.old.view.CornerShapeLayout;

public final class LayoutFamilyRoomListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CornerShapeLayout bottomContainer;

  /**
   * A child found by the id item, so it is a different view from the root even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final LinearLayout mainRoom;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView roomCover;

  @NonNull
  public final TextView roomGameType;

  @NonNull
  public final TextView roomId;

  @NonNull
  public final TextView roomLevel;

  @NonNull
  public final TextView roomLike;

  @NonNull
  public final TextView roomPeople;

  @NonNull
  public final TextView roomPopular;

  @NonNull
  public final ImageView roomVoiceType;

  @NonNull
  public final TextView setMainText;

  private LayoutFamilyRoomListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CornerShapeLayout bottomContainer, @NonNull ConstraintLayout item,
      @NonNull LinearLayout mainRoom, @NonNull TextView nameText, @NonNull ImageView roomCover,
      @NonNull TextView roomGameType, @NonNull TextView roomId, @NonNull TextView roomLevel,
      @NonNull TextView roomLike, @NonNull TextView roomPeople, @NonNull TextView roomPopular,
      @NonNull ImageView roomVoiceType, @NonNull TextView setMainText) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.item = item;
    this.mainRoom = mainRoom;
    this.nameText = nameText;
    this.roomCover = roomCover;
    this.roomGameType = roomGameType;
    this.roomId = roomId;
    this.roomLevel = roomLevel;
    this.roomLike = roomLike;
    this.roomPeople = roomPeople;
    this.roomPopular = roomPopular;
    this.roomVoiceType = roomVoiceType;
    this.setMainText = setMainText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFamilyRoomListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is returned detached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFamilyRoomListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the item's own root. When
    // attachToParent is true the root is added with addView, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_family_room_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFamilyRoomListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each one sets id first. If, say, room_level and room_like are
    // both missing, the break happens at room_level and that is the name reported. Views found
    // before the failure are simply dropped.
    missingId: {
      id = R.ViewIds.bottom_container;
      // Each cast assumes the view under that id has the matching class; a view of a different
      // class throws ClassCastException instead of reaching the missing-id path.
      CornerShapeLayout bottomContainer =
          (CornerShapeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.ViewIds.item;
      ConstraintLayout item = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.ViewIds.main_room;
      LinearLayout mainRoom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainRoom == null) {
        break missingId;
      }

      id = R.ViewIds.name;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.ViewIds.room_cover;
      ImageView roomCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (roomCover == null) {
        break missingId;
      }

      id = R.ViewIds.room_game_type;
      TextView roomGameType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roomGameType == null) {
        break missingId;
      }

      id = R.ViewIds.room_id;
      TextView roomId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roomId == null) {
        break missingId;
      }

      id = R.ViewIds.room_level;
      TextView roomLevel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roomLevel == null) {
        break missingId;
      }

      id = R.ViewIds.room_like;
      TextView roomLike = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roomLike == null) {
        break missingId;
      }

      id = R.ViewIds.room_people;
      TextView roomPeople = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roomPeople == null) {
        break missingId;
      }

      id = R.ViewIds.room_popular;
      TextView roomPopular = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roomPopular == null) {
        break missingId;
      }

      id = R.ViewIds.room_voice_type;
      ImageView roomVoiceType = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (roomVoiceType == null) {
        break missingId;
      }

      id = R.ViewIds.set_main;
      TextView setMainText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (setMainText == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; a root that is not a
      // ConstraintLayout fails this cast.
      return new LayoutFamilyRoomListItemBinding((ConstraintLayout) rootView, bottomContainer, item,
          mainRoom, nameText, roomCover, roomGameType, roomId, roomLevel, roomLike, roomPeople,
          roomPopular, roomVoiceType, setMainText);
    }
    // Turns the id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
