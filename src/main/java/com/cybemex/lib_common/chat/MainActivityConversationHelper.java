/*
 * Shows incoming chat messages to the user; it registers with ConversationsManager on construction
 * and unregisters in destroy. For each message it decides, through mSafeHandler, whether the
 * message belongs to a currently open conversation. It passes the message to the React Native side
 * with that flag. For messages outside open conversations it may also post a system notification
 * whose intent opens the chat screen.
 */
package com.cybemex.lib_common.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import lifecycle.Destroyable;

import app.chat.ConversationListener;

import app.config2.AppConfig;
import app.config2.GlobalConfig;

import app.dispatch2.MainThreadPoster;

import app.effects.ApkResourceManager;

import family.FamilyUtils;

import app.toolkit.AppContext;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.bean.ConversationMsg;
import com.cybemex.lib_common.chat.bean.ConversationUser;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_datasource.GlobalUserState;

public class MainActivityConversationHelper implements Destroyable, ConversationListener {

    /**
     * Message handling is posted through this poster instead of running directly inside the
     * listener callback.
     */
    private final MainThreadPoster mSafeHandler = new MainThreadPoster();
    /**
     * Used for notification, channel, resource and intent lookups.
     */
    private final Context mContext;

    public MainActivityConversationHelper(Context context) {
        this.mContext = context;
        ConversationsManager.INSTANCE.register(this);
    }

    @Override
    public void onConversationOpen() {

    }

    @Override
    public void onConversationClose() {

    }

    @Override
    public void onReceiveConversationMsg(ConversationMsg msg) {

        this.mSafeHandler.post(() -> {

            try {

                final ConversationsManager manager = ConversationsManager.INSTANCE;

                final boolean isInConversation = manager.isInConversation();
                final boolean isOwnerMsgToMsrSelf = msg.hasToUserInfo() && GlobalUserState.INSTANCE.isSelf(msg.getMsgUserId());
                // && binds tighter than ||, so a message matches in three ways. It matches as a
                // one-to-one message (no gid) from a sender whose conversation is open, as a group
                // message whose gid is open, or as the user's own message whose recipient
                // conversation is open. For example, with gid "g1" open and from_id "u2" not open,
                // the second test makes it true.
                final boolean isMsgInConversation = manager.hasConversation(msg.from_id) && TextUtils.isEmpty(msg.gid)
                        || manager.hasConversation(msg.gid) ||
                        (isOwnerMsgToMsrSelf && manager.hasConversation(msg.getToUserInfoUserId()));

                // Notification is skipped only for family-type messages while group notice is
                // enabled.
                final boolean needNotify = !FamilyUtils.isFamilyType(msg.getMsgTypeFromAttrs())
                        || !GlobalConfig.isGroupNoticeEnabled(AppContext.getContext());


                // Inside an open conversation, a matching message is only forwarded with true; a
                // non-matching one may notify first and is forwarded with false. With no
                // conversation open, the user's own message to another user is forwarded with true
                // and never notified; everything else may notify and is forwarded with false.
                if (isInConversation && isMsgInConversation) {
                    this.postRnConversationMsg(msg, true);
                } else if (isInConversation && !isMsgInConversation) {
                    if (needNotify) {
                        this.sendNotification(msg);
                    }
                    this.postRnConversationMsg(msg, false);
                } else if (!isInConversation && isOwnerMsgToMsrSelf) {
                    this.postRnConversationMsg(msg, true);
                } else if (!isInConversation) {
                    if (needNotify) {
                        this.sendNotification(msg);
                    }
                    this.postRnConversationMsg(msg, false);
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
    }

    private void postRnConversationMsg(ConversationMsg msg, boolean isInConversation) {
        postRnConversationMsg(msg, isInConversation, 0);
    }

    private void postRnConversationMsg(ConversationMsg msg, boolean isInConversation, int event_state) {
        ConversationMsgHelper.emitChatEventFromMsg(msg, isInConversation, event_state);
    }

    private void sendNotification(ConversationMsg msg) {

        // A null message, the user's own message, and group messages while group notice is enabled
        // never produce a notification.
        if (msg == null) {
            return;
        }

        //自己发的消息自己就不需要提示了吧
        try {
            if (TextUtils.equals(msg.getMsgUserId(), GlobalUserState.INSTANCE.getUserId())) {
                return;
            }

            if (msg.isGroup() && GlobalConfig.isGroupNoticeEnabled(mContext)) {
                return;
            }

            final ConversationUser fromUser = msg.forkUser();

            final GlobalConversationHelper.ChatConfig config = new GlobalConversationHelper.ChatConfig.ChatConfigBuilder()
                    .setSessionId("")
                    .setFamily(msg.isGroup())
                    .setConversationName(msg.getMsgText())
                    .setUserId(fromUser.userId)
                    .setUserHead(fromUser.userHead)
                    .setUserName(fromUser.userName)
                    .setFeedback(msg.isFeedBack())
                    .setUserSex(fromUser.userSex).build();

            final Intent intent = GlobalConversationHelper.buildIntent(mContext, config);

            //默认ID
            final int id = msg.from_id.hashCode();
            PendingIntent pendingIntent = null;

            // Android 12 and later require an explicit mutability flag. FLAG_UPDATE_CURRENT
            // refreshes the extras of an existing intent with the same request code, while older
            // versions cancel and recreate it.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(mContext, id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getActivity(mContext, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            }

            //获取channelld

            final NotificationManager mNm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder;
            // From Android 8 notifications need a channel. One channel named after the package is
            // created the first time, at low importance and without a badge, and reused
            // afterwards.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = mContext.getPackageName();
                NotificationChannel channel = mNm.getNotificationChannel(channelId);
                if (channel == null) {
                    channel = new NotificationChannel(channelId, mContext.getPackageName(),
                            NotificationManager.IMPORTANCE_LOW);
                    channel.setDescription(mContext.getPackageName());
                    channel.setShowBadge(false);
                    mNm.createNotificationChannel(channel);

                }
                builder = new NotificationCompat.Builder(mContext, channelId);
            } else {
                builder = new NotificationCompat.Builder(mContext);
            }

            builder.setLargeIcon(
                    BitmapFactory.decodeResource(mContext.getResources(),
                            ApkResourceManager.findMipmapIdInApp("ic_launcher")));
            builder.setSmallIcon(R.drawable.notification_small_icon);

            builder.setContentTitle(mContext.getString(R.string.app_name));

            if (msg.isGroup()) {
                builder.setContentText("[" + OnlineStatusFormatter.getLocalizedString(R.string.string_family_conversation_title) + "]:" + msg.getMsgText());

            } else {
                builder.setContentText("[" + fromUser.userName + "]:" + msg.getMsgText());
            }

            builder.setAutoCancel(true);
            builder.setContentIntent(pendingIntent);
            builder.setWhen(System.currentTimeMillis());

            Notification notification = builder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            mNm.notify(id, notification);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        // The removal is posted by ConversationsManager, so messages delivered before that task
        // runs can still reach this helper.
        ConversationsManager.INSTANCE.unregister(this);
    }
}
