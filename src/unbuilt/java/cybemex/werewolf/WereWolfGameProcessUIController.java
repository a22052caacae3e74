/*
 * Drives the in-game overlays of a werewolf room: every server phase (role assignment, night
 * actions, sheriff election, votes, deaths, game over) lands in a handle method that first clears
 * whatever is on screen and then builds and shows one new dialog. Only one main dialog is held at
 * a time in mWereWolfDialog, alongside a separate night (sunset) view and a vote record view;
 * beforeShow is what keeps them from stacking. startShow shows the dialog for a number of seconds
 * and disables the room's top and bottom controls right away, scheduling them to be re-enabled
 * when that time runs out. When a dialog reports dismissal through onDismiss, the night view is
 * brought back if it is still night. All delayed work goes through the room context's post.
 */
package cybemex.werewolf;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mirezo.CollectionUtils;
import com.werewolf.R;

import java.util.ArrayList;
import java.util.List;

import lifecycle.Destroyable;

import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import cybemex.project.common.model.ApplyResult;
import cybemex.project.common.model.CheckResult;
import cybemex.project.common.model.DeathInfo;
import cybemex.project.common.model.GameOverResult;
import cybemex.project.common.model.VoteResultInfo;
import cybemex.project.common.model.WakeToKillResult;
import cybemex.project.common.model.action.ServerActionFightAway;
import cybemex.project.common.model.action.ServerActionFightAwayResult;
import cybemex.project.common.model.action.ServerActionMvpInfo;
import cybemex.project.common.model.action.ServerActionSaveKill;
import cybemex.project.common.model.action.ServerActionSelectDialog;
import cybemex.project.common.model.action.ServerActionSelectResult;
import cybemex.project.common.model.action.ServerActionSunSet;
import cybemex.project.common.utils.Utils;
import cybemex.werewolf.dialog.WereWolfPoisonDialog;
import cybemex.werewolf.dialog.WereWolfSaveDialog;
import cybemex.werewolf.dialog.WereWolfServerSelectResultDialog;
import cybemex.werewolf.dialog.view.DialogDismissable;
import cybemex.werewolf.dialog.view.DismissObserver;
import cybemex.werewolf.dialog.view.WereWolfDialogViewBlackMarket;
import cybemex.werewolf.dialog.view.WereWolfDialogViewCheckResult;
import cybemex.werewolf.dialog.view.WereWolfDialogViewConfig;
import cybemex.werewolf.dialog.view.WereWolfDialogViewConfigFactory;
import cybemex.werewolf.dialog.view.WereWolfDialogViewDefault;
import cybemex.werewolf.dialog.view.WereWolfDialogViewGameOver;
import cybemex.werewolf.dialog.view.WereWolfDialogViewRoleResult;
import cybemex.werewolf.dialog.view.WereWolfDialogViewSunSet;
import cybemex.werewolf.dialog.view.WereWolfDialogViewVoteResultRecord;
import cybemex.werewolf.model.ClientActionDialogViewBaseDismiss;
import cybemex.werewolf.model.ClientActionDialogViewBaseShow;
import cybemex.werewolf.model.ClientActionEndKill;
import cybemex.werewolf.model.ClientActionEndPk;
import cybemex.werewolf.model.ClientActionShowVoteRecord;
import cybemex.werewolf.model.ClientActionStartKill;
import cybemex.werewolf.model.ClientActionStartPK;
import cybemex.werewolf.model.WereWolfExchange;
import cybemex.werewolf.model.WereWolfGameBlackMarketInfo;
import cybemex.werewolf.model.WereWolfGameSurvivorsInfo;

import org.json.JSONObject;

import resource.ResFormatter;

/**
 * 里面包括所有关于游戏的UI处理
 */

public class WereWolfGameProcessUIController implements Destroyable, DismissObserver {

    /**
     * The single current main dialog; every handle method replaces it after beforeShow has
     * dismissed and cleared the previous one, so isShowing checks elsewhere always refer to the
     * newest dialog.
     */
    private DialogDismissable mWereWolfDialog;
    /**
     * The night view is kept across other dialogs: beforeShow only hides it without clearing the
     * field, so reShowSunSetView can show it again later; handleSunUp and showSunSetView destroy
     * it.
     */
    private WereWolfDialogViewSunSet mWereWolfSunSetView;
    /**
     * The vote record view is tracked apart from mWereWolfDialog; onDismiss clears this field when
     * the record reports its own dismissal.
     */
    private WereWolfDialogViewVoteResultRecord mWereWolfVoteRecord;
    private WereWolfRoomContext mRoomContext;

    /**
     * Background behind the dialogs; it is looked up once in the constructor and only toggled by
     * the base show/dismiss client actions.
     */
    private View mRootViewBg;
    private FrameLayout mRootView;

    /**
     * The background view is looked up in the room's game root view, so that root must already be
     * inflated when the controller is built.
     */
    public WereWolfGameProcessUIController(FrameLayout container, WereWolfRoomContext werewolfserContext) {
        mRootView = container;
        mRootViewBg = werewolfserContext.getGameRootView().findViewById(R.id.id_werewolf_option_bg_container);
        this.mRoomContext = werewolfserContext;
    }

    /**
     * Runs before every new dialog: hides the night view but keeps the object, drops the main
     * dialog and the vote record, and closes the user detail dialog only when the local player is
     * alive and not an observer.
     */
    private void beforeShow() {
        if (mWereWolfSunSetView != null && mWereWolfSunSetView.isShowing()) {
            mWereWolfSunSetView.dismiss();
        }
        if (mWereWolfDialog != null && mWereWolfDialog.isShowing()) {
            mWereWolfDialog.dismiss();
            mWereWolfDialog = null;
        }
        if (mWereWolfVoteRecord != null && mWereWolfVoteRecord.isShowing()) {
            mWereWolfVoteRecord.dismiss();
            mWereWolfVoteRecord = null;
        }
        if (mRoomContext != null && !mRoomContext.isDead() && !mRoomContext.isObserver()) {
            clearUserDetailDialog();
        }
    }

    /**
     * Removes the dialog registered under this exact tag; handleTakeAway and handleWakeToKill call
     * it directly, so it also runs for dead players and observers there.
     */
    private void clearUserDetailDialog() {
        mRoomContext.getDialogManager().removeAndDismiss("WereWolfUserDetailDialog");
    }

    /**
     * Returns null for a null config or when the view constructor throws; startShow then does
     * nothing because mWereWolfDialog stays null.
     */
    private DialogDismissable createBlackMarket(WereWolfRoomContext roomContext, FrameLayout container, WereWolfDialogViewConfig config) {
        if (config == null) return null;
        try {
            return new WereWolfDialogViewBlackMarket(roomContext, container, config);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same null handling as createBlackMarket but builds the generic config-driven dialog used by
     * most phases.
     */
    private DialogDismissable createDialogView(WereWolfRoomContext roomContext, FrameLayout container, WereWolfDialogViewConfig config) {
        if (config == null) return null;
        try {
            return new WereWolfDialogViewDefault(roomContext, container, config);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * The four runnables are fixed instances so postDisable can remove an earlier pending copy
     * before posting again.
     */
    private Runnable mWereWolfDisableTop = new Runnable() {
        @Override
        public void run() {
            mRoomContext.handleClientActionDisableTop();
        }
    };
    private Runnable mWereWolfDisableBottom = new Runnable() {
        @Override
        public void run() {
            mRoomContext.handleClientActionDisableBottom();
        }
    };
    private Runnable mWereWolfAbleTop = new Runnable() {
        @Override
        public void run() {
            mRoomContext.handleClientActionAbleTop();
        }
    };
    private Runnable mWereWolfAbleBottom = new Runnable() {
        @Override
        public void run() {
            mRoomContext.handleClientActionAbleBottom();
        }
    };

    /**
     * Shows the vote record for the first half of the result phase; max_time is in milliseconds
     * and converted to whole seconds, so 5000 becomes 5.
     */
    private void handleVoteResult1(int max_time) {
        mWereWolfVoteRecord = new WereWolfDialogViewVoteResultRecord(mRoomContext, -1001);
        mWereWolfVoteRecord.showDialog(max_time / 1000, this);
    }

    /**
     * Chooses the second-half view from info.type. For "apply" (sheriff election) an empty list
     * means no sheriff, need_pk starts a PK for every listed position shifted up by one, and
     * otherwise the first position is shown as sheriff. "death" collects the killed value of each
     * item marked dead, for example items {killed 3, dead} and {killed 5, not dead} give [3].
     * "no_death" and "equal" without PK show the same result config with a null list; "equal" with
     * PK starts PKs like "apply". Any other type shows nothing.
     */
    private void handleVoteResult2(int max_time, VoteResultInfo info) {
        String type = info.type;
        if (TextUtils.equals(type, "apply")) {
            List<Integer> positions = info.positions;
            if (CollectionUtils.isEmpty(positions)) {
                handleSheriffResultNone(max_time);
            } else {
                boolean need_pk = info.need_pk;
                if (need_pk) {
                    if (!CollectionUtils.isEmpty(info.positions)) {
                        for (int i : info.positions) {
                            ClientActionStartPK pk = new ClientActionStartPK(i + 1);
                            mRoomContext.handleClientActionStartPK(pk);
                        }
                    }
                } else {
                    handleSheriffResult(positions.get(0), max_time);
                }
            }
        } else if (TextUtils.equals(type, "death")) {
            List<Integer> deaths = new ArrayList<>();
            if (!CollectionUtils.isEmpty(info.death_info)) {
                for (DeathInfo.DeathInfoItem item : info.death_info) {
                    if (item.dead) {
                        deaths.add(item.killed);
                    }
                }
            }
            beforeShow();
            mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewConfigFactory.createVoteResultConfig(deaths, max_time));
            startShow(max_time / 1000);
        } else if (TextUtils.equals(type, "no_death")) {
            beforeShow();
            mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewConfigFactory.createVoteResultConfig(null, max_time));
            startShow(max_time / 1000);
        } else if (TextUtils.equals(type, "equal")) {
            boolean need_pk = info.need_pk;
            if (!need_pk) {
                beforeShow();
                mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewConfigFactory.createVoteResultConfig(null, max_time));
                startShow(max_time / 1000);
            } else {
                if (!CollectionUtils.isEmpty(info.positions)) {
                    for (int i : info.positions) {
                        ClientActionStartPK pk = new ClientActionStartPK(i + 1);
                        mRoomContext.handleClientActionStartPK(pk);
                    }
                }
            }
        }
    }

    /**
     * Re-enables both control areas after max_time seconds; the value is multiplied by 1000
     * because callers pass seconds, so 0 re-enables them without delay.
     */
    private void postAble(int max_time) {
        mRoomContext.remove(mWereWolfAbleTop);
        mRoomContext.remove(mWereWolfAbleBottom);
        mRoomContext.post(mWereWolfAbleTop, max_time * 1000);
        mRoomContext.post(mWereWolfAbleBottom, max_time * 1000);
    }

    /**
     * Removing before posting keeps at most one pending copy of each disable runnable, which run
     * without delay.
     */
    private void postDisable() {
        mRoomContext.remove(mWereWolfDisableBottom);
        mRoomContext.remove(mWereWolfDisableTop);
        mRoomContext.post(mWereWolfDisableBottom);
        mRoomContext.post(mWereWolfDisableTop);
    }

    /**
     * Waits 300 ms, then shows the night view again only when no main dialog is showing, the room
     * is still in night, and the view has not been released; controls are re-enabled in either
     * case once those two checks pass.
     */
    private void reShowSunSetView() {
        mRoomContext.post(() -> {
            if (mWereWolfDialog != null && mWereWolfDialog.isShowing()) {
                return;
            }
            if (!mRoomContext.isSunSet()) return;
            if (mWereWolfSunSetView != null && !mWereWolfSunSetView.isRelease()) {
                mWereWolfSunSetView.show();
            }
            postAble(0);
        }, 300);
    }

    /**
     * Destroys any previous night view first; if the server sent no parts the field stays null and
     * nothing is shown, and later reShow calls are no-ops.
     */
    private void showSunSetView(ServerActionSunSet sunSet) {
        if (null != mWereWolfSunSetView) {
            mWereWolfSunSetView.destroy();
            mWereWolfSunSetView = null;
        }
        if (sunSet.parts == null) return;
        mWereWolfSunSetView = new WereWolfDialogViewSunSet(mRoomContext, sunSet);
        // Duration arrives in milliseconds and is shown in seconds; the delayed reShowSunSetView
        // then re-enables controls once the view is visible.
        mWereWolfSunSetView.showDialog(sunSet.duration / 1000, false, null);
        //显示
        reShowSunSetView();
    }

    /**
     * max_time is in seconds here. Controls are disabled at once and re-enabled after the same
     * number of seconds, so 5 disables them now and schedules the re-enable 5000 ms later.
     */
    private void startShow(int max_time) {
        if (mWereWolfDialog != null) {
            mWereWolfDialog.showDialog(max_time, this);
            //禁用
            postDisable();
            postAble(max_time);
        }
    }

    /**
     * Clears all open dialogs through beforeShow and then destroys the night view; the field
     * itself keeps its reference.
     */
    @Override
    public void destroy() {
        beforeShow();
        if (mWereWolfSunSetView != null) {
            mWereWolfSunSetView.destroy();
        }
    }

    /**
     * Every handler that passes a millisecond duration divides by 1000 before startShow, so 15000
     * shows the dialog for 15 seconds.
     */
    public void handleApply(int max_time) {
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewConfigFactory.createApplyConfig(max_time));
        startShow(max_time / 1000);
    }

    /**
     * Only the no-candidate case is handled here; when positions are present nothing is shown by
     * this method.
     */
    public void handleApplyResult(ApplyResult applyResult) {
        //竞选结果，如果没有人参加，那么直接显示传递过来的Duration
        if (applyResult == null || applyResult.positions == null || applyResult.positions.isEmpty()) {
            handleSheriffResultNone(applyResult == null ? 0 : applyResult.duration);
        }
    }

    public void handleAssginedRole(String role, int max_time) {
        beforeShow();
        mWereWolfDialog = new WereWolfDialogViewRoleResult(mRoomContext, role);
        startShow(max_time / 1000);
    }

    /**
     * Unlike most handlers, max_time is passed to startShow as given, without division.
     */
    public void handleBoom(int index, int max_time) {
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewConfigFactory.createBoomConfig(index, max_time));
        startShow(max_time);
    }

    public void handleBoomAway(WereWolfGameSurvivorsInfo survivorsInfo) {
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewConfigFactory.createBoomAwayConfig(survivorsInfo));
        startShow(survivorsInfo.duration / 1000);
    }

    /**
     * The member is looked up with checkResult.position unchanged, whereas handleDemonCheckResult
     * adds one to the position it reads from JSON.
     */
    public void handleCheckResult(CheckResult checkResult) {
        beforeShow();
        mWereWolfDialog = new WereWolfDialogViewCheckResult(mRoomContext, mRootView, checkResult.role, mRoomContext.getGameMember(checkResult.position));
        startShow(checkResult.duration / 1000);
    }

    /**
     * Always hides the background, whatever dismiss carries.
     */
    public void handleClientActionDialogViewBaseDismiss(ClientActionDialogViewBaseDismiss dismiss) {
        mRootViewBg.setVisibility(View.GONE);
    }

    /**
     * The background is shown only for dialogs that do not need a member to be selected; otherwise
     * it keeps its current visibility.
     */
    public void handleClientActionDialogViewBaseShow(ClientActionDialogViewBaseShow show) {
        if (!show.needSelectMember) {
            mRootViewBg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opened on request without beforeShow, so it can appear on top of the current main dialog; a
     * time of 0 is passed.
     */
    public void handleClientActionShowVoteRecord(ClientActionShowVoteRecord showVoteRecord) {
        if (mWereWolfVoteRecord != null && mWereWolfVoteRecord.isShowing()) {
            mWereWolfVoteRecord.dismiss();
        }
        mWereWolfVoteRecord = new WereWolfDialogViewVoteResultRecord(mRoomContext, showVoteRecord.getIndex());
        mWereWolfVoteRecord.showDialog(0, this);
    }

    public void handleCupidLink(WereWolfGameSurvivorsInfo survivorsInfo) {
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewConfigFactory.createCupidLinkConfig(survivorsInfo));
        startShow(survivorsInfo.duration / 1000);
    }

    public void handleDeathInfo(DeathInfo deathInfo) {
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewConfigFactory.createDeathInfoConfig(deathInfo));
        startShow(deathInfo.duration / 1000);
    }

    public void handleDemonCheck(WereWolfGameSurvivorsInfo survivorsInfo) {
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewConfigFactory.createDemonCheckConfig(survivorsInfo));
        startShow(survivorsInfo.duration / 1000);
    }

    public void handleDemonCheckResult(boolean isGod, int max_time, JSONObject data) {
        beforeShow();
        // The boolean result picks one of two role keys, and the position read from the data is
        // shifted up by one before the member lookup.
        mWereWolfDialog = new WereWolfDialogViewCheckResult(mRoomContext, mRootView, isGod ? "role_god" : "role_not_god", mRoomContext.getGameMember(RoomSocketEngineHelper.getPositionFromJSON(data) + 1));
        startShow(max_time);
    }

    public void handleExchange(WereWolfExchange exchange) {
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewConfigFactory.createExchangeConfig(exchange));
        startShow(exchange.duration / 1000);
    }

    public void handleExchangeResult(WereWolfExchange exchange) {
    }

    public void handleFightAway(ServerActionFightAway fightAway) {
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewConfigFactory.createFightAwayConfig(fightAway));
        // The duration is cast to int after dividing, so a long value is truncated to whole
        // seconds.
        startShow((int) (fightAway.duration / 1000));
    }

    /**
     * Built on the given container rather than mRootView, and shown with a time of 0, so the
     * re-enable runnables are posted with no delay.
     */
    public void handleGameOver(ViewGroup container, GameOverResult gameOverResult) {
        beforeShow();
        mWereWolfDialog = new WereWolfDialogViewGameOver(mRoomContext, container, gameOverResult);
        startShow(0);
    }

    public void handleHandOver(WereWolfGameSurvivorsInfo survivorsInfo) {
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewConfigFactory.createHandOverConfig(survivorsInfo));
        startShow(survivorsInfo.duration / 1000);
    }

    public void handleLinkResult(String first_name, int first_pos, int second_pos, int max_time) {
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewConfigFactory.createLinkResultConfig(first_name, first_pos, second_pos, max_time));
        startShow(max_time / 1000);
    }

    public void handlePoison(WereWolfGameSurvivorsInfo survivorsInfo, JSONObject data) {
        beforeShow();
        // Members offered for poisoning come from the alive list in survivorsInfo; data is not
        // read here.
        mWereWolfDialog = new WereWolfPoisonDialog(mRoomContext.getAndroidContext(), mRoomContext.getSelectMember(survivorsInfo.alives));
        startShow(survivorsInfo.duration / 1000);
    }

    public void handleProtect(WereWolfGameSurvivorsInfo survivorsInfo, int comment_id) {
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewConfigFactory.createProtectConfig(survivorsInfo, comment_id));
        startShow(survivorsInfo.duration / 1000);
    }

    public void handleSave(int index, boolean first, JSONObject data) {
        beforeShow();
        // The show time comes from the data through getOptDurTime and is passed to startShow as
        // seconds without conversion.
        mWereWolfDialog = new WereWolfSaveDialog(mRoomContext.getAndroidContext(), first, mRoomContext.getSelectMember(index));
        startShow(RoomSocketEngineHelper.getOptDurTime(data));
    }

    public void handleSeerCheck(WereWolfGameSurvivorsInfo survivorsInfo) {
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewConfigFactory.createSeerCheckConfig(survivorsInfo));
        startShow(survivorsInfo.duration / 1000);
    }

    /**
     * Splits the phase into two dialogs of equal length: maxTime is half the duration plus 500 ms,
     * so 8000 gives 4500. The start dialog shows for 4 seconds, and after 4500 ms the result
     * dialog replaces it, again for 4 seconds.
     */
    public void handleServerActionFightAwayResult(ServerActionFightAwayResult fightAwayResult) {
        int maxTime = ((int) fightAwayResult.duration) / 2 + 500;
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewConfigFactory.createFightAwayStartConfig(fightAwayResult, maxTime));
        startShow(maxTime / 1000);
        mRoomContext.post(() -> {
            beforeShow();
            mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewConfigFactory.createFightAwayResultConfig(fightAwayResult, maxTime));
            startShow(maxTime / 1000);
        }, maxTime);
    }

    /**
     * MVP data is forwarded only while the game-over dialog is the current, showing dialog; in any
     * other state it is dropped.
     */
    public void handleServerActionMvpInfo(ServerActionMvpInfo mvpInfo) {
        if (mWereWolfDialog != null && mWereWolfDialog instanceof WereWolfDialogViewGameOver && mWereWolfDialog.isShowing()) {
            ((WereWolfDialogViewGameOver) mWereWolfDialog).showMvpInfo(mvpInfo);
        }
    }

    public void handleServerActionSaveKill(ServerActionSaveKill saveKill) {
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewConfigFactory.createSaveKillConfig(saveKill));
        startShow(saveKill.duration / 1000);
    }

    public void handleServerActionSelectDialog(ServerActionSelectDialog selectDialog) {
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewConfigFactory.createSelectDialogConfig(selectDialog));
        startShow((int) (selectDialog.duration / 1000));
    }

    public void handleServerActionSelectResult(ServerActionSelectResult selectResult) {
        beforeShow();
        mWereWolfDialog = new WereWolfServerSelectResultDialog(mRoomContext, selectResult);
        startShow((int) (selectResult.duration / 1000));
    }

    /**
     * The config's top section must be present, because its duration sets the show time; any
     * exception, including a null config here, is caught and logged, leaving the screen cleared by
     * beforeShow.
     */
    public void handleServerWereWolfDialogViewAction(WereWolfDialogViewConfig config) {
        try {
            beforeShow();
            mWereWolfDialog = createDialogView(mRoomContext, mRootView, config);
            startShow(config.top.duration / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends any running PK before showing the elected sheriff, so PK state does not outlive the
     * election result.
     */
    public void handleSheriffResult(int index, int max_time) {
        ClientActionEndPk endPk = new ClientActionEndPk();
        mRoomContext.handleClientActionEndPK(endPk);
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewConfigFactory.createSheriffResultConfig(index, max_time));
        startShow(max_time / 1000);
    }

    /**
     * Also reached from handleApplyResult and handleVoteResult2 when no candidate remains; ends PK
     * first, like handleSheriffResult.
     */
    public void handleSheriffResultNone(int max_time) {
        ClientActionEndPk endPk = new ClientActionEndPk();
        mRoomContext.handleClientActionEndPK(endPk);
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewConfigFactory.createSheriffResultNoneConfig(max_time));
        startShow(max_time / 1000);
    }

    public void handleSkillDeathInfo(DeathInfo info) {
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewConfigFactory.createSkillDeathInfoConfig(info));
        startShow(info.duration / 1000);
    }

    /**
     * The incoming direction and start are shifted down by one for the config, which gets the time
     * in milliseconds, while startShow gets the original seconds.
     */
    public void handleSpeechDirection(int direction, int start, int max_time) {
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewConfigFactory.createSpeechDirectionConfig(direction - 1, start - 1, max_time * 1000));
        startShow(max_time);
    }

    /**
     * Night begins: PK ends, dialogs are cleared, and a fresh night view replaces the old one.
     */
    public void handleSunSet(ServerActionSunSet sunSet) {
        ClientActionEndPk endPk = new ClientActionEndPk();
        mRoomContext.handleClientActionEndPK(endPk);
        beforeShow();
        showSunSetView(sunSet);
    }

    /**
     * Destroying and clearing the night view here makes later reShowSunSetView calls do nothing
     * until the next sunset.
     */
    public void handleSunUp() {
        beforeShow();
        if (mWereWolfSunSetView != null) {
            mWereWolfSunSetView.destroy();
            mWereWolfSunSetView = null;
        }

    }

    /**
     * Clears the user detail dialog even for dead players or observers, which beforeShow alone
     * would skip.
     */
    public void handleTakeAway(WereWolfGameSurvivorsInfo survivorsInfo) {
        beforeShow();
        clearUserDetailDialog();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewConfigFactory.createTakeAwayConfig(survivorsInfo));
        startShow(survivorsInfo.duration / 1000);
    }

    /**
     * With no survivor info or no alive players, the current dialogs stay as they are and no vote
     * dialog is shown.
     */
    public void handleVote(WereWolfGameSurvivorsInfo survivorsInfo) {
        if (survivorsInfo == null) return;
        if (CollectionUtils.isEmpty(survivorsInfo.alives)) return;
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewConfigFactory.createVoteConfig(survivorsInfo));
        startShow(survivorsInfo.duration / 1000);
    }

    /**
     * Splits the result phase into halves: for duration 10000, max_time1 is 5000, the vote record
     * shows for 5 seconds, and after 5000 ms handleVoteResult2 shows the outcome for another 5
     * seconds. When deaths exist, hideRoleRunnable runs 3000 ms before the end, here at 7000, or
     * at once for phases under 3000 ms. A duration under 2 ms gives 0 and nothing is shown.
     */
    public void handleVoteResult(VoteResultInfo voteResultInfo, Runnable hideRoleRunnable) {
        ClientActionEndPk endPk = new ClientActionEndPk();
        mRoomContext.handleClientActionEndPK(endPk);
        int duration = voteResultInfo.duration;
        int max_time1 = duration / 2;
        if (max_time1 > 0) {
            beforeShow();
            //handlerVote1
            handleVoteResult1(max_time1);
            //handlerVote2
            mRoomContext.post(() -> {
                handleVoteResult2(max_time1, voteResultInfo);
            }, max_time1);
            if (!CollectionUtils.isEmpty(voteResultInfo.death_info)) {
                mRoomContext.post(hideRoleRunnable, Math.max(duration - 3000, 0));
            }
        }
    }

    /**
     * Shows the kill tip text instead of a dialog view, marks every alive position (shifted up by
     * one) as a kill target, and ends the kill automatically shortly before the time runs out.
     * Returns early without clearing anything when there are no alive players.
     */
    public void handleWakeToKill(WakeToKillResult wakeToKill) {
        if (wakeToKill == null) return;
        if (CollectionUtils.isEmpty(wakeToKill.alives)) return;
        beforeShow();
        clearUserDetailDialog();
        // A view-less dialog that only tracks a shown flag and the tip's visibility, so the usual
        // isShowing checks still see a kill in progress.
        mWereWolfDialog = new DialogDismissable() {

            private boolean shown = false;
            private TextView killTipView = mRoomContext.getGameRootView().findViewById(R.id.werewolf_kill_tip);


            private void hideTipAndDismiss() {
                killTipView.setVisibility(View.GONE);
                dismiss();
            }

            // Hides the tip, ends the kill for the same positions that were started, and reports
            // dismissal so the night view can return.
            private void finishKill(WakeToKillResult result) {
                hideTipAndDismiss();
                for (int i : result.alives) {
                    ClientActionEndKill endKil = new ClientActionEndKill(i + 1);
                    mRoomContext.handleClientActionEndKill(endKil);
                }
                // Calls the controller's onDismiss directly, because this dialog has no view that
                // would report dismissal itself.
                onDismiss(this);
            }

            // Only clears the flag; the tip stays visible until hideTipAndDismiss runs.
            @Override
            public void dismiss() {
                shown = false;
            }

            @Override
            public boolean isShowing() {
                return shown;
            }

            @Override
            public void showDialog(int max_time, DismissObserver observer) {
                shown = true;
                killTipView.setVisibility(View.VISIBLE);
                Utils.showHtmlTextView(killTipView, ResFormatter.getString(R.string.werewolf_wolf_kill_tip));
                // Here max_time is in milliseconds, the raw duration passed below, so 20000 ends
                // the kill after 19500 ms.
                mRoomContext.post(() -> {
                    finishKill(wakeToKill);
                }, max_time - 500);
            }

        };
        // Not routed through startShow, so the controls are neither disabled nor scheduled for
        // re-enabling during the kill.
        mWereWolfDialog.showDialog(wakeToKill.duration, this);
        for (int i : wakeToKill.alives) {
            ClientActionStartKill startKill = new ClientActionStartKill(i + 1);
            mRoomContext.handleClientActionStartKill(startKill);
        }
    }

    /**
     * Installs a view-less dialog whose only effect is to report showing, which keeps
     * reShowSunSetView from bringing back the night view while it is current; nothing is scheduled
     * and controls are left as they are.
     */
    public void handleWolfCanSpeak(int max_time, JSONObject data) {
        beforeShow();
        mWereWolfDialog = new DialogDismissable() {

            private boolean shown = false;

            @Override
            public void dismiss() {
                shown = false;
            }

            @Override
            public boolean isShowing() {
                return shown;
            }

            @Override
            public void showDialog(int max_time, DismissObserver observer) {
                this.shown = true;
            }
        };
        mWereWolfDialog.showDialog(max_time, this);
    }


    /**
     * A vote record dismissal only clears its field; any other dialog's dismissal tries to bring
     * back the night view after 300 ms.
     */
    @Override
    public void onDismiss(DialogDismissable dialog) {
        if (dialog instanceof WereWolfDialogViewVoteResultRecord) {
            mWereWolfVoteRecord = null;
        } else {
            reShowSunSetView();
        }
    }

    /**
     * Uses the black market view instead of the generic dialog; a null info or a failure while
     * building the config is caught and logged after the screen has already been cleared.
     */
    public void showBlackMarketSkill(WereWolfGameBlackMarketInfo blackMarketInfo) {
        try {
            beforeShow();
            mWereWolfDialog = createBlackMarket(mRoomContext, mRootView, WereWolfDialogViewConfigFactory.createBlackMarketConfig(blackMarketInfo.duration, blackMarketInfo.alives));
            startShow(blackMarketInfo.duration / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
