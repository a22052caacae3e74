package tortarix;

import android.graphics.PointF;
import android.util.SparseArray;

import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;

import app.room2.LantaRenController3;
import cybemex.project.voice.component.VoiceMainViewUINew;
import cybemex.project.voice.element.RoomChair;

/**
 * The voice room's dating seats (the layout `TortaRixManager.bindDatingChairs` binds): seats that
 * speak, and the owner's taps on them. Plain: the dating seats are ordinary seats here, so an emotion
 * is never taken over and a gift goes to the seat's own point.
 */
public class LantaRenDatingController {

    private final SparseArray<RoomChair> chairs;
    private final LantaRenController3 controller;

    public LantaRenDatingController(SparseArray<RoomChair> chairs, VoiceMainViewUINew ui, LantaRenController3 controller) {
        this.chairs = chairs;
        this.controller = controller;
    }

    public void onSpeak(int position) {
    }

    public void onUnSpeak(int position) {
    }

    public boolean handleEmotion(VoiceMessageBean bean) {
        return false;
    }

    public PointF getDatingGiftPosition(int position) {
        return null;
    }

    public void refreshAll() {
    }

    public void release() {
    }
}
