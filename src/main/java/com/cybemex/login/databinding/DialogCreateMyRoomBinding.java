/*
 * Binds the views of the create-room dialog layout, whose root is a NestedScrollView, to typed
 * final fields. Either inflate overload inflates the layout and passes the root to bind. bind
 * finds twenty-five required children by id one after another and constructs the binding only once
 * all are present; the first missing id aborts with an exception naming it. Because the
 * constructor is private and called only from bind, every field of a returned binding is non-null,
 * and getRoot hands back the scroll view passed to bind.
 */
package com.cybemex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.RoundRectImageView;
import com.cybemex.login.R;

/**
 * ViewBinding for {@link R.layout#dialog_create_my_room}
 * @see R.layout#dialog_create_my_room
 */
public final class DialogCreateMyRoomBinding implements ViewBinding {
  /**
   * The root is a NestedScrollView rather than a ConstraintLayout, so getRoot and the cast in bind
   * use this type; it is private and reached only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootScrollView;

  /**
   * R.ViewIds.cover_container
   * @see R.ViewIds#cover_container
   */
  @NonNull
  public final FrameLayout coverContainer;

  /**
   * R.ViewIds.editText
   * @see R.ViewIds#editText
   */
  @NonNull
  public final EditText editText;

  /**
   * R.ViewIds.et_room_name
   * @see R.ViewIds#et_room_name
   */
  @NonNull
  public final LEditText roomNameInput;

  /**
   * R.ViewIds.iv_camera_mask
   * @see R.ViewIds#iv_camera_mask
   */
  @NonNull
  public final LImageView cameraMaskImage;

  /**
   * R.ViewIds.iv_cover
   * @see R.ViewIds#iv_cover
   */
  @NonNull
  public final RoundRectImageView coverImage;

  /**
   * R.ViewIds.ltv_title
   * @see R.ViewIds#ltv_title
   */
  @NonNull
  public final LTextView titleText;

  /**
   * R.ViewIds.password_container
   * @see R.ViewIds#password_container
   */
  @NonNull
  public final ConstraintLayout passwordLayout;

  /**
   * R.ViewIds.password_switch
   * @see R.ViewIds#password_switch
   */
  @NonNull
  public final Switch passwordSwitch;

  /**
   * R.ViewIds.password_text_1
   * @see R.ViewIds#password_text_1
   */
  @NonNull
  public final LTextView passwordText1;

  /**
   * R.ViewIds.password_text_2
   * @see R.ViewIds#password_text_2
   */
  @NonNull
  public final LTextView passwordText2;

  /**
   * R.ViewIds.password_text_3
   * @see R.ViewIds#password_text_3
   */
  @NonNull
  public final LTextView passwordText3;

  /**
   * R.ViewIds.password_text_4
   * @see R.ViewIds#password_text_4
   */
  @NonNull
  public final LTextView passwordText4;

  /**
   * R.ViewIds.progress
   * @see R.ViewIds#progress
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * R.ViewIds.progress_container
   * @see R.ViewIds#progress_container
   */
  @NonNull
  public final View progressContainer;

  /**
   * R.ViewIds.search
   * @see R.ViewIds#search
   */
  @NonNull
  public final LButton searchButton;

  /**
   * R.ViewIds.search_close
   * @see R.ViewIds#search_close
   */
  @NonNull
  public final LButton searchCloseButton;

  /**
   * R.ViewIds.tab_container
   * @see R.ViewIds#tab_container
   */
  @NonNull
  public final ConstraintLayout tabContainer;

  /**
   * R.ViewIds.tab_fm
   * @see R.ViewIds#tab_fm
   */
  @NonNull
  public final LTextView fmTab;

  /**
   * R.ViewIds.tab_love
   * @see R.ViewIds#tab_love
   */
  @NonNull
  public final LTextView loveTab;

  /**
   * R.ViewIds.tab_voice
   * @see R.ViewIds#tab_voice
   */
  @NonNull
  public final LTextView voiceTab;

  /**
   * R.ViewIds.tv_change_cover
   * @see R.ViewIds#tv_change_cover
   */
  @NonNull
  public final LTextView changeCoverText;

  /**
   * R.ViewIds.tv_room_name
   * @see R.ViewIds#tv_room_name
   */
  @NonNull
  public final LTextView roomNameText;

  /**
   * R.ViewIds.tv_room_password
   * @see R.ViewIds#tv_room_password
   */
  @NonNull
  public final LTextView roomPasswordText;

  /**
   * R.ViewIds.tv_sexual
   * @see R.ViewIds#tv_sexual
   */
  @NonNull
  public final LTextView sexualText;

  /**
   * R.ViewIds.tv_though_tips
   * @see R.ViewIds#tv_though_tips
   */
  @NonNull
  public final LTextView thoughTipsText;

  /**
   * Only bind calls this, with every argument non-null. Many neighbouring parameters share a type,
   * such as the four password texts and three tab texts, so a reordering that still compiles would
   * assign views to the wrong fields. bind's argument list must follow this order.
   */
  private DialogCreateMyRoomBinding(@NonNull NestedScrollView rootScrollView,
      @NonNull FrameLayout coverContainer, @NonNull EditText editText,
      @NonNull LEditText roomNameInput, @NonNull LImageView cameraMaskImage,
      @NonNull RoundRectImageView coverImage, @NonNull LTextView titleText,
      @NonNull ConstraintLayout passwordLayout, @NonNull Switch passwordSwitch,
      @NonNull LTextView passwordText1, @NonNull LTextView passwordText2,
      @NonNull LTextView passwordText3, @NonNull LTextView passwordText4,
      @NonNull ProgressBar progressBar, @NonNull View progressContainer,
      @NonNull LButton searchButton, @NonNull LButton searchCloseButton,
      @NonNull ConstraintLayout tabContainer, @NonNull LTextView fmTab,
      @NonNull LTextView loveTab, @NonNull LTextView voiceTab, @NonNull LTextView changeCoverText,
      @NonNull LTextView roomNameText, @NonNull LTextView roomPasswordText,
      @NonNull LTextView sexualText, @NonNull LTextView thoughTipsText) {
    // Fields are final and set only here, so each binding stays tied to one inflated tree for its
    // lifetime.
    this.rootScrollView = rootScrollView;
    this.coverContainer = coverContainer;
    this.editText = editText;
    this.roomNameInput = roomNameInput;
    this.cameraMaskImage = cameraMaskImage;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.passwordLayout = passwordLayout;
    this.passwordSwitch = passwordSwitch;
    this.passwordText1 = passwordText1;
    this.passwordText2 = passwordText2;
    this.passwordText3 = passwordText3;
    this.passwordText4 = passwordText4;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.searchButton = searchButton;
    this.searchCloseButton = searchCloseButton;
    this.tabContainer = tabContainer;
    this.fmTab = fmTab;
    this.loveTab = loveTab;
    this.voiceTab = voiceTab;
    this.changeCoverText = changeCoverText;
    this.roomNameText = roomNameText;
    this.roomPasswordText = roomPasswordText;
    this.sexualText = sexualText;
    this.thoughTipsText = thoughTipsText;
  }

  /**
   * Returns the NestedScrollView passed to bind; the covariant return type saves callers a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootScrollView;
  }

  /**
   * Delegates with a null parent and no attachment, so the caller decides where the scroll view
   * goes and which layout params it gets.
   */
  @NonNull
  public static DialogCreateMyRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies layout params for the root even when attachToParent is false. When
   * attachToParent is true a parent is required, because addView is called on it.
   */
  @NonNull
  public static DialogCreateMyRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the NestedScrollView itself, which bind
    // needs to cast; passing true would return the parent instead.
    View root = inflater.inflate(R.layout.dialog_create_my_room, parent, false);
    // Attaching happens before bind, so if a child is missing the exception is raised with the
    // root already added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the children in the order below and stops at the first failure; for example, if
   * tab_fm and tv_sexual were both absent, the message would name tab_fm. Lookups go through
   * ViewBindings.findChildViewById, which searches below rootView rather than matching rootView
   * itself.
   */
  @NonNull
  public static DialogCreateMyRoomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each break leaves this labeled block and skips the return at its end, so falling out of the
    // block always means a lookup returned null.
    missingId: {
      // id is updated before each lookup so the value left after a break identifies the view that
      // was not found.
      id = R.ViewIds.cover_container;
      FrameLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.ViewIds.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.ViewIds.et_room_name;
      LEditText roomNameInput = ViewBindings.findChildViewById(rootView, id);
      if (roomNameInput == null) {
        break missingId;
      }

      id = R.ViewIds.iv_camera_mask;
      LImageView cameraMaskImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraMaskImage == null) {
        break missingId;
      }

      id = R.ViewIds.iv_cover;
      RoundRectImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.ViewIds.ltv_title;
      LTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.ViewIds.password_container;
      ConstraintLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      // If the view with this id is not a Switch, the assignment fails with ClassCastException
      // rather than a break, since only null leads to the missing-view path.
      id = R.ViewIds.password_switch;
      Switch passwordSwitch = ViewBindings.findChildViewById(rootView, id);
      if (passwordSwitch == null) {
        break missingId;
      }

      id = R.ViewIds.password_text_1;
      LTextView passwordText1 = ViewBindings.findChildViewById(rootView, id);
      if (passwordText1 == null) {
        break missingId;
      }

      id = R.ViewIds.password_text_2;
      LTextView passwordText2 = ViewBindings.findChildViewById(rootView, id);
      if (passwordText2 == null) {
        break missingId;
      }

      id = R.ViewIds.password_text_3;
      LTextView passwordText3 = ViewBindings.findChildViewById(rootView, id);
      if (passwordText3 == null) {
        break missingId;
      }

      id = R.ViewIds.password_text_4;
      LTextView passwordText4 = ViewBindings.findChildViewById(rootView, id);
      if (passwordText4 == null) {
        break missingId;
      }

      id = R.ViewIds.progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Typed as a plain View, so any view carrying this id satisfies the lookup without a type
      // mismatch.
      id = R.ViewIds.progress_container;
      View progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.ViewIds.search;
      LButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.ViewIds.search_close;
      LButton searchCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (searchCloseButton == null) {
        break missingId;
      }

      id = R.ViewIds.tab_container;
      ConstraintLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.ViewIds.tab_fm;
      LTextView fmTab = ViewBindings.findChildViewById(rootView, id);
      if (fmTab == null) {
        break missingId;
      }

      id = R.ViewIds.tab_love;
      LTextView loveTab = ViewBindings.findChildViewById(rootView, id);
      if (loveTab == null) {
        break missingId;
      }

      id = R.ViewIds.tab_voice;
      LTextView voiceTab = ViewBindings.findChildViewById(rootView, id);
      if (voiceTab == null) {
        break missingId;
      }

      id = R.ViewIds.tv_change_cover;
      LTextView changeCoverText = ViewBindings.findChildViewById(rootView, id);
      if (changeCoverText == null) {
        break missingId;
      }

      id = R.ViewIds.tv_room_name;
      LTextView roomNameText = ViewBindings.findChildViewById(rootView, id);
      if (roomNameText == null) {
        break missingId;
      }

      id = R.ViewIds.tv_room_password;
      LTextView roomPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (roomPasswordText == null) {
        break missingId;
      }

      id = R.ViewIds.tv_sexual;
      LTextView sexualText = ViewBindings.findChildViewById(rootView, id);
      if (sexualText == null) {
        break missingId;
      }

      id = R.ViewIds.tv_though_tips;
      LTextView thoughTipsText = ViewBindings.findChildViewById(rootView, id);
      if (thoughTipsText == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups succeed; the cast throws ClassCastException if
      // rootView is not a NestedScrollView.
      return new DialogCreateMyRoomBinding((NestedScrollView) rootView, coverContainer, editText,
          roomNameInput, cameraMaskImage, coverImage, titleText, passwordLayout, passwordSwitch,
          passwordText1, passwordText2, passwordText3, passwordText4, progressBar, progressContainer,
          searchButton, searchCloseButton, tabContainer, fmTab, loveTab, voiceTab, changeCoverText,
          roomNameText, roomPasswordText, sexualText, thoughTipsText);
    }
    // Converts the failing numeric id into its resource name for the message; getResourceName
    // throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, so code that wants to recover from a
    // layout lacking one of these ids must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
