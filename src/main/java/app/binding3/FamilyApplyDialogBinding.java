/*
 * Gives typed access to the five child views of dialog_family_apply_in, under a FrameLayout root.
 * Inflation and direct binding both end in bind. bind finds the children by id in a set order and
 * throws if any is absent, so a returned instance always has every field set.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FamilyApplyDialogBinding implements ViewBinding {
  /**
   * Root of the dialog layout; bind casts the given view to FrameLayout, so any other root type
   * fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final CircleImageView familyInfoImage;

  @NonNull
  public final TextView familyInfoLevel;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSure;

  /**
   * Takes the views as given; only bind checks that each was found in the layout.
   */
  public FamilyApplyDialogBinding(@NonNull FrameLayout rootView, @NonNull EditText etInput,
      @NonNull CircleImageView familyInfoImage, @NonNull TextView familyInfoLevel,
      @NonNull TextView tvCancel, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.familyInfoImage = familyInfoImage;
    this.familyInfoLevel = familyInfoLevel;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyApplyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root stays detached and its layout attributes are not matched
    // to any container type.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyApplyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent; attaching, when asked for, happens next.
    View root = inflater.inflate(R.layout.dialog_family_apply_in, parent, false);
    // A true attachToParent requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides the reported id: a root missing both tv_cancel and tv_sure fails on
   * tv_cancel.
   */
  @NonNull
  public static FamilyApplyDialogBinding bind(@NonNull View rootView) {
    // The first child view that is not found leaves the block with its id.
    int id;
    missingId: {
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.id_family_info_image;
      CircleImageView familyInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (familyInfoImage == null) {
        break missingId;
      }

      id = R.id.id_family_info_level;
      TextView familyInfoLevel = ViewBindings.findChildViewById(rootView, id);
      if (familyInfoLevel == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      return new FamilyApplyDialogBinding((FrameLayout) rootView, etInput, familyInfoImage,
          familyInfoLevel, tvCancel, tvSure);
    }
    // The name is resolved through rootView's resources, so an id not defined there makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
