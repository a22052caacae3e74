/*
 * Holds typed references to a ConstraintLayout root and its four required children, three image
 * views and one text view, for one layout resource. inflate builds the layout and passes its root
 * to bind. bind resolves the children by ID in declaration order and throws a NullPointerException
 * naming the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.room_rennorex.R;

public final class RennoRexTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LImageView ivRobBack;

  @NonNull
  public final LImageView livQuestionMark;

  @NonNull
  public final LImageView livRennoRexRoomSet;

  @NonNull
  public final LTextView tvRobTitle;

  /**
   * Stores the views unchecked; only bind verifies that they are present.
   */
  public RennoRexTitleBinding(@NonNull ConstraintLayout rootView, @NonNull LImageView ivRobBack,
      @NonNull LImageView livQuestionMark, @NonNull LImageView livRennoRexRoomSet,
      @NonNull LTextView tvRobTitle) {
    this.rootView = rootView;
    this.ivRobBack = ivRobBack;
    this.livQuestionMark = livQuestionMark;
    this.livRennoRexRoomSet = livRennoRexRoomSet;
    this.tvRobTitle = tvRobTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RennoRexTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RennoRexTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so the root gets the parent's layout params.
    // attachToParent true with a null parent throws a NullPointerException on addView.
    View root = inflater.inflate(R.layout.layout_rob_sing_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RennoRexTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out with id still holding that view's ID, skipping the constructor
    // call.
    missingId: {
      id = R.id.iv_rob_back;
      LImageView ivRobBack = ViewBindings.findChildViewById(rootView, id);
      if (ivRobBack == null) {
        break missingId;
      }

      id = R.id.liv_question_mark;
      LImageView livQuestionMark = ViewBindings.findChildViewById(rootView, id);
      if (livQuestionMark == null) {
        break missingId;
      }

      // The ID liv_rob_sing_room_set differs in wording from the field livRennoRexRoomSet, so
      // renaming one does not rename the other.
      id = R.id.liv_rob_sing_room_set;
      LImageView livRennoRexRoomSet = ViewBindings.findChildViewById(rootView, id);
      if (livRennoRexRoomSet == null) {
        break missingId;
      }

      id = R.id.tv_rob_title;
      LTextView tvRobTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRobTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new RennoRexTitleBinding((ConstraintLayout) rootView, ivRobBack, livQuestionMark,
          livRennoRexRoomSet, tvRobTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
