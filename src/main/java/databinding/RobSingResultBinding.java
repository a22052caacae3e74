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
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

/**
 * Views of rob_sing_result, each looked up by its id.
 */
public final class RobSingResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LButton btnClose;

  @NonNull
  public final LButton btnNext;

  @NonNull
  public final HeadDecorView ivHead;

  @NonNull
  public final LImageView livRanking;

  @NonNull
  public final LTextView tvName;

  @NonNull
  public final LTextView tvNextGame;

  @NonNull
  public final LTextView tvPosition;

  @NonNull
  public final LTextView tvScore;

  private RobSingResultBinding(@NonNull ConstraintLayout rootView, @NonNull LButton btnClose, @NonNull LButton btnNext, @NonNull HeadDecorView ivHead, @NonNull LImageView livRanking, @NonNull LTextView tvName, @NonNull LTextView tvNextGame, @NonNull LTextView tvPosition, @NonNull LTextView tvScore) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnNext = btnNext;
    this.ivHead = ivHead;
    this.livRanking = livRanking;
    this.tvName = tvName;
    this.tvNextGame = tvNextGame;
    this.tvPosition = tvPosition;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RobSingResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RobSingResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.rob_sing_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RobSingResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_close;
      LButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_next;
      LButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.iv_head;
      HeadDecorView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.liv_ranking;
      LImageView livRanking = ViewBindings.findChildViewById(rootView, id);
      if (livRanking == null) {
        break missingId;
      }

      id = R.id.tv_name;
      LTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_next_game;
      LTextView tvNextGame = ViewBindings.findChildViewById(rootView, id);
      if (tvNextGame == null) {
        break missingId;
      }

      id = R.id.tv_position;
      LTextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tv_score;
      LTextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      return new RobSingResultBinding((ConstraintLayout) rootView, btnClose, btnNext, ivHead, livRanking, tvName, tvNextGame, tvPosition, tvScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
