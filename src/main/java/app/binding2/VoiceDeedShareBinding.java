/*
 * Binds the voice deed share layout, rooted at a RelativeLayout, to typed fields for its images,
 * circular avatar, QR code image and text views. inflate produces the tree, and bind resolves
 * every required child by id in a fixed order, throwing with the name of the first missing id. One
 * field, container, is not looked up: bind takes it from the root itself, so container and
 * rootView refer to the same object.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import en.cybemex.werewolf.R;

public final class VoiceDeedShareBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView deedImage;

  @NonNull
  public final ImageView deedShareIcon;

  @NonNull
  public final CircleImageView headImage;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Same object as rootView, because bind assigns it from the root and not from a lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout bgUpLayout;

  @NonNull
  public final TextView inscribeText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView roomNumberText;

  @NonNull
  public final TextView shareTitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView uidText;

  /**
   * Takes container separately from rootView, although bind passes the same view for both. Nothing
   * here is checked.
   */
  public VoiceDeedShareBinding(@NonNull RelativeLayout rootView, @NonNull ImageView deedImage,
      @NonNull ImageView deedShareIcon, @NonNull CircleImageView headImage,
      @NonNull ImageView qrCodeImage, @NonNull LinearLayout topLayout,
      @NonNull RelativeLayout container, @NonNull RelativeLayout bgUpLayout,
      @NonNull TextView inscribeText, @NonNull TextView messageText,
      @NonNull TextView nicknameText, @NonNull TextView roomNumberText,
      @NonNull TextView shareTitleText, @NonNull TextView timeText, @NonNull TextView uidText) {
    this.rootView = rootView;
    this.deedImage = deedImage;
    this.deedShareIcon = deedShareIcon;
    this.headImage = headImage;
    this.qrCodeImage = qrCodeImage;
    this.topLayout = topLayout;
    this.container = container;
    this.bgUpLayout = bgUpLayout;
    this.inscribeText = inscribeText;
    this.messageText = messageText;
    this.nicknameText = nicknameText;
    this.roomNumberText = roomNumberText;
    this.shareTitleText = shareTitleText;
    this.timeText = timeText;
    this.uidText = uidText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceDeedShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent.
   */
  @NonNull
  public static VoiceDeedShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attaching off, so bind receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.layout_voice_deed_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceDeedShareBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    // id is set before each lookup, so on a break it names the view that was not found.
    missingId: {
      id = R.id.iv_deed;
      ImageView deedImage = ViewBindings.findChildViewById(rootView, id);
      if (deedImage == null) {
        break missingId;
      }

      id = R.id.iv_deed_share_icon;
      ImageView deedShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (deedShareIcon == null) {
        break missingId;
      }

      // headImage must be a CircleImageView. A view with this id of another class fails with
      // ClassCastException at this assignment, not with the missing-view error.
      id = com.redpacket.R.id.iv_head;
      CircleImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // No lookup is made because the root is the view being bound. The cast runs only after the
      // first five lookups, so a root that is not a RelativeLayout throws ClassCastException here
      // once iv_deed through ll_top have been found.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.rl_bg_up;
      RelativeLayout bgUpLayout = ViewBindings.findChildViewById(rootView, id);
      if (bgUpLayout == null) {
        break missingId;
      }

      id = R.id.tv_inscribe;
      TextView inscribeText = ViewBindings.findChildViewById(rootView, id);
      if (inscribeText == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      // This id and tv_time come from com.redpacket.R, and the rest from the app's R. Only the
      // integer value has to match a view in this tree.
      id = com.redpacket.R.id.tv_room_number;
      TextView roomNumberText = ViewBindings.findChildViewById(rootView, id);
      if (roomNumberText == null) {
        break missingId;
      }

      id = R.id.tv_share_title;
      TextView shareTitleText = ViewBindings.findChildViewById(rootView, id);
      if (shareTitleText == null) {
        break missingId;
      }

      id = com.redpacket.R.id.tv_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tv_uid;
      TextView uidText = ViewBindings.findChildViewById(rootView, id);
      if (uidText == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. rootView is passed once as the root and
      // again as container.
      return new VoiceDeedShareBinding((RelativeLayout) rootView, deedImage, deedShareIcon,
          headImage, qrCodeImage, topLayout, container, bgUpLayout, inscribeText, messageText,
          nicknameText, roomNumberText, shareTitleText, timeText, uidText);
    }
    // Only the first missing view is reported. For example, if tv_time is absent, the tv_uid
    // lookup never runs and the message names tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
