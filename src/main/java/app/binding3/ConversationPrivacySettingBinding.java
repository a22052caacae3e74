/*
 * Gives typed access to the layout_conversation_privacy_setting views under a ConstraintLayout
 * root: two LButtons, two AppCompatRadioButtons, a RadioGroup and a TextView. The inflate
 * overloads build the tree and delegate to bind, which looks the six children up in a fixed order
 * and passes them to the constructor. The fields are final, so a binding stays tied to the one
 * tree it was built from.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;

public final class ConversationPrivacySettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LButton button1;

  @NonNull
  public final LButton button2;

  @NonNull
  public final AppCompatRadioButton radio1;

  @NonNull
  public final AppCompatRadioButton radio2;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView textView1;

  public ConversationPrivacySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LButton button1, @NonNull LButton button2, @NonNull AppCompatRadioButton radio1,
      @NonNull AppCompatRadioButton radio2, @NonNull RadioGroup radioGroup,
      @NonNull TextView textView1) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radioGroup = radioGroup;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, so nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than by the inflater; with true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.layout_conversation_privacy_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationPrivacySettingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.button1;
      LButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      LButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.radio1;
      AppCompatRadioButton radio1 = ViewBindings.findChildViewById(rootView, id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radio2;
      AppCompatRadioButton radio2 = ViewBindings.findChildViewById(rootView, id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.radiogroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.textview1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // Only reached once all six children are non-null; the root must be a ConstraintLayout or
      // this cast throws.
      return new ConversationPrivacySettingBinding((ConstraintLayout) rootView, button1, button2,
          radio1, radio2, radioGroup, textView1);
    }
    // The failing id is turned into its resource name for the message. For example, if radio1 is
    // absent, button1 and button2 were already found, radio2 onward are never looked up, and the
    // error names radio1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
