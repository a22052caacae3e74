/*
 * Holds typed references to the twelve required children of the family join-limit dialog layout.
 * These are confirm and cancel buttons, a minus icon, a plus icon, an input and a label for each
 * of the level and pop values, and a content frame and a hint frame. inflate creates the layout
 * and hands its root to bind. bind looks each child up by id in a fixed order and either returns a
 * fully populated binding or throws on the first id that is absent.
 */
package app.family.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_family.R;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

public final class FamilyJoinLimitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from the view with id btn_sure. Several field names here differ from their layout ids,
   * so match fields to ids through bind when editing the layout.
   */
  @NonNull
  public final LButton confirmButton;

  @NonNull
  public final LButton cancelButton;

  @NonNull
  public final LImageView levelMinusIcon;

  @NonNull
  public final LImageView levelPlusIcon;

  @NonNull
  public final LImageView popMinusIcon;

  @NonNull
  public final LImageView popPlusIcon;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final FrameLayout hintLayout;

  /**
   * Bound from input_level; popInput below comes from input_pop.
   */
  @NonNull
  public final LEditText levelInput;

  @NonNull
  public final LEditText popInput;

  /**
   * levelText and popText are bound from the ids level and pop.
   */
  @NonNull
  public final LTextView levelText;

  @NonNull
  public final LTextView popText;

  /**
   * Stores the views as given, without checks; only bind guarantees that all twelve were actually
   * found.
   */
  public FamilyJoinLimitBinding(@NonNull ConstraintLayout rootView,
      @NonNull LButton confirmButton, @NonNull LButton cancelButton,
      @NonNull LImageView levelMinusIcon, @NonNull LImageView levelPlusIcon,
      @NonNull LImageView popMinusIcon, @NonNull LImageView popPlusIcon,
      @NonNull FrameLayout contentLayout, @NonNull FrameLayout hintLayout,
      @NonNull LEditText levelInput, @NonNull LEditText popInput, @NonNull LTextView levelText,
      @NonNull LTextView popText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.levelMinusIcon = levelMinusIcon;
    this.levelPlusIcon = levelPlusIcon;
    this.popMinusIcon = popMinusIcon;
    this.popPlusIcon = popPlusIcon;
    this.contentLayout = contentLayout;
    this.hintLayout = hintLayout;
    this.levelInput = levelInput;
    this.popInput = popInput;
    this.levelText = levelText;
    this.popText = popText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout attributes on the root are not turned into layout params
   * by any parent.
   */
  @NonNull
  public static FamilyJoinLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyJoinLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so bind receives the layout root. Attaching afterwards throws a
    // NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.layout_dialog_family_join_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyJoinLimitBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id is reported when several views are missing: btn_sure is
    // checked first and pop last.
    missingId: {
      id = R.id.btn_sure;
      LButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cancel;
      LButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.family_level_minus;
      LImageView levelMinusIcon = ViewBindings.findChildViewById(rootView, id);
      if (levelMinusIcon == null) {
        break missingId;
      }

      id = R.id.family_level_plus;
      LImageView levelPlusIcon = ViewBindings.findChildViewById(rootView, id);
      if (levelPlusIcon == null) {
        break missingId;
      }

      id = R.id.family_pop_minus;
      LImageView popMinusIcon = ViewBindings.findChildViewById(rootView, id);
      if (popMinusIcon == null) {
        break missingId;
      }

      id = R.id.family_pop_plus;
      LImageView popPlusIcon = ViewBindings.findChildViewById(rootView, id);
      if (popPlusIcon == null) {
        break missingId;
      }

      id = R.id.fl_content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.fl_hint_layout;
      FrameLayout hintLayout = ViewBindings.findChildViewById(rootView, id);
      if (hintLayout == null) {
        break missingId;
      }

      id = R.id.input_level;
      LEditText levelInput = ViewBindings.findChildViewById(rootView, id);
      if (levelInput == null) {
        break missingId;
      }

      id = R.id.input_pop;
      LEditText popInput = ViewBindings.findChildViewById(rootView, id);
      if (popInput == null) {
        break missingId;
      }

      id = R.id.level;
      LTextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.pop;
      LTextView popText = ViewBindings.findChildViewById(rootView, id);
      if (popText == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a root of any other type fails here with
      // ClassCastException rather than with the missing-view message.
      return new FamilyJoinLimitBinding((ConstraintLayout) rootView, confirmButton, cancelButton,
          levelMinusIcon, levelPlusIcon, popMinusIcon, popPlusIcon, contentLayout, hintLayout,
          levelInput, popInput, levelText, popText);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
