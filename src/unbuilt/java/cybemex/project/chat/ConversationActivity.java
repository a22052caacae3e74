/*
 * Hosts a single chat conversation, either one-to-one, feedback or family group, chosen by the
 * ConversationLaunch passed in the intent extras. onCreate reads the launch, sets up the title and
 * background, and calls loadConversation. That method either sets the conversation up at once or
 * first fetches the missing peer or group id from the server. Server replies come back on worker
 * threads and are re-posted to the UI thread before they touch views or the launch. The activity's
 * base context is wrapped in a ConversationContext so that views can find the shared launch and
 * audio state. release() leaves and exits the conversation exactly once, whether the activity is
 * ending through finish() or onDestroy().
 */
package cybemex.project.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import bridge.WritableMapHelper;
import com.R;
import com.garteria.ToastUtils;
import com.garteria.picture.ImageLoader;
import com.nornedex.GlobalUserState;

import events.AppGotoEvent;
import events.VoiceRoomFinishEvent;
import cybemex.flutter.WritableMap;
import cybemex.project.ChatHelper;
import cybemex.project.IntentUtils;
import cybemex.project.MainApplication;
import cybemex.project.chat.api.ConversationApi;
import cybemex.project.chat.bean.ConversationChooseManifest;
import cybemex.project.chat.bean.ConversationLaunch;
import cybemex.project.chat.bean.ConversationUser;
import cybemex.project.chat.event.BackgroundRefreshEvent;
import cybemex.project.chat.view.ConversationViewManager;
import cybemex.project.common.activity.SafeActivity;
import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import cybemex.project.common.family.FamilyMemo;
import cybemex.project.common.family.model.FamilyInfo;
import cybemex.project.common.family.model.FamilyInfoApiResult;
import cybemex.project.common.floatwindow.util.DeviceUtil;
import cybemex.project.common.manager.ApiRequestManager;
import cybemex.project.common.manager.FamilyManager;
import cybemex.project.common.model.UserInfoResult;
import cybemex.project.common.model.http.ServerResultFeedBackUserInfo;
import cybemex.project.common.service.ChatService;
import cybemex.project.common.tool.JsonUtils;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.msg.RoomTempManager;
import app.room.event.RoomEvents;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationActivity extends SafeActivity {

    /**
     * Extra key under which createIntent stores the launch and onCreate reads it back.
     */
    private static final String PAYLOAD_KEY = "payload";
    /**
     * Set at the end of release() so that the second call, from finish() followed by onDestroy(),
     * returns at once.
     */
    private boolean destroyed = false;
    /**
     * Becomes true only after the join or enter success callback runs on the UI thread; release()
     * sends the leave event only when it is set.
     */
    private boolean entered = false;
    private ImageView familyNoticeIcon;
    private ConversationViewManager viewManager;
    /**
     * Created in attachBaseContext, so it exists before onCreate and is the base context of every
     * view inflated here.
     */
    private ConversationContext conversationContext;
    private ConversationLaunch launch;
    private ImageView backgroundView;

    /**
     * Three routes: feedback launches fetch the feedback user first, plain P2P launches set up
     * directly, and anything else is treated as a family group. A group launch that already
     * carries a tid sets up at once and only refreshes the cached memo. One without a tid must
     * first learn its group id from the "dialog" request, and onFamilyInfoLoaded then finishes the
     * setup.
     */
    private void loadConversation() {
        if (launch != null) {
            // Checked before isP2P so that feedback launches never take the plain P2P path;
            // release() likewise treats feedback as a P2P type.
            if (launch.isFeedBackEnabled()) {
                ConversationApi.getFeedBackUserInfo(this::onUserInfoResult);
            } else if (launch.isP2P()) {
                setupConversation();
            } else {
                if (!TextUtils.isEmpty(launch.tid)) {
                    showFamilyNotice();
                    setupConversation();
                    refreshFamilyInfo();
                    ApiRequestManager.getUserGroupInfo("dialog", GlobalUserState.getGlobalState().getUserId(), this::onDialogMemoResult);
                } else {
                    ApiRequestManager.getUserGroupInfo("dialog", GlobalUserState.getGlobalState().getUserId(), this::onDialogResult);
                }
            }
        }
    }

    /**
     * Order matters: the context must hold the launch before views built by the view manager look
     * it up, and launch.tid must already be final because enter, the view manager and the
     * last-message request all key on it.
     */
    private void setupConversation() {
        conversationContext.setLaunch(launch);
        enterConversation();
        // Runs only after enterConversation, so release() sees a non-null viewManager only for
        // conversations whose enter call was issued.
        viewManager = new ConversationViewManager(launch, this, findViewById(R.id.container_view));
        GlobalSocketEngine.INSTANCE.getLastChatMsg(launch.tid);
    }

    /**
     * Runs on both finish() and onDestroy(); the destroyed flag keeps the leave and exit work from
     * running twice. Failures inside are printed and swallowed, and the finally block still
     * destroys the view manager.
     */
    private void release() {
        if (destroyed) {
            return;
        }
        try {
            EventBus.getDefault().unregister(this);
            // Stops any audio playing in this conversation and reports every pending audio task as
            // finished to its listeners.
            ConversationContext.withContext(this, ctx -> {
                ctx.reset();
            });
            RoomTempManager.INSTANCE.clearRoom(RoomTempManager.INSTANCE.getRoomId());
            RoomTempManager.INSTANCE.reset();
            // Both fields are null when onCreate finished early or setup never happened, and then
            // no leave or exit is sent.
            if (viewManager != null && launch != null) {
                //leave上一次的
                if (entered) {
                    if (launch.isP2P()) {
                        WritableMap map = WritableMapHelper.createMap();
                        map.putString("USER_ID", launch.tid);
                        if (launch.isFeedBackEnabled()) {
                            map.putString("CONVERSATION_TYPE", "FEEDBACK");
                        } else {
                            map.putString("CONVERSATION_TYPE", "SINGLE");
                        }
                        RoomSocketEngineHelper.sendEventToRn("LEAVE_EVENT_CHAT", map);
                    } else {
                        WritableMap map = WritableMapHelper.createMap();
                        map.putString("GID", launch.tid);
                        map.putString("CONVERSATION_TYPE", "FAMILY");
                        RoomSocketEngineHelper.sendEventToRn("LEAVE_EVENT_CHAT", map);
                    }
                }
                joinConversation();
                // Same account key as enterConversation and joinConversation: the decimal hashCode
                // of the same launch object, so all three calls refer to one session.
                String account = launch.hashCode() + "";
                ConversationMsgHelper.exitConversation(account, launch, launch.conversationType, launch.tid, this::onEnterSuccess, this::onEnterFailed);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (viewManager != null) {
                viewManager.destroy();
            }
        }
        destroyed = true;
    }

    private void enterConversation() {
        // The account is the launch's hashCode as a string, for example "12345678", and is only
        // stable while this launch instance lives.
        String account = launch.hashCode() + "";
        ConversationMsgHelper.enterConversation(account, launch, launch.conversationType, launch.tid, this::onEnterSuccessCallback, this::onEnterFailedCallback);
    }

    /**
     * A null launch starts nothing, because onCreate would finish straight away without it.
     */
    public static void start(Context context, ConversationLaunch launch) {
        if (launch == null) {
            return;
        }
        Intent intent = createIntent(context, launch);
        context.startActivity(intent);
    }

    public static Intent createIntent(Context context, ConversationLaunch launch) {
        Intent intent = new Intent(context, ConversationActivity.class);
        IntentUtils.putExtra(intent, PAYLOAD_KEY, launch);
        return intent;
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here, before super, makes the ConversationContext the activity's base context
        // so that ConversationContext.fromContext can reach it from any view.
        conversationContext = new ConversationContext(newBase);
        super.attachBaseContext(conversationContext);
    }

    /**
     * The activity is finished first, then released, so the leave event goes out while the fade
     * transition plays.
     */
    @Override
    public void finish() {
        super.finish();
        release();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.viewManager != null) {
            this.viewManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    /**
     * A conversation without a tid, such as a group still waiting for its id, has no background to
     * request.
     */
    private void loadBackgroundImage() {
        if (TextUtils.isEmpty(launch.tid)) {
            return;
        }
        ApiRequestManager.requestChatData("getImage", launch.tid, this::onBackgroundImageLoaded);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The launch needs a rightUser; without one, or with an unreadable extra, the activity
     * finishes before any network or event-bus work. Any other exception during setup is printed,
     * leaving a partly built screen instead of a crash.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            View container = View.inflate(this, R.layout.layout_conversation_activity, null);
            setContentView(container);
            try {
                launch = (ConversationLaunch) IntentUtils.getExtra(getIntent(), PAYLOAD_KEY);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (launch == null) {
                finish();
                return;
            }
            if (launch.rightUser == null) {
                finish();
                return;
            }
            initTitle();
            backgroundView = findViewById(R.id.iv_bg);
            // Sized to the full device height, not the container, so the background does not
            // resize when the layout does.
            backgroundView.getLayoutParams().height = DeviceUtil.getDeviceHeight(MainApplication.getInstance());
            loadBackgroundImage();
            ChatHelper.enterChat(this, launch.tid);
            loadConversation();
            // Registered after loadConversation; release() unregisters it, which covers both the
            // finish() and onDestroy() paths.
            EventBus.getDefault().register(this);
            // send the launch message once the view manager has had time to set up
            runOnUiThreadSafely(() -> {
                // The launch's extra text is sent as a first message only when launchFlag is 1 and
                // setup created a view manager within the 500 ms delay. A group still waiting for
                // its id sends nothing.
                if (!TextUtils.isEmpty(launch.extra)) {
                    if (launch.launchFlag == 1) {
                        if (viewManager != null) {
                            viewManager.sendMsg(launch.extra);
                        }
                    }
                }
            }, 500L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        // onDestroy is forwarded before release(), which also destroys the view manager in its
        // finally block.
        super.onDestroy();
        if (viewManager != null) {
            viewManager.onDestroy();
        }
        release();
    }

    /**
     * Any app-wide navigation event closes this conversation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppGotoEvent finishConversationEvent) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //refresh family info
        refreshFamilyInfo();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (viewManager != null) {
            viewManager.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (viewManager != null) {
            viewManager.onStop();
        }
    }

    /**
     * A finished voice room also closes this conversation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VoiceRoomFinishEvent fromLantaRenFinishEvent) {
        finish();
    }

    /**
     * Updates the refused invite message only when the refusing user is this conversation's
     * leftUser; the null checks cover events that arrive before setup or after a reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEvents.InviteRefusedEvent refusedInvite) {
        if (conversationContext == null) {
            return;
        }
        if (conversationContext.getLaunch() == null) {
            return;
        }
        if (conversationContext.getLaunch().leftUser == null) {
            return;
        }
        if (TextUtils.equals(refusedInvite.getUserId(), conversationContext.getLaunch().leftUser.userId)) {
            viewManager.updateMessageRefusedInvite(refusedInvite.getInviteId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BackgroundRefreshEvent backgroundRefreshEvent) {
        loadBackgroundImage();
    }

    /**
     * Colours the status bar and the title bar the same, and hides the family notice icon until a
     * group conversation calls showFamilyNotice.
     */
    private void initTitle() {
        try {
            int color = ContextCompat.getColor(this, R.color.color_C283FF);
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            View layoutTitle = findViewById(R.id.lcim_chat_title);
            layoutTitle.setBackgroundColor(color);
            TextView title = findViewById(R.id.game_activity_title);
            title.setText(launch.title);
            findViewById(R.id.left_room).setOnClickListener(this::onBackClick);
            familyNoticeIcon = findViewById(R.id.id_family_notice);
            familyNoticeIcon.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Runs off the UI thread. On success the JSON is parsed on the UI thread, the image key is
     * handed to the view manager and the image is loaded into the background view. On failure the
     * exception message is shown as a toast.
     */
    private void onBackgroundImageLoaded(String manifest, Exception e) {
        if (e == null) {
            runOnUiThreadSafely(() -> {
                ConversationChooseManifest res = JsonUtils.fromJson(manifest, ConversationChooseManifest.class);
                if (viewManager != null) {
                    viewManager.setImageKey(res.image_key);
                }
                ImageLoader.loadImage(backgroundView.getContext(), res.image_url, backgroundView, 48);
            });
        } else {
            ToastUtils.show(e.getMessage());
        }
    }

    private void showFamilyNotice() {
        familyNoticeIcon.setVisibility(View.VISIBLE);
        familyNoticeIcon.setOnClickListener(this::onFamilyNoticeClick);
    }

    private void onFamilyNoticeClick(View view) {
        ChatService.INSTANCE.openFamilyNotice(this, launch.tid);
    }

    /**
     * The feedback user arrives off the UI thread, so it is re-posted before it touches the launch
     * or the views.
     */
    private void onUserInfoResult(ServerResultFeedBackUserInfo info, Exception e) {
        runOnUiThreadSafely(() -> {
            onUserInfoLoaded(e, info);
        });
    }

    /**
     * The feedback user becomes the leftUser and its id becomes launch.tid, so setupConversation
     * enters the conversation with that user. A null result or an error shows a failure toast and
     * closes the activity.
     */
    private void onUserInfoLoaded(Exception e, ServerResultFeedBackUserInfo info) {
        if (e == null && info != null) {
            ConversationUser user = new ConversationUser();
            user.userName = info.name;
            user.userHead = info.image;
            String tid = user.userId = info.id;
            user.userSex = info.sex;
            launch.tid = tid;
            launch.leftUser = user;
            setupConversation();
        } else {
            showToast(MessageUtils.getString(R.string.str_leancloud_action_failed));
            finish();
        }
    }

    private void onFamilyInfoResult(FamilyInfoApiResult info, Exception e) {
        runOnUiThreadSafely(() -> updateFamilyNoticeIcon(e, info));
    }

    /**
     * A require_count of 2 shows the red-dot icon; null or 0 shows the plain one. On error the
     * icon keeps its current image.
     */
    private void updateFamilyNoticeIcon(Exception e, FamilyInfoApiResult info) {
        if (e == null) {
            if (info.group.require_count != null && info.group.require_count > 0) {
                //表示有代肯定的family
                familyNoticeIcon.setImageResource(R.mipmap.ico_family_members_notice_with_red);
            } else {
                familyNoticeIcon.setImageResource(R.mipmap.ico_family_members_notice);
            }
        }
    }

    /**
     * Called from onResume as well; for a group whose id is still being fetched the tid is empty,
     * so nothing is requested until onFamilyInfoLoaded calls it again.
     */
    private void refreshFamilyInfo() {
        if (launch != null && launch.isGroup()) {
            if (!TextUtils.isEmpty(launch.tid)) {
                FamilyManager.getFamilyInfo(launch.tid, this::onFamilyInfoResult);
            }
        }
    }

    private void onDialogResult(UserInfoResult user, Exception e) {
        runOnUiThreadSafely(() -> onFamilyInfoLoaded(e, user));
    }

    /**
     * Supplies the group id for a group launch that had none. Once tid is set, the memo, the
     * notice icon, the conversation and the family info follow in the same order as the
     * tid-present branch of loadConversation. A missing group or a failed request shows a toast
     * and closes.
     */
    private void onFamilyInfoLoaded(Exception e, UserInfoResult user) {
        if (e == null) {
            FamilyInfo group = user.group;
            if (group != null) {
                String tid = group.group_id;
                launch.tid = tid;
                FamilyMemo.UpdateMemo(group);
                showFamilyNotice();
                setupConversation();
                refreshFamilyInfo();
            } else {
                showToast(MessageUtils.getString(R.string.str_leancloud_action_failed));
                finish();
            }
        } else {
            showToast(MessageUtils.getString(R.string.str_leancloud_action_failed));
            finish();
        }
    }


    private void onDialogMemoResult(UserInfoResult user, Exception e) {
        runOnUiThreadSafely(() -> updateFamilyMemo(e, user));
    }


    /**
     * Only refreshes the cached family memo; errors are ignored because the conversation was
     * already set up from the launch's tid.
     */
    private static void updateFamilyMemo(Exception e, UserInfoResult user) {
        if (e == null) {
            FamilyMemo.UpdateMemo(user.group);
        }
    }


    /**
     * Uses the same hashCode-based account as enter and exit so the server pairs them; it is
     * called only from release(), just before exitConversation.
     */
    private void joinConversation() {
        String account = launch.hashCode() + "";
        ConversationMsgHelper.joinConversation(account, launch, launch.conversationType, launch.tid, this::onJoinSuccess, this::onJoinFailed);
    }

    /**
     * Setting entered this late has no effect on the leave event, which release() has already
     * decided by then.
     */
    private void onJoinSuccess(int code, String msg) {
        runOnUiThreadSafely(() -> {
            ChatLogger.log("enterConversation success " + msg);
            entered = true;
        });
    }

    private void onJoinFailed(int code, String msg) {
        runOnUiThreadSafely(() -> {
            ChatLogger.log("enterConversation failed " + msg);
        });
    }


    private void onEnterSuccess(int code, String msg) {
        runOnUiThreadSafely(() -> {
            ChatLogger.log("enterConversation success " + msg);
        });
    }

    private void onEnterFailed(int code, String msg) {
        runOnUiThreadSafely(() -> {
            ChatLogger.log("enterConversation failed " + msg);
        });
    }

    /**
     * Success callback for enterConversation; setting entered here lets release() send the leave
     * event later.
     */
    private void onEnterSuccessCallback(int code, String msg) {
        runOnUiThreadSafely(() -> {
            ChatLogger.log("enterConversation success " + msg);
            entered = true;
        });
    }

    private void onEnterFailedCallback(int code, String msg) {
        runOnUiThreadSafely(() -> {
            ChatLogger.log("enterConversation failed " + msg);
        });
    }

}
