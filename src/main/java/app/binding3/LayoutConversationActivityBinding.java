/*
 * Binds the layout_conversation_activity layout to a LinearLayout root and fifteen other fields,
 * fourteen of them found by ID. These include an input bottom bar, a FlexibleRecycleView, a
 * SwipeRefreshLayout and several title and user-header views. inflate creates the tree and calls
 * bind. bind casts the root, runs the ID lookups in a fixed order and builds the holder only if
 * every child is found. If one is missing, it throws a NullPointerException with that view's
 * resource name. The content field and rootView refer to the same LinearLayout object.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.view.ConversationInputBottomBar;
import com.cybemex.lib_common.chat.view.FlexibleRecycleView;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutConversationActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The same object as rootView, taken from the root in bind rather than by ID lookup. Changes
   * made through either field affect the same view.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ConversationInputBottomBar fragmentChatInputbottombar;

  @NonNull
  public final FlexibleRecycleView fragmentChatRvChat;

  @NonNull
  public final SwipeRefreshLayout fragmentChatSrlPullrefresh;

  @NonNull
  public final TextView gameActivityTitle;

  @NonNull
  public final ImageView idFamilyNotice;

  @NonNull
  public final RelativeLayout lcimChatTitle;

  @NonNull
  public final LImageView leftRoom;

  @NonNull
  public final ConstraintLayout topHintContainer;

  @NonNull
  public final LTextView userAdd;

  @NonNull
  public final LTextView userBlock;

  @NonNull
  public final RelativeLayout userHead;

  @NonNull
  public final CircleImageView userHeadCircleImage;

  @NonNull
  public final ImageView userHeadSex;

  @NonNull
  public final TextView userName;

  /**
   * Takes sixteen views positionally. bind's call passes them in this exact order, so reordering
   * parameters here needs the same change in that call.
   */
  public LayoutConversationActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull ConversationInputBottomBar fragmentChatInputbottombar,
      @NonNull FlexibleRecycleView fragmentChatRvChat,
      @NonNull SwipeRefreshLayout fragmentChatSrlPullrefresh, @NonNull TextView gameActivityTitle,
      @NonNull ImageView idFamilyNotice, @NonNull RelativeLayout lcimChatTitle,
      @NonNull LImageView leftRoom, @NonNull ConstraintLayout topHintContainer,
      @NonNull LTextView userAdd, @NonNull LTextView userBlock, @NonNull RelativeLayout userHead,
      @NonNull CircleImageView userHeadCircleImage, @NonNull ImageView userHeadSex,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.content = content;
    this.fragmentChatInputbottombar = fragmentChatInputbottombar;
    this.fragmentChatRvChat = fragmentChatRvChat;
    this.fragmentChatSrlPullrefresh = fragmentChatSrlPullrefresh;
    this.gameActivityTitle = gameActivityTitle;
    this.idFamilyNotice = idFamilyNotice;
    this.lcimChatTitle = lcimChatTitle;
    this.leftRoom = leftRoom;
    this.topHintContainer = topHintContainer;
    this.userAdd = userAdd;
    this.userBlock = userBlock;
    this.userHead = userHead;
    this.userHeadCircleImage = userHeadCircleImage;
    this.userHeadSex = userHeadSex;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConversationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into layout params during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConversationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attach set to false so that attaching happens in the addView step below.
    // That step fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_conversation_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConversationActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout doubles as the content container.
      LinearLayout content = (LinearLayout) rootView;

      // Fourteen lookups follow, from fragment_chat_inputbottombar to user_name, and each sets id
      // first. For example, if user_add and user_name are both absent, the break at user_add
      // leaves id on user_add, and the later views are never searched.
      id = R.ViewIds.fragment_chat_inputbottombar;
      ConversationInputBottomBar fragmentChatInputbottombar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatInputbottombar == null) {
        break missingId;
      }

      id = R.ViewIds.fragment_chat_rv_chat;
      FlexibleRecycleView fragmentChatRvChat = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatRvChat == null) {
        break missingId;
      }

      id = R.ViewIds.fragment_chat_srl_pullrefresh;
      SwipeRefreshLayout fragmentChatSrlPullrefresh = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatSrlPullrefresh == null) {
        break missingId;
      }

      id = R.ViewIds.game_activity_title;
      TextView gameActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameActivityTitle == null) {
        break missingId;
      }

      id = R.ViewIds.id_family_notice;
      ImageView idFamilyNotice = ViewBindings.findChildViewById(rootView, id);
      if (idFamilyNotice == null) {
        break missingId;
      }

      id = R.ViewIds.lcim_chat_title;
      RelativeLayout lcimChatTitle = ViewBindings.findChildViewById(rootView, id);
      if (lcimChatTitle == null) {
        break missingId;
      }

      id = R.ViewIds.left_room;
      LImageView leftRoom = ViewBindings.findChildViewById(rootView, id);
      if (leftRoom == null) {
        break missingId;
      }

      id = R.ViewIds.top_hint_container;
      ConstraintLayout topHintContainer = ViewBindings.findChildViewById(rootView, id);
      if (topHintContainer == null) {
        break missingId;
      }

      id = R.ViewIds.user_add;
      LTextView userAdd = ViewBindings.findChildViewById(rootView, id);
      if (userAdd == null) {
        break missingId;
      }

      id = R.ViewIds.user_block;
      LTextView userBlock = ViewBindings.findChildViewById(rootView, id);
      if (userBlock == null) {
        break missingId;
      }

      id = R.ViewIds.user_head;
      RelativeLayout userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      id = R.ViewIds.user_head_circle_image;
      CircleImageView userHeadCircleImage = ViewBindings.findChildViewById(rootView, id);
      if (userHeadCircleImage == null) {
        break missingId;
      }

      id = R.ViewIds.user_head_sex;
      ImageView userHeadSex = ViewBindings.findChildViewById(rootView, id);
      if (userHeadSex == null) {
        break missingId;
      }

      id = R.ViewIds.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // rootView is cast again and passed as the root, and content is passed as well, so both
      // fields get the same view.
      return new LayoutConversationActivityBinding((LinearLayout) rootView, content,
          fragmentChatInputbottombar, fragmentChatRvChat, fragmentChatSrlPullrefresh, gameActivityTitle,
          idFamilyNotice, lcimChatTitle, leftRoom, topHintContainer, userAdd, userBlock, userHead, userHeadCircleImage, userHeadSex, userName);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // view as written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
