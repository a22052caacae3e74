package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LImageView;

/**
 * Views of rob_sing_regulation_dialog, each looked up by its id.
 */
public final class RobSingRegulationDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LImageView close;

  private RobSingRegulationDialogBinding(@NonNull ConstraintLayout rootView, @NonNull LImageView close) {
    this.rootView = rootView;
    this.close = close;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RobSingRegulationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RobSingRegulationDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.rob_sing_regulation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RobSingRegulationDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      LImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      return new RobSingRegulationDialogBinding((ConstraintLayout) rootView, close);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
