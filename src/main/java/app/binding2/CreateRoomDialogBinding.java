/*
 * Binds the views of the create-room dialog layout to typed fields, so callers reach each view
 * without repeated lookups. The inflate overloads build the view tree and hand its root to bind.
 * bind looks up every required child by id in a fixed order and then passes all of them, with the
 * root, to the constructor. A lookup that returns null stops binding at once with an exception
 * that names the missing id, so any binding that is returned holds every view. The root must be a
 * NestedScrollView.
 */
package app.binding2;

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

import com.cybemex.lib_common.country_code.CountrySelectView;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.RoundRectImageView;

import en.cybemex.werewolf.R;

public final class CreateRoomDialogBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns this same object.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final CountrySelectView countrySelectView;

  @NonNull
  public final FrameLayout coverContainer;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LEditText roomNameInput;

  @NonNull
  public final LImageView cameraMask;

  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final LTextView title;

  @NonNull
  public final ConstraintLayout passwordContainer;

  @NonNull
  public final Switch passwordSwitch;

  @NonNull
  public final LTextView passwordText1;

  @NonNull
  public final LTextView passwordText2;

  @NonNull
  public final LTextView passwordText3;

  @NonNull
  public final LTextView passwordText4;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final View progressContainer;

  @NonNull
  public final LButton search;

  @NonNull
  public final LButton searchClose;

  @NonNull
  public final ConstraintLayout tabContainer;

  @NonNull
  public final LTextView tabFm;

  @NonNull
  public final LTextView tabLove;

  @NonNull
  public final LTextView tabVoice;

  @NonNull
  public final LTextView changeCoverText;

  @NonNull
  public final LTextView roomNameText;

  @NonNull
  public final LTextView roomPasswordText;

  @NonNull
  public final LTextView sexualText;

  @NonNull
  public final LTextView thoughTipsText;

  /**
   * Only stores the references it is given and checks nothing. bind is the path that ensures each
   * one is non-null and was found under the same root.
   */
  public CreateRoomDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull CountrySelectView countrySelectView, @NonNull FrameLayout coverContainer,
      @NonNull EditText editText, @NonNull LEditText roomNameInput,
      @NonNull LImageView cameraMask, @NonNull RoundRectImageView cover,
      @NonNull LTextView title, @NonNull ConstraintLayout passwordContainer,
      @NonNull Switch passwordSwitch, @NonNull LTextView passwordText1,
      @NonNull LTextView passwordText2, @NonNull LTextView passwordText3,
      @NonNull LTextView passwordText4, @NonNull ProgressBar progress,
      @NonNull View progressContainer, @NonNull LButton search, @NonNull LButton searchClose,
      @NonNull ConstraintLayout tabContainer, @NonNull LTextView tabFm, @NonNull LTextView tabLove,
      @NonNull LTextView tabVoice, @NonNull LTextView changeCoverText,
      @NonNull LTextView roomNameText, @NonNull LTextView roomPasswordText,
      @NonNull LTextView sexualText, @NonNull LTextView thoughTipsText) {
    this.rootView = rootView;
    this.countrySelectView = countrySelectView;
    this.coverContainer = coverContainer;
    this.editText = editText;
    this.roomNameInput = roomNameInput;
    this.cameraMask = cameraMask;
    this.cover = cover;
    this.title = title;
    this.passwordContainer = passwordContainer;
    this.passwordSwitch = passwordSwitch;
    this.passwordText1 = passwordText1;
    this.passwordText2 = passwordText2;
    this.passwordText3 = passwordText3;
    this.passwordText4 = passwordText4;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.search = search;
    this.searchClose = searchClose;
    this.tabContainer = tabContainer;
    this.tabFm = tabFm;
    this.tabLove = tabLove;
    this.tabVoice = tabVoice;
    this.changeCoverText = changeCoverText;
    this.roomNameText = roomNameText;
    this.roomPasswordText = roomPasswordText;
    this.sexualText = sexualText;
    this.thoughTipsText = thoughTipsText;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView, so callers need no cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached to one. The caller has to add getRoot() itself.
   */
  @NonNull
  public static CreateRoomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent, when given, lets the inflater build layout parameters that suit it. attachToParent
   * set to true needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static CreateRoomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching. With attaching on, inflate returns the
    // parent instead of the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.dialog_create_my_room, parent, false);
    // The root is added only after inflation, carrying the layout parameters the inflater
    // generated from parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, whether or not it came from inflate.
   */
  @NonNull
  public static CreateRoomDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    // Each step sets id before its lookup, so after a break id still names the view that failed.
    // For example, if cover_container is absent, id is left as R.id.cover_container and the
    // country view found just before it is discarded.
    missingId: {
      id = R.id.country_select_view;
      // findChildViewById searches the root's descendants but not the root itself. A view with the
      // right id but the wrong class fails with a ClassCastException at this assignment rather
      // than returning null.
      CountrySelectView countrySelectView = ViewBindings.findChildViewById(rootView, id);
      if (countrySelectView == null) {
        break missingId;
      }

      id = R.id.cover_container;
      FrameLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      // Ids here come from three different R classes. The lookup compares only integer values, so
      // the id value, not the class that declared it, must match a view in this layout.
      id = com.redpacket.R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.et_room_name;
      LEditText roomNameInput = ViewBindings.findChildViewById(rootView, id);
      if (roomNameInput == null) {
        break missingId;
      }

      id = R.id.iv_camera_mask;
      LImageView cameraMask = ViewBindings.findChildViewById(rootView, id);
      if (cameraMask == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.ltv_title;
      LTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = com.redpacket.R.id.password_container;
      ConstraintLayout passwordContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordContainer == null) {
        break missingId;
      }

      id = com.redpacket.R.id.password_switch;
      Switch passwordSwitch = ViewBindings.findChildViewById(rootView, id);
      if (passwordSwitch == null) {
        break missingId;
      }

      id = com.R.id.password_text_1;
      LTextView passwordText1 = ViewBindings.findChildViewById(rootView, id);
      if (passwordText1 == null) {
        break missingId;
      }

      id = com.R.id.password_text_2;
      LTextView passwordText2 = ViewBindings.findChildViewById(rootView, id);
      if (passwordText2 == null) {
        break missingId;
      }

      id = com.R.id.password_text_3;
      LTextView passwordText3 = ViewBindings.findChildViewById(rootView, id);
      if (passwordText3 == null) {
        break missingId;
      }

      id = com.R.id.password_text_4;
      LTextView passwordText4 = ViewBindings.findChildViewById(rootView, id);
      if (passwordText4 == null) {
        break missingId;
      }

      id = com.redpacket.R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = com.redpacket.R.id.progress_container;
      // Typed as plain View, so a view of any class with this id is accepted.
      View progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = com.redpacket.R.id.search;
      LButton search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = com.R.id.search_close;
      LButton searchClose = ViewBindings.findChildViewById(rootView, id);
      if (searchClose == null) {
        break missingId;
      }

      id = com.R.id.tab_container;
      ConstraintLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tab_fm;
      LTextView tabFm = ViewBindings.findChildViewById(rootView, id);
      if (tabFm == null) {
        break missingId;
      }

      id = R.id.tab_love;
      LTextView tabLove = ViewBindings.findChildViewById(rootView, id);
      if (tabLove == null) {
        break missingId;
      }

      id = R.id.tab_voice;
      LTextView tabVoice = ViewBindings.findChildViewById(rootView, id);
      if (tabVoice == null) {
        break missingId;
      }

      id = R.id.tv_change_cover;
      LTextView changeCoverText = ViewBindings.findChildViewById(rootView, id);
      if (changeCoverText == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      LTextView roomNameText = ViewBindings.findChildViewById(rootView, id);
      if (roomNameText == null) {
        break missingId;
      }

      id = R.id.tv_room_password;
      LTextView roomPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (roomPasswordText == null) {
        break missingId;
      }

      id = R.id.tv_sexual;
      LTextView sexualText = ViewBindings.findChildViewById(rootView, id);
      if (sexualText == null) {
        break missingId;
      }

      id = R.id.tv_though_tips;
      LTextView thoughTipsText = ViewBindings.findChildViewById(rootView, id);
      if (thoughTipsText == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups succeed. If the root is not a NestedScrollView,
      // this cast throws ClassCastException instead of the missing-view error.
      return new CreateRoomDialogBinding((NestedScrollView) rootView, countrySelectView,
          coverContainer, editText, roomNameInput, cameraMask, cover, title, passwordContainer,
          passwordSwitch, passwordText1, passwordText2, passwordText3, passwordText4, progress,
          progressContainer, search, searchClose, tabContainer, tabFm, tabLove, tabVoice,
          changeCoverText, roomNameText, roomPasswordText, sexualText, thoughTipsText);
    }
    // Reached only through a break. getResourceName turns the integer id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported. If tab_fm and tv_sexual are both
    // absent, the message names tab_fm and tv_sexual is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
