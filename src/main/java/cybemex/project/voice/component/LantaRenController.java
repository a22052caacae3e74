/*
 * Drives the voice room screen around a LantaRenComponent. The constructor finds the background,
 * entrance-effect, disconnect-cover and loading views. It then either sets up the normal room
 * (initialising the component and tracking the entry) or applies the anonymous room's background,
 * and in both cases subscribes to lightweight data source updates. The activity forwards its
 * lifecycle calls, activity results and socket states to the component through this class. init
 * must be called to register with VoiceServerMessageHandler, so that join, multi-join, leave and
 * kick-out payloads reach the handlers below, which queue or drop entrance effects on the shared
 * EnterEffectView; destroy undoes the registrations and releases the component.
 */
package cybemex.project.voice.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.R;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.AnalyticsTracker;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionEvents;
import com.cybemex.lib_common.old.effect.entereffect.EnterEffectView;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.floatwindow.util.DeviceUtil;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.model.action.ServerActionJoin;
import com.cybemex.lib_common.old.model.action.ServerActionKickOut;
import com.cybemex.lib_common.old.model.action.ServerActionLeave;
import com.cybemex.lib_common.old.model.action.ServerActionMultiJoin;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateAnonymousRoles;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateTitle;
import com.cybemex.lib_common.old.utils.SkuDetailsManager;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.view.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import app.callback2.ActionModel;
import lifecycle.Destroyable;

import app.toolkit.RxToolKit;

import app.effect.QueueItem;

import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.handler.VoiceServerMessageHandler;
import cybemex.project.voice.manager.LantaRenCommander;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.thirdparty.leancloud.chatkit.event.FinishConversationEvent;

import app.room.event.RoomEvents;

import app.room.event2.RoomActionAdapter;

import app.util4.JsonUtils;
import json.JsonHelper;

public class LantaRenController extends AbstractSocketMessageHandler implements ActionModel, Destroyable {

    private static final String TAG = "LantaRenController";

    private final Context mContext;
    private final Activity mActivity;
    private final ViewGroup contentView;

    private final LantaRenComponent mLantaRenUIComponent;

    private EnterEffectView effectView;
    private final ImageView ivBg;

    private View viewDisconnectCover;

    private LoadingDialog loadingDialog;


    /**
     * disableTouch schedules this with a 2000 ms delay, so the disconnect cover and the blocking
     * loading dialog appear only if enableTouch has not cancelled it within those two seconds.
     */
    private final Runnable loadingStartRun = () -> {
        viewDisconnectCover.setVisibility(View.VISIBLE);
        showLoading();
    };

    // Intentionally does nothing.
    private final Runnable loadingHintRun = () -> {

    };

    public LantaRenController(Activity activity, ViewGroup contentView) {
        mContext = activity;
        mActivity = activity;
        this.contentView = contentView;
        // The component is built over voice_room_container but only initialised for the normal
        // room mode; the anonymous branch leaves it uninitialised, which is why the roles-update
        // handler checks isInit before releasing it.
        mLantaRenUIComponent = new LantaRenComponent((ViewGroup) contentView.findViewById(R.ViewIds.voice_room_container));
        effectView = contentView.findViewById(R.ViewIds.enter_effect);
        ivBg = contentView.findViewById(R.ViewIds.iv_activity_bg);
        // Sizes the background image to the full screen width and height from DensityUtils rather
        // than letting it follow its parent.
        ivBg.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight()));
        viewDisconnectCover = contentView.findViewById(R.ViewIds.view_voice_disconnect);
        mLoadingView = contentView.findViewById(R.ViewIds.loading_view);

        if (LantaRenDataSourceManager.getInstance().isLantaRen()) {
            mLantaRenUIComponent.init();
            updateBackground();
            AnalyticsTracker.INSTANCE.trackEnterChatRoom(LantaRenConfig.getRoomId(), "语音房",
                    SkuDetailsManager.INSTANCE.getRoomDescription(), !TextUtils.isEmpty(LantaRenConfig.getPsw()), LantaRenDataSourceManager.getInstance().getRoomOwnerId().getValue(), LantaRenConfig.getMaxChairNumber());
        } else if (LantaRenDataSourceManager.getInstance().isAnonymousRoom()) {
            EnterRoomResult.AnonymousStatus anonymousStatus = LantaRenDataSourceManager.getInstance().getAnonymousStatus();
            if (anonymousStatus != null) {
                EnterRoomResult.RoomConfigRoomInfoBackGround background = anonymousStatus.background;
                if (background != null) {
                    updateBackGround(background.url);
                }
            }
            // The chained lookups on the anonymous status, the owner id and the owner's display
            // role throw if any link is null; the catch only prints the trace, so construction
            // still completes and the observer below is still added.
            try {
                AnalyticsTracker.INSTANCE.trackQuickVoiceChatStart("",
                        LantaRenDataSourceManager.getInstance().getAnonymousStatus().child_type, LantaRenDataSourceManager.getInstance().findUserById(LantaRenDataSourceManager.getInstance().getRoomOwnerId().getValue()).display.role.name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Paired with removeLightWeightDataSourceObserver in destroy; without that call, the data
        // source manager would still hold this adapter after the screen is gone.
        LantaRenDataSourceManager.getInstance().addLightWeightDataSourceObserver(mLightWeightAdapter);
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void showLoading() {
        // The dialog is built lazily on first use and reused afterwards; it cannot be cancelled by
        // the user, so only hideLoading (reached through enableTouch or destroy) dismisses it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(mContext)
                    .setCancelable(false).setShowTip(false).build();
        }

        // The isShowing check keeps repeated loading starts from showing the same dialog twice.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private final ImageView mLoadingView;

    /**
     * Starts the drawable only when it is an AnimationDrawable; a null or static drawable is left
     * alone, and stopDefaultAnim below mirrors this check.
     */
    private void startDefaultAnim(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        }
    }

    private void stopDefaultAnim(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
        }
    }

    /**
     * Reacts to room mode changes pushed by the data source manager: an anonymous-roles update
     * tears down the normal room UI and switches to the anonymous background, while a title update
     * to a non-anonymous type rebuilds it.
     */
    private final RoomActionAdapter mLightWeightAdapter = new RoomActionAdapter() {
        @Override
        public void onServerActionUpdateAnonymousRoles(ServerActionUpdateAnonymousRoles message) {
            // 停止背景音乐
            LantaRenDataSourceManager.getInstance().stopMusic();
            // release runs only if the component was initialised, because a room that was already
            // anonymous never called init on it.
            if (mLantaRenUIComponent.isInit()) {
                mLantaRenUIComponent.release();
            }
            EnterRoomResult.AnonymousStatus anonymousStatus = LantaRenDataSourceManager.getInstance().getAnonymousStatus();
            if (anonymousStatus != null && anonymousStatus.background != null) {
                updateBackGround(anonymousStatus.background.url);
            }
            // After the switch, hides the soft keyboard and then announces the change: an end-game
            // event and an exhibition kind go on RxToolKit, and a finish-conversation event is
            // posted on EventBus and, as a separate instance, on RxToolKit, so subscribers of
            // either bus receive it.
            DeviceUtil.hideInputKeyboard(ivBg);
            RxToolKit.register(new RoomEvents.EndGameEvent());
            ExhibitionEvents.ExhibitionKind kind = new ExhibitionEvents.ExhibitionKind(2);
            RxToolKit.register(kind);
            EventBus.getDefault().post(new FinishConversationEvent());
            FinishConversationEvent finishConversationEventRxTool = new FinishConversationEvent();
            RxToolKit.register(finishConversationEventRxTool);
        }

        @Override
        public void onServerActionUpdateTitle(ServerActionUpdateTitle title) {
            // Title updates whose type is still anonymous are ignored. Otherwise the component is
            // released and initialised again so it rebuilds for the new mode, and the background
            // is reloaded through updateBackground.
            if (!LantaRenDataSourceManager.getInstance().isAnonymousRoom(title.type)) {
                mLantaRenUIComponent.release();
                mLantaRenUIComponent.init();
                updateBackground();
                DeviceUtil.hideInputKeyboard(ivBg);
                ExhibitionEvents.ExhibitionKind kind = new ExhibitionEvents.ExhibitionKind(2);
                RxToolKit.register(kind);
                EventBus.getDefault().post(new FinishConversationEvent());
                FinishConversationEvent finishConversationEventRxTool = new FinishConversationEvent();
                RxToolKit.register(finishConversationEventRxTool);
            }
        }
    };


    /**
     * -------------------------------------------------------------------------------------------
     * user interface
     * -------------------------------------------------------------------------------------------
     */

    public void disableTouch() {
        // Example: if enableTouch runs 1.5 s after this call, both callbacks are removed and
        // nothing is shown; if it runs after 2 s, the cover and dialog are already up and stay
        // until enableTouch. Calling this twice queues each runnable twice, but a single
        // removeCallbacks clears every pending copy.
        contentView.postDelayed(loadingStartRun, 2000L);
        contentView.postDelayed(loadingHintRun, 7000L);
    }

    public void enableTouch() {
        contentView.removeCallbacks(loadingStartRun);
        contentView.removeCallbacks(loadingHintRun);
        // The cover is hidden and the dialog dismissed unconditionally, so this works the same
        // whether or not the delayed runnables already ran.
        viewDisconnectCover.setVisibility(View.GONE);
        hideLoading();
    }

    public void changeAudioSocketConnectedState(boolean isSocketConnected) {
        mLantaRenUIComponent.changeAudioSocketConnectedState(isSocketConnected);
    }

    public void changeGameSocketConnectedState(boolean isSocketConnected) {
        mLantaRenUIComponent.changeGameSocketConnectedState(isSocketConnected);
    }

    public void restoreMessage() {
        mLantaRenUIComponent.restoreMessage();
    }

    public void updateMasterUI() {
        mLantaRenUIComponent.updateMasterUI();
    }

    public void onResume() {
        mLantaRenUIComponent.onResume();
    }

    public void onPause() {
        mLantaRenUIComponent.onPause();
    }

    public void onStop() {

    }

    public void onStart() {

    }

    /**
     * With blur enabled in the room config, the configured background is blurred onto ivBg through
     * safeHandler; otherwise this falls back to the plain selection in updateBackground.
     */
    public void customBG() {
        if (LantaRenConfig.isBlurBg()) {
            LantaRenCommander.BackGroundManager.INSTANCE.BlurBackGround(LantaRenConfig.getBackground(), ivBg, safeHandler);
        } else {
            updateBackground();
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mLantaRenUIComponent.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void destroy() {
        // enableTouch comes first, so no pending loading runnable fires after teardown and no
        // dialog is left on screen; then the handler, the message registration, the data observer
        // and the component are released in turn.
        enableTouch();
        safeHandler.release();
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(this);
        LantaRenDataSourceManager.getInstance().removeLightWeightDataSourceObserver(mLightWeightAdapter);
        mLantaRenUIComponent.release();
    }

    /**
     * -------------------------------------------------------------------------------------------
     * inner method
     * -------------------------------------------------------------------------------------------
     */

    public void updateBackground() {
        // Normal rooms use the configured room background URL; any other mode uses the anonymous
        // background from the data source manager.
        if (LantaRenDataSourceManager.getInstance().isLantaRen()) {
            updateBackGround(LantaRenConfig.getBackground());
        } else {
            updateBackGround(LantaRenDataSourceManager.getInstance().getAnonymousBg());
        }

    }

    private void updateBackGround(String bg) {
        // Every background change goes through the manager's static loader, which receives
        // R.mipmap.ic_bg_voice along with the URL.
        LantaRenDataSourceManager.updateBackGround(ivBg, bg, R.mipmap.ic_bg_voice);
    }

    /**
     * -------------------------------------------------------------------------------------------
     * socket message
     * -------------------------------------------------------------------------------------------
     */

    @Override
    public void handleJoin(VoiceMessageBean voiceMessageBean) {
        // Entrance effects are queued only in the normal room mode; in anonymous rooms, joins are
        // ignored here.
        if (!LantaRenDataSourceManager.getInstance().isLantaRen()) {
            return;
        }
        ServerActionJoin serverActionJoin = JsonUtils.getGson().fromJson(voiceMessageBean.payload.toString(), ServerActionJoin.class);
        // An effect is queued only when the server marks the join for display and the user has a
        // non-empty effect type; for example, display true with an empty ef.type queues nothing.
        if (serverActionJoin.display) {
            EnterRoomResult.EnterRoomUserItem item = serverActionJoin.user;
            if (item.ef != null && !TextUtils.isEmpty(item.ef.type)) {
                effectView.showEffect(new QueueItem(item.uid, item.avatar, item.name, item.ef.type));
            }
        }
    }

    @Override
    public void handleKickOut(VoiceMessageBean voiceMessageBean) {
        ServerActionKickOut serverActionKickOut = JsonUtils.getGson().fromJson(voiceMessageBean.payload.toString(), ServerActionKickOut.class);
        EnterRoomResult.EnterRoomUserItem user = serverActionKickOut.uinfo;
        if (user != null) {
            // Drops any effect still queued for the kicked user's uid; a payload without uinfo is
            // ignored.
            effectView.removeQueued(user.uid);
        }
    }

    @Override
    public void handleLeave(VoiceMessageBean voiceMessageBean) {
        ServerActionLeave serverActionLeave = JsonUtils.getGson().fromJson(voiceMessageBean.payload.toString(), ServerActionLeave.class);
        EnterRoomResult.EnterRoomUserItem user = serverActionLeave.uinfo;
        if (user != null) {
            // Handled the same way as a kick-out: any effect still queued for this uid is removed.
            effectView.removeQueued(user.uid);
        }
    }

    @Override
    public void handleMultiJoin(VoiceMessageBean voiceMessageBean) {
        if (!LantaRenDataSourceManager.getInstance().isLantaRen()) {
            return;
        }
        // Parsed with JsonHelper instead of Gson and null-checked before use. Each listed user
        // with a non-empty effect type is queued in payload order, and the others are skipped.
        ServerActionMultiJoin multi = JsonHelper.fromJson(voiceMessageBean.payload.toString(), ServerActionMultiJoin.class);
        if (multi != null) {
            if (multi.display) {
                for (ServerMessageEnterResult result : multi.users) {
                    if (result.user != null && result.user.ef != null && !TextUtils.isEmpty(result.user.ef.type)) {
                        EnterRoomResult.EnterRoomUserItem item = result.user;
                        effectView.showEffect(new QueueItem(item.uid, item.avatar, item.name, item.ef.type));
                    }
                }
            }
        }
    }

    public void init(boolean isRestore) {
        // Registers with VoiceServerMessageHandler so that join, leave, kick-out and multi-join
        // messages reach this class; destroy removes the registration.
        VoiceServerMessageHandler.getInstance().registerUIHandler(this);
        // On a fresh entry into a normal room, the local user's own entrance effect is queued. It
        // is posted to the effect view's queue so it runs after the current UI work, and a restore
        // skips it entirely.
        if (!isRestore) {
            if (LantaRenDataSourceManager.getInstance().isLantaRen()) {
                effectView.post(() -> {
                    EnterRoomResult.EnterRoomUserItem item = LantaRenDataSourceManager.getInstance().findUserById(GlobalUserState.getGlobalState().getUserId());
                    if (item != null) {
                        if (item != null && item.ef != null && !TextUtils.isEmpty(item.ef.type)) {
                            effectView.showEffect(new QueueItem(item.uid, item.avatar, item.name, item.ef.type));
                        }
                    }
                });
            }
        }
    }
}
