/*
 * Binds the activity_family_create layout, whose root is a ScrollView, into one object with a
 * final field for each of its sixteen named children: two LEditText inputs, an icon image and its
 * placeholder, four divider views, a LinearLayoutCompat row, six LTextView labels and an LButton.
 * Callers get it through inflate, which inflates the layout and passes the root to bind, or call
 * bind directly on a tree inflated elsewhere. bind looks the children up in a fixed order and
 * stops at the first one missing, so a binding returned by bind never holds a null field.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.RoundRectImageView;

public final class FamilyCreateBinding implements ViewBinding {
  /**
   * The same View given to bind, cast to ScrollView; getRoot returns it.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LButton createButton;

  @NonNull
  public final LEditText introInput;

  /**
   * Bound from R.id.et_fm_name; introInput comes from R.id.et_fm_intro, and both are the library's
   * LEditText rather than a platform EditText.
   */
  @NonNull
  public final LEditText nameInput;

  @NonNull
  public final RoundRectImageView iconImage;

  @NonNull
  public final ImageView iconPlaceholder;

  /**
   * Bound from R.id.line_1; the four divider fields map line_1, line_11, line_2 and line_3 in that
   * order, and each is held only as a plain View.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider11;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final LinearLayoutCompat familyCountryLayout;

  @NonNull
  public final LTextView familyCountryText;

  @NonNull
  public final LTextView conditionText;

  @NonNull
  public final LTextView conditionTagText;

  @NonNull
  public final LTextView introText;

  @NonNull
  public final LTextView nameText;

  @NonNull
  public final LTextView uploadIconText;

  /**
   * Stores the views exactly as given, without checking them; bind is the path that guarantees
   * every argument was found under one root.
   */
  public FamilyCreateBinding(@NonNull ScrollView rootView, @NonNull LButton createButton,
      @NonNull LEditText introInput, @NonNull LEditText nameInput,
      @NonNull RoundRectImageView iconImage, @NonNull ImageView iconPlaceholder,
      @NonNull View divider1, @NonNull View divider11, @NonNull View divider2,
      @NonNull View divider3, @NonNull LinearLayoutCompat familyCountryLayout,
      @NonNull LTextView familyCountryText, @NonNull LTextView conditionText,
      @NonNull LTextView conditionTagText, @NonNull LTextView introText, @NonNull LTextView nameText,
      @NonNull LTextView uploadIconText) {
    this.rootView = rootView;
    this.createButton = createButton;
    this.introInput = introInput;
    this.nameInput = nameInput;
    this.iconImage = iconImage;
    this.iconPlaceholder = iconPlaceholder;
    this.divider1 = divider1;
    this.divider11 = divider11;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.familyCountryLayout = familyCountryLayout;
    this.familyCountryText = familyCountryText;
    this.conditionText = conditionText;
    this.conditionTagText = conditionTagText;
    this.introText = introText;
    this.nameText = nameText;
    this.uploadIconText = uploadIconText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here; attaching is left to the explicit
    // addView so the same code serves both the attached and the detached case.
    View root = inflater.inflate(R.layout.activity_family_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyCreateBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // Lookups run in a fixed order from btn_create to tv_upload_fm_icon; if, say, et_fm_name is
    // absent, id still holds R.id.et_fm_name at the break and the remaining thirteen lookups are
    // skipped.
    missingId: {
      id = R.id.btn_create;
      LButton createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.et_fm_intro;
      LEditText introInput = ViewBindings.findChildViewById(rootView, id);
      if (introInput == null) {
        break missingId;
      }

      id = R.id.et_fm_name;
      LEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      RoundRectImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.iv_icon_placeholder;
      ImageView iconPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (iconPlaceholder == null) {
        break missingId;
      }

      id = R.id.line_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.line_11;
      View divider11 = ViewBindings.findChildViewById(rootView, id);
      if (divider11 == null) {
        break missingId;
      }

      id = R.id.line_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.line_3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.ll_family_country;
      LinearLayoutCompat familyCountryLayout = ViewBindings.findChildViewById(rootView, id);
      if (familyCountryLayout == null) {
        break missingId;
      }

      id = R.id.tv_family_country;
      LTextView familyCountryText = ViewBindings.findChildViewById(rootView, id);
      if (familyCountryText == null) {
        break missingId;
      }

      id = R.id.tv_fm_condition;
      LTextView conditionText = ViewBindings.findChildViewById(rootView, id);
      if (conditionText == null) {
        break missingId;
      }

      id = R.id.tv_fm_condition_tag;
      LTextView conditionTagText = ViewBindings.findChildViewById(rootView, id);
      if (conditionTagText == null) {
        break missingId;
      }

      id = R.id.tv_fm_intro;
      LTextView introText = ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }

      id = R.id.tv_fm_name;
      LTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_upload_fm_icon;
      LTextView uploadIconText = ViewBindings.findChildViewById(rootView, id);
      if (uploadIconText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ScrollView, and it runs
      // only after every child was found.
      return new FamilyCreateBinding((ScrollView) rootView, createButton, introInput, nameInput,
          iconImage, iconPlaceholder, divider1, divider11, divider2, divider3, familyCountryLayout,
          familyCountryText, conditionText, conditionTagText, introText, nameText, uploadIconText);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message shows a
    // readable id; it throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
