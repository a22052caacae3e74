/*
 * Drives a voice room settings screen: view intents become VoiceSettingAction objects passed to
 * renderData, and option picks become room changes sent through VoiceSocketHelper and
 * MusicSocketHelper. onAttachView observes the view's streams and fills clickActions for row taps
 * and nestedClickActions for sheet picks, keyed by layout id and then by position. Labels are read
 * from LantaRenConfig and LantaRenDataSourceManager, all at once in renderSettings or one row at a
 * time in the refresh methods. The refreshers of the sheet opened last sit in subActions, and
 * socketHandler reruns them on server updates. countDownTask holds one private mode countdown that
 * rewrites that label on each tick.
 */
package cybemex.project.voice.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import com.R;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.RoomDeedControl;
import com.cybemex.lib_common.old.model.voice.model.RightDetailNewBean;
import com.cybemex.lib_common.old.voice.VoiceTopicManager;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.util2.CommonUtils;

import app.toolkit.ToastUtils;
import app.toolkit.DateToolKit;

import mvp.RenderPresenter;

import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;
import api.ApiManager;
import com.cybemex.lib_common.old.utils.CountDownTaskManager2;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.voice.api.VoiceSocketHelper;
import cybemex.project.voice.dialog.TipsDialog;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.handler.VoiceServerMessageHandler;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.musiccompany.api.MusicSocketHelper;
import cybemex.project.voice.musiccompany.config.MusicCompanyConfig;
import cybemex.project.voice.render.VoiceSettingAction;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.project.voice.view.IVoiceNewSettingView;
import cybemex.project.voice.view.intentmodel.VoiceSettingBackgroundIntent;
import cybemex.project.voice.view.intentmodel.VoiceSettingSheetDialogItemClickIntent;
import cybemex.project.voice.view.intentmodel.VoiceSettingViewIntent;

import org.greenrobot.eventbus.ThreadMode;

import app.room.event.RoomEvents;

public class VoiceNewSettingPresenter extends RenderPresenter<IVoiceNewSettingView, VoiceSettingAction> {

    private final String tag = "VoiceNewSettingPresenter";

    /**
     * Stored as true by the first callback of the 13 or 17 seat tip dialog and as false by the
     * second. While it is true, both checkMicChangeTip and checkMicTip17 skip the dialog and send
     * the seat change at once, so one choice covers both seat counts.
     */
    private final String micPrefKey = "SP_CHANGE_MIC";
    /**
     * Plays the same role for the single screen tip in checkSingleMicTip. It has its own key, so
     * that tip is silenced apart from the seat count tip.
     */
    private final String singleMicPrefKey = "SP_CHANGE_SINGLE_MIC";

    /**
     * Row taps keyed by view id, filled by bindIntentActions. onItemClicked runs the entry it
     * finds without a null check, so every id the view can send must be put here.
     */
    private final SparseArray<Runnable> clickActions = new SparseArray<>();
    // Actions of the option sheets, keyed by layout id and then by item position
    private final SparseArray<SparseArray<Runnable>> nestedClickActions = new SparseArray<>();
    // Label refreshers of the sheet that is open, run again when the server reports a change
    private final SparseArray<Runnable> subActions = new SparseArray<>();

    /**
     * Resumed in onAttachView and released in onDetachView. The deed info callback reaches
     * applyDeedControl only through postSafely on this handler.
     */
    private final SafeHandler safeHandler = new SafeHandler();
    /**
     * Used to open the preference file and as the context of each TipsDialog.
     */
    private final Context context;
    private final SharedPreferences prefs;
    /**
     * Link from the last deed info loaded, set by applyDeedControl. showDeedUrl does nothing while
     * it is null or empty, so the deed button has no effect until the fetch started in
     * renderSettings succeeds.
     */
    private String deedUrl;

    /**
     * Receives room messages from VoiceServerMessageHandler. Most handlers rerun every refresher
     * in subActions, so only the labels of the sheet opened last are read again from config. Rows
     * of other sheets keep their text until renderSettings runs again.
     */
    private final AbstractSocketMessageHandler socketHandler = new AbstractSocketMessageHandler() {

        @Override
        public void handleUpdateTitle(VoiceMessageBean message) {

            // SparseArray has no iterator, so the loop walks the indices and fetches each value by
            // its key.
            for (int index = 0; index < subActions.size(); index++) {
                int resourceId = subActions.keyAt(index);
                Runnable subAction = subActions.get(resourceId);
                subAction.run();
            }

        }

        // This is how auto sing changes reach refreshFreeMic from the ktv sheet, which reads
        // MusicCompanyConfig.autoSing() again.
        @Override
        public void handleEnableAutoSing(VoiceMessageBean message) {
            for (int index = 0; index < subActions.size(); index++) {
                int resourceId = subActions.keyAt(index);
                Runnable subAction = subActions.get(resourceId);
                subAction.run();
            }
        }

        @Override
        public void handleUpdateConfig(VoiceMessageBean message) {
            for (int index = 0; index < subActions.size(); index++) {
                int resourceId = subActions.keyAt(index);
                Runnable subAction = subActions.get(resourceId);
                subAction.run();
            }

            // This runs after the refreshers on every config update, whether or not a sheet has
            // been opened.
            renderData(new VoiceSettingAction.EmptyAction());
        }


        // A room restore rebuilds the whole list. This restarts the private countdown if the
        // stored expiry is still ahead, and fetches deed info again for deed owners.
        @Override
        public void handleRestoreRoom(VoiceMessageBean message) {
            renderSettings();
        }

        // Acts only on private mode changes that are not about the microphone, and only while the
        // private mode sheet's refresher is registered, so it runs once each time that sheet is
        // opened. A detail of 0 stops the timer and refreshes the label. Any other value starts
        // the countdown from expire_time minus curr_time in milliseconds: 1,000,600,000 minus
        // 1,000,000,000 gives 600,000 ms, a 600 second timer. The entry is removed afterwards, so
        // a repeated message does nothing.
        @Override
        public void handleRightDetailChange(RightDetailNewBean message) {
            if (!message.inMic() && message.isPrivate()) {
                Runnable privateModeLabelRefresh = subActions.get(R.id.privateModeLayout);
                if (privateModeLabelRefresh != null) {
                    if (message.detail == 0) {
                        if (countDownTask != null) {
                            countDownTask.stopTimer();
                        }
                        privateModeLabelRefresh.run();
                    } else {
                        long remaining = message.expire_time - message.curr_time;
                        startPrivateCountdown(remaining);
                        ToastUtils.enqueueResId(R.string.private_mode_opened);
                    }
                    subActions.remove(R.id.privateModeLayout);
                }
            }
        }

        @Override
        public void handleChangePassword(VoiceMessageBean message) {
            for (int index = 0; index < subActions.size(); index++) {
                int resourceId = subActions.keyAt(index);
                Runnable subAction = subActions.get(resourceId);
                subAction.run();
            }
        }

    };

    /**
     * At most one timer exists, because startPrivateCountdown stops the old one before replacing
     * it. The field stays null until the first countdown, so every stop call checks it first.
     */
    private CountDownTaskManager2.CountDownTask countDownTask = null;

    /**
     * Registers for EventBus events and resumes safeHandler for this binding. onDetachView undoes
     * both and also cancels the private mode countdown.
     */
    @Override
    public void onAttachView(IVoiceNewSettingView view) {
        EventBus.getDefault().register(this);
        safeHandler.resume();
        // Each of the five view streams is routed to a single handler method.
        view.initIntent().observe(this, this::onInitRequested);
        view.updateIntent().observe(this, this::applyViewIntent);
        view.clickIntent().observe(this, this::onItemClicked);
        view.clickDialogIntent().observe(this, this::onDialogItemClicked);
        view.updateBackGround().observe(this, this::applyBackground);
        // The maps are filled after the observers are set. Attaching again puts the same keys,
        // which replaces the earlier Runnables rather than adding duplicates.
        bindIntentActions();
        bindClickActions();
    }

    /**
     * The click maps and subActions are not cleared here. The stopped timer stays in countDownTask
     * until the next startPrivateCountdown replaces it; it is never resumed.
     */
    @Override
    public void onDetachView(IVoiceNewSettingView view) {
        EventBus.getDefault().unregister(this);
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(socketHandler);
        safeHandler.release();
        if (countDownTask != null) {
            countDownTask.stopTimer();
        }
    }

    /**
     * A ClearEvent, delivered on the main thread, renders the same back action as tapping iv_back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackEvent(RoomEvents.ClearEvent clearEvent) {
        renderData(new VoiceSettingAction.IndexedNamesAction(R.id.iv_back, null));
    }

    /**
     * The socket handler is registered here, not in onAttachView, so it receives room messages before
     * a view is bound. unbindView removes it, and a later onAttachView does not register it again.
     */
    public VoiceNewSettingPresenter(Context context) {
        this.context = context;
        // Both tip keys live in this private file, so the do-not-remind choices outlast the
        // presenter.
        prefs = context.getSharedPreferences("VoiceNewSettingPresenter", Context.MODE_PRIVATE);
        VoiceServerMessageHandler.getInstance().registerUIHandler(socketHandler);
    }

    /**
     * Switches the room to one screen by sending screens 1. The guards run in order: not master,
     * then a PK in progress, then a running game, and each ends with a toast. The tip dialog
     * appears only if it was not silenced, the room is in multi screen and the max chair number is
     * not 8. Both dialog callbacks still send screens 1, so the dialog only decides whether it
     * shows next time.
     */
    private void checkSingleMicTip() {
        if (PositionHelper.isMaster()) {
            if (LantaRenDataSourceManager.getInstance().getPKInfo() != null
                    && LantaRenDataSourceManager.getInstance().getPKInfo().getPking()) {
                ToastUtils.enqueueResId(R.string.str_voice_pk_ing);
                return;
            }
            if (LantaRenDataSourceManager.getInstance().getRoomGameState().getValue() != null &&
                    LantaRenDataSourceManager.getInstance().getRoomGameState().getValue().inGame) {
                ToastUtils.enqueueResId(R.string.string_permission_is_gaming);
                return;
            }

            if (!prefs.getBoolean(singleMicPrefKey, false) &&
                    LantaRenDataSourceManager.getInstance().isMultiScreen() &&
                    LantaRenConfig.getMaxChairNumber() != 8) {
                TipsDialog tipsDialog = new TipsDialog(context);
                tipsDialog.setTitles(R.string.dialog_hint)
                        .setTips(R.string.str_change_mic_single)
                        .setCheckTips(R.string.str_next_no_remind, prefs.getBoolean(singleMicPrefKey, false))
                        .setConfirmWithChecked(R.string.str_i_know,
                                () -> {
                                    onSingleMicConfirm(tipsDialog);
                                },
                                () -> {
                                    onSingleMicCancel(tipsDialog);
                                }).show();
            } else {
                // Any server message in the reply is toasted. The label itself changes only
                // through socketHandler.
                VoiceSocketHelper.updateRightDetail("screens", 1, null, (code, message) -> {
                    ToastUtils.enqueueIfNotEmpty(message);
                });
            }
        } else {
            ToastUtils.enqueueResId(R.string.str_voice_whisper_mode_not_master);
        }
    }

    /**
     * Seat count 13, picked at position 1 of the mode sheet. The tip shows only if it is not
     * silenced and the room is not in multi screen. Either callback sends 13 seats, so the dialog
     * never blocks the change.
     */
    private void checkMicChangeTip() {
        if (LantaRenDataSourceManager.getInstance().selfIsMaster()) {
            if (!prefs.getBoolean(micPrefKey, false) && !LantaRenDataSourceManager.getInstance().isMultiScreen()) {
                TipsDialog tipsDialog = new TipsDialog(context);
                tipsDialog.setTitles(R.string.dialog_hint)
                        .setTips(R.string.str_change_mic)
                        .setCheckTips(R.string.str_next_no_remind, prefs.getBoolean(micPrefKey, false))
                        .setConfirmWithChecked(R.string.str_i_know,
                                () -> {
                                    onMicTipConfirm(tipsDialog);
                                },
                                () -> {
                                    onMicTipCancel(tipsDialog);
                                }).show();
            } else {
                VoiceSocketHelper.changeSeatNumber(13);
            }
        } else {
            ToastUtils.enqueueResId(R.string.str_voice_tips_cannot_change_seat);
        }
    }

    /**
     * Same flow as checkMicChangeTip but for 17 seats at mode sheet position 2. It shares
     * micPrefKey, so silencing either tip silences both.
     */
    private void checkMicTip17() {
        if (LantaRenDataSourceManager.getInstance().selfIsMaster()) {
            if (!prefs.getBoolean(micPrefKey, false) && !LantaRenDataSourceManager.getInstance().isMultiScreen()) {
                TipsDialog tipsDialog = new TipsDialog(context);
                tipsDialog.setTitles(R.string.dialog_hint)
                        .setTips(R.string.str_change_mic)
                        .setCheckTips(R.string.str_next_no_remind, prefs.getBoolean(micPrefKey, false))
                        .setConfirmWithChecked(R.string.str_i_know,
                                () -> {
                                    onMicTip17Confirm(tipsDialog);
                                },
                                () -> {
                                    onMicTip17Cancel(tipsDialog);
                                }).show();
            } else {
                VoiceSocketHelper.changeSeatNumber(17);
            }
        } else {
            ToastUtils.enqueueResId(R.string.str_voice_tips_cannot_change_seat);
        }
    }

    /**
     * Returns without a toast while private mode is already active. The request's callback does
     * nothing: the countdown starts only when handleRightDetailChange receives the server's
     * change, and only if the private mode sheet's refresher is still registered.
     */
    private void checkPrivateMode() {
        if (isPrivateModeActive()) {
            return;
        }
        if (PositionHelper.isMaster()) {
            VoiceSocketHelper.updateRightDetail("inprivate", 1, null, (code, message) -> {
            });
        } else {
            ToastUtils.enqueueResId(R.string.str_voice_whisper_mode_not_master);
        }
    }

    /**
     * The duration is in milliseconds. Zero or negative values start nothing, so an expired time
     * leaves the label as it is. The value is cut to whole seconds, so 90,500 ms gives a 90 second
     * timer. onStart shows the full duration, onTick the remaining seconds passed in, and onFinish
     * the closed label.
     */
    private void startPrivateCountdown(long duration) {
        if (duration <= 0) {
            return;
        }
        if (countDownTask != null) {
            countDownTask.stopTimer();
        }
        countDownTask = new CountDownTaskManager2.CountDownTask(
                (int) (duration / 1000L),
                new CountDownTaskManager2.CountDownCallback() {
                    @Override
                    public void onStart(int time) {
                        // Formats the duration captured when the timer started, not the time
                        // argument.
                        renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.privateMode, true,
                                MessageUtils.getString(R.string.str_private_mode_close, DateToolKit.formatDuration((int) (duration / 1000L))))));
                    }

                    @Override
                    public void onTick(int time) {
                        renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.privateMode, true,
                                MessageUtils.getString(R.string.str_private_mode_close, DateToolKit.formatDuration(time)))));
                    }

                    @Override
                    public void onFinish() {
                        renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.privateMode, true,
                                MessageUtils.getString(R.string.str_voice_room_close))));
                        // Setting the cached expiry to zero makes isPrivateModeActive return false
                        // from then on, because 0 minus the current time is negative.
                        // renderSettings therefore does not restart the timer.
                        LantaRenConfig.getRight().expire_time.inprivate = 0;
                    }
                });
        countDownTask.startTimer();
    }

    /**
     * Sends inprivate 0. The timer is stopped in the reply callback whatever code the reply
     * carries, so the label keeps counting down until the server answers.
     */
    private void cancelPrivateMode() {
        if (PositionHelper.isMaster()) {
            VoiceSocketHelper.updateRightDetail("inprivate", 0, null, (code, message) -> {
                if (countDownTask != null) {
                    countDownTask.stopTimer();
                }
            });
        } else {
            ToastUtils.enqueueResId(R.string.str_voice_whisper_mode_not_master);
        }
    }

    /**
     * Position 1 of the mic sheet, whose label is the guest text.
     */
    private void limitUpseat2() {
        if (LantaRenDataSourceManager.getInstance().selfIsMaster()) {
            VoiceSocketHelper.setUpseatLimiation(2);
        } else {
            ToastUtils.enqueueResId(R.string.str_voice_whisper_mode_not_master);
        }
    }

    /**
     * Position 2 of the mic sheet, whose label is the everyone text; 0 clears the limit.
     */
    private void clearUpseatLimit() {
        if (LantaRenDataSourceManager.getInstance().selfIsMaster()) {
            VoiceSocketHelper.setUpseatLimiation(0);
        } else {
            ToastUtils.enqueueResId(R.string.str_voice_whisper_mode_not_master);
        }
    }

    private void applyBackground(VoiceSettingBackgroundIntent intent) {
        renderData(new VoiceSettingAction.IntentAction(intent));
    }

    private void applyViewIntent(VoiceSettingViewIntent viewIntent) {
        renderData(new VoiceSettingAction.ViewIntentAction(viewIntent));
    }

    /**
     * Shows or hides btn_deed according to roomDeedControl.show, and keeps the url for
     * showDeedUrl.
     */
    private void applyDeedControl(RoomDeedControl roomDeedControl) {
        VoiceSettingAction action = new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.btn_deed, roomDeedControl.show, MessageUtils.getString(R.string.str_deed_sum)));
        renderData(action);
        deedUrl = roomDeedControl.url;
    }


    /**
     * Null ids are ignored. Any other id must be in clickActions, because the lookup result is run
     * without a check.
     */
    private void onItemClicked(Integer resourceID) {
        if (resourceID != null) {
            clickActions.get(resourceID).run();
        }
    }

    /**
     * An unknown layout id or position gives a null lookup. The resulting exception is printed and
     * the pick is dropped, so any mismatch between a sheet's labels and its actions fails without
     * notice.
     */
    private void onDialogItemClicked(VoiceSettingSheetDialogItemClickIntent intent) {
        try {
            SparseArray<Runnable> actions = nestedClickActions.get(intent.resID);
            Runnable runnable = actions.get(intent.position);
            runnable.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The init intent carries no data, so the whole list is rebuilt from the current config.
     */
    private void onInitRequested(EmptyRenderIntent emptyRenderIntent) {
        renderSettings();
    }

    /**
     * Failures and null results are ignored and leave btn_deed unchanged. A result is applied
     * through safeHandler rather than inside the callback.
     */
    private void onDeedLoaded(RoomDeedControl desc, Exception ex) {
        if (ex == null && desc != null) {
            safeHandler.postSafely(() -> {
                applyDeedControl(desc);
            });
        }
    }

    /**
     * A layout-id action with a null list is used for rows that have no options, and one with a
     * list for option sheets. Here the back id is sent.
     */
    private void onBackClicked() {
        renderData(new VoiceSettingAction.IndexedNamesAction(R.id.iv_back, null));
    }

    /**
     * The rights page opens only for the master of an owner room that has been purchased. Each
     * failed check shows its own toast.
     */
    private void showRightOptions() {
        if (LantaRenDataSourceManager.getInstance().selfIsMaster()) {
            if (LantaRenConfig.isIsOwnerRoom()) {
                if (LantaRenConfig.isIsPurchased()) {
                    renderData(new VoiceSettingAction.IndexedNamesAction(R.id.rightLayout, null));
                } else {
                    ToastUtils.enqueueResId(R.string.room_no_master);
                }
            } else {
                ToastUtils.enqueueResId(R.string.str_no_permission_to_change);
            }
        } else {
            ToastUtils.enqueueResId(R.string.str_voice_whisper_mode_not_master);
        }
    }

    /**
     * Only deed owners may use this. If no url has been loaded yet, the tap does nothing.
     */
    private void showDeedUrl() {
        if (LantaRenConfig.isDeedOwner()) {
            if (!TextUtils.isEmpty(deedUrl)) {
                renderData(new VoiceSettingAction.TextAction(deedUrl));
            }
        } else {
            ToastUtils.enqueueResId(R.string.str_voice_whisper_mode_not_master);
        }
    }

    /**
     * Changing the title needs canChangeTitle and then master. The registered refresher lets
     * handleUpdateTitle rewrite the theme row with the new room title.
     */
    private void changeTheme() {
        if (canChangeTitle()) {
            if (LantaRenDataSourceManager.getInstance().selfIsMaster()) {
                renderData(new VoiceSettingAction.IndexedNamesAction(R.id.themeLayout, null));
                subActions.clear();
                subActions.put(R.id.themeLayout, () -> {
                    renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.theme, true,
                            LantaRenConfig.getRoomTitle())));
                });
            } else {
                ToastUtils.enqueueResId(R.string.str_voice_whisper_mode_not_master);
            }
        } else {
            ToastUtils.enqueueResId(R.string.str_no_permission_to_change);
        }
    }

    /**
     * Same gates as changeTheme, but checked through canChangePin. The refresher shows the
     * password, or the no-password text when it is empty, as renderSettings does.
     */
    private void showPinOptions() {
        if (canChangePin()) {
            if (LantaRenDataSourceManager.getInstance().selfIsMaster()) {
                renderData(new VoiceSettingAction.IndexedNamesAction(R.id.pinLayout, null));
                subActions.clear();
                subActions.put(R.id.pinLayout, () -> {
                    renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.pin, true,
                            TextUtils.isEmpty(LantaRenConfig.getPsw()) ? MessageUtils.getString(R.string.str_voice_room_no_password) : LantaRenConfig.getPsw())));
                });
            } else {
                ToastUtils.enqueueResId(R.string.str_voice_whisper_mode_not_master);
            }
        } else {
            ToastUtils.enqueueResId(R.string.str_no_permission_to_change);
        }
    }

    /**
     * Unlike the theme and pin rows, no permission is checked here.
     */
    private void changeBackground() {
        renderData(new VoiceSettingAction.IndexedNamesAction(R.id.bgLayout, null));
    }

    /**
     * Decorations can be opened only in a purchased room.
     */
    private void showDecorateOptions() {
        if (LantaRenConfig.isIsPurchased()) {
            renderData(new VoiceSettingAction.IndexedNamesAction(R.id.decorateLayout, null));
        } else {
            ToastUtils.enqueueResId(R.string.room_no_master);
        }
    }

    /**
     * The refresher reruns refreshDeed, which resets the visibility of the deed, deed transfer and
     * rights rows.
     */
    private void showDeedOptions() {
        renderData(new VoiceSettingAction.IndexedNamesAction(R.id.deedLayout, null));
        subActions.clear();
        subActions.put(R.id.deedLayout, () -> {
            refreshDeed();
        });
    }

    /**
     * Same as showDeedOptions, but through refreshDeedTrans, which computes the same three
     * visibilities.
     */
    private void showDeedTransOptions() {
        renderData(new VoiceSettingAction.IndexedNamesAction(R.id.deedTransLayout, null));
        subActions.clear();
        subActions.put(R.id.deedTransLayout, () -> {
            refreshDeedTrans();
        });
    }

    private void showAdminOptions() {
        renderData(new VoiceSettingAction.IndexedNamesAction(R.id.adminLayout, null));
    }

    private void showBlackOptions() {
        renderData(new VoiceSettingAction.IndexedNamesAction(R.id.blackLayout, null));
    }

    /**
     * The label order must match micActions: 0 is apply seat, 1 is the guest limit and 2 is
     * everyone. The refresher reads the seat permissions again when later messages arrive.
     */
    private void showMicOptions() {
        List<String> optionList = new ArrayList<>();
        optionList.add(MessageUtils.getString(R.string.string_apply_seat));
        optionList.add(MessageUtils.getString(R.string.room_guest));
        optionList.add(MessageUtils.getString(R.string.str_voice_room_everyone));
        renderData(new VoiceSettingAction.IndexedNamesAction(R.id.micLayout, optionList));
        subActions.clear();
        subActions.put(R.id.micLayout, () -> {
            refreshMic();
        });
    }

    /**
     * The label order matches chatActions: admin sends chat 4, mic guest sends 2 and everyone
     * sends 1. These are the same values refreshChat maps back to labels.
     */
    private void showChatOptions() {
        List<String> optionList = new ArrayList<>();
        optionList.add(MessageUtils.getString(R.string.str_voice_room_admin));
        optionList.add(MessageUtils.getString(R.string.str_voice_room_mic_guest));
        optionList.add(MessageUtils.getString(R.string.str_voice_room_everyone));
        renderData(new VoiceSettingAction.IndexedNamesAction(R.id.chatLayout, optionList));
        subActions.clear();
        subActions.put(R.id.chatLayout, () -> {
            refreshChat();
        });
    }

    /**
     * Open is position 0 and runs enableAutoSing; close is position 1 and runs disableAutoSing.
     */
    private void showKtvOptions() {
        List<String> optionList = new ArrayList<>();
        optionList.add(MessageUtils.getString(R.string.str_voice_open));
        optionList.add(MessageUtils.getString(R.string.str_voice_room_close));
        renderData(new VoiceSettingAction.IndexedNamesAction(R.id.ktvLayout, optionList));
        subActions.clear();
        subActions.put(R.id.ktvLayout, () -> {
            refreshFreeMic();
        });
    }

    /**
     * Three gates run in order. First the right's canChangeSeat, whose failure shows a level toast
     * with a fixed level of 2. Then canChangeSeatMode, then support for seat change. Labels come
     * from active_options with each value shown minus one, so [10, 14, 18] lists 9, 13 and 17.
     * modeActions maps the positions to fixed counts of 9, 13 and 17, not to those values. An
     * empty or null list still opens a sheet, with no options.
     */
    private void showModeOptions() {
        if (LantaRenConfig.getRight().canChangeSeat()) {
            if (canChangeSeatMode()) {
                if (LantaRenConfig.isIsSupportChangeSeat()) {
                    List<Integer> activeOption = VoiceTopicManager.getInstance().getTopic().getActive().active_options;
                    List<String> optionList = new ArrayList<>();
                    if (!CommonUtils.isCollectionEmpty(activeOption)) {
                        for (int index = 0; index < activeOption.size(); index++) {
                            optionList.add(MessageUtils.getString(R.string.str_voice_room_mic_mode, (activeOption.get(index) - 1)));
                        }
                    }
                    renderData(new VoiceSettingAction.IndexedNamesAction(R.id.modeLayout, optionList));
                    subActions.clear();
                    subActions.put(R.id.modeLayout, () -> {
                        refreshModeLabel();
                    });
                    subActions.put(R.id.multiScreenLayout, () -> {
                        refreshMultiScreenLabel();
                    });
                } else {
                    ToastUtils.enqueueResId(R.string.str_function_no_open);
                }
            } else {
                ToastUtils.enqueueResId(R.string.str_no_permission_to_change);
            }
        } else {
            int level = 2;
            ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_level_limitation, level));
        }
    }

    /**
     * A running game blocks only the sheet; the refreshers are still cleared and registered again.
     * Position 0 (on) asks for 3 screens, and position 1 (off) goes through checkSingleMicTip to
     * ask for 1 screen.
     */
    private void showMultiScreenOptions() {
        if (LantaRenDataSourceManager.getInstance().getRoomGameState().getValue() != null &&
                LantaRenDataSourceManager.getInstance().getRoomGameState().getValue().inGame) {
            ToastUtils.enqueueResId(R.string.string_permission_is_gaming);
        } else {
            List<String> optionList = new ArrayList<>();
            optionList.add(MessageUtils.getString(R.string.str_voice_room_multi_screen_on));
            optionList.add(MessageUtils.getString(R.string.str_voice_room_multi_screen_off));
            renderData(new VoiceSettingAction.IndexedNamesAction(R.id.multiScreenLayout, optionList));
        }
        subActions.clear();
        subActions.put(R.id.modeLayout, () -> {
            refreshModeLabelAlt();
        });
        subActions.put(R.id.multiScreenLayout, () -> {
            refreshMultiScreenLabelAlt();
        });
    }

    /**
     * Open (position 0) runs checkPrivateMode and close (position 1) runs cancelPrivateMode. The
     * refresher registered here also gates handleRightDetailChange.
     */
    private void showPrivateModeOptions() {
        List<String> optionList = new ArrayList<>();
        optionList.add(MessageUtils.getString(R.string.str_voice_open));
        optionList.add(MessageUtils.getString(R.string.str_voice_room_close));
        renderData(new VoiceSettingAction.IndexedNamesAction(R.id.privateModeLayout, optionList));
        subActions.clear();
        subActions.put(R.id.privateModeLayout, () -> {
            refreshPrivateModeLabel();
        });
    }

    /**
     * Sends the funcLayout id with no option list.
     */
    private void hideFuncLayout() {
        renderData(new VoiceSettingAction.IndexedNamesAction(R.id.funcLayout, null));
    }

    /**
     * Formats the max chair number into the mode label, giving the same text as renderSettings and
     * refreshModeLabelAlt.
     */
    private void refreshModeLabel() {
        renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.mode, true,
                String.format(MessageUtils.getString(R.string.str_voice_room_mic_mode), LantaRenConfig.getMaxChairNumber()))));
    }

    private void refreshModeLabelAlt() {
        renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.mode, true,
                String.format(MessageUtils.getString(R.string.str_voice_room_mic_mode), LantaRenConfig.getMaxChairNumber()))));
    }

    /**
     * A screens value of 3 shows the on label; any other value, including 1, shows off.
     */
    private void refreshMultiScreenLabel() {
        renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.multiScreen, true,
                MessageUtils.getString(LantaRenConfig.getRight().detail.screens == 3 ?
                        R.string.str_voice_room_multi_screen_on : R.string.str_voice_room_multi_screen_off))));
    }

    private void refreshMultiScreenLabelAlt() {
        renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.multiScreen, true,
                MessageUtils.getString(LantaRenConfig.getRight().detail.screens == 3 ?
                        R.string.str_voice_room_multi_screen_on : R.string.str_voice_room_multi_screen_off))));
    }

    /**
     * The label depends on isPrivateModeActive, not on whether a timer is running.
     */
    private void refreshPrivateModeLabel() {
        renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.privateMode, true,
                MessageUtils.getString(isPrivateModeActive() ? R.string.str_voice_open : R.string.str_voice_room_close))));
    }

    /**
     * Deed owners may always change the pin, and so may trusted users whose right lets trusted
     * users use every function. Anyone else depends on canHostChangePsw, including a trusted user
     * without that right.
     */
    private boolean canChangePin() {
        if (!LantaRenConfig.isDeedOwner() && (!LantaRenDataSourceManager.getInstance().isTrustUser()
                || !LantaRenConfig.getRight().trustCanUseAllFunction())) {
            return LantaRenConfig.getRight().canHostChangePsw();
        }
        return true;
    }

    /**
     * Same rule as canChangePin, with canHostChangeSeat as the fallback.
     */
    private boolean canChangeSeatMode() {
        if (!LantaRenConfig.isDeedOwner() && (!LantaRenDataSourceManager.getInstance().isTrustUser()
                || !LantaRenConfig.getRight().trustCanUseAllFunction())) {
            return LantaRenConfig.getRight().canHostChangeSeat();
        }
        return true;
    }

    /**
     * Same rule as canChangePin, with canHostChangeTitle as the fallback.
     */
    private boolean canChangeTitle() {
        if (!LantaRenConfig.isDeedOwner() && (!LantaRenDataSourceManager.getInstance().isTrustUser()
                || !LantaRenConfig.getRight().trustCanUseAllFunction())) {
            return LantaRenConfig.getRight().canHostChangeTitle();
        }
        return true;
    }

    /**
     * Compares the expiry with the local clock shifted by the time offset, both in milliseconds.
     * An expiry of 1,000,060,000, a local time of 999,990,000 and an offset of 10,000 leave 60,000
     * ms, so private mode is active. An expiry of 0 is never active.
     */
    private boolean isPrivateModeActive() {
        long expirationTime = LantaRenConfig.getRight().expire_time.inprivate;
        long currentTime = System.currentTimeMillis() + LantaRenDataSourceManager.getInstance().getTimeOffset();
        return expirationTime - currentTime > 0;
    }

    /**
     * Maps chat values 4, 2 and 1 to the admin, mic guest and everyone labels. A null right or any
     * other value gives an empty label.
     */
    private void refreshChat() {
        String chat = "";
        if (LantaRenConfig.getRight() != null) {
            if (LantaRenConfig.getRight().detail.chat == 4) {
                chat = MessageUtils.getString(R.string.str_voice_room_admin);
            } else if (LantaRenConfig.getRight().detail.chat == 2) {
                chat = MessageUtils.getString(R.string.str_voice_room_mic_guest);
            } else if (LantaRenConfig.getRight().detail.chat == 1) {
                chat = MessageUtils.getString(R.string.str_voice_room_everyone);
            }
        }
        renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.chat, true, chat)));
    }

    /**
     * Reads MusicCompanyConfig.autoSing(), the value the ktv sheet changes.
     */
    private void refreshFreeMic() {
        renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.freeMic, true,
                MessageUtils.getString(MusicCompanyConfig.autoSing() ? R.string.str_voice_open : R.string.str_voice_room_close))));
    }

    /**
     * A sub seat permission of 1 is checked first and takes priority, so sub seat 1 with seat 2
     * gives the apply seat label. Otherwise seat 2 means guest and seat 0 means everyone; any
     * other combination gives an empty label.
     */
    private void refreshMic() {
        String mic = "";
        if (LantaRenConfig.getSubSeatPermission() == 1) {
            mic = MessageUtils.getString(R.string.string_apply_seat);
        } else if (LantaRenConfig.getSeatPermission() == 2) {
            mic = MessageUtils.getString(R.string.room_guest);
        } else if (LantaRenConfig.getSeatPermission() == 0) {
            mic = MessageUtils.getString(R.string.str_voice_room_everyone);
        }
        renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.mic, true, mic)));
    }

    /**
     * Deed rows show only for the master of an owner room that supports deeds. If the room is
     * unpurchased, only the deed row shows. If it is purchased, the deed row is hidden and the
     * deed transfer and rights rows show. In every other case all three are hidden, and
     * refreshDeedTrans and renderSettings apply the same table.
     */
    private void refreshDeed() {
        if (LantaRenConfig.isIsSupportDeed()) {
            if (LantaRenDataSourceManager.getInstance().selfIsMaster()) {
                if (LantaRenConfig.isIsOwnerRoom()) {
                    if (LantaRenConfig.isIsPurchased()) {
                        renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.deedLayout, false, "")));
                        renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.deedTransLayout, true, "")));
                        renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.rightLayout, true, "")));
                    } else {
                        renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.deedLayout, true, "")));
                        renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.deedTransLayout, false, "")));
                        renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.rightLayout, false, "")));
                    }
                } else {
                    renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.deedLayout, false, "")));
                    renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.deedTransLayout, false, "")));
                    renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.rightLayout, false, "")));
                }
            } else {
                renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.deedLayout, false, "")));
                renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.deedTransLayout, false, "")));
                renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.rightLayout, false, "")));
            }
        } else {
            renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.deedLayout, false, "")));
            renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.deedTransLayout, false, "")));
            renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.rightLayout, false, "")));
        }
    }

    /**
     * Uses the same visibility table as refreshDeed. Both must change together with the matching
     * block in renderSettings.
     */
    private void refreshDeedTrans() {
        if (LantaRenConfig.isIsSupportDeed()) {
            if (LantaRenDataSourceManager.getInstance().selfIsMaster()) {
                if (LantaRenConfig.isIsOwnerRoom()) {
                    if (LantaRenConfig.isIsPurchased()) {
                        renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.deedLayout, false, "")));
                        renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.deedTransLayout, true, "")));
                        renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.rightLayout, true, "")));
                    } else {
                        renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.deedLayout, true, "")));
                        renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.deedTransLayout, false, "")));
                        renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.rightLayout, false, "")));
                    }
                } else {
                    renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.deedLayout, false, "")));
                    renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.deedTransLayout, false, "")));
                    renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.rightLayout, false, "")));
                }
            } else {
                renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.deedLayout, false, "")));
                renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.deedTransLayout, false, "")));
                renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.rightLayout, false, "")));
            }
        } else {
            renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.deedLayout, false, "")));
            renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.deedTransLayout, false, "")));
            renderData(new VoiceSettingAction.ViewIntentAction(new VoiceSettingViewIntent(R.id.rightLayout, false, "")));
        }
    }

    /**
     * The positions here index the label lists built in the show...Options methods. Reordering
     * either side makes a pick run the wrong change.
     */
    private void bindClickActions() {
        SparseArray<Runnable> micActions = new SparseArray<>();
        micActions.put(0, () -> requestSeatApply());
        micActions.put(1, () -> limitUpseat2());
        micActions.put(2, () -> clearUpseatLimit());
        nestedClickActions.put(R.id.micLayout, micActions);

        SparseArray<Runnable> chatActions = new SparseArray<>();
        chatActions.put(0, () -> setChatAdminOnly());
        chatActions.put(1, () -> setChatMicGuestOnly());
        chatActions.put(2, () -> setChatEveryone());
        nestedClickActions.put(R.id.chatLayout, chatActions);

        SparseArray<Runnable> ktvActions = new SparseArray<>();
        ktvActions.put(0, () -> enableAutoSing());
        ktvActions.put(1, () -> disableAutoSing());
        nestedClickActions.put(R.id.ktvLayout, ktvActions);

        SparseArray<Runnable> modeActions = new SparseArray<>();
        modeActions.put(0, () -> changeSeatNumberToNine());
        modeActions.put(1, () -> checkMicChangeTip());
        modeActions.put(2, () -> checkMicTip17());
        nestedClickActions.put(R.id.modeLayout, modeActions);

        SparseArray<Runnable> screenActions = new SparseArray<>();
        screenActions.put(0, () -> changeScreensToThree());
        screenActions.put(1, () -> checkSingleMicTip());
        nestedClickActions.put(R.id.multiScreenLayout, screenActions);

        SparseArray<Runnable> privateActions = new SparseArray<>();
        privateActions.put(0, () -> checkPrivateMode());
        privateActions.put(1, () -> cancelPrivateMode());
        nestedClickActions.put(R.id.privateModeLayout, privateActions);
    }

    /**
     * Maps each row id to its tap handler. Option sheets later look up their picks in
     * nestedClickActions under the same layout id.
     */
    private void bindIntentActions() {
        clickActions.put(R.id.iv_back, () -> onBackClicked());
        clickActions.put(R.id.themeLayout, () -> changeTheme());
        clickActions.put(R.id.pinLayout, () -> showPinOptions());
        clickActions.put(R.id.bgLayout, () -> changeBackground());
        clickActions.put(R.id.deedLayout, () -> showDeedOptions());
        clickActions.put(R.id.deedTransLayout, () -> showDeedTransOptions());
        clickActions.put(R.id.adminLayout, () -> showAdminOptions());
        clickActions.put(R.id.blackLayout, () -> showBlackOptions());
        clickActions.put(R.id.micLayout, () -> showMicOptions());
        clickActions.put(R.id.chatLayout, () -> showChatOptions());
        clickActions.put(R.id.ktvLayout, () -> showKtvOptions());
        clickActions.put(R.id.modeLayout, () -> showModeOptions());
        clickActions.put(R.id.multiScreenLayout, () -> showMultiScreenOptions());
        clickActions.put(R.id.privateModeLayout, () -> showPrivateModeOptions());
        clickActions.put(R.id.funcLayout, () -> hideFuncLayout());
        clickActions.put(R.id.rightLayout, () -> showRightOptions());
        clickActions.put(R.id.btn_deed, () -> showDeedUrl());
        clickActions.put(R.id.decorateLayout, () -> showDecorateOptions());
    }

    /**
     * Collects every row in one list and renders it as a single ViewIntentListAction. Around that
     * it starts the private countdown and, for deed owners, an asynchronous deed info fetch.
     */
    private void renderSettings() {
        List<VoiceSettingViewIntent> intentList = new ArrayList<>();
        intentList.add(new VoiceSettingViewIntent(R.id.theme, true,
                LantaRenConfig.getRoomTitle()));
        intentList.add(new VoiceSettingViewIntent(R.id.type, true,
                VoiceTopicManager.getInstance().findTopicDesByType(LantaRenConfig.getRoomType())));
        intentList.add(new VoiceSettingViewIntent(R.id.pin, true,
                TextUtils.isEmpty(LantaRenConfig.getPsw()) ? MessageUtils.getString(R.string.str_voice_room_no_password) : LantaRenConfig.getPsw()));
        // Uses the same deed visibility table as refreshDeed.
        if (LantaRenConfig.isIsSupportDeed()) {
            if (LantaRenDataSourceManager.getInstance().selfIsMaster()) {
                if (LantaRenConfig.isIsOwnerRoom()) {
                    if (LantaRenConfig.isIsPurchased()) {
                        intentList.add(new VoiceSettingViewIntent(R.id.deedLayout, false, ""));
                        intentList.add(new VoiceSettingViewIntent(R.id.deedTransLayout, true, ""));
                        intentList.add(new VoiceSettingViewIntent(R.id.rightLayout, true, ""));
                    } else {
                        intentList.add(new VoiceSettingViewIntent(R.id.deedLayout, true, ""));
                        intentList.add(new VoiceSettingViewIntent(R.id.deedTransLayout, false, ""));
                        intentList.add(new VoiceSettingViewIntent(R.id.rightLayout, false, ""));
                    }
                } else {
                    intentList.add(new VoiceSettingViewIntent(R.id.deedLayout, false, ""));
                    intentList.add(new VoiceSettingViewIntent(R.id.deedTransLayout, false, ""));
                    intentList.add(new VoiceSettingViewIntent(R.id.rightLayout, false, ""));
                }
            } else {
                intentList.add(new VoiceSettingViewIntent(R.id.deedLayout, false, ""));
                intentList.add(new VoiceSettingViewIntent(R.id.deedTransLayout, false, ""));
                intentList.add(new VoiceSettingViewIntent(R.id.rightLayout, false, ""));
            }
        } else {
            intentList.add(new VoiceSettingViewIntent(R.id.deedLayout, false, ""));
            intentList.add(new VoiceSettingViewIntent(R.id.deedTransLayout, false, ""));
            intentList.add(new VoiceSettingViewIntent(R.id.rightLayout, false, ""));
        }
        // The admin and mic rows show only when the right allows changing the up-seat permission.
        intentList.add(new VoiceSettingViewIntent(R.id.adminLayout, LantaRenConfig.getRight().canChangeUpseatPermission(), ""));
        intentList.add(new VoiceSettingViewIntent(R.id.micLayout, LantaRenConfig.getRight().canChangeUpseatPermission(), ""));
        String mic = "";
        // Uses the same mapping as refreshMic, with the sub seat permission checked first.
        if (LantaRenConfig.getSubSeatPermission() == 1) {
            mic = MessageUtils.getString(R.string.string_apply_seat);
        } else if (LantaRenConfig.getSeatPermission() == 2) {
            mic = MessageUtils.getString(R.string.room_guest);
        } else if (LantaRenConfig.getSeatPermission() == 0) {
            mic = MessageUtils.getString(R.string.str_voice_room_everyone);
        }
        intentList.add(new VoiceSettingViewIntent(R.id.mic, true, mic));

        // The mode row is hidden in spy and KTV rooms.
        intentList.add(new VoiceSettingViewIntent(R.id.modeLayout, !LantaRenConfig.isSpyRoom() && !LantaRenConfig.isIsKTV(), ""));
        intentList.add(new VoiceSettingViewIntent(R.id.mode, true,
                String.format(MessageUtils.getString(R.string.str_voice_room_mic_mode), LantaRenConfig.getMaxChairNumber())));

        // Checks the same values as refreshChat in reverse order. A value matches at most one
        // branch, so the label comes out the same.
        String chat = "";
        if (LantaRenConfig.getRight() != null) {
            if (LantaRenConfig.getRight().detail.chat == 1) {
                chat = MessageUtils.getString(R.string.str_voice_room_everyone);
            } else if (LantaRenConfig.getRight().detail.chat == 2) {
                chat = MessageUtils.getString(R.string.str_voice_room_mic_guest);
            } else if (LantaRenConfig.getRight().detail.chat == 4) {
                chat = MessageUtils.getString(R.string.str_voice_room_admin);
            }
        }
        intentList.add(new VoiceSettingViewIntent(R.id.chat, true, chat));
        // The ktv row shows only when MusicCompanyConfig allows auto sing.
        intentList.add(new VoiceSettingViewIntent(R.id.ktvLayout, MusicCompanyConfig.canAutoSing(), ""));

        intentList.add(new VoiceSettingViewIntent(R.id.freeMic, true,
                MessageUtils.getString(MusicCompanyConfig.autoSing() ? R.string.str_voice_open : R.string.str_voice_room_close)));
        // The multi screen row needs a non-null right that supports multi screen, in a room that
        // is not KTV, spy or wedding. Otherwise the row is hidden and its label is not sent.
        if (LantaRenConfig.getRight() != null && LantaRenConfig.getRight().supportMultiScreen() && !LantaRenConfig.isIsKTV() && !LantaRenConfig.isSpyRoom() && !LantaRenConfig.isWeddingRoom()) {
            intentList.add(new VoiceSettingViewIntent(R.id.multiScreenLayout, true, ""));
            intentList.add(new VoiceSettingViewIntent(R.id.multiScreen, true,
                    MessageUtils.getString(LantaRenConfig.getRight().detail.screens == 3 ?
                            R.string.str_voice_room_multi_screen_on : R.string.str_voice_room_multi_screen_off)));
        } else {
            intentList.add(new VoiceSettingViewIntent(R.id.multiScreenLayout, false, ""));
        }

        intentList.add(new VoiceSettingViewIntent(R.id.privateMode, true,
                MessageUtils.getString(isPrivateModeActive() ? R.string.str_voice_open : R.string.str_voice_room_close)));
        // The remaining time uses the same clock as isPrivateModeActive, so it is normally
        // positive; startPrivateCountdown ignores a zero or negative value. Because
        // startPrivateCountdown stops any older timer first, repeated rebuilds leave only one
        // timer running.
        if (isPrivateModeActive()) {
            startPrivateCountdown(LantaRenConfig.getRight().expire_time.inprivate - System.currentTimeMillis() -
                    LantaRenDataSourceManager.getInstance().getTimeOffset());
        }

        renderData(new VoiceSettingAction.ViewIntentListAction(intentList));
        // Only deed owners fetch deed info. The reply passes through onDeedLoaded and safeHandler
        // to applyDeedControl.
        if (LantaRenConfig.isDeedOwner()) {
            ApiManager.fetchRoomActiveInfo(LantaRenConfig.getRoomId(), (desc, ex) -> onDeedLoaded(desc, ex));
        }
    }

    /**
     * Position 0 of the mic sheet.
     */
    private void requestSeatApply() {
        if (LantaRenDataSourceManager.getInstance().selfIsMaster()) {
            VoiceSocketHelper.setUpSeatApply();
        } else {
            ToastUtils.enqueueResId(R.string.str_voice_whisper_mode_not_master);
        }
    }

    /**
     * Position 0 of the mode sheet. Unlike the 13 and 17 seat changes, no tip dialog is shown.
     */
    private void changeSeatNumberToNine() {
        if (LantaRenDataSourceManager.getInstance().selfIsMaster()) {
            VoiceSocketHelper.changeSeatNumber(9);
        } else {
            ToastUtils.enqueueResId(R.string.str_voice_tips_cannot_change_seat);
        }
    }

    /**
     * Position 0 of the multi screen sheet. It has the same PK and game guards as
     * checkSingleMicTip but never shows a dialog. A screens value of 3 is what
     * refreshMultiScreenLabel shows as on.
     */
    private void changeScreensToThree() {
        if (PositionHelper.isMaster()) {
            if (LantaRenDataSourceManager.getInstance().getPKInfo() != null
                    && LantaRenDataSourceManager.getInstance().getPKInfo().getPking()) {
                ToastUtils.enqueueResId(R.string.str_voice_pk_ing);
                return;
            }
            if (LantaRenDataSourceManager.getInstance().getRoomGameState().getValue() != null &&
                    LantaRenDataSourceManager.getInstance().getRoomGameState().getValue().inGame) {
                ToastUtils.enqueueResId(R.string.string_permission_is_gaming);
                return;
            }
            VoiceSocketHelper.updateRightDetail("screens", 3, null, (code, message) -> {
                ToastUtils.enqueueIfNotEmpty(message);
            });
        } else {
            ToastUtils.enqueueResId(R.string.str_voice_whisper_mode_not_master);
        }
    }

    /**
     * Chat sheet position 0. Value 4 maps to the admin label in refreshChat.
     */
    private void setChatAdminOnly() {
        if (LantaRenDataSourceManager.getInstance().selfIsMaster()) {
            VoiceSocketHelper.updateRightDetail("chat", 4, null, (code, message) -> {
                ToastUtils.enqueueIfNotEmpty(message);
            });
        } else {
            ToastUtils.enqueueResId(R.string.str_voice_whisper_mode_not_master);
        }
    }

    /**
     * Chat sheet position 1. Value 2 maps to the mic guest label.
     */
    private void setChatMicGuestOnly() {
        if (LantaRenDataSourceManager.getInstance().selfIsMaster()) {
            VoiceSocketHelper.updateRightDetail("chat", 2, null, (code, message) -> {
                ToastUtils.enqueueIfNotEmpty(message);
            });
        } else {
            ToastUtils.enqueueResId(R.string.str_voice_whisper_mode_not_master);
        }
    }

    /**
     * Chat sheet position 2. Value 1 maps to the everyone label.
     */
    private void setChatEveryone() {
        if (LantaRenDataSourceManager.getInstance().selfIsMaster()) {
            VoiceSocketHelper.updateRightDetail("chat", 1, null, (code, message) -> {
                ToastUtils.enqueueIfNotEmpty(message);
            });
        } else {
            ToastUtils.enqueueResId(R.string.str_voice_whisper_mode_not_master);
        }
    }

    /**
     * Ktv sheet position 0. The label is refreshed when handleEnableAutoSing runs the registered
     * refreshFreeMic.
     */
    private void enableAutoSing() {
        if (LantaRenDataSourceManager.getInstance().selfIsMaster()) {
            MusicSocketHelper.INSTANCE.sendAutoSing(true);
        } else {
            ToastUtils.enqueueResId(R.string.str_voice_whisper_mode_not_master);
        }
    }

    /**
     * Ktv sheet position 1, with the same master check as enableAutoSing.
     */
    private void disableAutoSing() {
        if (LantaRenDataSourceManager.getInstance().selfIsMaster()) {
            MusicSocketHelper.INSTANCE.sendAutoSing(false);
        } else {
            ToastUtils.enqueueResId(R.string.str_voice_whisper_mode_not_master);
        }
    }

    /**
     * The tip dialog callbacks store the remind choice, send the change and then dismiss. The
     * confirm and cancel versions differ only in the value they store.
     */
    private void onMicTipConfirm(TipsDialog dialog) {
        prefs.edit().putBoolean(micPrefKey, true).apply();
        VoiceSocketHelper.changeSeatNumber(13);
        dialog.dismiss();
    }

    private void onMicTipCancel(TipsDialog dialog) {
        prefs.edit().putBoolean(micPrefKey, false).apply();
        VoiceSocketHelper.changeSeatNumber(13);
        dialog.dismiss();
    }

    private void onMicTip17Confirm(TipsDialog dialog) {
        prefs.edit().putBoolean(micPrefKey, true).apply();
        VoiceSocketHelper.changeSeatNumber(17);
        dialog.dismiss();
    }

    private void onMicTip17Cancel(TipsDialog dialog) {
        prefs.edit().putBoolean(micPrefKey, false).apply();
        VoiceSocketHelper.changeSeatNumber(17);
        dialog.dismiss();
    }

    /**
     * Same pattern for the single screen tip: it writes singleMicPrefKey and sends screens 1.
     */
    private void onSingleMicConfirm(TipsDialog dialog) {
        prefs.edit().putBoolean(singleMicPrefKey, true).apply();
        VoiceSocketHelper.updateRightDetail("screens", 1, null, (code, message) -> {
            ToastUtils.enqueueIfNotEmpty(message);
        });
        dialog.dismiss();
    }

    private void onSingleMicCancel(TipsDialog dialog) {
        prefs.edit().putBoolean(singleMicPrefKey, false).apply();
        VoiceSocketHelper.updateRightDetail("screens", 1, null, (code, message) -> {
            ToastUtils.enqueueIfNotEmpty(message);
        });
        dialog.dismiss();
    }

}
