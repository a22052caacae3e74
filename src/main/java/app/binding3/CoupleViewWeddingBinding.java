/*
 * Binds one inflated layout whose root is a ScrollView to forty-three typed child view fields.
 * These include a ConstraintLayout, seven Guidelines, matching sender-side and receiver-side
 * views, eight numbered image and name pairs, and several further text and image views. The
 * inflate overloads inflate the layout and hand its root to bind. bind looks up every child by id,
 * one after another, and either passes them all to the constructor in declaration order or throws
 * on the first id that has no matching view.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CoupleViewWeddingBinding implements ViewBinding {
  /**
   * Layout root, a ScrollView; every other field is a view that bind found beneath it.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ImageView animReceiver;

  @NonNull
  public final ImageView animSender;

  /**
   * Declared as LButton, unlike the two agree fields after it, which are TextViews; bind's lookup
   * for btn_over must therefore find an LButton.
   */
  @NonNull
  public final LButton btnOver;

  @NonNull
  public final TextView btnReceiverAgree;

  @NonNull
  public final TextView btnSenderAgree;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Seven Guideline fields; bind requires each one to be present like any other child, so removing
   * one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineLeftWord;

  @NonNull
  public final Guideline guidelineMid;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineRightWord;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * Typed as LTextView, not ImageView; bind looks it up under the imageView5 id.
   */
  @NonNull
  public final LTextView imageView5;

  /**
   * receiverHead, receiverHeadForeground and receiverName form one group; the sender fields below
   * mirror it with the same three types.
   */
  @NonNull
  public final CircleImageView receiverHead;

  @NonNull
  public final ImageView receiverHeadForeground;

  @NonNull
  public final TextView receiverName;

  @NonNull
  public final CircleImageView senderHead;

  @NonNull
  public final ImageView senderHeadForeground;

  @NonNull
  public final TextView senderName;

  @NonNull
  public final ImageView share;

  /**
   * Eight numbered pairs, someone0 to someone7, each a CircleImageView followed by its TextView
   * name field; bind looks up each image before its name.
   */
  @NonNull
  public final CircleImageView someone0;

  @NonNull
  public final TextView someone0Name;

  @NonNull
  public final CircleImageView someone1;

  @NonNull
  public final TextView someone1Name;

  @NonNull
  public final CircleImageView someone2;

  @NonNull
  public final TextView someone2Name;

  @NonNull
  public final CircleImageView someone3;

  @NonNull
  public final TextView someone3Name;

  @NonNull
  public final CircleImageView someone4;

  @NonNull
  public final TextView someone4Name;

  @NonNull
  public final CircleImageView someone5;

  @NonNull
  public final TextView someone5Name;

  @NonNull
  public final CircleImageView someone6;

  @NonNull
  public final TextView someone6Name;

  @NonNull
  public final CircleImageView someone7;

  @NonNull
  public final TextView someone7Name;

  @NonNull
  public final TextView timeLeft;

  @NonNull
  public final TextView tvSomeTitle;

  /**
   * Typed as plain View, so bind accepts any view class under these two ids without a cast
   * failure.
   */
  @NonNull
  public final View viewReceiverBg;

  @NonNull
  public final View viewSenderBg;

  @NonNull
  public final TextView weddingTime;

  /**
   * Stores the given views as they are; bind passes its lookups in exactly this parameter order.
   * Many neighbouring parameters share a type, as the someone pairs do, so swapped arguments would
   * still compile.
   */
  public CoupleViewWeddingBinding(@NonNull ScrollView rootView, @NonNull ImageView animReceiver,
      @NonNull ImageView animSender, @NonNull LButton btnOver, @NonNull TextView btnReceiverAgree,
      @NonNull TextView btnSenderAgree, @NonNull ImageView close,
      @NonNull ConstraintLayout container, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineLeftWord,
      @NonNull Guideline guidelineMid, @NonNull Guideline guidelineRight,
      @NonNull Guideline guidelineRightWord, @NonNull Guideline guidelineTop,
      @NonNull LTextView imageView5, @NonNull CircleImageView receiverHead,
      @NonNull ImageView receiverHeadForeground, @NonNull TextView receiverName,
      @NonNull CircleImageView senderHead, @NonNull ImageView senderHeadForeground,
      @NonNull TextView senderName, @NonNull ImageView share, @NonNull CircleImageView someone0,
      @NonNull TextView someone0Name, @NonNull CircleImageView someone1,
      @NonNull TextView someone1Name, @NonNull CircleImageView someone2,
      @NonNull TextView someone2Name, @NonNull CircleImageView someone3,
      @NonNull TextView someone3Name, @NonNull CircleImageView someone4,
      @NonNull TextView someone4Name, @NonNull CircleImageView someone5,
      @NonNull TextView someone5Name, @NonNull CircleImageView someone6,
      @NonNull TextView someone6Name, @NonNull CircleImageView someone7,
      @NonNull TextView someone7Name, @NonNull TextView timeLeft, @NonNull TextView tvSomeTitle,
      @NonNull View viewReceiverBg, @NonNull View viewSenderBg, @NonNull TextView weddingTime) {
    this.rootView = rootView;
    this.animReceiver = animReceiver;
    this.animSender = animSender;
    this.btnOver = btnOver;
    this.btnReceiverAgree = btnReceiverAgree;
    this.btnSenderAgree = btnSenderAgree;
    this.close = close;
    this.container = container;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineLeftWord = guidelineLeftWord;
    this.guidelineMid = guidelineMid;
    this.guidelineRight = guidelineRight;
    this.guidelineRightWord = guidelineRightWord;
    this.guidelineTop = guidelineTop;
    this.imageView5 = imageView5;
    this.receiverHead = receiverHead;
    this.receiverHeadForeground = receiverHeadForeground;
    this.receiverName = receiverName;
    this.senderHead = senderHead;
    this.senderHeadForeground = senderHeadForeground;
    this.senderName = senderName;
    this.share = share;
    this.someone0 = someone0;
    this.someone0Name = someone0Name;
    this.someone1 = someone1;
    this.someone1Name = someone1Name;
    this.someone2 = someone2;
    this.someone2Name = someone2Name;
    this.someone3 = someone3;
    this.someone3Name = someone3Name;
    this.someone4 = someone4;
    this.someone4Name = someone4Name;
    this.someone5 = someone5;
    this.someone5Name = someone5Name;
    this.someone6 = someone6;
    this.someone6Name = someone6Name;
    this.someone7 = someone7;
    this.someone7Name = someone7Name;
    this.timeLeft = timeLeft;
    this.tvSomeTitle = tvSomeTitle;
    this.viewReceiverBg = viewReceiverBg;
    this.viewSenderBg = viewSenderBg;
    this.weddingTime = weddingTime;
  }

  /**
   * Returns the root narrowed to ScrollView from the View type the ViewBinding interface declares.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and gets no parent-derived layout
   * params.
   */
  @NonNull
  public static CoupleViewWeddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoupleViewWeddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the inflated root itself rather than the parent.
    // This lets bind receive the same root whether or not it is added below.
    View root = inflater.inflate(R.layout.layout_couple_view_wedding, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoupleViewWeddingBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup; after a break it still holds the id whose lookup returned
    // null.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it, skipping
    // all remaining lookups; only the full success path returns from inside.
    missingId: {
      // Lookups run in field declaration order, and the first missing view ends the search, so a
      // layout missing several views reports only the earliest.
      id = R.ViewIds.anim_receiver;
      // findChildViewById is generic, so this assignment casts the found view to ImageView. A view
      // of another type under this id fails with ClassCastException rather than with the
      // missing-id error.
      ImageView animReceiver = ViewBindings.findChildViewById(rootView, id);
      if (animReceiver == null) {
        break missingId;
      }

      id = R.ViewIds.anim_sender;
      ImageView animSender = ViewBindings.findChildViewById(rootView, id);
      if (animSender == null) {
        break missingId;
      }

      // Example: if btn_over is absent, id holds the btn_over id when the break happens, and the
      // exception names that resource even if close or later ids are absent too.
      id = R.ViewIds.btn_over;
      LButton btnOver = ViewBindings.findChildViewById(rootView, id);
      if (btnOver == null) {
        break missingId;
      }

      id = R.ViewIds.btn_receiver_agree;
      TextView btnReceiverAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnReceiverAgree == null) {
        break missingId;
      }

      id = R.ViewIds.btn_sender_agree;
      TextView btnSenderAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnSenderAgree == null) {
        break missingId;
      }

      id = R.ViewIds.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // findChildViewById searches only the root's children and their descendants, so container
      // must sit below the root; a root that is not a ViewGroup makes the first lookup,
      // anim_receiver, fail.
      id = R.ViewIds.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.ViewIds.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.ViewIds.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.ViewIds.guideline_left_word;
      Guideline guidelineLeftWord = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeftWord == null) {
        break missingId;
      }

      id = R.ViewIds.guideline_mid;
      Guideline guidelineMid = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMid == null) {
        break missingId;
      }

      id = R.ViewIds.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.ViewIds.guideline_right_word;
      Guideline guidelineRightWord = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRightWord == null) {
        break missingId;
      }

      id = R.ViewIds.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      // The id and field share the name imageView5, while the view found must be an LTextView.
      id = R.ViewIds.imageView5;
      LTextView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.ViewIds.receiver_head;
      CircleImageView receiverHead = ViewBindings.findChildViewById(rootView, id);
      if (receiverHead == null) {
        break missingId;
      }

      id = R.ViewIds.receiver_head_foreground;
      ImageView receiverHeadForeground = ViewBindings.findChildViewById(rootView, id);
      if (receiverHeadForeground == null) {
        break missingId;
      }

      id = R.ViewIds.receiver_name;
      TextView receiverName = ViewBindings.findChildViewById(rootView, id);
      if (receiverName == null) {
        break missingId;
      }

      id = R.ViewIds.sender_head;
      CircleImageView senderHead = ViewBindings.findChildViewById(rootView, id);
      if (senderHead == null) {
        break missingId;
      }

      id = R.ViewIds.sender_head_foreground;
      ImageView senderHeadForeground = ViewBindings.findChildViewById(rootView, id);
      if (senderHeadForeground == null) {
        break missingId;
      }

      id = R.ViewIds.sender_name;
      TextView senderName = ViewBindings.findChildViewById(rootView, id);
      if (senderName == null) {
        break missingId;
      }

      id = R.ViewIds.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // Ids use underscores, someone_0 and someone_0_name, while fields drop them; each numbered
      // pair follows the same image-then-name order.
      id = R.ViewIds.someone_0;
      CircleImageView someone0 = ViewBindings.findChildViewById(rootView, id);
      if (someone0 == null) {
        break missingId;
      }

      id = R.ViewIds.someone_0_name;
      TextView someone0Name = ViewBindings.findChildViewById(rootView, id);
      if (someone0Name == null) {
        break missingId;
      }

      id = R.ViewIds.someone_1;
      CircleImageView someone1 = ViewBindings.findChildViewById(rootView, id);
      if (someone1 == null) {
        break missingId;
      }

      id = R.ViewIds.someone_1_name;
      TextView someone1Name = ViewBindings.findChildViewById(rootView, id);
      if (someone1Name == null) {
        break missingId;
      }

      id = R.ViewIds.someone_2;
      CircleImageView someone2 = ViewBindings.findChildViewById(rootView, id);
      if (someone2 == null) {
        break missingId;
      }

      id = R.ViewIds.someone_2_name;
      TextView someone2Name = ViewBindings.findChildViewById(rootView, id);
      if (someone2Name == null) {
        break missingId;
      }

      id = R.ViewIds.someone_3;
      CircleImageView someone3 = ViewBindings.findChildViewById(rootView, id);
      if (someone3 == null) {
        break missingId;
      }

      id = R.ViewIds.someone_3_name;
      TextView someone3Name = ViewBindings.findChildViewById(rootView, id);
      if (someone3Name == null) {
        break missingId;
      }

      id = R.ViewIds.someone_4;
      CircleImageView someone4 = ViewBindings.findChildViewById(rootView, id);
      if (someone4 == null) {
        break missingId;
      }

      id = R.ViewIds.someone_4_name;
      TextView someone4Name = ViewBindings.findChildViewById(rootView, id);
      if (someone4Name == null) {
        break missingId;
      }

      id = R.ViewIds.someone_5;
      CircleImageView someone5 = ViewBindings.findChildViewById(rootView, id);
      if (someone5 == null) {
        break missingId;
      }

      id = R.ViewIds.someone_5_name;
      TextView someone5Name = ViewBindings.findChildViewById(rootView, id);
      if (someone5Name == null) {
        break missingId;
      }

      id = R.ViewIds.someone_6;
      CircleImageView someone6 = ViewBindings.findChildViewById(rootView, id);
      if (someone6 == null) {
        break missingId;
      }

      id = R.ViewIds.someone_6_name;
      TextView someone6Name = ViewBindings.findChildViewById(rootView, id);
      if (someone6Name == null) {
        break missingId;
      }

      id = R.ViewIds.someone_7;
      CircleImageView someone7 = ViewBindings.findChildViewById(rootView, id);
      if (someone7 == null) {
        break missingId;
      }

      id = R.ViewIds.someone_7_name;
      TextView someone7Name = ViewBindings.findChildViewById(rootView, id);
      if (someone7Name == null) {
        break missingId;
      }

      id = R.ViewIds.time_left;
      TextView timeLeft = ViewBindings.findChildViewById(rootView, id);
      if (timeLeft == null) {
        break missingId;
      }

      id = R.ViewIds.tv_some_title;
      TextView tvSomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSomeTitle == null) {
        break missingId;
      }

      // Any view class satisfies these two lookups, since the target type is View.
      id = R.ViewIds.view_receiver_bg;
      View viewReceiverBg = ViewBindings.findChildViewById(rootView, id);
      if (viewReceiverBg == null) {
        break missingId;
      }

      id = R.ViewIds.view_sender_bg;
      View viewSenderBg = ViewBindings.findChildViewById(rootView, id);
      if (viewSenderBg == null) {
        break missingId;
      }

      // Last of the 43 lookups; reaching the return below means every required id was found.
      id = R.ViewIds.wedding_time;
      TextView weddingTime = ViewBindings.findChildViewById(rootView, id);
      if (weddingTime == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView and throws ClassCastException otherwise.
      // Arguments follow the constructor's declared order one for one.
      return new CoupleViewWeddingBinding((ScrollView) rootView, animReceiver, animSender, btnOver,
          btnReceiverAgree, btnSenderAgree, close, container, guidelineBottom, guidelineLeft,
          guidelineLeftWord, guidelineMid, guidelineRight, guidelineRightWord, guidelineTop,
          imageView5, receiverHead, receiverHeadForeground, receiverName, senderHead,
          senderHeadForeground, senderName, share, someone0, someone0Name, someone1, someone1Name,
          someone2, someone2Name, someone3, someone3Name, someone4, someone4Name, someone5,
          someone5Name, someone6, someone6Name, someone7, someone7Name, timeLeft, tvSomeTitle,
          viewReceiverBg, viewSenderBg, weddingTime);
    }
    // getResourceName turns the failing numeric id into its full package:type/entry name for the
    // message. It throws Resources.NotFoundException instead if these resources do not know the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as NullPointerException with the resource name appended, for example a
    // name ending in id/btn_over when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
