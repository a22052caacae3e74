/*
 * Binds an item layout in a ConstraintLayout: a round image over a background image, another image
 * and four text views. `inflate` builds the views from the layout resource, and `bind` resolves
 * all seven children by id in declaration order. The result holds each child as a final non-null
 * field, or `bind` throws for the first one it cannot find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LotteryAnimItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cgrt;

  @NonNull
  public final TextView get;

  @NonNull
  public final CircleImageView head;

  @NonNull
  public final ImageView headBg;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView imageName;

  @NonNull
  public final TextView userName;

  public LotteryAnimItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cgrt,
      @NonNull TextView get, @NonNull CircleImageView head, @NonNull ImageView headBg,
      @NonNull ImageView image, @NonNull TextView imageName, @NonNull TextView userName) {
    this.rootView = rootView;
    this.cgrt = cgrt;
    this.get = get;
    this.head = head;
    this.headBg = headBg;
    this.image = image;
    this.imageName = imageName;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LotteryAnimItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree: with no parent, the root gets no layout parameters from a container
    // and there is no attach step.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LotteryAnimItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so inflate returns the item root. Adding to the parent is done
    // separately and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_lottery_anim_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LotteryAnimItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before each of the seven lookups. If head and image are both absent, the
    // break after head leaves id at head, so only head is named.
    missingId: {
      id = R.id.cgrt;
      TextView cgrt = ViewBindings.findChildViewById(rootView, id);
      if (cgrt == null) {
        break missingId;
      }

      id = R.id.get;
      TextView get = ViewBindings.findChildViewById(rootView, id);
      if (get == null) {
        break missingId;
      }

      id = R.id.head;
      CircleImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.head_bg;
      ImageView headBg = ViewBindings.findChildViewById(rootView, id);
      if (headBg == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_name;
      TextView imageName = ViewBindings.findChildViewById(rootView, id);
      if (imageName == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new LotteryAnimItemBinding((ConstraintLayout) rootView, cgrt, get, head, headBg, image,
          imageName, userName);
    }
    // getResourceName maps the failed id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
