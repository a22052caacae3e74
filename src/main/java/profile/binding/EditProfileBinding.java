/*
 * Gives typed access to the twenty-three child views of the activity_edit_profile layout plus its
 * ConstraintLayout root. inflate creates the view tree and passes it to bind. bind checks the
 * children one by one in a fixed order and either returns a fully populated binding or throws a
 * NullPointerException carrying the resource name of the first child it could not find. Because
 * every field is final and checked before construction, code holding an instance returned by bind
 * can use any field without a null test.
 */
package profile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LConstraintLayout;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.profile.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class EditProfileBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the same view that was passed to bind,
   * cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LImageView backButton;

  @NonNull
  public final LImageView genderArrow;

  @NonNull
  public final LImageView nationArrow;

  @NonNull
  public final LImageView photoArrow;

  @NonNull
  public final LinearLayoutCompat photoWallEmptyLayout;

  @NonNull
  public final LTextView photoWallEmptyView;

  @NonNull
  public final LConstraintLayout photoWallLayout;

  @NonNull
  public final RecyclerView photoWallRecyclerView;

  @NonNull
  public final LTextView photoWallText;

  @NonNull
  public final LTextView profileNameText;

  @NonNull
  public final LTextView profileSignatureText;

  @NonNull
  public final ProgressBar progress;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View progressContainer;

  @NonNull
  public final LTextView saveButton;

  @NonNull
  public final FrameLayout titleLayout;

  @NonNull
  public final CircleImageView userHead;

  @NonNull
  public final ConstraintLayout userHeadLayout;

  /**
   * userIntroduce and userName are the only LEditText fields in this binding.
   */
  @NonNull
  public final LEditText userIntroduce;

  @NonNull
  public final LEditText userName;

  @NonNull
  public final LTextView userNation;

  @NonNull
  public final ConstraintLayout userNationLayout;

  @NonNull
  public final LTextView userSex;

  @NonNull
  public final ConstraintLayout userSexLayout;

  /**
   * Stores the views as given and checks nothing; bind is the path that guarantees each one is
   * present.
   */
  public EditProfileBinding(@NonNull ConstraintLayout rootView, @NonNull LImageView backButton,
      @NonNull LImageView genderArrow, @NonNull LImageView nationArrow,
      @NonNull LImageView photoArrow, @NonNull LinearLayoutCompat photoWallEmptyLayout,
      @NonNull LTextView photoWallEmptyView, @NonNull LConstraintLayout photoWallLayout,
      @NonNull RecyclerView photoWallRecyclerView, @NonNull LTextView photoWallText,
      @NonNull LTextView profileNameText, @NonNull LTextView profileSignatureText,
      @NonNull ProgressBar progress, @NonNull View progressContainer, @NonNull LTextView saveButton,
      @NonNull FrameLayout titleLayout, @NonNull CircleImageView userHead,
      @NonNull ConstraintLayout userHeadLayout, @NonNull LEditText userIntroduce,
      @NonNull LEditText userName, @NonNull LTextView userNation,
      @NonNull ConstraintLayout userNationLayout, @NonNull LTextView userSex,
      @NonNull ConstraintLayout userSexLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.genderArrow = genderArrow;
    this.nationArrow = nationArrow;
    this.photoArrow = photoArrow;
    this.photoWallEmptyLayout = photoWallEmptyLayout;
    this.photoWallEmptyView = photoWallEmptyView;
    this.photoWallLayout = photoWallLayout;
    this.photoWallRecyclerView = photoWallRecyclerView;
    this.photoWallText = photoWallText;
    this.profileNameText = profileNameText;
    this.profileSignatureText = profileSignatureText;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.saveButton = saveButton;
    this.titleLayout = titleLayout;
    this.userHead = userHead;
    this.userHeadLayout = userHeadLayout;
    this.userIntroduce = userIntroduce;
    this.userName = userName;
    this.userNation = userNation;
    this.userNationLayout = userNationLayout;
    this.userSex = userSex;
    this.userSexLayout = userSexLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater does not attach the root itself.
    // Passing parent still lets it generate layout params for the root, and attachment happens
    // below through addView.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // bind runs after attachment, so a missing view is reported only after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static EditProfileBinding bind(@NonNull View rootView) {
    // Records the id currently being checked. It is still set when a break leaves the block, which
    // is how the error names the right view.
    int id;
    // The labeled block acts as a forward jump: any failed lookup breaks out to the throw below,
    // and only full success reaches the return inside.
    missingId: {
      id = R.id.back;
      // findChildViewById searches the descendants of rootView and skips the root itself; a null
      // result means no child carries this id.
      LImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ic_gender_right_arrow;
      // The generic result is cast to the local's type, so a view of another class under this id
      // throws ClassCastException instead of the missing-view error.
      LImageView genderArrow = ViewBindings.findChildViewById(rootView, id);
      if (genderArrow == null) {
        break missingId;
      }

      id = R.id.ic_nation_right_arrow;
      LImageView nationArrow = ViewBindings.findChildViewById(rootView, id);
      if (nationArrow == null) {
        break missingId;
      }

      id = R.id.ic_photo_right_arrow;
      LImageView photoArrow = ViewBindings.findChildViewById(rootView, id);
      if (photoArrow == null) {
        break missingId;
      }

      id = R.id.photo_wall_empty_layout;
      LinearLayoutCompat photoWallEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoWallEmptyLayout == null) {
        break missingId;
      }

      id = R.id.photo_wall_empty_view;
      LTextView photoWallEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (photoWallEmptyView == null) {
        break missingId;
      }

      id = R.id.photo_wall_layout;
      LConstraintLayout photoWallLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoWallLayout == null) {
        break missingId;
      }

      id = R.id.photo_wall_recyclerview;
      RecyclerView photoWallRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (photoWallRecyclerView == null) {
        break missingId;
      }

      id = R.id.photo_wall_text;
      LTextView photoWallText = ViewBindings.findChildViewById(rootView, id);
      if (photoWallText == null) {
        break missingId;
      }

      id = R.id.profile_name_text;
      LTextView profileNameText = ViewBindings.findChildViewById(rootView, id);
      if (profileNameText == null) {
        break missingId;
      }

      id = R.id.profile_signature_text;
      LTextView profileSignatureText = ViewBindings.findChildViewById(rootView, id);
      if (profileSignatureText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_container;
      // Because the local is typed as View, a view of any class with this id passes the check.
      View progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.save;
      LTextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.title_layout;
      FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.user_head;
      CircleImageView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.user_head_layout;
      ConstraintLayout userHeadLayout = ViewBindings.findChildViewById(rootView, id);
      if (userHeadLayout == null) {
        break missingId;
      }

      id = R.id.user_introduce;
      LEditText userIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (userIntroduce == null) {
        break missingId;
      }

      id = R.id.user_name;
      LEditText userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_nation;
      LTextView userNation = ViewBindings.findChildViewById(rootView, id);
      if (userNation == null) {
        break missingId;
      }

      id = R.id.user_nation_layout;
      ConstraintLayout userNationLayout = ViewBindings.findChildViewById(rootView, id);
      if (userNationLayout == null) {
        break missingId;
      }

      id = R.id.user_sex;
      LTextView userSex = ViewBindings.findChildViewById(rootView, id);
      if (userSex == null) {
        break missingId;
      }

      id = R.id.user_sex_layout;
      ConstraintLayout userSexLayout = ViewBindings.findChildViewById(rootView, id);
      if (userSexLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. The arguments follow the
      // constructor's order, and swapping two of the same type, such as userNation and userSex,
      // would still compile but would bind the wrong views.
      return new EditProfileBinding((ConstraintLayout) rootView, backButton, genderArrow,
          nationArrow, photoArrow, photoWallEmptyLayout, photoWallEmptyView, photoWallLayout,
          photoWallRecyclerView, photoWallText, profileNameText, profileSignatureText, progress,
          progressContainer, saveButton, titleLayout, userHead, userHeadLayout, userIntroduce,
          userName, userNation, userNationLayout, userSex, userSexLayout);
    }
    // Example: if every lookup through progress_container succeeds and save fails, id equals
    // R.id.save. getResourceName then gives its full package-qualified name, and the message is
    // Missing required view with ID: followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
