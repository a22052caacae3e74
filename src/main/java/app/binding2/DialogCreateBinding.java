/*
 * Binds the dialog_create layout to typed fields. inflate builds the view tree from that layout
 * and passes its root to bind, which looks up eighteen required child views by id in a fixed order
 * and hands them, with the root, to the constructor. bind creates a binding only after every
 * lookup has found a view. The first lookup that finds nothing ends the search, and a
 * NullPointerException is thrown naming that id. The root must be a ConstraintLayout, because bind
 * casts it to that type before storing it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.country_code.CountrySelectView;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LFrameLayout;
import com.cybemex.lib_tools.view.LTextView;

import en.cybemex.werewolf.R;

public final class DialogCreateBinding implements ViewBinding {
  /**
   * The inflated layout root that getRoot returns; bind fills it by casting the view it was given.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CountrySelectView countrySelectView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LTextView gameLevel;

  @NonNull
  public final ImageView gameLevelExtend;

  @NonNull
  public final LFrameLayout gameLevelLayout;

  @NonNull
  public final LTextView gameLevelText;

  @NonNull
  public final LTextView gameMode;

  @NonNull
  public final ImageView gameModeExtend;

  @NonNull
  public final LFrameLayout gameModeLayout;

  @NonNull
  public final LTextView gameModeText;

  @NonNull
  public final ConstraintLayout passwordContainer;

  @NonNull
  public final Switch passwordSwitch;

  /**
   * passwordText_1 through passwordText_4 are four separate required views, each with its own id,
   * and bind fails if any one of them is absent.
   */
  @NonNull
  public final LTextView passwordText_1;

  @NonNull
  public final LTextView passwordText_2;

  @NonNull
  public final LTextView passwordText_3;

  @NonNull
  public final LTextView passwordText_4;

  @NonNull
  public final LButton search;

  @NonNull
  public final LButton searchClose;

  /**
   * Stores the views exactly as given and checks nothing; bind is the path that makes sure none is
   * null before calling this.
   */
  public DialogCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull CountrySelectView countrySelectView, @NonNull EditText editText,
      @NonNull LTextView gameLevel, @NonNull ImageView gameLevelExtend,
      @NonNull LFrameLayout gameLevelLayout, @NonNull LTextView gameLevelText,
      @NonNull LTextView gameMode, @NonNull ImageView gameModeExtend,
      @NonNull LFrameLayout gameModeLayout, @NonNull LTextView gameModeText,
      @NonNull ConstraintLayout passwordContainer, @NonNull Switch passwordSwitch,
      @NonNull LTextView passwordText_1, @NonNull LTextView passwordText_2,
      @NonNull LTextView passwordText_3, @NonNull LTextView passwordText_4,
      @NonNull LButton search, @NonNull LButton searchClose) {
    this.rootView = rootView;
    this.countrySelectView = countrySelectView;
    this.editText = editText;
    this.gameLevel = gameLevel;
    this.gameLevelExtend = gameLevelExtend;
    this.gameLevelLayout = gameLevelLayout;
    this.gameLevelText = gameLevelText;
    this.gameMode = gameMode;
    this.gameModeExtend = gameModeExtend;
    this.gameModeLayout = gameModeLayout;
    this.gameModeText = gameModeText;
    this.passwordContainer = passwordContainer;
    this.passwordSwitch = passwordSwitch;
    this.passwordText_1 = passwordText_1;
    this.passwordText_2 = passwordText_2;
    this.passwordText_3 = passwordText_3;
    this.passwordText_4 = passwordText_4;
    this.search = search;
    this.searchClose = searchClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it only supplies layout params for the
    // root. inflate then returns the layout root itself rather than the parent, and that root is
    // the view bind needs.
    View root = inflater.inflate(R.layout.dialog_create, parent, false);
    // Attaching is done by hand after inflation, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id just
    // searched, so the code after the block knows which view was missing. For example, if
    // country_select_view and editText are found but game_level is not, the break leaves id equal
    // to R.id.game_level.
    missingId: {
      id = R.id.country_select_view;
      // Returns null when no view under rootView has this id. A view that has the id but a
      // different type fails at the assignment with a ClassCastException instead.
      CountrySelectView countrySelectView = ViewBindings.findChildViewById(rootView, id);
      if (countrySelectView == null) {
        break missingId;
      }

      // This id and several below come from com.redpacket.R or com.R rather than the app's R; the
      // lookup compares only the integer value.
      id = com.redpacket.R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.game_level;
      LTextView gameLevel = ViewBindings.findChildViewById(rootView, id);
      if (gameLevel == null) {
        break missingId;
      }

      id = R.id.game_level_extend;
      ImageView gameLevelExtend = ViewBindings.findChildViewById(rootView, id);
      if (gameLevelExtend == null) {
        break missingId;
      }

      id = R.id.game_level_layout;
      LFrameLayout gameLevelLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameLevelLayout == null) {
        break missingId;
      }

      id = R.id.game_level_text;
      LTextView gameLevelText = ViewBindings.findChildViewById(rootView, id);
      if (gameLevelText == null) {
        break missingId;
      }

      id = R.id.game_mode;
      LTextView gameMode = ViewBindings.findChildViewById(rootView, id);
      if (gameMode == null) {
        break missingId;
      }

      id = R.id.game_mode_extend;
      ImageView gameModeExtend = ViewBindings.findChildViewById(rootView, id);
      if (gameModeExtend == null) {
        break missingId;
      }

      id = R.id.game_mode_layout;
      LFrameLayout gameModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameModeLayout == null) {
        break missingId;
      }

      id = R.id.game_mode_text;
      LTextView gameModeText = ViewBindings.findChildViewById(rootView, id);
      if (gameModeText == null) {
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
      LTextView passwordText_1 = ViewBindings.findChildViewById(rootView, id);
      if (passwordText_1 == null) {
        break missingId;
      }

      id = com.R.id.password_text_2;
      LTextView passwordText_2 = ViewBindings.findChildViewById(rootView, id);
      if (passwordText_2 == null) {
        break missingId;
      }

      id = com.R.id.password_text_3;
      LTextView passwordText_3 = ViewBindings.findChildViewById(rootView, id);
      if (passwordText_3 == null) {
        break missingId;
      }

      id = com.R.id.password_text_4;
      LTextView passwordText_4 = ViewBindings.findChildViewById(rootView, id);
      if (passwordText_4 == null) {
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

      // Reached only when all eighteen lookups found a view. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new DialogCreateBinding((ConstraintLayout) rootView, countrySelectView, editText,
          gameLevel, gameLevelExtend, gameLevelLayout, gameLevelText, gameMode, gameModeExtend,
          gameModeLayout, gameModeText, passwordContainer, passwordSwitch, passwordText_1,
          passwordText_2, passwordText_3, passwordText_4, search, searchClose);
    }
    // getResourceName returns the full package:type/entry name, so the example above gives
    // "Missing required view with ID: " followed by a name ending in id/game_level. If the id
    // matches no resource, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
