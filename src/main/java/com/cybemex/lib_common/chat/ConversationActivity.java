/*
 * Shows one chat screen described by a ConversationLaunch that is parcelled into the intent.
 * onCreate reads the payload and finishes if it or its extras are missing. It then sets up the
 * title bar and calls loadConversation, which branches on the chat kind. A feedback chat first
 * fetches the support user. A private chat starts at once. A group chat with an id shows the
 * family notice. A group chat without an id first looks up the user's own group to learn the id.
 * initViewManager enters the conversation and builds the view manager. A successful enter sets
 * entered, which later decides whether a leave event goes to the React Native side.
 * releaseResources is reached from both finish and onDestroy and is guarded by destroyed, so its
 * teardown runs once. The activity's base context is a ConversationContext, so chat views can
 * reach the shared audio and user state.
 */
package com.cybemex.lib_common.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.event.RefreshEvent;
import app.callback.FamilyGroupApi;
import app.chat.ChatLogger;
import app.chat.IntentBundleHelper;
import app.permission.PermissionUtils;
import app.chat.listener.ChatRepository;

import api.ApiManager;

import chat.feedback.FeedbackRequest;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.bean.ConversationLaunch;
import com.cybemex.lib_common.chat.bean.ConversationUser;
import com.cybemex.lib_common.chat.view.ConversationViewManager;
import cybemex.project.common.activity.SafeActivity;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.family.FamilyInfoActivity;
import com.cybemex.lib_common.old.family.FamilyMemo;
import com.cybemex.lib_common.old.family.model.FamilyInfo;
import com.cybemex.lib_common.old.family.model.FamilyInfoApiResult;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.model.http.ServerResultFeedBackUserInfo;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_datasource.GlobalUserState;
import com.safedk.android.utils.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationActivity extends SafeActivity {

    /**
     * Extra key under which createIntent stores the ConversationLaunch and onCreate reads it back.
     */
    public static final String EXTRA_PAYLOAD = "payload";

    /**
     * A null launch starts nothing, so callers can pass an unchecked value.
     */
    public static void launch(Context context, ConversationLaunch launch) {
        if (launch == null) {
            return;
        }
        Intent intent = createIntent(context, launch);
        safedkStartActivity(context, intent);
    }

    public static Intent createIntent(Context context, ConversationLaunch launch) {
        Intent intent = new Intent(context, ConversationActivity.class);
        IntentBundleHelper.putBundleParcelable(intent, EXTRA_PAYLOAD, launch);
        return intent;
    }

    /**
     * Stays null until initViewManager runs, which may be after an async lookup or never if that
     * lookup fails; the lifecycle forwards therefore null-check it.
     */
    public ConversationViewManager viewManager;
    public ConversationLaunch launch;
    /**
     * Assigned in attachBaseContext, which runs before onCreate, so it is always set by the time
     * initViewManager uses it.
     */
    public ConversationContext conversationContext;
    public ImageView noticeView;

    //是否已经自然销毁
    public boolean destroyed = false;
    /**
     * Set only from onEnterSuccessCallback on the UI thread; while false, releaseResources skips
     * the leave event to React Native.
     */
    public boolean entered = false;

    @Override
    public void attachBaseContext(Context newBase) {
        // The wrapper sits under the activity, so ConversationContext.fromContext, walking base
        // contexts from this activity or its views, finds this instance.
        super.attachBaseContext(conversationContext = new ConversationContext(newBase));
    }

    /**
     * The launch is handed to the context before the view manager is built, so views created by it
     * can read it. launch.tid must already be final, which is why the feedback and group-lookup
     * branches assign tid before calling this.
     */
    public final void initViewManager() {
        conversationContext.setLaunch(launch);
        enterConversation();
        viewManager = new ConversationViewManager(launch, this, findViewById(R.id.container_view));
    }

    /**
     * Does nothing for private chats or when the group id is still empty, so it is safe to call
     * from onResume before a group lookup finishes.
     */
    public final void refreshFamilyNotice(){
        if (launch!=null&&launch.isGroup()&&!TextUtils.isEmpty(launch.tid)) {
            FamilyGroupApi.getFamilyInfo(launch.tid, (result, e) -> this.postNoticeIconUpdate(result, e));

        }
    }

    private void postNoticeIconUpdate(FamilyInfoApiResult result, Exception e) {
        runOnUiThreadSafely(() -> onNoticeIconResult(result, e));
    }

    /**
     * On an error the icon is left as it was. noticeView must already have been looked up by
     * initTitleBar.
     */
    private void onNoticeIconResult(FamilyInfoApiResult result, Exception e) {
        if (e == null) {
            // A require_count of null or 0 keeps the plain icon; a value such as 3 switches to the
            // red-dot variant.
            Integer requireCount = result.group.require_count;
            // show the red dot while join requests are pending
            if (requireCount != null && requireCount.intValue() > 0) {
                noticeView.setImageResource(R.mipmap.ico_family_members_notice_with_red);
            } else {
                noticeView.setImageResource(R.mipmap.ico_family_members_notice);
            }
        }
    }

    /**
     * finish and then onDestroy both call this. After the first full pass, destroyed makes the
     * second call return at once.
     */
    public final void releaseResources() {
        if (destroyed) return;
        ChatRepository.INSTANCE.setCurrentState(ChatRepository.INSTANCE.getCurrentState());
        ChatRepository.INSTANCE.clearCache();
        // An exception is printed and aborts the remaining steps in this block, yet destroyed is
        // still set below, so teardown is not retried.
        try {
            EventBus.getDefault().unregister(this);
            // Stops the shared media player and reports every pending audio clip as removed,
            // through the wrapping ConversationContext.
            ConversationContext.withContext(this, ConversationContext::resetPlayback);

            if (viewManager != null) {
                if (launch != null) {
                    // The leave event mirrors a successful enter; if entering never succeeded,
                    // React Native is not told about a leave.
                    if (entered) {
                        if (launch.isPrivate()) {
                            //如果是单聊
                            WritableMap writableMap = Arguments.createMap();
                            writableMap.putString("USER_ID", launch.tid);
                            // Feedback chats are also private, so the type string separates them
                            // from an ordinary single chat.
                            if (launch.isFeedBack()) {
                                writableMap.putString("CONVERSATION_TYPE", "FEEDBACK");
                            } else {
                                writableMap.putString("CONVERSATION_TYPE", "SINGLE");
                            }
                            RoomSocketEngineHelper.sendEventToRn("LEAVE_EVENT_CHAT", writableMap);
                        } else {
                            //如果是群聊
                            WritableMap writableMap = Arguments.createMap();
                            writableMap.putString("GID", launch.tid);
                            writableMap.putString("CONVERSATION_TYPE", "FAMILY");
                            RoomSocketEngineHelper.sendEventToRn("LEAVE_EVENT_CHAT", writableMap);
                        }
                    }
                    // The key is built the same way as in enterConversation so the helper can pair
                    // the leave with that enter. The callbacks passed here only log.
                    ConversationMsgHelper.leaveConversation("" + launch.hashCode(), launch, launch.cType, launch.tid,
                            this::onEnterSuccess,
                            this::onEnterFailure
                    );
                }
                // The view manager is destroyed even when launch is null.
                viewManager.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        destroyed = true;
    }

    /**
     * Requires a non-null launch. Only a success here marks the activity as entered; an error is
     * just logged.
     */
    public final void enterConversation() {
        ConversationMsgHelper.enterConversation("" + launch.hashCode(), launch, launch.cType, launch.tid,
                this::onEnterSuccessCallback,
                this::onEnterError
        );
    }

    /**
     * Callbacks for leaveConversation; they log and change no state.
     */
    private void onEnterSuccess(int code, String state) {
        runOnUiThreadSafely(() -> ChatLogger.logDebug("enterConversation success " + state));
    }

    private void onEnterFailure(int code, String error) {
        runOnUiThreadSafely(() -> ChatLogger.logDebug("enterConversation failed " + error));
    }

    /**
     * Callbacks for enterConversation; unlike the leave pair, success flips entered on the UI
     * thread.
     */
    private void onEnterSuccessCallback(int code, String state) {
        runOnUiThreadSafely(() -> {
            ChatLogger.logDebug("enterConversation success " + state);
            entered = true;
        });
    }

    private void onEnterError(int code, String error) {
        runOnUiThreadSafely(() -> ChatLogger.logDebug("enterConversation failed " + error));
    }

    /**
     * Requires initTitleBar to have found noticeView. A tap opens the family info screen for
     * launch.tid as it is at click time.
     */
    public final void showFamilyNotice() {
        noticeView.setVisibility(View.VISIBLE);
        findViewById(R.id.id_family_notice_word).setVisibility(View.VISIBLE);
        noticeView.setOnClickListener(this::openFamilyInfo);
    }

    private void openFamilyInfo(View view) {
        FamilyInfoActivity.Launch(this, launch.tid);
    }

    private void closeActivity(View view) {
        finish();
    }

    /**
     * Every step sits in one try block, so a missing view leaves the remaining steps, including
     * the noticeView lookup, undone. The notice icon starts hidden and is shown later only for
     * group chats.
     */
    public final void initTitleBar() {
        try {
            int color = ContextCompat.getColor(this, R.color.colorPrimary);
            // setStatusBarColor exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }
            TextView title = findViewById(R.id.game_activity_title);
            title.setText(launch.title);
            findViewById(R.id.left_room).setOnClickListener(this::closeActivity);
            noticeView = findViewById(R.id.id_family_notice);
            noticeView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(this, R.layout.layout_conversation_activity, null));
        try {
            // An unparcelling failure is swallowed and leaves launch null, which the check below
            // turns into finish.
            launch = (ConversationLaunch) IntentBundleHelper.getBundleParcelable(getIntent(), EXTRA_PAYLOAD);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (launch == null) {
            finish();
            return;
        }
        if (launch.extras == null) {
            finish();
            return;
        }
        // The launchers key a chat by its target (user or group) id; that id is the target id.
        if (TextUtils.isEmpty(launch.tid)) {
            launch.tid = launch.conversationId;
        }
        initTitleBar();
        // Clears any system notification posted for this chat's target id.
        GlobalConversationHelper.cancelNotification(ConversationActivity.this, launch.tid);
        loadConversation();
        // Registered after loading starts; any RefreshEvent delivered on the main thread then
        // closes the screen.
        EventBus.getDefault().register(this);
        PermissionUtils.requestBluetoothConnect(this);
    }

    /**
     * Branch order matters: feedback is tested before private. A group with an empty tid falls to
     * the last branch, which resolves the id from the current user's own group.
     */
    public final void loadConversation(){
        if(launch!=null){
            if (launch.isFeedBack()) {//意见反馈
                // The view manager is built only after the support user arrives, because tid comes
                // from that result.
                FeedbackRequest.fetchFeedbackUserInfo(this::postUserInfoResult);
            } else if (launch.isPrivate()) {//私聊
                initViewManager();
            } else if(!TextUtils.isEmpty(launch.tid)){//群聊
                showFamilyNotice();
                initViewManager();
                refreshFamilyNotice();
                // The user's group data only refreshes FamilyMemo here; the chat was already
                // started with the existing tid.
                ApiManager.getUserInfoByType("dialog", GlobalUserState.getGlobalState().getUserId(), (result,e)->{
                    this.postFamilyMemoUpdate(result,e);
                });
            }else{
               ApiManager.getUserInfoByType("dialog", GlobalUserState.getGlobalState().getUserId(), (result,e)->{
                   this.postFamilyInfoResult(result,e);
               });

            }
        }
    }

    private void postFamilyMemoUpdate(UserInfoResult result,Exception e){
        runOnUiThreadSafely(() -> {
            if (e == null) {
                FamilyMemo.UpdateMemo(result.group);
            }
        });
    }


    private void postFamilyInfoResult(UserInfoResult result,Exception e){
        runOnUiThreadSafely(() -> onFamilyInfoResult(result,e));
    }

    /**
     * A null group or any error shows a toast and finishes. Otherwise tid takes the fetched
     * group_id and the same setup as the direct group branch runs.
     */
    private void onFamilyInfoResult(UserInfoResult result,Exception e){
        if(e==null){
            FamilyInfo familyInfo=result.group;
            if(familyInfo!=null){
                launch.tid=familyInfo.group_id;
                FamilyMemo.UpdateMemo(familyInfo);
                showFamilyNotice();
                initViewManager();
                refreshFamilyNotice();
            }else{
                showToast(OnlineStatusFormatter.getLocalizedString(R.string.str_leancloud_action_failed));
                finish();
            }
        }else{
            showToast(OnlineStatusFormatter.getLocalizedString(R.string.str_leancloud_action_failed));
            finish();
        }
    }

    private void postUserInfoResult(ServerResultFeedBackUserInfo info, Exception e) {
        runOnUiThreadSafely(() -> onUserInfoResult(info, e));
    }

    /**
     * For example, info.id set to a user id becomes both leftUser.userId and launch.tid before the
     * view manager is built. A null info is treated like an error.
     */
    private void onUserInfoResult(ServerResultFeedBackUserInfo info, Exception e) {
        if (e == null && info != null) {
            ConversationUser user = new ConversationUser();
            user.userName = info.name;
            user.userHead = info.image;
            user.userId = info.id;
            user.userSex = info.sex;
            launch.tid = user.userId;
            launch.leftUser = user;
            initViewManager();
        } else {
            showToast(OnlineStatusFormatter.getLocalizedString(R.string.str_leancloud_action_failed));
            finish();
        }
    }

    /**
     * viewManager may still be null while an async lookup is pending, so the start signal is then
     * skipped for it.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (viewManager != null) {
            viewManager.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the join-request count on every resume, so the red dot reflects changes made
        // on other screens.
        refreshFamilyNotice();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (viewManager != null) {
            viewManager.onStop();
        }
    }

    /**
     * Releasing here rather than waiting for onDestroy tears down the chat as soon as the screen
     * starts closing; the destroyed flag makes the later onDestroy call return immediately.
     */
    @Override
    public void finish() {
        super.finish();
        releaseResources();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (viewManager != null) {
            viewManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyEvent(RefreshEvent refreshEvent) {
        finish();
    }

    /**
     * Logs a fixed marker line, then starts the activity; a null intent starts nothing, though the
     * line is still logged.
     */
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public void onActivityWindowInitFinish() {
    }
}
