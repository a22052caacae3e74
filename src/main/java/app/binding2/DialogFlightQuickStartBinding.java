/*
 * Builds a typed holder for the views of the dialog_flight_quick_start layout. inflate creates the
 * view tree and hands its root to bind, which looks up fifteen required child views by id and
 * passes them, with the root, to the constructor. The holder keeps only final references, so it
 * reflects the tree as it was at bind time and never searches again. Ids come from four classes
 * named R in different packages, and each constant must equal the id the layout uses, or bind
 * throws naming the first view it could not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

import en.cybemex.werewolf.R;

public final class DialogFlightQuickStartBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ConstraintLayout, so a layout whose root is another
   * type fails with ClassCastException, but only after all fifteen children were found.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LImageView bMinus;

  @NonNull
  public final LImageView bPlus;

  @NonNull
  public final LButton btnCancel;

  @NonNull
  public final LButton btnSure;

  @NonNull
  public final LTextView fightQuickTitle;

  @NonNull
  public final Guideline g50;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LTextView ltvGold;

  @NonNull
  public final LTextView ltvLaunchCreateGold;

  @NonNull
  public final LTextView ltvLaunchCreateNumber;

  @NonNull
  public final LTextView ltvLaunchCreatePattern;

  @NonNull
  public final LTextView personFour;

  @NonNull
  public final LTextView personPatternOne;

  @NonNull
  public final LTextView personPatternTwo;

  @NonNull
  public final LTextView personTwo;

  public DialogFlightQuickStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull LImageView bMinus, @NonNull LImageView bPlus, @NonNull LButton btnCancel,
      @NonNull LButton btnSure, @NonNull LTextView fightQuickTitle, @NonNull Guideline g50,
      @NonNull LinearLayout linearLayout, @NonNull LTextView ltvGold,
      @NonNull LTextView ltvLaunchCreateGold, @NonNull LTextView ltvLaunchCreateNumber,
      @NonNull LTextView ltvLaunchCreatePattern, @NonNull LTextView personFour,
      @NonNull LTextView personPatternOne, @NonNull LTextView personPatternTwo,
      @NonNull LTextView personTwo) {
    this.rootView = rootView;
    this.bMinus = bMinus;
    this.bPlus = bPlus;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.fightQuickTitle = fightQuickTitle;
    this.g50 = g50;
    this.linearLayout = linearLayout;
    this.ltvGold = ltvGold;
    this.ltvLaunchCreateGold = ltvLaunchCreateGold;
    this.ltvLaunchCreateNumber = ltvLaunchCreateNumber;
    this.ltvLaunchCreatePattern = ltvLaunchCreatePattern;
    this.personFour = personFour;
    this.personPatternOne = personPatternOne;
    this.personPatternTwo = personPatternTwo;
    this.personTwo = personTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFlightQuickStartBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout_ attributes on the layout's root produce no layout params, so
    // the container that later adds the root supplies default ones.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFlightQuickStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's own root view; parent only supplies
    // layout params, and when attachToParent is true it must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_flight_quick_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFlightQuickStartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every step sets id before its lookup, so on a null result id still holds the failing
    // constant. Example: if b_minus and b_plus are found but btn_cancel is not, the block exits
    // with id equal to cybemex.couple.R.id.btn_cancel and the twelve later lookups never run.
    missingId: {
      id = R.id.b_minus;
      // findChildViewById searches the children of rootView and their descendants and returns the
      // first match in child order; the root's own id is never matched, and a root that is not a
      // ViewGroup yields null for every id.
      LImageView bMinus = ViewBindings.findChildViewById(rootView, id);
      if (bMinus == null) {
        break missingId;
      }

      id = R.id.b_plus;
      LImageView bPlus = ViewBindings.findChildViewById(rootView, id);
      if (bPlus == null) {
        break missingId;
      }

      id = cybemex.couple.R.id.btn_cancel;
      LButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = com.redpacket.R.id.btn_sure;
      LButton btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.fight_quick_title;
      LTextView fightQuickTitle = ViewBindings.findChildViewById(rootView, id);
      if (fightQuickTitle == null) {
        break missingId;
      }

      id = R.id.g_50;
      Guideline g50 = ViewBindings.findChildViewById(rootView, id);
      if (g50 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      // The result is cast to the declared type at this assignment, so a view with this id but of
      // another class throws ClassCastException instead of being reported missing.
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.ltv_gold;
      LTextView ltvGold = ViewBindings.findChildViewById(rootView, id);
      if (ltvGold == null) {
        break missingId;
      }

      id = com.norlevik.R.id.ltv_launch_create_gold;
      LTextView ltvLaunchCreateGold = ViewBindings.findChildViewById(rootView, id);
      if (ltvLaunchCreateGold == null) {
        break missingId;
      }

      id = com.norlevik.R.id.ltv_launch_create_number;
      LTextView ltvLaunchCreateNumber = ViewBindings.findChildViewById(rootView, id);
      if (ltvLaunchCreateNumber == null) {
        break missingId;
      }

      id = com.norlevik.R.id.ltv_launch_create_pattern;
      LTextView ltvLaunchCreatePattern = ViewBindings.findChildViewById(rootView, id);
      if (ltvLaunchCreatePattern == null) {
        break missingId;
      }

      id = R.id.person_four;
      LTextView personFour = ViewBindings.findChildViewById(rootView, id);
      if (personFour == null) {
        break missingId;
      }

      id = R.id.person_pattern_one;
      LTextView personPatternOne = ViewBindings.findChildViewById(rootView, id);
      if (personPatternOne == null) {
        break missingId;
      }

      id = R.id.person_pattern_two;
      LTextView personPatternTwo = ViewBindings.findChildViewById(rootView, id);
      if (personPatternTwo == null) {
        break missingId;
      }

      id = R.id.person_two;
      LTextView personTwo = ViewBindings.findChildViewById(rootView, id);
      if (personTwo == null) {
        break missingId;
      }

      return new DialogFlightQuickStartBinding((ConstraintLayout) rootView, bMinus, bPlus,
          btnCancel, btnSure, fightQuickTitle, g50, linearLayout, ltvGold, ltvLaunchCreateGold,
          ltvLaunchCreateNumber, ltvLaunchCreatePattern, personFour, personPatternOne,
          personPatternTwo, personTwo);
    }
    // getResourceName turns the failed integer into its full package:type/entry name; if the id is
    // unknown to these resources it throws Resources.NotFoundException instead of producing the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
