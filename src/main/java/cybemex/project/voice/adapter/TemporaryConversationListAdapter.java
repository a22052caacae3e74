/*
 * Shows the temporary chat conversation list, turning each TempUserInfo into a row with avatar,
 * name, last message or an image placeholder, a time stamp and an unread badge. updateList copies
 * incoming data into the adapter's own list, and row taps are reported by position. Non-lobby rows
 * get a more button whose action sheet can block the user in the current chat, blacklist them
 * through the API, report them, or close the chat and finish the host Activity. These actions go
 * through ChatRepository, ApiManager and the shared user state that holds the current room and
 * user ids.
 */
package cybemex.project.voice.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.cybemex.lib_common.dialog.ReportDialog;
import com.cybemex.lib_common.old.common.msg.TempUserInfo;
import com.cybemex.lib_common.old.common.union.RnBridgeEvents;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.view.UserHeadView;
import com.cybemex.lib_datasource.GlobalUserState;

import java.util.ArrayList;
import java.util.List;

import app.toolkit.DateToolKit;
import app.toolkit.UiThread2;

import api.ApiManager;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.RunnableFactory;
import com.cybemex.lib_common.old.common.dialog.ActionSheetDialog;

import app.chat.listener.ChatRepository;

/**
 * 临时聊天 - 聊天列表
 */

public class TemporaryConversationListAdapter extends RecyclerView.Adapter<TemporaryConversationListAdapter.ViewHolder> {

    private static final String TAG = "TemporaryMessageListAdapter";

    private final Context mContext;

    // data
    private final List<TempUserInfo> mConversationList = new ArrayList<>();

    // Callback
    private OnConversationClickedListener mConversationClickedListener;

    public TemporaryConversationListAdapter(Context context) {
        mContext = context;
    }

    public interface OnConversationClickedListener {
        void onConversationClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public UserHeadView userHeadView;
        public TextView name;
        public TextView lastMsg;
        public TextView unRead;
        public TextView date;
        public ImageView more;
        public View lobby;

        public ViewHolder(View itemView) {
            super(itemView);
            userHeadView = (UserHeadView) itemView.findViewById(R.id.user_head_view);
            name = (TextView) itemView.findViewById(R.id.user_name);
            lastMsg = (TextView) itemView.findViewById(R.id.last_message);
            unRead = (TextView) itemView.findViewById(R.id.unRead);
            date = (TextView) itemView.findViewById(R.id.sendTime);
            more = (ImageView) itemView.findViewById(R.id.more);
            lobby = itemView.findViewById(R.id.lobby);
        }
    }

    @Override
    public TemporaryConversationListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_voice_temp_conversation_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mConversationList.size();
    }

    public void setConversationClickedListener(OnConversationClickedListener l) {
        mConversationClickedListener = l;
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the contents are copied, so
     * later changes to the caller's list do not reach the adapter.
     */
    public void updateList(List<TempUserInfo> list) {
        if (null != list) {
            mConversationList.clear();
            mConversationList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(TemporaryConversationListAdapter.ViewHolder holder, int position) {
        final TempUserInfo info = mConversationList.get(position);

        holder.userHeadView.setUserHeadImageUrl(info.getAvatar());
        holder.userHeadView.setUserSex(info.getSex());
        AppLifecycleDataStore.INSTANCE.bindUserName(holder.name , info.getUserId() , info.getName());
        holder.lastMsg.setText(info.getContent());
        // An image message overrides the text just set and shows the shorthand image string
        // instead of the content.
        if (!TextUtils.isEmpty(info.getImage())) {
            holder.lastMsg.setText(R.string.lcim_message_shorthand_image);
        }
        // When isToday holds, the pattern HH:mm is used, otherwise MM-dd. For example, a same-day
        // message at 14:05 shows "14:05".
        holder.date.setText(DateToolKit.formatDateTime(info.getTime(), DateToolKit.isToday(info.getTime()) ? "HH:mm" : "MM-dd"));

        int unRead = info.getUnRead();
        // The badge is hidden for zero or negative counts. Counts from 1 to 99 show the number at
        // 11dip, and anything above that, such as 150, shows "99+" at 9dip.
        if (unRead > 0) {
            if (unRead > 99) {
                holder.unRead.setText("99+");
                holder.unRead.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            } else {
                holder.unRead.setText(String.valueOf(unRead));
                holder.unRead.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            }
            holder.unRead.setVisibility(View.VISIBLE);
        } else {
            holder.unRead.setVisibility(View.GONE);
        }
        if (mConversationClickedListener != null) {
            // The click lambda captures the bind-time position. A listener set after binding
            // affects only rows bound later.
            holder.itemView.setOnClickListener(v -> mConversationClickedListener.onConversationClick(position));
        }
        // Lobby rows get no per-user menu: the more button is hidden and the lobby marker is shown
        // instead.
        if (info.isLobby()) {
            holder.more.setVisibility(View.GONE);
            holder.lobby.setVisibility(View.VISIBLE);
        } else {
            holder.more.setVisibility(View.VISIBLE);
            holder.lobby.setVisibility(View.GONE);
            holder.more.setOnClickListener(v -> {
                // A fresh sheet is built on every tap. Each item below closes over this row's info
                // and over the sheet itself, so nested callbacks can dismiss it.
                final ActionSheetDialog dialog = new ActionSheetDialog(mContext)
                        .createDialog()
                        .setCancelable(true)
                        .setCancelVisible(false)
                        .setCanceledOnTouchOutside(true);
                dialog.addItem(MessageUtils.getString(R.string.str_voice_temporary_block_message), ActionSheetDialog.SheetItemColor.Gray,
                        which -> {
                            // Blocking needs a second confirmation. Only Sure blocks the user in
                            // the current room's chat, closes both dialogs and then leaves the
                            // chat; Cancel closes just the confirmation.
                            final Dialog blockDialog = new Dialog(mContext, R.style.Theme_AppCompat_Light_Dialog);
                            View confirmDialogView = View.inflate(mContext, R.layout.dialog_temp_msg_user_block_confirm, null);
                            blockDialog.setContentView(confirmDialogView);
                            blockDialog.setCancelable(true);
                            Button btnSure = (Button) confirmDialogView.findViewById(R.id.btn_sure);
                            btnSure.setOnClickListener(v1 -> {
                                ChatRepository.INSTANCE.blockChatUser(GlobalUserState.getGlobalState().getCurRoomId(), GlobalUserState.getGlobalState().getUserId(), info.getUserId());
                                blockDialog.dismiss();
                                dialog.dismiss();
                                ChatRepository.INSTANCE.leaveChat(GlobalUserState.getGlobalState().getCurRoomId(), GlobalUserState.getGlobalState().getUserId());
                            });
                            Button btnCancel = (Button) confirmDialogView.findViewById(R.id.btn_cancel);
                            btnCancel.setOnClickListener(v12 -> blockDialog.dismiss());
                            blockDialog.show();
                        });
                dialog.addItem(MessageUtils.getString(R.string.str_voice_temporary_add_black), ActionSheetDialog.SheetItemColor.Red,
                        which -> ApiManager.showBlacklistConfirmDialog(mContext, info.getUserId(), (message, ex) -> {
                            UiThread2.postSafely(() -> {
                                if (null == ex) {
                                    AppLifecycleDataStore.INSTANCE.getBlacklist().add(info.getUserId());
                                    RnBridgeEvents.addToBlackList(info.getUserId());
                                    dialog.dismiss();
                                }
                                RunnableFactory.createMsgToastRunnable(message).run();
                            });
                        }));
                dialog.addItem(MessageUtils.getString(R.string.user_report), ActionSheetDialog.SheetItemColor.Gray,
                        which -> reportUser(info));
                dialog.addItem(MessageUtils.getString(R.string.str_voice_temporary_close), ActionSheetDialog.SheetItemColor.Gray,
                        which -> {
                            // Closing releases the current chat id, leaves the chat and resets the
                            // repository in that order. It then casts mContext to Activity and
                            // finishes it, so this adapter must be built with an Activity context.
                            dialog.dismiss();
                            ChatRepository.INSTANCE.releaseChat(ChatRepository.INSTANCE.getCurrentChatId());
                            ChatRepository.INSTANCE.leaveChat(GlobalUserState.getGlobalState().getCurRoomId(), GlobalUserState.getGlobalState().getUserId());
                            ChatRepository.INSTANCE.reset();
                            ((Activity)mContext).finish();
                        });
                dialog.show();
            });
        }
    }

    /**
     * Opens a report dialog filled with the user's avatar, name and sex. On submit, the chosen
     * type and text go to reportAccount, and a success or error toast follows depending on whether
     * ex is null.
     */
    private void reportUser(TempUserInfo info) {
        ReportDialog reportDialog = new ReportDialog(mContext);
        reportDialog.showUser(info.getAvatar(), info.getName(),-1, info.getSex());
        reportDialog.setListener((reportType, reportMessage) -> {
            ApiManager.reportAccount(info.getUserId(), reportType, reportMessage, (result, ex) -> {
                if (ex == null) {
                    RunnableFactory.createMsgToastRunnable(OnlineStatusFormatter.getLocalizedString(R.string.str_profile_report_success)).run();
                } else {
                    RunnableFactory.createMsgToastRunnable(OnlineStatusFormatter.getLocalizedString(R.string.str_profile_report_error)).run();
                }
            });
        });
        reportDialog.show();
    }


}
