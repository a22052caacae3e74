/*
 * Drives the main voice-room screen, switching between a regular voice-room UI component and an
 * anonymous-room UI component that share one content view and one background image. The
 * constructor sets up the component that matches the current room type and subscribes to the data
 * manager's lightweight observer. That observer's callbacks release one component and bring up the
 * other when the server changes the room mode. Lifecycle, socket-state and activity-result calls
 * go to both components. Once registered in init, it also turns join, leave and kick-out messages
 * into enter-effect events, shows operator warnings and loads surprise-pool data from the API and
 * socket, all undone in destroy.
 */
package cybemex.project.voice.component;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.R;
import app.toolkit.RxToolKit;
import com.garteria.HandlerUtils;
import com.garteria.ImageLoader;
import com.garteria.ToastUtils;
import com.garteria.view.ScreenUtils;
import com.nornedex.GlobalUserState;

import events.AppGotoEvent;

import bean.BaseBean2;
import lifecycle.Destroyable;

import cybemex.project.common.effect.entereffect.EnterEffectEvent;
import cybemex.project.common.effect.roomwelcome.RoomWelcomeBean2;
import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import cybemex.project.common.engine.GlobalSocketHandler;
import cybemex.project.common.engine.task.ServerMessageEventHandler;
import cybemex.project.common.exhibition.RoomModeEvent;
import cybemex.project.common.floatwindow.util.DeviceUtil;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import cybemex.project.common.model.SurprisedResult;
import com.cybemex.lib_common.old.model.action.ServerActionJoin;
import com.cybemex.lib_common.old.model.action.ServerActionKickOut;
import com.cybemex.lib_common.old.model.action.ServerActionLeave;
import com.cybemex.lib_common.old.model.action.ServerActionMultiJoin;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateAnonymousRoles;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateTitle;
import cybemex.project.common.room.entity.OperatorMsgBean;
import cybemex.project.common.tool.GsonUtils;
import cybemex.project.common.tool.JsonUtils;
import cybemex.project.common.utils.ReportUtils;
import cybemex.project.common.view.SurprisedView;
import cybemex.project.voice.api.VoiceApi;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import cybemex.project.voice.dialog.RoomWarnDialog;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import cybemex.project.voice.handler.VoiceServerMessageHandler;
import cybemex.project.voice.manager.LantaRenCommander;
import com.cybemex.lib_common.old.voice.VoiceTopicManager;
import cybemex.project.voice.manager.datamanager.LightWeightDataSourceObserverAdapter;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;

import java.util.List;

import roomevent.RoomEvents;

import storage.PlayModeStore;

/**
 * Owns both room UI components and the background view; the caller constructs it, then calls init,
 * forwards lifecycle calls, and must call destroy to drop its global registrations.
 */
public class VoiceSlideRoomController extends AbstractSocketMessageHandler implements BaseBean2, Destroyable {

    private static final String TAG = "LantaRenController";

    /**
     * Root layout from which both containers, the background and the surprise view are looked up;
     * it also supplies the Context for warning dialogs.
     */
    private final ViewGroup contentView;
    private final LantaRenComponent mLantaRenUIComponent;
    private final AnonymousRoomUIComponentImpl mAnonymousRoomUIComponent;
    /**
     * Shared background image; every background path writes here, and destroy resets it to the
     * default drawable.
     */
    private final ImageView ivBg;
    /**
     * Surprise-pool display, filled from cached topic data, the topic API or socket pushes.
     */
    private final SurprisedView rlSurprisedStock;

    /**
     * Registered with LantaRenDataSourceManager in the constructor and removed in destroy; its
     * callbacks perform the switch between normal and anonymous mode.
     */
    private final LightWeightDataSourceObserverAdapter mLightWeightAdapter = new LightWeightDataSourceObserverAdapter() {
        // Server switched the room to anonymous: rank music is cleared and the voice UI is
        // released if it was up. The anonymous UI is rebuilt with release-then-init so it starts
        // fresh even if it was already showing.
        @Override
        public void onServerActionUpdateAnonymousRoles(ServerActionUpdateAnonymousRoles update) {
            LantaRenDataSourceManager.getInstance().clearRankMusic();
            if (mLantaRenUIComponent.isInit()) {
                mLantaRenUIComponent.release();
            }
            mAnonymousRoomUIComponent.release();
            mAnonymousRoomUIComponent.init();
            EnterRoomResult.AnonymousStatus status = LantaRenDataSourceManager.getInstance().getAnonymousStatus();
            if (status != null && status.background != null) {
                // The anonymous status supplies the new background URL; with no status or no
                // background the previous image stays.
                updateBackGround(status.background.url);
            }
            // Keyboard is dismissed through the background view before the swap, and the stored
            // play mode is dropped so the new mode does not inherit it.
            DeviceUtil.hideInputKeyboard(ivBg);
            clearPlayMode();
            // Listeners are told of the reset and the mode change; the AppGotoEvent goes out both
            // through q on the default greenrobot EventBus and through RxToolKit, so subscribers
            // on either bus receive it.
            RxToolKit.post(new RoomEvents.AnonymousRoomResetEvent());
            RxToolKit.post(new RoomModeEvent.RoomModeChangedEvent(2));
            org.greenrobot.eventbus.EventBus.getDefault().post(new AppGotoEvent());
            RxToolKit.post(new AppGotoEvent());
        }

        // A title update swaps the UI only when the anonymous UI is initialised and the event's
        // type is not anonymous. In that case the anonymous UI is released and the voice UI
        // re-initialised. The background is refreshed on every title update either way.
        @Override
        public void onServerActionUpdateTitle(ServerActionUpdateTitle event) {
            if (mAnonymousRoomUIComponent.isInit() && !LantaRenDataSourceManager.getInstance().isAnonymousRoom(event.type)) {
                LantaRenDataSourceManager.getInstance().clearRankMusic();
                mAnonymousRoomUIComponent.release();
                mLantaRenUIComponent.release();
                mLantaRenUIComponent.init();
                DeviceUtil.hideInputKeyboard(ivBg);
                RxToolKit.post(new RoomModeEvent.RoomModeChangedEvent(2));
                org.greenrobot.eventbus.EventBus.getDefault().post(new AppGotoEvent());
                RxToolKit.post(new AppGotoEvent());
            }
            updateBackground();
        }
    };


    private void clearPlayMode() {
        PlayModeStore.getInstance().remove("PLAY_MODE");
    }

    private void updateBackGround(String url) {
        LantaRenDataSourceManager.updateBackGround(ivBg, url, R.drawable.ic_voice_chat_3);
    }

    /**
     * Both components are created up front, but only the one matching the current room type is
     * initialised; a room that is neither leaves both uninitialised until an observer callback
     * switches mode.
     */
    public VoiceSlideRoomController(ViewGroup contentView, FragmentActivity activity) {
        this.contentView = contentView;
        mLantaRenUIComponent = new LantaRenComponent((ViewGroup) contentView.findViewById(R.id.voice_room_container));
        mAnonymousRoomUIComponent = new AnonymousRoomUIComponentImpl((ViewGroup) contentView.findViewById(R.id.anonymous_room_container), activity);
        this.ivBg = (ImageView) contentView.findViewById(R.id.voice_room_bg_iv);
        if (LantaRenDataSourceManager.getInstance().isLantaRen()) {
            mLantaRenUIComponent.init();
            updateBackground();
        } else if (LantaRenDataSourceManager.getInstance().isAnonymousRoom()) {
            mAnonymousRoomUIComponent.init();
            EnterRoomResult.AnonymousStatus status = LantaRenDataSourceManager.getInstance().getAnonymousStatus();
            // Both the status and its background are checked before the URL is read.
            if (status != null && status.background != null) {
                updateBackGround(status.background.url);
            }
            // The report reads child_type and the owner's display role through a chain of lookups;
            // any exception there only prints a stack trace, so construction still finishes.
            try {
                ReportUtils.INSTANCE.quickVoiceChatStart("", LantaRenDataSourceManager.getInstance().getAnonymousStatus().child_type, LantaRenDataSourceManager.getInstance().findUserById(LantaRenDataSourceManager.getInstance().getRoomOwnerId().getValue()).display.role.name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LantaRenDataSourceManager.getInstance().addLightWeightDataSourceObserver(mLightWeightAdapter);
        rlSurprisedStock = (SurprisedView) contentView.findViewById(R.id.rl_surprised_stock);
    }

    /**
     * Lifecycle calls go to both components regardless of which one is initialised.
     */
    public void onStop() {
        mLantaRenUIComponent.onStop();
        mAnonymousRoomUIComponent.onStop();
    }

    public void onStart() {
        mLantaRenUIComponent.onStart();
        mAnonymousRoomUIComponent.onStart();
    }

    public void onPause() {
        mLantaRenUIComponent.onPause();
        mAnonymousRoomUIComponent.onPause();
    }

    public void onResume() {
        mLantaRenUIComponent.onResume();
        mAnonymousRoomUIComponent.onResume();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mLantaRenUIComponent.onActivityResult(requestCode, resultCode, data);
        mAnonymousRoomUIComponent.onActivityResult(requestCode, resultCode, data);
    }


    public void updateMasterUI() {
        mLantaRenUIComponent.updateMasterUI();
        mAnonymousRoomUIComponent.updateMasterUI();
    }

    /**
     * Socket state changes are forwarded to both components, so whichever is active sees them.
     */
    public void changeAudioSocketConnectedState(boolean connected) {
        mLantaRenUIComponent.changeAudioSocketConnectedState(connected);
        mAnonymousRoomUIComponent.changeAudioSocketConnectedState(connected);
    }

    public void changeGameSocketConnectedState(boolean connected) {
        mLantaRenUIComponent.changeGameSocketConnectedState(connected);
        mAnonymousRoomUIComponent.changeGameSocketConnectedState(connected);
    }

    /**
     * Only the voice component is hidden; the anonymous UI is left as is.
     */
    public void hideUI() {
        mLantaRenUIComponent.hideUI();
    }

    /**
     * Registers this controller for server messages. Unless fromSW is set, it then builds the
     * entering user's own enter effect in a voice room. If the room config has a room_effect, a
     * welcome bean is built around the effect, which may be null. With no room_effect but an
     * effect type on the user, the effect alone is posted. With neither, nothing is posted.
     */
    public void init(boolean fromSW) {
        VoiceServerMessageHandler.getInstance().registerUIHandler(this);
        if (!fromSW && LantaRenDataSourceManager.getInstance().isLantaRen()) {
            EnterRoomResult.EnterRoomUserItem self = LantaRenDataSourceManager.getInstance().findUserById(GlobalUserState.getGlobalState().getUserId());
            EnterEffectEvent event = null;
            if (self != null) {
                if (self.ef != null && !TextUtils.isEmpty(self.ef.type)) {
                    event = new EnterEffectEvent(self.uid, self.avatar, self.name, self.ef.type, self.id);
                }
            }
            if (LantaRenDataSourceManager.getInstance().getRoomConfig() != null
                    && !TextUtils.isEmpty(LantaRenDataSourceManager.getInstance().getRoomConfig().room_effect)) {
                RoomWelcomeBean2 bean2 = LantaRenDataSourceManager.getInstance().getRoomWelcomeInfo(event);
                org.greenrobot.eventbus.EventBus.getDefault().post(bean2);
            } else if (event != null) {
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
            }
        }
        // The PK view is set up for voice rooms whether or not fromSW is set, and the flag is
        // passed through.
        if (LantaRenDataSourceManager.getInstance().isLantaRen()) {
            mLantaRenUIComponent.initPkView(fromSW);
        }
    }

    /**
     * Background is chosen by room type: video rooms get a solid colour, voice rooms the dating
     * image or their configured background, and anything else the anonymous background.
     */
    private void updateBackground() {
        if (LantaRenDataSourceManager.getInstance().isVideoRoom()) {
            ivBg.setImageResource(R.color.color_141027);
        } else if (LantaRenDataSourceManager.getInstance().isLantaRen()) {
            if (LantaRenConfig.getDating()) {
                ImageLoader.loadImage(48, R.drawable.ic_voic_dating_bg, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(), ivBg);
            } else {
                // With no configured background, or a type other than 3 with an empty url, the
                // default drawable is shown.
                EnterRoomResult.RoomConfigRoomInfoBackGround background = LantaRenConfig.getRoomBackGround();
                if (background == null) {
                    ivBg.setImageResource(R.drawable.ic_voice_chat_3);
                } else {
                    if (background.bg_type != 3) {
                        if (TextUtils.isEmpty(background.url)) {
                            ivBg.setImageResource(R.drawable.ic_voice_chat_3);
                        } else {
                            LantaRenDataSourceManager.updateBackGround(ivBg, background.url, R.drawable.ic_voice_chat_3);
                        }
                    } else {
                        // For bg_type 3 the URL is read from center instead; if that is empty the
                        // image is left unchanged.
                        if (!TextUtils.isEmpty(background.center.url)) {
                            LantaRenDataSourceManager.updateBackGround(ivBg, background.center.url, R.drawable.ic_voice_chat_3);
                        }
                    }
                }
            }
        } else {
            updateBackGround(LantaRenDataSourceManager.getInstance().getAnonymousBg());
        }
    }

    /**
     * The blur path hands the configured background, the view and safeHandler to
     * BackGroundManager; otherwise the normal background logic runs.
     */
    public void customBG() {
        if (LantaRenConfig.isBlurBg()) {
            LantaRenCommander.BackGroundManager.INSTANCE.BlurBackGround(LantaRenConfig.getBackground(), ivBg, safeHandler);
        } else {
            updateBackground();
        }
    }


    public void restoreMessage() {
        mLantaRenUIComponent.restoreMessage();
        mAnonymousRoomUIComponent.restoreMessage();
    }

    /**
     * Undoes what the constructor, init and getSurprised registered. safeHandler is released
     * before the views it posts to are torn down, and the socket handler is removed and nulled.
     * This controller and its observer are unregistered before both components are released.
     */
    @Override
    public void destroy() {
        safeHandler.release();
        ivBg.setImageResource(R.drawable.ic_voice_chat_3);
        GlobalSocketEngine.INSTANCE.removeHanlder(handler);
        handler = null;
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(this);
        LantaRenDataSourceManager.getInstance().removeLightWeightDataSourceObserver(mLightWeightAdapter);
        mLantaRenUIComponent.release();
        mAnonymousRoomUIComponent.release();
        if (rlSurprisedStock != null) {
            rlSurprisedStock.destroy();
        }
    }

    /**
     * On room restore the surprise data is fetched again; passing true skips both the cached topic
     * and a second socket registration.
     */
    @Override
    public void handleRestoreRoom(VoiceMessageBean voiceMessageBean) {
        super.handleRestoreRoom(voiceMessageBean);
        getSurprised(true);
    }

    /**
     * A kicked-out user yields an EnterEffectEvent with only the uid set and the other fields
     * null; nothing is posted if uinfo is missing.
     */
    @Override
    public void handleKickOut(VoiceMessageBean voiceMessageBean) {
        ServerActionKickOut kickOut = GsonUtils.getGson().fromJson(voiceMessageBean.payload.toString(), ServerActionKickOut.class);
        if (kickOut.uinfo != null) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new EnterEffectEvent(kickOut.uinfo.uid, null, null, null, null));
        }
    }

    /**
     * Only voice rooms, and only joins marked display, produce an effect; join.user is expected to
     * be non-null here, and users without an effect type are ignored.
     */
    @Override
    public void handleJoin(VoiceMessageBean voiceMessageBean) {
        if (LantaRenDataSourceManager.getInstance().isLantaRen()) {
            ServerActionJoin join = (ServerActionJoin) GsonUtils.getGson().fromJson(voiceMessageBean.payload.toString(), ServerActionJoin.class);
            if (join.display) {
                EnterEffectEvent event = null;
                EnterRoomResult.EnterRoomUserItem user = join.user;
                if (user.ef != null && !TextUtils.isEmpty(user.ef.type)) {
                    event = new EnterEffectEvent(user.uid, user.avatar, user.name, user.ef.type, user.id);
                    org.greenrobot.eventbus.EventBus.getDefault().post(event);
                }
            }
        }
    }

    /**
     * Mirrors handleKickOut for a user who leaves.
     */
    @Override
    public void handleLeave(VoiceMessageBean voiceMessageBean) {
        ServerActionLeave leave = GsonUtils.getGson().fromJson(voiceMessageBean.payload.toString(), ServerActionLeave.class);
        if (leave.uinfo != null) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new EnterEffectEvent(leave.uinfo.uid, null, null, null, null));
        }
    }

    /**
     * Batched joins are parsed with JsonUtils, and a null result is checked. Each user with an
     * effect type gets its own event, and null user records are skipped.
     */
    @Override
    public void handleMultiJoin(VoiceMessageBean voiceMessageBean) {
        if (LantaRenDataSourceManager.getInstance().isLantaRen()) {
            ServerActionMultiJoin multiJoin = JsonUtils.parse(voiceMessageBean.payload.toString(), ServerActionMultiJoin.class);
            if (multiJoin != null && multiJoin.display) {
                List<ServerMessageEnterResult> results = multiJoin.users;
                for (ServerMessageEnterResult result : results) {
                    if (result.user != null) {
                        if (result.user.ef != null && !TextUtils.isEmpty(result.user.ef.type)) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new EnterEffectEvent(result.user.uid, result.user.avatar, result.user.name, result.user.ef.type, result.user.id));
                        }
                    }
                }
            }
        }
    }

    /**
     * Base handling runs first; the warning dialog is shown only outside anonymous rooms.
     */
    @Override
    public void handleOperatorMsg(OperatorMsgBean msg) {
        super.handleOperatorMsg(msg);

        if (LantaRenDataSourceManager.getInstance().isAnonymousRoom()) {
            return;
        }

        launchRoomWarnDialog(msg);
    }

    private void launchRoomWarnDialog(OperatorMsgBean msg) {
        RoomWarnDialog roomWarnDialog = new RoomWarnDialog(contentView.getContext());
        roomWarnDialog.setTitle(msg.getTitle()).setContent(msg.getContent()).show();
    }

    /**
     * Payload type that marks a surprise-pool push on the socket.
     */
    private static final String ROOM_TOPIC_START = "suprise_pool_start";
    /**
     * Socket listener added at most once by getSurprised and removed in destroy; null means none
     * is registered.
     */
    private GlobalSocketHandler handler = null;

    /**
     * With getAgain false and a cached topic, the cached activity entry is shown at once;
     * otherwise the topic is fetched for the current room. Example: a first getSurprised(false)
     * with no cache fetches and also registers the socket listener, while getSurprised(true)
     * always fetches and never registers.
     */
    public void getSurprised(boolean getAgain) {
        VoiceTopicManager.Params paramsNow = VoiceTopicManager.getInstance().getTopic();
        if (paramsNow != null && !getAgain) {
            if (paramsNow.getActivityRoomEnter() != null) {
                rlSurprisedStock.setSurprised(paramsNow.getActivityRoomEnter());
            }
        } else {
            // The callback posts the view update through safeHandler and caches the raw JSON in
            // VoiceTopicManager even when it has no activity entry; errors show a toast with the
            // exception message.
            VoiceApi.fetchRoomTopic(LantaRenConfig.getRoomId(), (json, exception) -> {
                if (exception == null) {
                    if (!TextUtils.isEmpty(json)) {
                        VoiceTopicManager.Params params = GsonUtils.fromJson(json, VoiceTopicManager.Params.class);
                        if (params != null && params.getActivityRoomEnter() != null) {
                            safeHandler.post(() -> rlSurprisedStock.setSurprised(params.getActivityRoomEnter()));
                        }
                        VoiceTopicManager.getInstance().initTopic(LantaRenConfig.getRoomId(), json);
                    }
                } else {
                    ToastUtils.show(exception.getMessage());
                }
            });
        }

        // listen once for surprise pool pushes from the socket
        if (!getAgain && handler == null) {
            // Reacts only to payloads whose type equals ROOM_TOPIC_START: the whole payload is
            // parsed as SurprisedResult and the view is updated on the UI thread.
            handler = new ServerMessageEventHandler() {
                @Override
                public void onServerMessageEvent(ServerMessageEvent event) {
                    if (event != null && event.payload != null) {
                        String type = event.payload.optString("type");
                        if (TextUtils.equals(type, ROOM_TOPIC_START)) {
                            SurprisedResult result = JsonUtils.parse(event.payload.toString(), SurprisedResult.class);
                            HandlerUtils.runOnUiThread(() -> rlSurprisedStock.setSurprised(result.data));
                        }
                    }
                }
            };
            GlobalSocketEngine.INSTANCE.addHandler(handler);
        }
    }
}
