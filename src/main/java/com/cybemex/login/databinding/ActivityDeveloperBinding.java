/*
 * Gives typed access to the views of the activity_developer layout. inflate builds the tree, and
 * bind resolves twenty-two required children by id and passes them with the root to the private
 * constructor; any absent child aborts with an exception naming it. Field names do not always
 * match the ids they come from: for example, backButton is found under R.id.back and webSaveButton
 * under R.id.web_save, so searching the layout for a field name can miss its entry. The fields are
 * final and never reassigned after construction.
 */
package com.cybemex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LSwitch;
import com.cybemex.login.R;

public final class ActivityDeveloperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under R.id.back, not an id spelled like the field name.
   */
  @NonNull
  public final LImageView backButton;

  @NonNull
  public final Button btnCp;

  @NonNull
  public final Button btnLanguage;

  @NonNull
  public final Button btnSing;

  @NonNull
  public final Button btnWolveskill;

  @NonNull
  public final Button btnWolvesok;

  /**
   * Looked up under R.id.confirm.
   */
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView currentUrl;

  @NonNull
  public final LinearLayoutCompat debugLayout;

  /**
   * Declared as the framework Switch, while switchDarkTheme below is an LSwitch.
   */
  @NonNull
  public final Switch debugSwitch;

  @NonNull
  public final LinearLayoutCompat developerLayout;

  @NonNull
  public final EditText inputPwd;

  @NonNull
  public final EditText inputUrl;

  @NonNull
  public final EditText inputWeb;

  @NonNull
  public final LinearLayoutCompat pwdLayout;

  /**
   * Looked up under R.id.save.
   */
  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView selectUrl;

  @NonNull
  public final LSwitch switchDarkTheme;

  @NonNull
  public final FrameLayout titleLayout;

  @NonNull
  public final LinearLayoutCompat urlLayout;

  /**
   * Looked up under R.id.web_save.
   */
  @NonNull
  public final Button webSaveButton;

  @NonNull
  public final LinearLayoutCompat webUrlLayout;

  /**
   * Only bind calls this, and its argument order must match this list exactly. Eight Button, five
   * LinearLayoutCompat, three EditText and two TextView parameters share types, so a swap would
   * compile yet bind the wrong view to a field.
   */
  private ActivityDeveloperBinding(@NonNull ConstraintLayout rootView,
      @NonNull LImageView backButton, @NonNull Button btnCp, @NonNull Button btnLanguage,
      @NonNull Button btnSing, @NonNull Button btnWolveskill, @NonNull Button btnWolvesok,
      @NonNull Button confirmButton, @NonNull TextView currentUrl,
      @NonNull LinearLayoutCompat debugLayout, @NonNull Switch debugSwitch,
      @NonNull LinearLayoutCompat developerLayout, @NonNull EditText inputPwd,
      @NonNull EditText inputUrl, @NonNull EditText inputWeb,
      @NonNull LinearLayoutCompat pwdLayout, @NonNull Button saveButton,
      @NonNull TextView selectUrl, @NonNull LSwitch switchDarkTheme,
      @NonNull FrameLayout titleLayout, @NonNull LinearLayoutCompat urlLayout,
      @NonNull Button webSaveButton, @NonNull LinearLayoutCompat webUrlLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnCp = btnCp;
    this.btnLanguage = btnLanguage;
    this.btnSing = btnSing;
    this.btnWolveskill = btnWolveskill;
    this.btnWolvesok = btnWolvesok;
    this.confirmButton = confirmButton;
    this.currentUrl = currentUrl;
    this.debugLayout = debugLayout;
    this.debugSwitch = debugSwitch;
    this.developerLayout = developerLayout;
    this.inputPwd = inputPwd;
    this.inputUrl = inputUrl;
    this.inputWeb = inputWeb;
    this.pwdLayout = pwdLayout;
    this.saveButton = saveButton;
    this.selectUrl = selectUrl;
    this.switchDarkTheme = switchDarkTheme;
    this.titleLayout = titleLayout;
    this.urlLayout = urlLayout;
    this.webSaveButton = webSaveButton;
    this.webUrlLayout = webUrlLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeveloperBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_ attributes are not turned
    // into LayoutParams here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeveloperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. parent only supplies LayoutParams, and adding the root
    // happens in the next step when requested.
    View root = inflater.inflate(R.layout.activity_developer, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind validates it, so a failed bind leaves the root inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDeveloperBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup first writes its id, so whichever check breaks out leaves id holding the missing
    // view's id. The twenty-two lookups run in field order and only the first absent view is
    // reported: if both btn_cp and web_save are missing, btn_cp is named.
    missingId: {
      id = R.id.back;
      LImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_cp;
      Button btnCp = ViewBindings.findChildViewById(rootView, id);
      if (btnCp == null) {
        break missingId;
      }

      id = R.id.btn_language;
      Button btnLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguage == null) {
        break missingId;
      }

      id = R.id.btn_sing;
      Button btnSing = ViewBindings.findChildViewById(rootView, id);
      if (btnSing == null) {
        break missingId;
      }

      id = R.id.btn_wolveskill;
      Button btnWolveskill = ViewBindings.findChildViewById(rootView, id);
      if (btnWolveskill == null) {
        break missingId;
      }

      id = R.id.btn_wolvesok;
      Button btnWolvesok = ViewBindings.findChildViewById(rootView, id);
      if (btnWolvesok == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.current_url;
      TextView currentUrl = ViewBindings.findChildViewById(rootView, id);
      if (currentUrl == null) {
        break missingId;
      }

      id = R.id.debug_layout;
      LinearLayoutCompat debugLayout = ViewBindings.findChildViewById(rootView, id);
      if (debugLayout == null) {
        break missingId;
      }

      id = R.id.debug_switch;
      Switch debugSwitch = ViewBindings.findChildViewById(rootView, id);
      if (debugSwitch == null) {
        break missingId;
      }

      id = R.id.developer_layout;
      LinearLayoutCompat developerLayout = ViewBindings.findChildViewById(rootView, id);
      if (developerLayout == null) {
        break missingId;
      }

      id = R.id.input_pwd;
      EditText inputPwd = ViewBindings.findChildViewById(rootView, id);
      if (inputPwd == null) {
        break missingId;
      }

      id = R.id.input_url;
      EditText inputUrl = ViewBindings.findChildViewById(rootView, id);
      if (inputUrl == null) {
        break missingId;
      }

      id = R.id.input_web;
      EditText inputWeb = ViewBindings.findChildViewById(rootView, id);
      if (inputWeb == null) {
        break missingId;
      }

      id = R.id.pwd_layout;
      LinearLayoutCompat pwdLayout = ViewBindings.findChildViewById(rootView, id);
      if (pwdLayout == null) {
        break missingId;
      }

      id = R.id.save;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.select_url;
      TextView selectUrl = ViewBindings.findChildViewById(rootView, id);
      if (selectUrl == null) {
        break missingId;
      }

      id = R.id.switch_dark_theme;
      LSwitch switchDarkTheme = ViewBindings.findChildViewById(rootView, id);
      if (switchDarkTheme == null) {
        break missingId;
      }

      id = R.id.title_layout;
      FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.url_layout;
      LinearLayoutCompat urlLayout = ViewBindings.findChildViewById(rootView, id);
      if (urlLayout == null) {
        break missingId;
      }

      id = R.id.web_save;
      Button webSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (webSaveButton == null) {
        break missingId;
      }

      id = R.id.web_url_layout;
      LinearLayoutCompat webUrlLayout = ViewBindings.findChildViewById(rootView, id);
      if (webUrlLayout == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. Casting the root to ConstraintLayout
      // throws ClassCastException if the layout's root is another type.
      return new ActivityDeveloperBinding((ConstraintLayout) rootView, backButton, btnCp,
          btnLanguage, btnSing, btnWolveskill, btnWolvesok, confirmButton, currentUrl, debugLayout,
          debugSwitch, developerLayout, inputPwd, inputUrl, inputWeb, pwdLayout, saveButton,
          selectUrl, switchDarkTheme, titleLayout, urlLayout, webSaveButton, webUrlLayout);
    }
    // The numeric id is turned into its package:type/entry resource name for the message, so no
    // binding with a null field is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
