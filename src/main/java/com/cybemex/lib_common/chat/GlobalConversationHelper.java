/*
 * Builds ConversationLaunch descriptions for one-to-one, feedback and group chats and either
 * starts ConversationActivity with them or returns its intent. The signed-in user always becomes
 * the right-hand participant, filled from GlobalUserState. The other party, when there is one,
 * becomes the left-hand participant. Room and friend invite messages are built by
 * ConversationMsgHelper and sent as tasks posted to GlobalSocketEngine. Two builder-style config
 * classes carry chat and share settings, and the rest covers notification cancelling, a feedback
 * flag kept in preferences and the static context-provider slots.
 */
package com.cybemex.lib_common.chat;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.bean.ConversationLaunch;
import com.cybemex.lib_common.chat.bean.ConversationMsg;
import com.cybemex.lib_common.chat.bean.ConversationUser;
import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import com.cybemex.lib_common.old.engine.SocketEngine;
import com.cybemex.lib_common.old.model.FriendItem;
import com.cybemex.lib_common.old.model.LeanCloudConfig;
import com.cybemex.lib_common.old.model.action.ReactNativeAppConfig;
import com.cybemex.lib_common.old.model.couple.CoupleInfoResult;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_datasource.GlobalUserState;

import java.util.List;

import app.callback2.Callback2;
import app.callback2.IndexedConsumer;
import app.chat.callback.DefaultRequestListener;
import app.friend.FriendRemarkCache;
import app.toolkit.ToastUtils;
import app.toolkit.UiThread2;
import app.util4.PreferenceStore;

public class GlobalConversationHelper {

    public static final String TAG = "GlobalConversationHelpe";

    /**
     * Preference store name that setFeedbackMode writes into, together with the key
     * PREFERENCE_FEEDBACK_MODE.
     */
    public static final String CHAT_PREFERENCE_NAME = "CHAT_PREFERENCE_NAME";
    public static final String PREFERENCE_CHAT_MODE = "PREFERENCE_CHAT_MODE";
    public static final String PREFERENCE_FEEDBACK_MODE = "PREFERENCE_FEEDBACK_MODE";
    public static final long SHORT_DELAY_MS = 5000L;
    public static final long LONG_DELAY_MS = 60000L;

    /**
     * These are static, so each call to a setter replaces the provider for the whole process
     * rather than for one caller.
     */
    public static Callback2<Context> primaryContextProvider;
    public static Callback2<Context> secondaryContextProvider;

    public static void setSecondaryContextProvider(Callback2<Context> provider) {
        secondaryContextProvider = provider;
    }


    /**
     * Any exception is caught and printed rather than thrown, including a NullPointerException if
     * getSystemService returns null.
     */
    public static void cancelAllNotifications(Context context) {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A null or empty tag returns without touching the manager. Otherwise the notification id is
     * the tag's String.hashCode(), so for example "abc" cancels id 96354. The notification must
     * have been posted under that same derived id to be removed.
     */
    public static void cancelNotification(Context context, String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(tag.hashCode());
    }

    /**
     * Always hands the consumer index 0 and an empty string.
     */
    public static void provideEmptyString(IndexedConsumer<String> consumer) {
        consumer.accept(0, "");
    }

    /**
     * Both values of feedback lead to createConversationIntent, which does its own branching on
     * feedback and then family.
     */
    public static Intent buildIntent(Context context, ChatConfig config) {
        if (config.feedback) {
            return createConversationIntent(context, config);
        } else {
            return createConversationIntent(context, config);
        }
    }

    // Only the secondary callback is invoked.
    public static <T> void notifyCallback(T data, Callback2<T> primary, Callback2<T> secondary) {
        if (secondary != null) {
            secondary.func(data);
        }
    }

    /**
     * The current user's id, name, sex and icon come from GlobalUserState.getGlobalState() and are
     * passed on as the self side of the launch.
     */
    public static void startConversation(Context context, String title, String userId, String userName, int userSex, String userHead) {
        launchConversation(context, title, userId, userName, userSex, userHead,
                GlobalUserState.getGlobalState().getUserId(), GlobalUserState.getGlobalState().getUserName(),
                GlobalUserState.getGlobalState().getUserSex(), GlobalUserState.getGlobalState().getUserIcon());
    }

    /**
     * The other user becomes leftUser and the caller-supplied self becomes rightUser. The
     * conversation is keyed by the other user's id. cType 1 is what every one-to-one and feedback
     * launch here uses, and group launches use 2.
     */
    public static void launchConversation(Context context, String title, String objId, String objName, int objSex, String objHead, String uid, String uname, int usex, String uhead) {
        ConversationLaunch launch = new ConversationLaunch();
        launch.cType = 1;

        ConversationUser self = new ConversationUser();
        self.userHead = uhead;
        self.userId = uid;
        self.userName = uname;
        self.userSex = usex;

        ConversationUser obj = new ConversationUser();
        obj.userHead = objHead;
        obj.userId = objId;
        obj.userName = objName;
        obj.userSex = objSex;

        launch.leftUser = obj;
        launch.rightUser = self;

        launch.conversationId = objId;
        // Shows the friend remark cached for objId when there is one, falling back to objName.
        launch.title = FriendRemarkCache.getRemarkOrDefault(objId, objName);
        ConversationActivity.launch(context, launch);

    }

    /**
     * Opens the feedback thread under the fixed session id "default".
     */
    public static void startDefaultConversation(Context context) {
        startFeedbackConversation(context, "default");
    }

    /**
     * A null context returns silently. No conversationId is set here; the sessionId is what
     * identifies the feedback thread.
     */
    public static void startFeedbackConversation(Context context, String sessionId) {
        if (context == null) return;
        ConversationLaunch launch = new ConversationLaunch();
        launch.cType = 1;
        launch.isFeedBack = true;
        launch.sessionId = sessionId;

        ConversationUser self = new ConversationUser();
        self.userName = GlobalUserState.INSTANCE.getUserName();
        self.userSex = GlobalUserState.INSTANCE.getUserSex();
        self.userId = GlobalUserState.INSTANCE.getUserId();
        self.userHead = GlobalUserState.INSTANCE.getUserIcon();

        launch.rightUser = self;
        // A feedback thread has no left-hand participant, only the current user on the right.
        launch.leftUser = null;
        // The title is the localized feedback title, not a user name.
        launch.title = OnlineStatusFormatter.getLocalizedString(R.string.avoscloud_feedback_thread_activity_title);
        ConversationActivity.launch(context, launch);
    }

    /**
     * Group launches carry no other participant. The group id becomes the conversationId and
     * groupName is used as the title unchanged.
     */
    public static void startGroupConversation(Context context, String groupId, String groupName) {
        ConversationLaunch launch = new ConversationLaunch();
        launch.cType = 2;
        launch.conversationId = groupId;

        ConversationUser self = new ConversationUser();
        self.userHead = GlobalUserState.INSTANCE.getUserIcon();
        self.userId = GlobalUserState.INSTANCE.getUserId();
        self.userName = GlobalUserState.INSTANCE.getUserName();
        self.userSex = GlobalUserState.INSTANCE.getUserSex();

        launch.leftUser = null;
        launch.rightUser = self;
        launch.title = groupName;

        ConversationActivity.launch(context, launch);
    }


    /**
     * Builds the same one-to-one launch as launchConversation, but the title is objName as given,
     * without looking up a friend remark.
     */
    public static void launchConversationWithTitle(Context context, String title, String objId, String objName, int objSex, String objHead, String uid, String uname, int usex, String uhead) {
        ConversationLaunch launch = new ConversationLaunch();
        launch.cType = 1;

        ConversationUser self = new ConversationUser();
        self.userHead = uhead;
        self.userId = uid;
        self.userName = uname;
        self.userSex = usex;

        ConversationUser obj = new ConversationUser();
        obj.userHead = objHead;
        obj.userId = objId;
        obj.userName = objName;
        obj.userSex = objSex;

        launch.leftUser = obj;
        launch.rightUser = self;

        launch.conversationId = objId;
        launch.title = objName;
        ConversationActivity.launch(context, launch);
    }

    public static void onCoupleInfoUpdated(String userId, CoupleInfoResult.CoupleUserInfo coupleUserInfo, CoupleInfoResult.CoupleUserInfo boundUserInfo) {

    }

    /**
     * Values are copied from the builder at construction, so changing the builder afterwards does
     * not affect a built config. When both feedback and family are true, createConversationIntent
     * takes the feedback branch.
     */
    public static class ChatConfig {
        public String sessionId;
        public boolean feedback;
        public boolean family;
        public String conversationName;
        public String userId;
        public String userHead;
        public String userName;
        public int userSex;

        public ChatConfig(ChatConfigBuilder builder) {
            sessionId = builder.sessionId;
            userId = builder.userId;
            userName = builder.userName;
            userSex = builder.userSex;
            userHead = builder.userHead;
            conversationName = builder.conversationName;
            family = builder.family;
            feedback = builder.feedback;
        }

        /**
         * Each setter returns the builder for chaining. Unset fields keep Java defaults: null
         * strings, false flags and a sex of 0.
         */
        public static final class ChatConfigBuilder {
            public String sessionId;
            public boolean feedback;
            public boolean family;
            public String conversationName;
            public String userId;
            public String userHead;
            public String userName;
            public int userSex;

            public ChatConfigBuilder() {
            }

            public ChatConfigBuilder setSessionId(String sessionId) {
                this.sessionId = sessionId;
                return this;
            }

            public ChatConfigBuilder setFeedback(boolean feedback) {
                this.feedback = feedback;
                return this;
            }

            public ChatConfigBuilder setFamily(boolean family) {
                this.family = family;
                return this;
            }

            public ChatConfigBuilder setConversationName(String conversationName) {
                this.conversationName = conversationName;
                return this;
            }

            public ChatConfigBuilder setUserId(String userId) {
                this.userId = userId;
                return this;
            }

            public ChatConfigBuilder setUserHead(String userHead) {
                this.userHead = userHead;
                return this;
            }

            public ChatConfigBuilder setUserName(String userName) {
                this.userName = userName;
                return this;
            }

            public ChatConfigBuilder setUserSex(int userSex) {
                this.userSex = userSex;
                return this;
            }

            /**
             * Every call creates a new ChatConfig from the builder's current values.
             */
            public ChatConfig build() {
                return new ChatConfig(this);
            }
        }
    }


    /**
     * Fields start as empty strings and a count of 0, but the constructor copies whatever the
     * builder holds, so a null passed to a builder setter replaces the empty default.
     */
    public static class ShareConfig {

        public String title = "";
        public String description = "";
        public String imageUrl = "";
        public String linkUrl = "";
        public String actionText = "";
        public String extra = "";
        public int count;
        public String source = "";
        public String tag = "";

        public ShareConfig(ShareConfigBuilder builder) {
            title = builder.title;
            description = builder.description;
            imageUrl = builder.imageUrl;
            linkUrl = builder.linkUrl;
            actionText = builder.actionText;
            extra = builder.extra;
            count = builder.count;
            source = builder.source;
            tag = builder.tag;
        }

        /**
         * The builder has the same empty-string defaults, so a config built without any setter
         * calls still has non-null strings.
         */
        public static final class ShareConfigBuilder {
            public String title = "";
            public String description = "";
            public String imageUrl = "";
            public String linkUrl = "";
            public String actionText = "";
            public String extra = "";
            public int count;
            public String source = "";
            public String tag = "";

            public ShareConfigBuilder() {
            }

            public ShareConfigBuilder setTitle(String title) {
                this.title = title;
                return this;
            }

            public ShareConfigBuilder setDescription(String description) {
                this.description = description;
                return this;
            }

            public ShareConfigBuilder setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            public ShareConfigBuilder setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
                return this;
            }

            public ShareConfigBuilder setActionText(String actionText) {
                this.actionText = actionText;
                return this;
            }

            public ShareConfigBuilder setExtra(String extra) {
                this.extra = extra;
                return this;
            }

            public ShareConfigBuilder setCount(int count) {
                this.count = count;
                return this;
            }

            public ShareConfigBuilder setSource(String source) {
                this.source = source;
                return this;
            }

            public ShareConfigBuilder setTag(String tag) {
                this.tag = tag;
                return this;
            }

            /**
             * Every call creates a new ShareConfig from the builder's current values.
             */
            public ShareConfig build() {
                return new ShareConfig(this);
            }
        }
    }

    public static void configureLeanCloud(Context context, LeanCloudConfig leanCloudConfig) {

    }

    /**
     * Chooses one of three launch shapes in order: feedback first, then family, otherwise a
     * one-to-one chat. For example, feedback=false and family=true gives a cType 2 launch with the
     * family title and no left user.
     */
    public static Intent createConversationIntent(Context context, ChatConfig config) {
        ConversationLaunch launch = new ConversationLaunch();

        if (config.feedback) {
            launch.cType = 1;
            launch.isFeedBack = true;

            ConversationUser obj = new ConversationUser();
            obj.userId = config.userId;
            obj.userHead = config.userHead;
            obj.userName = config.userName;
            obj.userSex = config.userSex;

            ConversationUser self = new ConversationUser();
            self.userHead = GlobalUserState.INSTANCE.getUserIcon();
            self.userId = GlobalUserState.INSTANCE.getUserId();
            self.userName = GlobalUserState.INSTANCE.getUserName();
            self.userSex = GlobalUserState.INSTANCE.getUserSex();

            launch.rightUser = self;
            launch.leftUser = obj;
            // In this feedback branch the thread is keyed by config.userId.
            // startFeedbackConversation instead sets only a sessionId.
            launch.conversationId = obj.userId;
            launch.title = OnlineStatusFormatter.getLocalizedString(R.string.avoscloud_feedback_thread_activity_title);
        } else if (config.family) {
            launch.cType = 2;
            launch.conversationId = "";

            ConversationUser self = new ConversationUser();
            self.userHead = GlobalUserState.INSTANCE.getUserIcon();
            self.userId = GlobalUserState.INSTANCE.getUserId();
            self.userName = GlobalUserState.INSTANCE.getUserName();
            self.userSex = GlobalUserState.INSTANCE.getUserSex();

            launch.leftUser = null;
            launch.rightUser = self;
            launch.title = OnlineStatusFormatter.getLocalizedString(R.string.string_family_conversation_title);
        } else {

            // The plain one-to-one case takes the other party's details from config, with the
            // current user on the right.
            launch.cType = 1;

            ConversationUser self = new ConversationUser();
            self.userHead = GlobalUserState.INSTANCE.getUserIcon();
            self.userId = GlobalUserState.INSTANCE.getUserId();
            self.userName = GlobalUserState.INSTANCE.getUserName();
            self.userSex = GlobalUserState.INSTANCE.getUserSex();

            ConversationUser obj = new ConversationUser();
            obj.userHead = config.userHead;
            obj.userId = config.userId;
            obj.userName = config.userName;
            obj.userSex = config.userSex;

            launch.leftUser = obj;
            launch.rightUser = self;
            launch.conversationId = obj.userId;
            // As in launchConversation, a cached friend remark takes precedence over the config's
            // user name.
            launch.title = FriendRemarkCache.getRemarkOrDefault(obj.userId, obj.userName);
        }
        // Only builds the intent; starting the activity is left to the caller.
        return ConversationActivity.createIntent(context, launch);
    }

    public static void setPrimaryContextProvider(Callback2<Context> provider) {
        primaryContextProvider = provider;
    }

    public static void initLeanCloud(Context context, LeanCloudConfig leanCloudConfig) {

    }

    public static void configureReactNative(Context context, ReactNativeAppConfig config) {

    }

    public static void initChat(Context context) {

    }

    public static void sendRoomMessage(String content, String image, String roomType, String extra, String uid, String text) {
        // Looks up the socket engine of the current room through the application. When it is null,
        // nothing is posted and no message is sent.
        SocketEngine socketEngine = MainApplication.get().getRoomSocketEngine().getSocketEngine();
        if (socketEngine != null)
            GlobalSocketEngine.INSTANCE.post(() -> sendRoomInvite(socketEngine, uid, image, extra));
    }

    public static void sendFriendsMessage(String content, String image, String roomType, String extra, List<FriendItem> list) {
        // The whole list is handed over to one task on GlobalSocketEngine, so sending happens
        // later on that engine's queue rather than in the caller.
        GlobalSocketEngine.INSTANCE.post(() -> sendFriendListMessage(list, content, image, roomType, extra));
    }

    /**
     * Does nothing when the engine has no room info. The invite carries the room's type and id
     * read from that info.
     */
    public static void sendRoomInvite(SocketEngine socketEngine, String id, String content, String image) {
        SocketEngine.RoomInfo info = socketEngine.getRoomInfo();
        if (info != null) {
            ConversationMsg chatMsg = ConversationMsgHelper.createRoomInviteMsg(id, info.getType(), content, info.getRoomId(), image, true);
            // Messages go out under the sender key "DEFAULT_CLIENT_SENDER". Only the success
            // callback is overridden here.
            ConversationMsgHelper.sendMessage("DEFAULT_CLIENT_SENDER", chatMsg, new DefaultRequestListener<ConversationMsg>() {
                @Override
                public void onSuccess(ConversationMsg data) {
                    // A chat event is emitted first, from the message itself, and the toast is
                    // then posted to the UI thread through UiThread2.postSafely.
                    ConversationMsgHelper.emitChatEventFromMsg(chatMsg, true, 0);
                    UiThread2.postSafely(()->{
                        ToastUtils.enqueueResId(R.string.sytarex_friend_send);
                    });
                }
            });
        }
    }

    public static void sendFriendListMessage(List<FriendItem> list, String content, String image, String roomType, String extra) {
        // A null or empty list returns before any message is created.
        if (list == null || list.size() <= 0) return;
        // Each friend gets a separate message and listener. The success event uses that friend's
        // id, image, name and sex, with the sex passed as a string, so for example 1 becomes "1".
        for (FriendItem friend : list) {
            ConversationMsg chatMsg = ConversationMsgHelper.createRoomInviteMsg(friend.id, content, image, roomType, extra, false);
            ConversationMsgHelper.sendMessage("DEFAULT_CLIENT_SENDER", chatMsg, new DefaultRequestListener<ConversationMsg>() {
                @Override
                public void onSuccess(ConversationMsg data) {
                    ConversationMsgHelper.emitChatEvent(chatMsg, friend.id, friend.image, Integer.toString(friend.sex), friend.name, true, 0);
                }
            });
        }
    }

    public static void onShareConfigured(ShareConfig shareConfig) {

    }

    /**
     * Stores the flag under PREFERENCE_FEEDBACK_MODE in the CHAT_PREFERENCE_NAME store, replacing
     * any earlier value.
     */
    public static void setFeedbackMode(Context context, boolean flag) {
        PreferenceStore.putBoolean(CHAT_PREFERENCE_NAME, context, PREFERENCE_FEEDBACK_MODE, flag);
    }
}
