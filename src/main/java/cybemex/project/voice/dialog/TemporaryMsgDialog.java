/*
 * Shows an incoming chat message as a bottom-anchored dialog, with the sender's avatar, name, an
 * optional title and either text or an image, and lets the user reply, block the sender or close.
 * The constructor runs a fixed setup chain that inflates views, sizes the window, wires the
 * buttons and then fills the views from the sender item and message. Replying either opens a
 * conversation through the chat repository and conversation helper or starts a
 * temporary-conversation screen, depending on whether the sender came from the lobby. Blocking
 * asks for confirmation in a second dialog, then blocks the sender and leaves the current room
 * chat.
 */
package cybemex.project.voice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.R;
import com.R.ViewIds;
import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.chat.GlobalConversationHelper;
import com.cybemex.lib_common.old.common.msg.TempUserInfo;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.action.ServerActionChat;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.IntentExtras;
import com.cybemex.lib_common.old.view.UserHeadView;
import com.cybemex.lib_datasource.GlobalUserState;

import java.util.ArrayList;

import app.chat.listener.ChatRepository;
import app.toolkit.ToastUtils;

import cybemex.project.common.activity.PictureBrowseActivity;
import cybemex.project.common.activity.TemporaryConversationActivity;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.project.common.utils.MessageUtils;

public class TemporaryMsgDialog extends SafeDialog {

    public static final String TAG = "TemporaryMsgDialog";

    private TextView mUserName;
    private UserHeadView mHeadView;
    private TextView mTitle;
    private TextView mContent;
    private ImageView mContentImage;
    private View mBlock;
    private View mClose;
    private Button mReply;
    private View mFromLobby;

    /**
     * Sender and message are fixed at construction, and every later step reads them, so the dialog
     * cannot be reused for another message.
     */
    private final EnterRoomResult.EnterRoomUserItem mChatToUser;
    private final ServerActionChat mMsg;

    /**
     * Not final because release() clears it, so the image click, block dialog and reply all need
     * it to still be set when they run.
     */
    private Context mContext;

    public TemporaryMsgDialog(@NonNull Context context, EnterRoomResult.EnterRoomUserItem chatToUser, ServerActionChat msg) {
        this(context, R.style.DarkDialog2, chatToUser, msg);
    }

    public TemporaryMsgDialog(@NonNull Context context, @StyleRes int themeResId, @NonNull EnterRoomResult.EnterRoomUserItem chatToUser, @NonNull ServerActionChat msg) {
        super(context, themeResId);
        mContext = context;
        mChatToUser = chatToUser;
        mMsg = msg;
        // Setup runs from the constructor, so all views are bound and filled before the caller can
        // call show().
        init();
    }

    private void init() {
        // initView must run first: the window, listener and data steps all use view fields that it
        // assigns.
        initView();
        initWindow();
        initListener();
        initData();
    }

    private void initData() {
        mHeadView.setUserSex(mChatToUser.sex);
        mHeadView.setUserHeadImageUrl(mChatToUser.avatar);

        AppLifecycleDataStore.INSTANCE.bindUserName(mUserName, mChatToUser.id, mChatToUser.name);


        // With an empty alert_title the title view keeps whatever text the layout gives it.
        if(!TextUtils.isEmpty(mMsg.alert_title)) {
            mTitle.setText(mMsg.alert_title);
        }

        // For a system user only the reply button's label changes; reply() still routes such a
        // user by the lobby check alone.
        if(mChatToUser.isSystemUser()) {   // 系统用户
            mReply.setText(MessageUtils.getString(R.string.str_red_packet_find));
        }

        if(mChatToUser.isFromLobby()) { // 大厅用户
            mFromLobby.setVisibility(View.VISIBLE);
        } else {
            mFromLobby.setVisibility(View.GONE);
        }



        // A message with an image shows only the image; otherwise only the text is shown, so the
        // two views are never visible together.
        if (mMsg.image != null) {
            mContent.setVisibility(View.GONE);
            mContentImage.setVisibility(View.VISIBLE);
            // Loads at 200 by 200 with a placeholder mipmap, passing null as the first argument.
            ImageUtils.loadUrlWithFallback(null, mMsg.image.url, 200, 200, mContentImage, R.mipmap.ico_private_room_toolbox_sendimage);
            // Opens the picture browser with a one-item list, so the start position is always 0.
            mContentImage.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, PictureBrowseActivity.class);
                ArrayList<String> urls = new ArrayList<>();
                urls.add(mMsg.image.url);
                IntentExtras.setImageList(intent, urls);
                IntentExtras.setImageCurPosition(intent, 0);
                mContext.startActivity(intent);
            });
        } else {
            mContent.setVisibility(View.VISIBLE);
            mContentImage.setVisibility(View.GONE);
            mContent.setText(mMsg.message);
        }
    }

    private void initListener() {
        // Outside touches cannot close the dialog; back is handled by the root view's key listener
        // in initView, and close, reply and block each dismiss explicitly.
        setCancelable(false);
        mReply.setOnClickListener(view -> reply());
        mBlock.setOnClickListener(view -> {
            // The confirmation is a separate plain Dialog, so cancelling it leaves this message
            // dialog open.
            Dialog dialog = new Dialog(mContext, com.R.style.Theme_AppCompat_Light_Dialog);
            View v = View.inflate(mContext, R.layout.dialog_temp_msg_user_block_confirm, null);
            dialog.setContentView(v);
            dialog.setCancelable(true);
            View btnSure = v.findViewById(ViewIds.btn_sure);
            // Confirming blocks the sender in the current room, closes both dialogs, then leaves
            // the room chat for the current user.
            btnSure.setOnClickListener(view1 -> {
                ChatRepository.INSTANCE.blockChatUser(GlobalUserState.getGlobalState().getCurRoomId(),
                        GlobalUserState.getGlobalState().getUserId(),
                        mChatToUser.id);
                dialog.dismiss();
                dismiss();
                ChatRepository.INSTANCE.leaveChat(GlobalUserState.getGlobalState().getCurRoomId(),
                        GlobalUserState.getGlobalState().getUserId());
            });
            View btnCancel = v.findViewById(ViewIds.btn_cancel);
            btnCancel.setOnClickListener(view12 -> {
                dialog.dismiss();
            });
            dialog.show();
        });
        mClose.setOnClickListener(view -> dismiss());
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_voice_temp_msg, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // Back dismisses and consumes the event; this only fires while the root view holds focus,
        // which is why it is made focusable above.
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(view);

        mClose = view.findViewById(ViewIds.ibtn_close);
        mReply = view.findViewById(ViewIds.btn_sure);
        mBlock = view.findViewById(ViewIds.block);
        mHeadView = view.findViewById(ViewIds.user_head_view);
        mTitle = view.findViewById(ViewIds.title);
        mUserName = view.findViewById(ViewIds.voice_user_name);
        mContent = view.findViewById(ViewIds.contentText);
        mContentImage = view.findViewById(ViewIds.contentImage);
        mFromLobby = view.findViewById(ViewIds.lobby);
    }

    private void initWindow() {
        // Width rule: use maxWidth only when the screen exceeds it by more than a quarter of the
        // screen width, otherwise 95% of the screen. Example with maxWidth 1080px: a 1440px screen
        // gives 1440-1080=360, not above 360, so width is 1368; a 2000px screen gives 920 > 500,
        // so width is 1080.
        int maxWidth = DensityUtils.dpToPx(360f);
        int width;
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // 宽度适应
        int screenWidth = (int) (DensityUtils.getScreenWidth() * 0.25f);
        if ((DensityUtils.getScreenWidth() - maxWidth) > screenWidth) {
            width = maxWidth;
        } else {
            width = (int) (DensityUtils.getScreenWidth() * 0.95f);
        }
        lp.width = width;
        // Anchored to the bottom and raised 80dp from it.
        lp.gravity = Gravity.BOTTOM;
        lp.y = DensityUtils.dpToPx(80f);
        win.setAttributes(lp);
    }

    private void reply() {
        // A blocked sender gets a toast and the dialog stays open; nothing is launched.
        if (AppLifecycleDataStore.INSTANCE.getUserRelations().isUserBlocked(mChatToUser.id)) {
            ToastUtils.enqueueResId(R.string.user_info_block_hint);
            return;
        }

        if(mChatToUser.isFromLobby()) {
            // Lobby senders reuse the repository's chat state: the current chat id is reset to the
            // last one, the sender is marked active, the conversation is launched with an empty
            // first argument, and joinChat is called with true for this room and user.
            ChatRepository.INSTANCE.setCurrentChatId(ChatRepository.INSTANCE.getLastChatId());
            ChatRepository.INSTANCE.markChatActive(mChatToUser.id);
            GlobalConversationHelper.launchConversation(
                    mContext,
                    "",
                    mChatToUser.id,
                    mChatToUser.name,
                    mChatToUser.sex,
                    mChatToUser.avatar,
                    GlobalUserState.getGlobalState().getUserId(),
                    GlobalUserState.getGlobalState().getUserName(),
                    GlobalUserState.getGlobalState().getUserSex(),
                    GlobalUserState.getGlobalState().getUserIcon());
            ChatRepository.INSTANCE.joinChat(GlobalUserState.getGlobalState().getCurRoomId(),
                    GlobalUserState.getGlobalState().getUserId(),
                    mChatToUser.id, true);

        } else {
            // Non-lobby senders go to the temporary conversation screen, built from the sender's
            // name, id, avatar and sex in that order.
            TempUserInfo user = new TempUserInfo(mChatToUser.name,mChatToUser.id,mChatToUser.avatar,mChatToUser.sex);
            TemporaryConversationActivity.Launcher.start(mContext, user);
        }

        // Reached only after one of the two launch paths, so a blocked sender never dismisses
        // here.
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Clears the context and releases whatever chat id is current at that moment, which after a
     * lobby reply is the id set in reply().
     */
    @Override
    public void release() {
        mContext = null;
        ChatRepository.INSTANCE.releaseChat(ChatRepository.INSTANCE.getCurrentChatId());
    }

}
