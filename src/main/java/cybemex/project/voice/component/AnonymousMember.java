/*
 * Describes one member seat in the anonymous room: its on-screen point and size, a dirty flag, the
 * bound user, and updates for volume, state, vote, display and name.
 */
package cybemex.project.voice.component;

import android.graphics.PointF;
import android.view.View;

import lifecycle.Destroyable;

import com.cybemex.lib_common.old.model.EnterRoomResult;

public interface AnonymousMember extends Destroyable {

    PointF requestPoint(float x, float y);

    /**
     * addElopingView treats this as the bottom-left corner, offsetting it by getHeight.
     */
    PointF getPoint();

    void markDirty();

    boolean isDirty();

    void clearDirty();

    void updateBound(float dx, float dy, float maxDx, float maxDy);

    void updatePosition(float dx, float dy);

    void bindUser(EnterRoomResult.EnterRoomUserItem user);

    void unBindUser();

    EnterRoomResult.EnterRoomUserItem getUser();

    int getWidth();

    int getHeight();

    boolean isSelf();

    View getView();

    void updateAudioVolume(int volume);

    void updateState(String state);

    void updateVote(int vote, long userId);

    void updateDisplay(EnterRoomResult.UserDisplay display);

    void updateName();

    int getPosition();
}
