package werewolf.utils;

import org.greenrobot.eventbus.EventBus;

import cybemex.project.common.event.ViewEvent;
import werewolf.WereWolfRoomContext;

/**
 * Watches this player's own speaking turn: when the turn starts and the player has not opened the
 * mic (speak) within the turn's grace time (cd_dur), a SpeechDangerTimeEvent is posted; speaking
 * afterwards posts SpeechNoDangerTimeEvent. The watch ends with the turn.
 */
public class WereWolfSpeechDetector {

    private final WereWolfRoomContext roomContext;
    private final Runnable silenceCheck = this::onSilence;
    private int speechPosition = -1;
    private long graceTime = 0;
    private boolean spoke = false;

    public WereWolfSpeechDetector(WereWolfRoomContext roomContext) {
        this.roomContext = roomContext;
    }

    /**
     * A speaking turn begins at the one-based seat; graceTime in milliseconds.
     */
    public void handleSpeech(int position, long graceTime) {
        roomContext.remove(silenceCheck);
        this.speechPosition = position;
        this.graceTime = graceTime;
        this.spoke = false;
        if (roomContext.isSelfPosition(position)) {
            roomContext.post(silenceCheck, graceTime);
        }
    }

    public void handleSpeak(int position) {
        if (position == speechPosition && !spoke) {
            spoke = true;
            roomContext.remove(silenceCheck);
            if (roomContext.isSelfPosition(position)) {
                EventBus.getDefault().post(new ViewEvent.SpeechNoDangerTimeEvent());
            }
        }
    }

    /**
     * Closing the mic does not end the turn; the watch goes on until the turn ends.
     */
    public void handleUnSpeak(int position) {
    }

    public void handleUnSpeech(int position) {
        if (position == speechPosition) {
            roomContext.remove(silenceCheck);
            speechPosition = -1;
        }
    }

    public void handleSpeechPositionChange(int position) {
        if (position != speechPosition) {
            roomContext.remove(silenceCheck);
            speechPosition = -1;
        }
    }

    /**
     * A delay card on this player's turn restarts the grace time while the player is still silent.
     */
    public void handleAppendTime() {
        if (speechPosition != -1 && !spoke && roomContext.isSelfPosition(speechPosition)) {
            roomContext.remove(silenceCheck);
            roomContext.post(silenceCheck, graceTime);
        }
    }

    public void destroy() {
        roomContext.remove(silenceCheck);
    }

    private void onSilence() {
        if (!spoke && speechPosition != -1) {
            EventBus.getDefault().post(new ViewEvent.SpeechDangerTimeEvent());
        }
    }
}
