package werewolf.view;

import android.view.View;
import android.widget.Button;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;

import werewolf.WereWolfRoomContext;

/**
 * The action buttons of the werewolf room's bottom bar, shown by the player's state: before a game
 * the owner's start button or a seated player's prepare button, an observer's take-a-seat button,
 * the sheriff candidate's give-up button and the master's mute-all switch.
 */
public class WereWolfButtonManager {

    public final WereWolfRoomContext roomContext;
    public final View rootView;
    public final WereWolfStartGameButton startButton;
    public final WereWolfPrepareButton prepareButton;
    public final Button upSeatButton;
    public final Button giveUpApplyButton;
    public final Button muteAllButton;
    public boolean mutedAll = false;

    public WereWolfButtonManager(WereWolfRoomContext roomContext, View rootView) {
        this.roomContext = roomContext;
        this.rootView = rootView;
        startButton = rootView.findViewById(R.id.id_werewolf_game_start);
        prepareButton = rootView.findViewById(R.id.id_werewolf_game_prepare);
        upSeatButton = rootView.findViewById(R.id.id_werewolf_game_up_seat);
        giveUpApplyButton = rootView.findViewById(R.id.id_werewolf_game_give_up_apply);
        muteAllButton = rootView.findViewById(R.id.id_werewolf_game_mute_all);
        startButton.setWereWolfContext(roomContext);
        prepareButton.setRoomContext(roomContext);
        upSeatButton.setOnClickListener(v -> RoomSocketEngineHelper.sendGameUpSeat());
        giveUpApplyButton.setOnClickListener(v -> RoomSocketEngineHelper.sendEmptyType("give_up_apply"));
        muteAllButton.setOnClickListener(v -> RoomSocketEngineHelper.sendEmptyType(mutedAll ? "unmute_all" : "mute_all"));
        giveUpApplyButton.setVisibility(View.GONE);
    }

    public WereWolfStartGameButton getStartButton() {
        return startButton;
    }

    public WereWolfPrepareButton getPrepareButton() {
        return prepareButton;
    }

    /**
     * Before a game: the owner starts it, the other seated players prepare, observers may sit.
     */
    public void turnIntoPreGame() {
        if (roomContext.isObserver()) {
            turnIntoObserver();
            return;
        }
        upSeatButton.setVisibility(View.GONE);
        if (roomContext.isRoomOwner()) {
            prepareButton.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
        } else {
            startButton.setVisibility(View.GONE);
            prepareButton.setVisibility(View.VISIBLE);
        }
        muteAllButton.setVisibility(roomContext.isRoomMaster() ? View.VISIBLE : View.GONE);
        updateMuteAllText();
    }

    public void turnIntoGaming() {
        startButton.setVisibility(View.GONE);
        prepareButton.setVisibility(View.GONE);
        upSeatButton.setVisibility(View.GONE);
        muteAllButton.setVisibility(View.GONE);
    }

    public void turnIntoDead() {
        turnIntoGaming();
        giveUpApplyButton.setVisibility(View.GONE);
    }

    public void turnIntoNightWolf() {
        turnIntoGaming();
    }

    public void turnIntoSelfSpeech() {
        turnIntoGaming();
    }

    public void turnIntoBoom() {
        giveUpApplyButton.setVisibility(View.GONE);
    }

    public void turnIntoObserver() {
        startButton.setVisibility(View.GONE);
        prepareButton.setVisibility(View.GONE);
        muteAllButton.setVisibility(View.GONE);
        updateObserverButton();
    }

    /**
     * An observer may take a seat before a game while a seat is free.
     */
    public void updateObserverButton() {
        boolean canSit = roomContext.isObserver() && !roomContext.isGaming() && roomContext.getUnLockPositionsSize() > 0;
        upSeatButton.setVisibility(canSit ? View.VISIBLE : View.GONE);
    }

    public void updatePrepareState() {
        prepareButton.applyMatchState(roomContext.getMatchState());
    }

    public void showGiveUpApply() {
        giveUpApplyButton.setVisibility(View.VISIBLE);
    }

    public void hideGiveUpApply() {
        giveUpApplyButton.setVisibility(View.GONE);
    }

    public void onMuteAllBySelf() {
        mutedAll = true;
        updateMuteAllText();
    }

    public void onUnMuteAllBySelf() {
        mutedAll = false;
        updateMuteAllText();
    }

    private void updateMuteAllText() {
        muteAllButton.setText(mutedAll ? R.string.ummute_all : R.string.mute_all);
    }
}
