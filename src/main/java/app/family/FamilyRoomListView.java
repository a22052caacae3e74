/*
 * View contract for a family room list. It renders RoomEvent messages, accepts a back-click
 * listener, and exposes streams of room lists, int-array scroll values and load-more status
 * events.
 */
package app.family;

import android.view.View;

import com.cybemex.lib_common.old.family.model.FamilyRoom;

import app.family.event.RoomEvent;

import app.mvp2.RenderLiveData;
import app.mvp2.Renderer;

import java.util.List;

public interface FamilyRoomListView extends Renderer<RoomEvent> {
    void backClickListener(View.OnClickListener listener);

    RenderLiveData<List<FamilyRoom>> getFamilyRoomsEvent();

    RenderLiveData<int[]> getScrollEvent();

    RenderLiveData<RoomEvent.RoomStatusEvent> getLoadMoreEvent();
}
