/*
 * Binds the game entertain fragment layout and exposes five child views as final fields. The root
 * must be a ConstraintLayout. Both inflate overloads inflate the layout and pass the result to
 * bind. bind looks each child up by ID and either returns a fully populated binding or throws
 * naming the first ID it could not find. Every field is therefore non-null once construction
 * through bind succeeds.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.R;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

public final class FragmentGameEntertainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final LImageView icIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LTextView tvDes;

  @NonNull
  public final LTextView tvTitle;

  /**
   * Stores the references without checking them. Only bind guarantees that the layout really held
   * each view.
   */
  public FragmentGameEntertainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull LImageView icIcon,
      @NonNull RecyclerView recyclerView, @NonNull LTextView tvDes, @NonNull LTextView tvTitle) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.icIcon = icIcon;
    this.recyclerView = recyclerView;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameEntertainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameEntertainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the return value the layout root rather
    // than the parent. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(en.cybemex.werewolf.R.layout.fragment_game_entertain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameEntertainBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order and stop at the first miss. If both ic_icon and tv_des are
    // absent, only ic_icon is reported.
    missingId: {
      id = R.ViewIds.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      // IDs here come from several constant holders. The lookup uses only the int value, so each
      // constant must match the ID actually declared in this layout.
      id = en.cybemex.werewolf.R.ViewIds.ic_icon;
      LImageView icIcon = ViewBindings.findChildViewById(rootView, id);
      if (icIcon == null) {
        break missingId;
      }

      id = com.redpacket.R.ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.ViewIds.tv_des;
      LTextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = com.redpacket.R.ViewIds.tv_title;
      LTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a root that is not a
      // ConstraintLayout.
      return new FragmentGameEntertainBinding((ConstraintLayout) rootView, clTop, icIcon,
          recyclerView, tvDes, tvTitle);
    }
    // getResourceName yields the full package:type/entry form, so the message ends with the
    // qualified name of the ID that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
