/*
 * Binds layout_intimacies_task_list_item: a ConstraintLayout root and five required children that
 * callers reach through final fields. inflate produces the root and passes it to bind. bind looks
 * up each ID in order and throws a NullPointerException naming the first absent one, so a returned
 * binding never has a null field.
 */
package cybemex.relationship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LTextView;

import cybemex.relationship.R;

public final class LayoutIntimaciesTaskListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llTextContent;

  @NonNull
  public final LTextView ltvFinish;

  /**
   * Typed as a plain TextView, even though its ID and name use the ltv prefix shared with the
   * LTextView fields.
   */
  @NonNull
  public final TextView ltvMissionRewards;

  @NonNull
  public final LTextView ltvNoFinish;

  @NonNull
  public final LTextView ltvTaskContent;

  private LayoutIntimaciesTaskListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llTextContent, @NonNull LTextView ltvFinish,
      @NonNull TextView ltvMissionRewards, @NonNull LTextView ltvNoFinish,
      @NonNull LTextView ltvTaskContent) {
    this.rootView = rootView;
    this.llTextContent = llTextContent;
    this.ltvFinish = ltvFinish;
    this.ltvMissionRewards = ltvMissionRewards;
    this.ltvNoFinish = ltvNoFinish;
    this.ltvTaskContent = ltvTaskContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntimaciesTaskListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntimaciesTaskListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so inflate returns the item's own root. The parent, if any, only
    // provides layout params, and addView below needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_intimacies_task_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntimaciesTaskListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the ID of the view being looked up, so after a break it names the first missing
    // one. For example, if ltv_no_finish is absent, the first three lookups succeed and
    // ltv_task_content is never searched.
    missingId: {
      id = R.id.ll_text_content;
      LinearLayout llTextContent = ViewBindings.findChildViewById(rootView, id);
      if (llTextContent == null) {
        break missingId;
      }

      id = R.id.ltv_finish;
      LTextView ltvFinish = ViewBindings.findChildViewById(rootView, id);
      if (ltvFinish == null) {
        break missingId;
      }

      id = R.id.ltv_mission_rewards;
      TextView ltvMissionRewards = ViewBindings.findChildViewById(rootView, id);
      if (ltvMissionRewards == null) {
        break missingId;
      }

      id = R.id.ltv_no_finish;
      LTextView ltvNoFinish = ViewBindings.findChildViewById(rootView, id);
      if (ltvNoFinish == null) {
        break missingId;
      }

      id = R.id.ltv_task_content;
      LTextView ltvTaskContent = ViewBindings.findChildViewById(rootView, id);
      if (ltvTaskContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutIntimaciesTaskListItemBinding((ConstraintLayout) rootView, llTextContent,
          ltvFinish, ltvMissionRewards, ltvNoFinish, ltvTaskContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
