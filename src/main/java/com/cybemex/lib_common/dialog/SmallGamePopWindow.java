/*
 * Bottom popup that lists the room's small games and sends the tapped one as a game emotion
 * through the room socket helper. The constructor runs initView, initRequest and initListener in
 * that order, because loading the data and wiring clicks both need the pager group that initView
 * creates. The room effects context supplies the game list, the right object used for filtering,
 * the seat position, the last send time and the cooldown interval. Every dismissal also destroys
 * both game dialogs and the pager group.
 */
package com.cybemex.lib_common.dialog;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import lifecycle.Destroyable;
import app.util2.CommonUtils;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.effect.smallgame.SmallGameManiFest;
import com.cybemex.lib_common.old.effect.view.RoomEffectsContext;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.view.SmallGameViewPagerGroup;

import java.util.ArrayList;
import java.util.List;

public class SmallGamePopWindow extends PopupWindow implements Destroyable {

    /**
     * Passed with ITEMNUM_COLUME to the pager group's initResource as its two item counts.
     */
    private final int ITEMNUM_MAX = 10;

    private final int ITEMNUM_COLUME = 5;

    private SmallGameViewPagerGroup mSmallGameViewPagerGroup;

    private View hideView;

    private final RoomEffectsContext mRoomEffectsContext;

    /**
     * At most one score dialog is live at a time; destroyDialog dismisses and drops it before a
     * new one is made.
     */
    private VoiceGameScoreDialog scoreDialog;

    private VoiceGameApplauseDialog pointsDialog;

    public SmallGamePopWindow(RoomEffectsContext roomEffectsContext) {
        super(roomEffectsContext.getContext());
        this.mRoomEffectsContext = roomEffectsContext;
        init();
    }

    /**
     * Skips a dialog that is null; each existing dialog is dismissed if showing, then destroyed
     * and nulled.
     */
    private void destroyDialog() {
        if (scoreDialog != null) {
            if (scoreDialog.isShowing()) {
                scoreDialog.dismiss();
            }
            scoreDialog.destroy();
            scoreDialog = null;
        }
        if (pointsDialog != null) {
            if (pointsDialog.isShowing()) {
                pointsDialog.dismiss();
            }
            pointsDialog.destroy();
            pointsDialog = null;
        }
    }

    private void init() {
        initView();
        initRequest();
        initListener();
    }

    private void initListener() {
        mSmallGameViewPagerGroup.setOnItemClickedListener(game -> {
            if (game == null) {
                return;
            }
            // Sends only when the user holds an available seat with a known position; otherwise
            // the click only updates the send time below.
            if (mRoomEffectsContext.isSelfIsAvailablePosition() && mRoomEffectsContext.getSelfPosition() != -1) {
                int selfPosition = mRoomEffectsContext.getSelfPosition();
                // "points" asks for a score first, so the popup stays open until the score
                // dialog's OK sends the game with that score and dismisses the popup.
                if (TextUtils.equals("points", game.type)) {
                    destroyDialog();
                    scoreDialog = new VoiceGameScoreDialog(mRoomEffectsContext.getContext());
                    scoreDialog.setOnOkClickedListener(score -> {
                        RoomSocketEngineHelper.sendGameEmotion(
                                game.type,
                                selfPosition,
                                score
                        );
                        dismiss();
                    });
                    scoreDialog.show();
                } else if (TextUtils.equals("applause", game.type)) {
                    destroyDialog();
                    RoomSocketEngineHelper.sendGameEmotion(
                            game.type,
                            selfPosition,
                            -1
                    );
                    dismiss();
                } else {
                    RoomSocketEngineHelper.sendGameEmotion(
                            game.type,
                            selfPosition,
                            -1
                    );
                    dismiss();
                }

            }
            // Runs for every non-null game, even when nothing was sent, and so restarts the
            // cooldown that showAtLocation checks.
            mRoomEffectsContext.recordLastSendEffectsTime(System.currentTimeMillis());
        });
    }

    private void initRequest() {
        List<SmallGameManiFest.SmallGame> list = mRoomEffectsContext.getSmallGameList();
        List<SmallGameManiFest.SmallGame> gameDtos = new ArrayList<>();
        // A null or empty list leaves gameDtos empty, and the pager still receives that empty
        // list.
        if (!CommonUtils.isCollectionEmpty(list)) {
            if (mRoomEffectsContext.getRight() != null) {
                CommonUtils.forEach(list, (SmallGameManiFest.SmallGame gameDto) -> {
                    // When a right object exists and canShowOctopusAndDice is false, "dice" and
                    // "octopus" entries are skipped (the return acts as continue) and all other
                    // types are kept; with no right object the whole list is kept.
                    if (!mRoomEffectsContext.getRight().canShowOctopusAndDice()) {
                        if (TextUtils.equals(gameDto.type, "dice")) {
                            return;
                        }
                    }
                    if (!mRoomEffectsContext.getRight().canShowOctopusAndDice()) {
                        if (TextUtils.equals(gameDto.type, "octopus")) {
                            return;
                        }
                    }
                    gameDtos.add(gameDto);
                });
            } else {
                gameDtos.addAll(list);
            }
        }
        mSmallGameViewPagerGroup.setData(gameDtos);
    }

    private void initView() {
        View contentView = View.inflate(mRoomEffectsContext.getContext(), R.layout.layout_small_game, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // The Back key closes the popup, and dismiss then destroys its contents.
        contentView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // ARGB value 0, a fully transparent background.
        setBackgroundDrawable(new ColorDrawable(0x0000000));
        setAnimationStyle(R.style.voice_emotion_pop);
        mSmallGameViewPagerGroup = contentView.findViewById(R.id.rv_voice_small_game);
        mSmallGameViewPagerGroup.initResource(R.layout.emotion_viewpage_item, ITEMNUM_MAX, ITEMNUM_COLUME,
                R.mipmap.gift_index_selected,
                R.mipmap.gift_index_normal);
        hideView = contentView.findViewById(R.id.view_voice_hide);
    }

    @Override
    public void destroy() {
        destroyDialog();
        if (mSmallGameViewPagerGroup != null) {
            mSmallGameViewPagerGroup.destroy();
            mSmallGameViewPagerGroup = null;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Ties cleanup to every dismissal, including Back and a completed send.
        destroy();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        long now = System.currentTimeMillis();
        long lastTime = mRoomEffectsContext.getLastSendEffectsTime();
        long interval = mRoomEffectsContext.getSmallGameDefaultDuration();
        // Cooldown overlay: if interval has not passed since the last send, hideView is shown and
        // hidden after the remaining time. For example, with interval 3000 and the last send 1000
        // ms ago, the overlay stays 2000 ms; at 3500 ms ago it is hidden at once. Exactly 3000 ms
        // still shows it, with a zero delay.
        if ((now - lastTime) > interval) {
            hideView.setVisibility(View.GONE);
        } else {
            hideView.setVisibility(View.VISIBLE);
            mRoomEffectsContext.post(() -> {
                hideView.setVisibility(View.GONE);
            }, interval - (now - lastTime));
        }
        super.showAtLocation(parent, gravity, x, y);
    }
}
