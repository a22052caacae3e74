/*
 * Binds the dialog_language layout: a close button, a confirm button, a hint frame, seven language
 * radio buttons and the radio group. Inflation always ends in bind, which looks up the twelve
 * children in a fixed order. It either returns them all or throws, so code holding an instance
 * never needs null checks on these fields.
 */
package com.cybemex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LRadioGroup;
import com.cybemex.login.R;

public final class DialogLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.close, not under an id that matches the field name.
   */
  @NonNull
  public final LButton closeButton;

  /**
   * Found under R.id.confirm.
   */
  @NonNull
  public final LButton confirmButton;

  @NonNull
  public final FrameLayout flHintLayout;

  @NonNull
  public final AppCompatRadioButton rbLanguageChinese;

  @NonNull
  public final AppCompatRadioButton rbLanguageChineseTraditional;

  @NonNull
  public final AppCompatRadioButton rbLanguageEnglish;

  @NonNull
  public final AppCompatRadioButton rbLanguageIn;

  @NonNull
  public final AppCompatRadioButton rbLanguageMalay;

  @NonNull
  public final AppCompatRadioButton rbLanguageThailand;

  @NonNull
  public final AppCompatRadioButton rbLanguageVi;

  /**
   * The radio buttons and this group are each resolved from the root, so bind does not check that
   * the buttons sit inside the group.
   */
  @NonNull
  public final LRadioGroup rgLanguage;

  /**
   * Private; bind is the only caller and passes the views in the order it found them.
   */
  private DialogLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull LButton closeButton,
      @NonNull LButton confirmButton, @NonNull FrameLayout flHintLayout,
      @NonNull AppCompatRadioButton rbLanguageChinese,
      @NonNull AppCompatRadioButton rbLanguageChineseTraditional,
      @NonNull AppCompatRadioButton rbLanguageEnglish,
      @NonNull AppCompatRadioButton rbLanguageIn,
      @NonNull AppCompatRadioButton rbLanguageMalay,
      @NonNull AppCompatRadioButton rbLanguageThailand,
      @NonNull AppCompatRadioButton rbLanguageVi, @NonNull LRadioGroup rgLanguage) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.flHintLayout = flHintLayout;
    this.rbLanguageChinese = rbLanguageChinese;
    this.rbLanguageChineseTraditional = rbLanguageChineseTraditional;
    this.rbLanguageEnglish = rbLanguageEnglish;
    this.rbLanguageIn = rbLanguageIn;
    this.rbLanguageMalay = rbLanguageMalay;
    this.rbLanguageThailand = rbLanguageThailand;
    this.rbLanguageVi = rbLanguageVi;
    this.rgLanguage = rgLanguage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a window or
    // container before it shows.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater: with attach true it would return parent instead of
    // this layout's root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.dialog_language, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLanguageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // The labelled block lets each failed lookup break straight to the error path with id still
    // set. The String declared after it can reuse the name missingId because labels have their own
    // namespace.
    missingId: {
      id = R.id.close;
      LButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirm;
      LButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.fl_hint_layout;
      FrameLayout flHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (flHintLayout == null) {
        break missingId;
      }

      id = R.id.rb_language_chinese;
      AppCompatRadioButton rbLanguageChinese = ViewBindings.findChildViewById(rootView, id);
      if (rbLanguageChinese == null) {
        break missingId;
      }

      id = R.id.rb_language_chinese_traditional;
      AppCompatRadioButton rbLanguageChineseTraditional = ViewBindings.findChildViewById(rootView, id);
      if (rbLanguageChineseTraditional == null) {
        break missingId;
      }

      id = R.id.rb_language_english;
      AppCompatRadioButton rbLanguageEnglish = ViewBindings.findChildViewById(rootView, id);
      if (rbLanguageEnglish == null) {
        break missingId;
      }

      id = R.id.rb_language_in;
      AppCompatRadioButton rbLanguageIn = ViewBindings.findChildViewById(rootView, id);
      if (rbLanguageIn == null) {
        break missingId;
      }

      id = R.id.rb_language_malay;
      AppCompatRadioButton rbLanguageMalay = ViewBindings.findChildViewById(rootView, id);
      if (rbLanguageMalay == null) {
        break missingId;
      }

      id = R.id.rb_language_thailand;
      AppCompatRadioButton rbLanguageThailand = ViewBindings.findChildViewById(rootView, id);
      if (rbLanguageThailand == null) {
        break missingId;
      }

      id = R.id.rb_language_vi;
      AppCompatRadioButton rbLanguageVi = ViewBindings.findChildViewById(rootView, id);
      if (rbLanguageVi == null) {
        break missingId;
      }

      id = R.id.rg_language;
      LRadioGroup rgLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rgLanguage == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; binding any other view throws
      // ClassCastException.
      return new DialogLanguageBinding((ConstraintLayout) rootView, closeButton, confirmButton,
          flHintLayout, rbLanguageChinese, rbLanguageChineseTraditional, rbLanguageEnglish,
          rbLanguageIn, rbLanguageMalay, rbLanguageThailand, rbLanguageVi, rgLanguage);
    }
    // getResourceName turns the numeric id into a package:type/name string, so the message ends in
    // id/rb_language_vi when that button is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
