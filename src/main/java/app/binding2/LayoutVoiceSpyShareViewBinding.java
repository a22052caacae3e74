/*
 * Binds layout_voice_spy_share_view, whose root is a RelativeLayout, to nineteen required child
 * views: two ImageButtons, six ImageViews, eight LinearLayouts and three TextViews. inflate
 * creates a fresh tree and funnels into bind, while bind can also be used on a tree inflated
 * elsewhere provided it holds every id. Lookups run in field order and stop at the first absent
 * view, which the thrown exception names; nothing is returned for a partial match.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.redpacket.R;

/**
 * Every field is final and set once in the constructor, so the holder cannot be rebound; a new
 * tree needs a new bind call.
 */
public final class LayoutVoiceSpyShareViewBinding implements ViewBinding {
  /**
   * Must be a RelativeLayout, since bind casts the view it receives to that type.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * ImageButton extends ImageView, yet the lookup for this id assigns to ImageButton, so a plain
   * ImageView with this id fails with ClassCastException.
   */
  @NonNull
  public final ImageButton btnBadTopic;

  @NonNull
  public final ImageButton btnGoodTopic;

  @NonNull
  public final ImageView ivBadComment;

  @NonNull
  public final ImageView ivFlagIcon;

  @NonNull
  public final ImageView ivGoodComment;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivVafGood;

  @NonNull
  public final ImageView ivVafSpy;

  @NonNull
  public final LinearLayout llCardContainer;

  @NonNull
  public final LinearLayout llCommentContainer;

  @NonNull
  public final LinearLayout llGoodContainer;

  @NonNull
  public final LinearLayout llRevengeContainer;

  @NonNull
  public final LinearLayout llSpyContainer;

  @NonNull
  public final LinearLayout llSpyShareBg;

  @NonNull
  public final LinearLayout llTopicCommentContainer;

  /**
   * Declared as LinearLayout although its name starts with rl; bind assigns the lookup to this
   * type, so the view with this id must be a LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout rlSpyShareContentView;

  @NonNull
  public final TextView tvShareTips;

  @NonNull
  public final TextView tvVafGood;

  @NonNull
  public final TextView tvVafSpy;

  /**
   * Stores the views unchecked; bind calls it only with views it has already tested for null.
   */
  public LayoutVoiceSpyShareViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnBadTopic, @NonNull ImageButton btnGoodTopic,
      @NonNull ImageView ivBadComment, @NonNull ImageView ivFlagIcon,
      @NonNull ImageView ivGoodComment, @NonNull ImageView ivQrCode, @NonNull ImageView ivVafGood,
      @NonNull ImageView ivVafSpy, @NonNull LinearLayout llCardContainer,
      @NonNull LinearLayout llCommentContainer, @NonNull LinearLayout llGoodContainer,
      @NonNull LinearLayout llRevengeContainer, @NonNull LinearLayout llSpyContainer,
      @NonNull LinearLayout llSpyShareBg, @NonNull LinearLayout llTopicCommentContainer,
      @NonNull LinearLayout rlSpyShareContentView, @NonNull TextView tvShareTips,
      @NonNull TextView tvVafGood, @NonNull TextView tvVafSpy) {
    this.rootView = rootView;
    this.btnBadTopic = btnBadTopic;
    this.btnGoodTopic = btnGoodTopic;
    this.ivBadComment = ivBadComment;
    this.ivFlagIcon = ivFlagIcon;
    this.ivGoodComment = ivGoodComment;
    this.ivQrCode = ivQrCode;
    this.ivVafGood = ivVafGood;
    this.ivVafSpy = ivVafSpy;
    this.llCardContainer = llCardContainer;
    this.llCommentContainer = llCommentContainer;
    this.llGoodContainer = llGoodContainer;
    this.llRevengeContainer = llRevengeContainer;
    this.llSpyContainer = llSpyContainer;
    this.llSpyShareBg = llSpyShareBg;
    this.llTopicCommentContainer = llTopicCommentContainer;
    this.rlSpyShareContentView = rlSpyShareContentView;
    this.tvShareTips = tvShareTips;
    this.tvVafGood = tvVafGood;
    this.tvVafSpy = tvVafSpy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns rootView typed as RelativeLayout, narrowing the View return type of the interface so
    // callers need no cast.
    return rootView;
  }

  @NonNull
  public static LayoutVoiceSpyShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling inflate(inflater, null, false): the root is neither attached nor given
    // layout params from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVoiceSpyShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is read from en.cybemex.werewolf.R while the imported R is com.redpacket.R.
    // Inflation always uses attach false, because attaching through inflate would return the
    // parent and bind would then run on the wrong view. The parent is passed only to build the
    // root's layout params. Attaching with a null parent throws at addView.
    View root = inflater.inflate(en.cybemex.werewolf.R.layout.layout_voice_spy_share_view,
        parent, false);
    // addView appends root as the last child of parent, using the layout params built during
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on root in both branches, so attaching does not change which views are found.
    return bind(root);
  }

  @NonNull
  public static LayoutVoiceSpyShareViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup is tested before the next starts, so the reported id is the earliest missing
      // one in this sequence, not in layout order; with btn_bad_topic present and btn_good_topic
      // absent, the message names btn_good_topic and the other seventeen lookups are skipped.
      id = R.id.btn_bad_topic;
      // findChildViewById searches below rootView only, returning the first match in child order,
      // so an id placed on the root itself is never found.
      ImageButton btnBadTopic = ViewBindings.findChildViewById(rootView, id);
      if (btnBadTopic == null) {
        break missingId;
      }

      id = R.id.btn_good_topic;
      ImageButton btnGoodTopic = ViewBindings.findChildViewById(rootView, id);
      if (btnGoodTopic == null) {
        break missingId;
      }

      id = R.id.iv_bad_comment;
      ImageView ivBadComment = ViewBindings.findChildViewById(rootView, id);
      if (ivBadComment == null) {
        break missingId;
      }

      id = R.id.iv_flag_icon;
      ImageView ivFlagIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFlagIcon == null) {
        break missingId;
      }

      id = R.id.iv_good_comment;
      ImageView ivGoodComment = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodComment == null) {
        break missingId;
      }

      // Ids here come from three resource classes: the imported R, en.cybemex.werewolf.R and
      // com.R. Each constant must equal the id the layout uses, or this view is reported missing.
      id = en.cybemex.werewolf.R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.iv_vaf_good;
      ImageView ivVafGood = ViewBindings.findChildViewById(rootView, id);
      if (ivVafGood == null) {
        break missingId;
      }

      id = R.id.iv_vaf_spy;
      ImageView ivVafSpy = ViewBindings.findChildViewById(rootView, id);
      if (ivVafSpy == null) {
        break missingId;
      }

      id = com.R.id.ll_card_container;
      LinearLayout llCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCardContainer == null) {
        break missingId;
      }

      id = R.id.ll_comment_container;
      LinearLayout llCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCommentContainer == null) {
        break missingId;
      }

      id = R.id.ll_good_container;
      LinearLayout llGoodContainer = ViewBindings.findChildViewById(rootView, id);
      if (llGoodContainer == null) {
        break missingId;
      }

      id = com.R.id.ll_revenge_container;
      LinearLayout llRevengeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llRevengeContainer == null) {
        break missingId;
      }

      id = R.id.ll_spy_container;
      LinearLayout llSpyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSpyContainer == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.ll_spy_share_bg;
      LinearLayout llSpyShareBg = ViewBindings.findChildViewById(rootView, id);
      if (llSpyShareBg == null) {
        break missingId;
      }

      id = com.R.id.ll_topic_comment_container;
      LinearLayout llTopicCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTopicCommentContainer == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.rl_spy_share_content_view;
      LinearLayout rlSpyShareContentView = ViewBindings.findChildViewById(rootView, id);
      if (rlSpyShareContentView == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.tv_share_tips;
      TextView tvShareTips = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTips == null) {
        break missingId;
      }

      id = R.id.tv_vaf_good;
      TextView tvVafGood = ViewBindings.findChildViewById(rootView, id);
      if (tvVafGood == null) {
        break missingId;
      }

      id = R.id.tv_vaf_spy;
      TextView tvVafSpy = ViewBindings.findChildViewById(rootView, id);
      if (tvVafSpy == null) {
        break missingId;
      }

      // Reached only once all nineteen views were found; the cast of rootView comes last, so a
      // non-RelativeLayout root throws ClassCastException instead of the missing-view message.
      return new LayoutVoiceSpyShareViewBinding((RelativeLayout) rootView, btnBadTopic,
          btnGoodTopic, ivBadComment, ivFlagIcon, ivGoodComment, ivQrCode, ivVafGood, ivVafSpy,
          llCardContainer, llCommentContainer, llGoodContainer, llRevengeContainer, llSpyContainer,
          llSpyShareBg, llTopicCommentContainer, rlSpyShareContentView, tvShareTips, tvVafGood,
          tvVafSpy);
    }
    // Converts the failed integer id to its package:type/entry name for the message; an id unknown
    // to these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException carrying that name, so no holder is created for a
    // tree missing any of the nineteen views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
