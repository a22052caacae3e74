/*
 * Holds typed references for R.layout.layout_personal_mini_game_honour_item: a RelativeLayout
 * root, an ImageView and three TextViews. Inflation routes through bind, which checks the four
 * children in order and throws on the first one it cannot find, so a returned binding always has
 * every field set.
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

public final class MiniGameHonourItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView idIcon;

  @NonNull
  public final TextView idLevel;

  @NonNull
  public final TextView idName;

  @NonNull
  public final TextView idRank;

  public MiniGameHonourItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView idIcon,
      @NonNull TextView idLevel, @NonNull TextView idName, @NonNull TextView idRank) {
    this.rootView = rootView;
    this.idIcon = idIcon;
    this.idLevel = idLevel;
    this.idName = idName;
    this.idRank = idRank;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniGameHonourItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root comes back detached, without layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniGameHonourItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is this layout's root; addView is used only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_personal_mini_game_honour_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniGameHonourItemBinding bind(@NonNull View rootView) {
    // A lookup that finds no view leaves the block; the error below reports its id.
    int id;
    missingId: {
      id = R.ViewIds.id_icon;
      ImageView idIcon = ViewBindings.findChildViewById(rootView, id);
      if (idIcon == null) {
        break missingId;
      }

      id = R.ViewIds.id_level;
      // Unchecked generic result; if id_level names a non-TextView, this assignment throws
      // ClassCastException instead of reaching the missing-id error.
      TextView idLevel = ViewBindings.findChildViewById(rootView, id);
      if (idLevel == null) {
        break missingId;
      }

      id = R.ViewIds.id_name;
      TextView idName = ViewBindings.findChildViewById(rootView, id);
      if (idName == null) {
        break missingId;
      }

      id = R.ViewIds.id_rank;
      TextView idRank = ViewBindings.findChildViewById(rootView, id);
      if (idRank == null) {
        break missingId;
      }

      // Reached with all four children found; the root cast needs a RelativeLayout.
      return new MiniGameHonourItemBinding((RelativeLayout) rootView, idIcon, idLevel, idName,
          idRank);
    }
    // For example, when id_name is absent, id holds R.ViewIds.id_name here and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
