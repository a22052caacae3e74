/*
 * Wraps one inflated memorabilia item layout and keeps direct references to its eight required
 * child views, so callers reach them without repeated lookups. Instances come only from the static
 * factories. inflate builds R.layout.layout_intimacies_memorabilia_item and hands the root to
 * bind, or bind can be called on an existing view tree. bind throws a NullPointerException naming
 * the first absent ID, so a returned binding always has every field filled.
 */
package cybemex.relationship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import cybemex.relationship.R;

public final class LayoutIntimaciesMemorabiliaItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView head;

  @NonNull
  public final LTextView content;

  @NonNull
  public final LTextView give;

  @NonNull
  public final LImageView giveGift;

  @NonNull
  public final LTextView giveGiftName;

  @NonNull
  public final LTextView name;

  @NonNull
  public final LTextView time;

  /**
   * Typed as a plain TextView, unlike the LTextView fields, so only TextView members are available
   * on it without a cast.
   */
  @NonNull
  public final TextView sendCount;

  private LayoutIntimaciesMemorabiliaItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView head, @NonNull LTextView content, @NonNull LTextView give,
      @NonNull LImageView giveGift, @NonNull LTextView giveGiftName, @NonNull LTextView name,
      @NonNull LTextView time, @NonNull TextView sendCount) {
    this.rootView = rootView;
    this.head = head;
    this.content = content;
    this.give = give;
    this.giveGift = giveGift;
    this.giveGiftName = giveGiftName;
    this.name = name;
    this.time = time;
    this.sendCount = sendCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntimaciesMemorabiliaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntimaciesMemorabiliaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when a parent is given, so inflate returns the layout's own root
    // rather than the parent, and that root is what bind needs. The parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.layout_intimacies_memorabilia_item, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    // The root is added before bind runs, so if bind then throws, the root is already in the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntimaciesMemorabiliaItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the ID that was not
    // found. Lookups run in a fixed order and stop at the first absence. For example, if ltv_give
    // is missing, head and content are found and the later five IDs are never searched.
    missingId: {
      id = R.id.civ_head;
      CircleImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.ltv_content;
      LTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ltv_give;
      LTextView give = ViewBindings.findChildViewById(rootView, id);
      if (give == null) {
        break missingId;
      }

      id = R.id.ltv_give_gift;
      LImageView giveGift = ViewBindings.findChildViewById(rootView, id);
      if (giveGift == null) {
        break missingId;
      }

      id = R.id.ltv_give_gift_name;
      LTextView giveGiftName = ViewBindings.findChildViewById(rootView, id);
      if (giveGiftName == null) {
        break missingId;
      }

      id = R.id.ltv_name;
      LTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.ltv_time;
      LTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_send_count;
      TextView sendCount = ViewBindings.findChildViewById(rootView, id);
      if (sendCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, for example when
      // bind is given the root of another layout.
      return new LayoutIntimaciesMemorabiliaItemBinding((ConstraintLayout) rootView, head, content,
          give, giveGift, giveGiftName, name, time, sendCount);
    }
    // Turns the stored integer into its full resource name for the message, so a missing ltv_time
    // is reported by name rather than as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
