/*
 * Inflates or wraps the room type setting item layout and holds its ConstraintLayout root and four
 * children. These are a CardView, an LImageView, an LTextView and a plain View. Both inflate
 * overloads end in bind, which looks up the four child ids in order. It either returns a binding
 * with all of them set or throws a NullPointerException naming the first id it could not find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

/**
 * Wrapper for binding with R.layout.item_room_type_setting.
 */
public final class RoomTypeSettingItemBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CardView imgItemCard;

  @NonNull
  public final LImageView ivSetting;

  @NonNull
  public final LTextView tvTitle;

  /**
   * Typed as plain View, so any view type under v_bg satisfies the lookup; only its absence fails
   * bind.
   */
  @NonNull
  public final View vBg;

  /**
   * Stores the given references without checks; the NonNull annotations are not enforced at
   * runtime.
   */
  public RoomTypeSettingItemBinding(@NonNull ConstraintLayout root,
      @NonNull CardView imgItemCard, @NonNull LImageView ivSetting, @NonNull LTextView tvTitle,
      @NonNull View vBg) {
    this.root = root;
    this.imgItemCard = imgItemCard;
    this.ivSetting = ivSetting;
    this.tvTitle = tvTitle;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RoomTypeSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomTypeSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the item root as the return value for bind's cast; with a parent, its layout
    // params are still built from the root's XML attributes.
    View root = inflater.inflate(R.layout.item_room_type_setting, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomTypeSettingItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_item_card;
      // The result is cast to CardView on assignment, so a different view type with this id throws
      // ClassCastException rather than the NullPointerException below.
      CardView imgItemCard = ViewBindings.findChildViewById(rootView, id);
      if (imgItemCard == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      LImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.tv_title;
      LTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException after
      // all four lookups succeed.
      return new RoomTypeSettingItemBinding((ConstraintLayout) rootView, imgItemCard, ivSetting,
          tvTitle, vBg);
    }
    // Example: if iv_setting is missing, img_item_card is found first, id then holds
    // R.id.iv_setting, and the message names iv_setting.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
