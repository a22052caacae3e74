/*
 * Inflates or wraps the report form layout and holds its ConstraintLayout root together with
 * thirteen child views. These are two LButton fields, an LEditText, seven AppCompatRadioButton
 * fields, a UserAvatarView and two LTextView fields. Both inflate overloads end in bind, which
 * looks up each child id in a fixed order under the root. A missing id stops the lookups and
 * raises a NullPointerException naming it. The binding holds references only and sets no text,
 * checked state or listener.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.UserAvatarView;

/**
 * Wrapper for binding with R.layout.dialog_report.
 */
public final class ReportFormBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  /**
   * close and save are both LButton and are told apart only by their ids, close and save.
   */
  @NonNull
  public final LButton close;

  @NonNull
  public final LEditText input;

  /**
   * The seven radio fields map one to one onto ids radio_abuse through radio_porn. The constructor
   * takes them in that same order, so swapping arguments in a direct call silently swaps fields of
   * the same type.
   */
  @NonNull
  public final AppCompatRadioButton radioAbuse;

  @NonNull
  public final AppCompatRadioButton radioAd;

  @NonNull
  public final AppCompatRadioButton radioDisturbance;

  @NonNull
  public final AppCompatRadioButton radioEscape;

  @NonNull
  public final AppCompatRadioButton radioFraud;

  @NonNull
  public final AppCompatRadioButton radioGang;

  @NonNull
  public final AppCompatRadioButton radioPorn;

  @NonNull
  public final LButton save;

  /**
   * Looked up by user_head and typed as UserAvatarView, so a plain image view under that id throws
   * ClassCastException in bind.
   */
  @NonNull
  public final UserAvatarView userHead;

  @NonNull
  public final LTextView userLevel;

  @NonNull
  public final LTextView userName;

  /**
   * References are stored as given; the NonNull annotations are not checked at runtime.
   */
  public ReportFormBinding(@NonNull ConstraintLayout root, @NonNull LButton close,
      @NonNull LEditText input, @NonNull AppCompatRadioButton radioAbuse,
      @NonNull AppCompatRadioButton radioAd, @NonNull AppCompatRadioButton radioDisturbance,
      @NonNull AppCompatRadioButton radioEscape, @NonNull AppCompatRadioButton radioFraud,
      @NonNull AppCompatRadioButton radioGang, @NonNull AppCompatRadioButton radioPorn,
      @NonNull LButton save, @NonNull UserAvatarView userHead, @NonNull LTextView userLevel,
      @NonNull LTextView userName) {
    this.root = root;
    this.close = close;
    this.input = input;
    this.radioAbuse = radioAbuse;
    this.radioAd = radioAd;
    this.radioDisturbance = radioDisturbance;
    this.radioEscape = radioEscape;
    this.radioFraud = radioFraud;
    this.radioGang = radioGang;
    this.radioPorn = radioPorn;
    this.save = save;
    this.userHead = userHead;
    this.userLevel = userLevel;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ReportFormBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With true, inflate would return parent and bind would cast it to ConstraintLayout and search
    // it; false keeps the dialog root as the value.
    View root = inflater.inflate(R.layout.dialog_report, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order of lookups: close, input, the seven radio ids alphabetically, save, user_head,
      // user_level, user_name; the first absent one is the one reported.
      id = R.id.close;
      LButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.input;
      // Cast to LEditText on assignment, so a view of another type under input throws
      // ClassCastException before the null check.
      LEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.radio_abuse;
      AppCompatRadioButton radioAbuse = ViewBindings.findChildViewById(rootView, id);
      if (radioAbuse == null) {
        break missingId;
      }

      id = R.id.radio_ad;
      AppCompatRadioButton radioAd = ViewBindings.findChildViewById(rootView, id);
      if (radioAd == null) {
        break missingId;
      }

      id = R.id.radio_disturbance;
      AppCompatRadioButton radioDisturbance = ViewBindings.findChildViewById(rootView, id);
      if (radioDisturbance == null) {
        break missingId;
      }

      id = R.id.radio_escape;
      AppCompatRadioButton radioEscape = ViewBindings.findChildViewById(rootView, id);
      if (radioEscape == null) {
        break missingId;
      }

      id = R.id.radio_fraud;
      AppCompatRadioButton radioFraud = ViewBindings.findChildViewById(rootView, id);
      if (radioFraud == null) {
        break missingId;
      }

      id = R.id.radio_gang;
      AppCompatRadioButton radioGang = ViewBindings.findChildViewById(rootView, id);
      if (radioGang == null) {
        break missingId;
      }

      id = R.id.radio_porn;
      AppCompatRadioButton radioPorn = ViewBindings.findChildViewById(rootView, id);
      if (radioPorn == null) {
        break missingId;
      }

      id = R.id.save;
      LButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.user_head;
      UserAvatarView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.user_level;
      LTextView userLevel = ViewBindings.findChildViewById(rootView, id);
      if (userLevel == null) {
        break missingId;
      }

      id = R.id.user_name;
      LTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root is not looked up by id and must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new ReportFormBinding((ConstraintLayout) rootView, close, input, radioAbuse, radioAd,
          radioDisturbance, radioEscape, radioFraud, radioGang, radioPorn, save, userHead,
          userLevel, userName);
    }
    // Example: if radio_gang and user_name are both missing, lookups stop at radio_gang, and the
    // message names radio_gang only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
