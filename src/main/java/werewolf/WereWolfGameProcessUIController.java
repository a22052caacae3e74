/*
 * Shows the werewolf room's game-phase popups as server and client events arrive. Most handlers
 * follow one path: beforeShow clears whatever is on screen, a TimedDialog is built (often from a
 * factory config wrapped in WereWolfDialogViewBase) and stored in mWereWolfDialog, and startShow
 * runs its countdown. While the countdown runs, the room's top and bottom controls are disabled,
 * and they are re-enabled when it ends. The sunset view, vote record and game-over dialog are
 * tracked in their own fields with their own lifetimes. Every dismissal other than the vote
 * record's comes back through onDismiss, which may bring the sunset view back. Durations mostly
 * arrive in milliseconds and are turned into whole seconds for countdowns.
 */
package werewolf;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.ApplyResult;
import com.cybemex.lib_common.old.model.CheckResult;
import com.cybemex.lib_common.old.model.DeathInfo;
import com.cybemex.lib_common.old.model.GameOverResult;
import com.cybemex.lib_common.old.model.VoteResultInfo;
import com.cybemex.lib_common.old.model.WakeToKillResult;
import com.cybemex.lib_common.old.model.action.ServerActionFightAway;
import com.cybemex.lib_common.old.model.action.ServerActionFightAwayResult;
import com.cybemex.lib_common.old.model.action.ServerActionMvpInfo;
import com.cybemex.lib_common.old.model.action.ServerActionSaveKill;
import com.cybemex.lib_common.old.model.action.ServerActionSelectDialog;
import com.cybemex.lib_common.old.model.action.ServerActionSelectResult;
import com.cybemex.lib_common.old.model.action.ServerActionSunSet;
import com.cybemex.lib_common.old.utils.ViewUtils;

import game.dialog.ActionResultDialog;
import game.dialog.PoisonDialog;
import cybemex.werewolf.dialog.WereWolfSaveDialog;

import app.werewolf.vote.CheckResultDialog;
import app.werewolf.vote.DismissListener;
import app.werewolf.vote.GameOverDialog;
import app.werewolf.vote.ResultListener;
import app.werewolf.vote.RoleResultDialog;
import app.werewolf.vote.SunsetDialog;
import app.werewolf.vote.TimedDialog;
import app.werewolf.vote.VoteRecordDialog;

import java.util.ArrayList;
import java.util.List;

import lifecycle.Destroyable;

import org.json.JSONObject;

import game.message.WereWolfMessages;

import app.util2.CommonUtils;

import werewolf.dialog.view.WereWolfDialogViewBase;
import werewolf.dialog.view.WereWolfDialogViewConfig;
import werewolf.dialog.view.WereWolfDialogViewFactory;
import werewolf.model.ClientActionDialogViewBaseDismiss;
import werewolf.model.ClientActionDialogViewBaseShow;
import werewolf.model.ClientActionEndKill;
import werewolf.model.ClientActionEndPk;
import werewolf.model.ClientActionShowVoteRecord;
import werewolf.model.ClientActionStartKill;
import werewolf.model.ClientActionStartPK;
import werewolf.model.WereWolfExchange;
import werewolf.model.WereWolfGameSurvivorsInfo;

public class WereWolfGameProcessUIController implements Destroyable, DismissListener {

    /**
     * Parent layout handed to every config-built dialog view.
     */
    private final FrameLayout mRootView;
    /**
     * The single current phase dialog. Each handler replaces it after beforeShow has dismissed the
     * old one. It stays null when createDialogView fails, and startShow then shows nothing.
     */
    private TimedDialog mWereWolfDialog;
    /**
     * Kept apart from mWereWolfDialog: beforeShow only dismisses it and does not drop it, so
     * reShowSunSetView can show the same instance again after a later dialog closes.
     */
    private SunsetDialog mWereWolfSunSetView;
    private VoteRecordDialog mWereWolfVoteRecord;
    /**
     * Background container in the game root view. The ClientActionDialogViewBase show and dismiss
     * handlers toggle it without a null check, so the root view must contain this id.
     */
    private final View mRootViewBg;

    /**
     * Each control toggle is a stored Runnable so the same instance can be removed from the room's
     * queue before being posted again, which keeps pending toggles from piling up.
     */
    private final Runnable mWereWolfDisableTop = () -> {
        this.mRoomContext.handleClientActionDisableTop();
    };

    private final Runnable mWereWolfDisableBottom = () -> {
        this.mRoomContext.handleClientActionDisableBottom();
    };

    private final Runnable mWereWolfAbleTop = () -> {
        this.mRoomContext.handleClientActionAbleTop();
    };

    private final Runnable mWereWolfAbleBottom = () -> {
        this.mRoomContext.handleClientActionAbleBottom();
    };

    /**
     * Not touched by beforeShow, so it outlives the phase dialogs. Only handleStart dismisses it.
     */
    private GameOverDialog gameOverDialog;
    private WereWolfRoomContext mRoomContext;

    /**
     * The background lookup needs roomContext's game root view to exist at construction time.
     */
    public WereWolfGameProcessUIController(FrameLayout rootView, WereWolfRoomContext roomContext) {
        this.mRootView = rootView;
        this.mRootViewBg = roomContext.getGameRootView().findViewById(R.id.id_werewolf_option_bg_container);
        this.mRoomContext = roomContext;
    }

    /*销毁之前的显示*/
    private void beforeShow() {
        // The sunset view is only hidden here and keeps its reference; handleSunUp and
        // showSunSetView are the places that destroy it.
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
        // The user-detail dialog is removed through the room's dialog manager only while the room
        // context does not report the player as dead.
        if (mRoomContext != null && !mRoomContext.isDead()) {
            mRoomContext.getDialogManager().removeAndDismiss("WereWolfUserDetailDialog");
        }
    }

    /**
     * Returns null for a null config, and also when building WereWolfDialogViewBase throws; the
     * exception is printed and swallowed. Because callers store the result straight into
     * mWereWolfDialog, a failure here means no dialog and no control lock.
     */
    private TimedDialog createDialogView(final WereWolfRoomContext context, final FrameLayout layout, WereWolfDialogViewConfig config, ResultListener resultListener) {
        if (config == null) {
            return null;
        }
        TimedDialog dialog = null;
        try {
            dialog = new WereWolfDialogViewBase(context, layout, config);
            if (resultListener != null) {
                ((WereWolfDialogViewBase) dialog).setResultCallback(resultListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    private TimedDialog createDialogView(final WereWolfRoomContext context, final FrameLayout layout, WereWolfDialogViewConfig config) {
        return createDialogView(context, layout, config, null);
    }

    /**
     * First half of a vote result: the vote record dialog, with duration in milliseconds turned
     * into seconds, for example 5000 becomes a 5 s countdown. It calls showCountdown directly, so
     * controls are not locked.
     */
    private void handleVoteResult1(int duration) {
        //1.展示投票详情
        mWereWolfVoteRecord = new VoteRecordDialog(mRoomContext, -1001);
        mWereWolfVoteRecord.showCountdown(duration / 1000, this);
    }

    /**
     * Second half of a vote result. It chooses the dialog from the server type string. Positions
     * are 0-based and are turned into 1-based seats for PK actions.
     */
    private void handleVoteResult2(int duration, VoteResultInfo voteResultInfo) {
        String type = voteResultInfo.type;
        if (TextUtils.equals(type, "apply")) {
            /*警长位置*/
            List<Integer> positions = voteResultInfo.positions;
            if (CommonUtils.isCollectionEmpty(positions)) {
                /*没人做警长*/
                handleSheriffResultNone(duration);
            } else {
                if (voteResultInfo.need_pk) {
                    /*需要PK*/
                    if (!CommonUtils.isCollectionEmpty(voteResultInfo.positions)) {
                        // Every tied candidate enters PK, for example positions [1, 4] start PK
                        // for seats 2 and 5. No dialog is shown and beforeShow is not called on
                        // this branch.
                        for (Integer value : voteResultInfo.positions) {
                            mRoomContext.handleClientActionStartPK(new ClientActionStartPK(value + 1));
                        }
                    }
                } else {
                    /*不需要PK*/
                    handleSheriffResult(positions.get(0), duration);
                }
            }
        } else if (TextUtils.equals(type, "death")) {
            /*投票导致的死亡*/
            List<Integer> alives = new ArrayList<>();
            // Although it is named alives, the list gathers the killed seat of each item marked
            // dead. For example, items {killed 4, dead true} and {killed 6, dead false} yield [4].
            if (!CommonUtils.isCollectionEmpty(voteResultInfo.death_info)) {
                for (DeathInfo.DeathInfoItem item : voteResultInfo.death_info) {
                    if (item.dead) {
                        alives.add(item.killed);
                    }
                }
            }
            /*立即销毁*/
            beforeShow();
            mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewFactory.createSafetyDayOrVoteDeathDialog(alives, duration));
            startShow(duration / 1000);
        } else if (TextUtils.equals(type, "no_death")) {
            /*没有被投出去的 立即销毁*/
            beforeShow();
            // A null list asks the same factory for the no-death variant; the "equal" branch below
            // reuses this for a tie that needs no PK.
            mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewFactory.createSafetyDayOrVoteDeathDialog(null, duration));
            startShow(duration / 1000);
        } else if (TextUtils.equals(type, "equal")) {
            /*平票导致的 开始PK*/
            if (!voteResultInfo.need_pk) {
                /*立即销毁*/
                beforeShow();
                mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewFactory.createSafetyDayOrVoteDeathDialog(null, duration));
                startShow(duration / 1000);
            } else {
                if (!CommonUtils.isCollectionEmpty(voteResultInfo.positions)) {
                    for (Integer value : voteResultInfo.positions) {
                        mRoomContext.handleClientActionStartPK(new ClientActionStartPK(value + 1));
                    }
                }
            }
        }
    }

    /**
     * Opens the poison picker only when poison targets exist; otherwise nothing happens. The
     * duration is treated as milliseconds, because handlePoison divides it by 1000.
     */
    private void poisonDialog(ServerActionSaveKill actionSaveKill, Integer duration) {
        if (actionSaveKill.poison != null && actionSaveKill.poison.targets != null && actionSaveKill.poison.targets.size() > 0) {
            WereWolfGameSurvivorsInfo runnable = new WereWolfGameSurvivorsInfo();
            runnable.duration = duration;
            runnable.alives = actionSaveKill.poison.targets;
            // An empty JSONObject fills the opts parameter.
            handlePoison(runnable, new JSONObject());
        }
    }

    /**
     * Duration is in seconds. Pending re-enables are removed first so that only the newest
     * countdown decides when controls come back; with 0 they are posted with no delay.
     */
    private void postAble(int duration) {
        mRoomContext.remove(mWereWolfAbleTop);
        mRoomContext.remove(mWereWolfAbleBottom);
        mRoomContext.post(mWereWolfAbleTop, duration * 1000);
        mRoomContext.post(mWereWolfAbleBottom, duration * 1000);
    }

    /**
     * Disables are posted without delay, so controls lock as soon as a dialog starts counting
     * down.
     */
    private void postDisable() {
        mRoomContext.remove(mWereWolfDisableBottom);
        mRoomContext.remove(mWereWolfDisableTop);
        mRoomContext.post(mWereWolfDisableBottom);
        mRoomContext.post(mWereWolfDisableTop);
    }

    /**
     * Waits 300 ms after a dismissal and then checks again: it does nothing while another phase
     * dialog is showing or once the room is no longer in sunset.
     */
    private void reShowSunSetView() {
        mRoomContext.post(() -> {
            if (mWereWolfDialog != null && mWereWolfDialog.isShowing()) {
                /*暂时不要显示*/
                return;
            }
            if (!mRoomContext.isSunSet()) {
                /*太阳出来了*/
                return;
            }
            if (mWereWolfSunSetView != null && !mWereWolfSunSetView.isDestroyed()) {
                // A destroyed view is not reused; handleSunUp and showSunSetView null it after
                // destroying it.
                mWereWolfSunSetView.show();
            }
            // Controls are re-enabled here whenever the checks pass, even when there is no sunset
            // view to show.
            postAble(0);
        }, 300);
    }

    /**
     * Any previous sunset view is destroyed rather than reused. A new one is made only when the
     * action carries parts. Its countdown is started in seconds before reShowSunSetView decides
     * whether to show it.
     */
    private void showSunSetView(ServerActionSunSet actionSunSet) {
        if (mWereWolfSunSetView != null) {
            mWereWolfSunSetView.destroy();
            mWereWolfSunSetView = null;
        }
        if (actionSunSet.parts != null) {
            mWereWolfSunSetView = new SunsetDialog(mRoomContext, actionSunSet);
            mWereWolfSunSetView.startCountdown(actionSunSet.duration / 1000, false, null);
            reShowSunSetView();
        }
    }

    /**
     * Duration is in seconds. Skipped entirely when no dialog was built, so a failed build leaves
     * the controls as they were.
     */
    private void startShow(int duration) {
        if (mWereWolfDialog != null) {
            mWereWolfDialog.showCountdown(duration, this);
            postDisable();
            // For example, startShow(10) locks the controls now and posts their re-enable 10000 ms
            // later.
            postAble(duration);
        }
    }

    /**
     * Tears down the phase dialog, vote record and sunset view. gameOverDialog is left alone.
     */
    @Override
    public void destroy() {
        beforeShow();
        if (mWereWolfSunSetView != null) {
            mWereWolfSunSetView.destroy();
        }
    }

    /**
     * Incoming duration is in milliseconds, so 15000 gives a 15 s countdown.
     */
    public void handleApply(int duration) {
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewFactory.createSheriffElectionDialog(duration));
        startShow(duration / 1000);
    }

    /**
     * Acts only when nobody ran for sheriff; a null result counts as nobody, with duration 0. A
     * non-empty list is handled elsewhere.
     */
    public void handleApplyResult(ApplyResult applyResult) {
        if (applyResult == null || applyResult.positions == null || applyResult.positions.isEmpty()) {
            /*直接没人上警*/
            handleSheriffResultNone(applyResult == null ? 0 : applyResult.duration);
        }
    }

    /**
     * RoleResultDialog is built directly from the role id, with no factory config.
     */
    public void handleAssginedRole(String roleId, int duration) {
        beforeShow();
        mWereWolfDialog = new RoleResultDialog(mRoomContext, roleId);
        startShow(duration / 1000);
    }

    public void handleBoom(int buff, int duration) {
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewFactory.createWolfBoomDialog(buff, duration));
        // Already seconds here (RoomSocketEngineHelper.getOptDurTime).
        startShow(duration);
    }

    public void handleBoomAway(WereWolfGameSurvivorsInfo boom) {
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewFactory.createWolfKingBoomDialog(boom));
        // Millisecond duration, cast to int after dividing.
        startShow((int) (boom.duration / 1000));
    }

    public void handleCheckResult(CheckResult checkResult) {
        beforeShow();
        // checkResult.position is passed to getGameMember as is, while handleDemonCheckResult adds
        // 1 to its JSON position.
        mWereWolfDialog = new CheckResultDialog(mRoomContext, mRootView, checkResult.role, mRoomContext.getGameMember(checkResult.position));
        startShow((int) (checkResult.duration / 1000));
    }

    public void handleClientActionDialogViewBaseDismiss(ClientActionDialogViewBaseDismiss dismiss) {
        mRootViewBg.setVisibility(View.GONE);
    }

    /**
     * Background is dimmed only for dialogs that do not ask for a member selection.
     */
    public void handleClientActionDialogViewBaseShow(ClientActionDialogViewBaseShow show) {
        if (!show.needSelectMember) {
            mRootViewBg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The old vote record is dismissed without beforeShow, so the current phase dialog stays up.
     * The new record gets a 0 countdown.
     */
    public void handleClientActionShowVoteRecord(ClientActionShowVoteRecord showHistory) {
        if (mWereWolfVoteRecord != null && mWereWolfVoteRecord.isShowing()) {
            mWereWolfVoteRecord.dismiss();
        }
        mWereWolfVoteRecord = new VoteRecordDialog(mRoomContext, showHistory.getIndex());
        mWereWolfVoteRecord.showCountdown(0, this);
    }

    public void handleCupidLink(WereWolfGameSurvivorsInfo cupid) {
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewFactory.createCupidDialog(cupid));
        startShow((int) (cupid.duration / 1000));
    }

    public void handleDeathInfo(DeathInfo deathInfo) {
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewFactory.createDeathDialog(deathInfo));
        startShow((int) (deathInfo.duration / 1000));
    }

    public void handleDemonCheck(WereWolfGameSurvivorsInfo info) {
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewFactory.createDemonCheckDialog(info));
        startShow((int) (info.duration / 1000));
    }

    /**
     * duration is already in seconds and goes to startShow unchanged. The position read from opts
     * is 0-based, so it is shifted by one for getGameMember.
     */
    public void handleDemonCheckResult(boolean isGod, int duration, JSONObject opts) {
        beforeShow();
        String role;
        if (isGod) {
            role = "role_god";
        } else {
            role = "role_not_god";
        }
        int position = RoomSocketEngineHelper.getPositionFromJSON(opts);
        mWereWolfDialog = new CheckResultDialog(mRoomContext, mRootView, role, mRoomContext.getGameMember(position + 1));
        startShow(duration);
    }

    public void handleExchange(WereWolfExchange exchange) {
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewFactory.createExchangeDialog(exchange));
        startShow((int) (exchange.duration / 1000));
    }

    public void handleExchangeResult(WereWolfExchange exchange) {

    }

    public void handleFightAway(ServerActionFightAway fightAway) {
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewFactory.createKnightFightDialog(fightAway));
        startShow((int) (fightAway.duration / 1000));
    }

    /**
     * beforeShow runs even when a game-over dialog is already showing, so phase dialogs always
     * close; a second game-over event is then ignored. This dialog does not go through startShow,
     * so controls are not locked.
     */
    public void handleGameOver(ViewGroup root, GameOverResult gameOverResult) {
        beforeShow();
        if (gameOverDialog != null && gameOverDialog.isShowing()) {
            return;
        }
        gameOverDialog = new GameOverDialog(mRoomContext, root, gameOverResult);
        gameOverDialog.showCountdown(0, this);
    }

    public void handleHandOver(WereWolfGameSurvivorsInfo handOver) {
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewFactory.createSheriffHandoverDialog(handOver));
        startShow((int) (handOver.duration / 1000));
    }

    /**
     * duration is in milliseconds and is forwarded unchanged to the factory.
     */
    public void handleLinkResult(String first, int second, int last, int duration) {
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewFactory.createLinkSkillDialog(first, second, last, duration));
        startShow(duration / 1000);
    }

    public void handlePoison(WereWolfGameSurvivorsInfo poison, JSONObject opts) {
        beforeShow();
        // poison.alives are mapped to selectable members.
        mWereWolfDialog = new PoisonDialog(mRoomContext.getAndroidContext(), mRoomContext.getSelectMember(poison.alives));
        startShow((int) (poison.duration / 1000));
    }

    public void handleProtect(WereWolfGameSurvivorsInfo protect, int buff) {
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewFactory.createGuardDialog(protect, buff));
        startShow((int) (protect.duration / 1000));
    }

    public void handleSave(int target, boolean self, JSONObject opts) {
        beforeShow();
        mWereWolfDialog = new WereWolfSaveDialog(mRoomContext.getAndroidContext(), self, mRoomContext.getSelectMember(target));
        // The countdown in seconds is read from opts through the helper, and no division is done
        // here.
        startShow(RoomSocketEngineHelper.getOptDurTime(opts));
    }

    public void handleSeerCheck(WereWolfGameSurvivorsInfo seerInfo) {
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewFactory.createSeerDialog(seerInfo));
        startShow((int) (seerInfo.duration / 1000));
    }

    public void handleServerActionFightAwayResult(ServerActionFightAwayResult fightAwayResult) {
        // Splits the result phase in two: half the server duration plus 500 ms each. For example,
        // 8000 gives 4500, so the knight result counts 4 s (integer division), and the death
        // dialog replaces it after 4500 ms.
        final int duration = (int) fightAwayResult.duration / 2 + 500;
        {
            beforeShow();
            mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewFactory.createKnightFightResultDialog(fightAwayResult, duration));
            startShow(duration / 1000);
        }
        // The delayed step calls beforeShow again, so whatever is showing by then is replaced.
        mRoomContext.post(() -> {
            beforeShow();
            mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewFactory.createFightResultDeathDialog(fightAwayResult, duration));
            startShow(duration / 1000);
        }, duration);
    }

    /**
     * MVP data is forwarded only while the game-over dialog is on screen; otherwise it is dropped.
     */
    public void handleServerActionMvpInfo(ServerActionMvpInfo mvpInfo) {
        if (gameOverDialog != null && (gameOverDialog instanceof GameOverDialog)) {
            if (gameOverDialog.isShowing()) {
                gameOverDialog.onMvpInfo(mvpInfo);
            }
        }
    }

    public void handleServerActionSaveKill(ServerActionSaveKill actionSaveKill) {
        beforeShow();
        // True only when the witch has both a save target other than -1 and at least one poison
        // target.
        boolean havSavePoisonAction = (actionSaveKill.save != null && actionSaveKill.save.target != -1) && (actionSaveKill.poison != null && actionSaveKill.poison.targets != null && actionSaveKill.poison.targets.size() > 0);
        if (actionSaveKill.save != null && actionSaveKill.save.target != -1) {
            /*有解药*/
            if (havSavePoisonAction) {
                /*有毒药解药时 最小的次序时解药*/
                mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewFactory.createWitchSaveDialog(actionSaveKill), (confirmed, duration) -> {
                    if (confirmed) {
                        poisonDialog(actionSaveKill, duration + (int) (actionSaveKill.duration / 2));
                    }
                });
                startShow((int) (actionSaveKill.duration / 2000));
            } else {
                mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewFactory.createWitchSaveDialog(actionSaveKill));
                startShow((int) (actionSaveKill.duration / 1000));
            }
        } else {
            // With no save target, only the poison step runs, with the full duration. If there are
            // no poison targets either, the screen is just cleared by beforeShow.
            poisonDialog(actionSaveKill, actionSaveKill.duration);
        }
    }

    public void handleServerActionSelectDialog(ServerActionSelectDialog actionSelectDialog) {
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewFactory.createSelectDialog(actionSelectDialog));
        startShow((int) (actionSelectDialog.duration / 1000));
    }

    public void handleServerActionSelectResult(ServerActionSelectResult actionSelectResult) {
        beforeShow();
        mWereWolfDialog = new ActionResultDialog(mRoomContext, actionSelectResult);
        startShow((int) (actionSelectResult.duration / 1000));
    }

    /**
     * Exceptions are printed and swallowed. That includes a null config reaching top, since
     * createDialogView returns null for it.
     */
    public void handleServerWereWolfDialogViewAction(WereWolfDialogViewConfig serverWereWolfDialog) {
        try {
            beforeShow();
            mWereWolfDialog = createDialogView(mRoomContext, mRootView, serverWereWolfDialog);
            startShow(serverWereWolfDialog.top.duration / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any PK markers are ended before the elected dialog appears. position goes to the factory
     * unchanged.
     */
    public void handleSheriffResult(int position, int duration) {
        mRoomContext.handleClientActionEndPK(new ClientActionEndPk());
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewFactory.createSheriffElectedDialog(position, duration));
        startShow(duration / 1000);
    }

    /**
     * Shared by handleApplyResult and by the "apply" vote result when no positions are listed.
     */
    public void handleSheriffResultNone(int duration) {
        mRoomContext.handleClientActionEndPK(new ClientActionEndPk());
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewFactory.createNoSheriffDialog(duration));
        startShow(duration / 1000);
    }

    public void handleSkillDeathInfo(DeathInfo deathInfo) {
        beforeShow();
        // If the factory yields no config, createDialogView returns null and startShow shows
        // nothing.
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewFactory.createDeathDialogIfAny(deathInfo));
        startShow((int) (deathInfo.duration / 1000));
    }

    public void handleSpeechDirection(int from, int to, int duration) {
        beforeShow();
        // Seats arrive 1-based and duration in seconds; the factory gets 0-based seats and
        // milliseconds. For example, from 3 to 7 over 10 gives 2, 6 and 10000, while the countdown
        // stays 10.
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewFactory.createSpeechDirectionDialog(from - 1, to - 1, duration * 1000));
        startShow(duration);
    }

    /**
     * A new game only closes the previous game-over dialog.
     */
    public void handleStart() {
        if (gameOverDialog != null) {
            gameOverDialog.dismiss();
        }
    }

    public void handleSunSet(ServerActionSunSet actionSunSet) {
        /*太阳下山 要销毁PK*/
        mRoomContext.handleClientActionEndPK(new ClientActionEndPk());
        // beforeShow hides the old sunset view first; showSunSetView then destroys it and builds a
        // new one.
        beforeShow();
        showSunSetView(actionSunSet);
    }

    /**
     * Destroying and nulling the sunset view here makes later reShowSunSetView calls show nothing.
     */
    public void handleSunUp() {
        beforeShow();
        if (mWereWolfSunSetView != null) {
            mWereWolfSunSetView.destroy();
            mWereWolfSunSetView = null;
        }
    }

    public void handleTakeAway(WereWolfGameSurvivorsInfo takeAway) {
        beforeShow();
        mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewFactory.createHunterDialog(takeAway));
        startShow((int) (takeAway.duration / 1000));
    }

    /**
     * Ignored when there is no info or no living players to vote on.
     */
    public void handleVote(WereWolfGameSurvivorsInfo info) {
        if (info != null && !CommonUtils.isCollectionEmpty(info.alives)) {
            beforeShow();
            mWereWolfDialog = createDialogView(mRoomContext, mRootView, WereWolfDialogViewFactory.createVoteDialog(info));
            startShow(info.duration / 1000);
        }
    }

    /**
     * Any PK is ended first. The time is then split in half: the vote record for the first half,
     * and the result after the same delay. For example, 10000 gives 5000, so 5 s of record and
     * then a 5 s result dialog. A total of 1 halves to 0, and then nothing is shown.
     */
    public void handleVoteResult(VoteResultInfo voteResultInfo) {
        mRoomContext.handleClientActionEndPK(new ClientActionEndPk());
        int duration = voteResultInfo.duration / 2;
        if (duration > 0) {
            beforeShow();
            handleVoteResult1(duration);
            mRoomContext.post(() -> {
                handleVoteResult2(duration, voteResultInfo);
            }, duration);
        }
    }

    public void handleWakeToKill(WakeToKillResult wakeToKillResult) {
        if (wakeToKillResult != null && !CommonUtils.isCollectionEmpty(wakeToKillResult.alives)) {
            beforeShow();
            mWereWolfDialog = new TimedDialog() {
                public boolean showing = false;
                public final TextView killTipView = mRoomContext.getGameRootView().findViewById(R.id.werewolf_kill_tip);

                @Override
                public void showCountdown(int duration, DismissListener dismissListener) {
                    showing = true;
                    killTipView.setVisibility(View.VISIBLE);
                    com.cybemex.lib_common.old.utils.CommonUtils.setHtmlText(killTipView, WereWolfMessages.getString(R.string.werewolf_wolf_kill_tip));
                    // The end step is posted after the countdown and is not removed when
                    // beforeShow dismisses this dialog earlier; it still hides the tip and ends
                    // the kill markers.
                    mRoomContext.post(() -> endWakeToKill(wakeToKillResult), duration * 1000);
                }

                private void endWakeToKill(WakeToKillResult wakeToKillResult) {
                    hideKillTip();
                    for (Integer value : wakeToKillResult.alives) {
                        // Each attacked position is 0-based and is ended as a 1-based seat,
                        // matching the StartKill actions sent below.
                        mRoomContext.handleClientActionEndKill(new ClientActionEndKill(value + 1));
                    }
                    onDismiss(this);
                }

                private void hideKillTip() {
                    killTipView.setVisibility(View.GONE);
                    dismiss();
                }

                @Override
                public void dismiss() {
                    showing = false;
                }

                @Override
                public boolean isShowing() {
                    return showing;
                }
            };
            // showCountdown is called directly, not through startShow, so controls are not locked
            // during the kill window.
            mWereWolfDialog.showCountdown((int) (wakeToKillResult.duration / 1000), this);
            for (Integer value : wakeToKillResult.alives) {
                mRoomContext.handleClientActionStartKill(new ClientActionStartKill(value + 1));
            }
        }
    }

    public void handleWolfCanSpeak(int i, JSONObject opts) {
        beforeShow();
        // Holds only a showing flag, with no view or timer. While it is marked showing,
        // reShowSunSetView keeps the sunset view hidden until a later beforeShow dismisses it.
        mWereWolfDialog = new TimedDialog() {
            public boolean showing = false;

            @Override
            public void showCountdown(int duration, DismissListener dismissListener) {
                showing = true;
            }

            @Override
            public void dismiss() {
                showing = false;
            }

            @Override
            public boolean isShowing() {
                return showing;
            }
        };
        mWereWolfDialog.showCountdown(i, this);
    }

    /**
     * Closing a vote record only drops its reference. Any other dismissal schedules the delayed
     * sunset re-show check, which also re-enables controls.
     */
    @Override
    public void onDismiss(TimedDialog timedDialog) {
        if (timedDialog instanceof VoteRecordDialog) {
            mWereWolfVoteRecord = null;
        } else {
            reShowSunSetView();
        }
    }
}
