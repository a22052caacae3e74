/*
 * Binds the personal mini-game record item layout: a RelativeLayout root with one icon and four
 * text views, idLevel, idName, total and winRate. inflate creates the tree from its resource, and
 * bind gathers the five children in order, then constructs the binding, which keeps each reference
 * unchanged. Any child missing from the tree stops bind with a NullPointerException naming its id,
 * so no binding is returned with a null field.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

public final class PersonalMiniGameRecordItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView idIcon;

  @NonNull
  public final TextView idLevel;

  @NonNull
  public final TextView idName;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView winRate;

  /**
   * The four TextView parameters share a type, so a swapped order still compiles; bind passes them
   * as idLevel, idName, total, winRate.
   */
  public PersonalMiniGameRecordItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView idIcon, @NonNull TextView idLevel, @NonNull TextView idName,
      @NonNull TextView total, @NonNull TextView winRate) {
    this.rootView = rootView;
    this.idIcon = idIcon;
    this.idLevel = idLevel;
    this.idName = idName;
    this.total = total;
    this.winRate = winRate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalMiniGameRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalMiniGameRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent may be null, and the root is returned detached for the
    // caller to add.
    View root = inflater.inflate(R.layout.layout_personal_mini_game_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalMiniGameRecordItemBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view.
    int id;
    // Five lookups run in sequence. If id_name is absent, the first two succeed and id stays at
    // id_name for the error.
    missingId: {
      id = R.id.id_icon;
      ImageView idIcon = ViewBindings.findChildViewById(rootView, id);
      if (idIcon == null) {
        break missingId;
      }

      id = R.id.id_level;
      TextView idLevel = ViewBindings.findChildViewById(rootView, id);
      if (idLevel == null) {
        break missingId;
      }

      id = R.id.id_name;
      TextView idName = ViewBindings.findChildViewById(rootView, id);
      if (idName == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.win_rate;
      TextView winRate = ViewBindings.findChildViewById(rootView, id);
      if (winRate == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout makes this cast throw ClassCastException.
      return new PersonalMiniGameRecordItemBinding((RelativeLayout) rootView, idIcon, idLevel,
          idName, total, winRate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
