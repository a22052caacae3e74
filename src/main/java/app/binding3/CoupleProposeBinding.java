/*
 * Builds and holds references to the views of R.layout.layout_couple_view_propose. inflate creates
 * the view tree and hands its root to bind, which looks up each required child by id and passes
 * the results to the constructor. The object keeps final references to a ScrollView root, two
 * LButtons, a ConstraintLayout, a Guideline, a circular head image with an overlay ImageView, and
 * two TextViews. bind can also be called on a tree inflated elsewhere, and it throws a
 * NullPointerException naming the first id, in lookup order, that it cannot find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CoupleProposeBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LButton btnAgree;

  @NonNull
  public final LButton btnDisagree;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final CircleImageView suitorHead;

  @NonNull
  public final ImageView suitorHeadForeground;

  @NonNull
  public final TextView suitorName;

  @NonNull
  public final TextView timeLeft;

  public CoupleProposeBinding(@NonNull ScrollView rootView, @NonNull LButton btnAgree,
      @NonNull LButton btnDisagree, @NonNull ConstraintLayout container,
      @NonNull Guideline guidelineTop, @NonNull CircleImageView suitorHead,
      @NonNull ImageView suitorHeadForeground, @NonNull TextView suitorName,
      @NonNull TextView timeLeft) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
    this.container = container;
    this.guidelineTop = guidelineTop;
    this.suitorHead = suitorHead;
    this.suitorHeadForeground = suitorHeadForeground;
    this.suitorName = suitorName;
    this.timeLeft = timeLeft;
  }

  /**
   * Returns the ScrollView that bind received; this is the view the caller attaches to a window or
   * parent.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the layout_ attributes on the XML root have no parent to resolve against,
   * so they are dropped; use the three-argument form when a parent is known.
   */
  @NonNull
  public static CoupleProposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoupleProposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, even when attaching, so it returns the layout's own root
    // instead of the parent; attaching is then done by hand. When attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_couple_view_propose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoupleProposeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The id is set before each lookup, so a break leaves it naming the view just tried. For
    // example, if btn_agree exists but btn_disagree does not, the block exits with id equal to
    // R.id.btn_disagree.
    missingId: {
      id = R.id.btn_agree;
      LButton btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_disagree;
      LButton btnDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btnDisagree == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.suitor_head;
      CircleImageView suitorHead = ViewBindings.findChildViewById(rootView, id);
      if (suitorHead == null) {
        break missingId;
      }

      id = R.id.suitor_head_foreground;
      ImageView suitorHeadForeground = ViewBindings.findChildViewById(rootView, id);
      if (suitorHeadForeground == null) {
        break missingId;
      }

      id = R.id.suitor_name;
      TextView suitorName = ViewBindings.findChildViewById(rootView, id);
      if (suitorName == null) {
        break missingId;
      }

      id = R.id.time_left;
      TextView timeLeft = ViewBindings.findChildViewById(rootView, id);
      if (timeLeft == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the cast throws ClassCastException if
      // the root is not a ScrollView.
      return new CoupleProposeBinding((ScrollView) rootView, btnAgree, btnDisagree, container,
          guidelineTop, suitorHead, suitorHeadForeground, suitorName, timeLeft);
    }
    // Reached only through a break; getResourceName turns the numeric id into a package:id/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
