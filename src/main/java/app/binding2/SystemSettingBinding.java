/*
 * Binds the activity_system_setting layout to typed fields. inflate builds the tree and passes its
 * root to bind. bind then looks up eleven required child views in a fixed order and builds the
 * binding only if all are present. When one is missing, the search stops there and a
 * NullPointerException names its resource. The root is cast to ConstraintLayout, so the layout's
 * root must be one.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LImageView;

import en.cybemex.werewolf.R;

public final class SystemSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat about;

  @NonNull
  public final LImageView back;

  @NonNull
  public final LinearLayoutCompat blackList;

  @NonNull
  public final LinearLayoutCompat changePwd;

  @NonNull
  public final LinearLayoutCompat feedback;

  @NonNull
  public final LButton logout;

  @NonNull
  public final LinearLayoutCompat payment;

  @NonNull
  public final LinearLayoutCompat praise;

  @NonNull
  public final LinearLayoutCompat share;

  /**
   * A FrameLayout, unlike the LinearLayoutCompat rows, so the view under title_layout must be a
   * FrameLayout or a subclass of it.
   */
  @NonNull
  public final FrameLayout titleLayout;

  @NonNull
  public final LinearLayoutCompat update;

  /**
   * Holds the views as passed without checks; bind calls this only after every lookup succeeded.
   */
  public SystemSettingBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayoutCompat about,
      @NonNull LImageView back, @NonNull LinearLayoutCompat blackList,
      @NonNull LinearLayoutCompat changePwd, @NonNull LinearLayoutCompat feedback,
      @NonNull LButton logout, @NonNull LinearLayoutCompat payment,
      @NonNull LinearLayoutCompat praise, @NonNull LinearLayoutCompat share,
      @NonNull FrameLayout titleLayout, @NonNull LinearLayoutCompat update) {
    this.rootView = rootView;
    this.about = about;
    this.back = back;
    this.blackList = blackList;
    this.changePwd = changePwd;
    this.feedback = feedback;
    this.logout = logout;
    this.payment = payment;
    this.praise = praise;
    this.share = share;
    this.titleLayout = titleLayout;
    this.update = update;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToRoot stays false so that the inflated root,
    // not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.activity_system_setting, parent, false);
    // A true attachToParent with a null parent cannot add the view, so callers that attach must
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each missing view breaks out of this block with id holding its id. For example, if about is
    // found but back is not, id is left as com.redpacket.R.id.back.
    missingId: {
      id = R.id.about;
      LinearLayoutCompat about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      // back, black_list and share use com.redpacket.R ids, and title_layout uses com.R. The
      // search matches only the integer, so each must equal the id the layout assigns.
      id = com.redpacket.R.id.back;
      LImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = com.redpacket.R.id.black_list;
      LinearLayoutCompat blackList = ViewBindings.findChildViewById(rootView, id);
      if (blackList == null) {
        break missingId;
      }

      id = R.id.change_pwd;
      LinearLayoutCompat changePwd = ViewBindings.findChildViewById(rootView, id);
      if (changePwd == null) {
        break missingId;
      }

      id = R.id.feedback;
      LinearLayoutCompat feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.logout;
      LButton logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.payment;
      LinearLayoutCompat payment = ViewBindings.findChildViewById(rootView, id);
      if (payment == null) {
        break missingId;
      }

      id = R.id.praise;
      LinearLayoutCompat praise = ViewBindings.findChildViewById(rootView, id);
      if (praise == null) {
        break missingId;
      }

      id = com.redpacket.R.id.share;
      LinearLayoutCompat share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = com.R.id.title_layout;
      FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.update;
      LinearLayoutCompat update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root cast fails with
      // ClassCastException for a non-ConstraintLayout root.
      return new SystemSettingBinding((ConstraintLayout) rootView, about, back, blackList,
          changePwd, feedback, logout, payment, praise, share, titleLayout, update);
    }
    // getResourceName gives the package:type/entry name of the missing id for the message, and
    // throws Resources.NotFoundException if no resource has that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
