/*
 * Presenter for choosing which rooms are attached to a family group. Rooms are loaded through
 * FamilyGroupApi, page by page, and rendered as RoomEvent subtypes, and a room's attachment can be
 * toggled. attachedRoomIds collects the ids that the server reports as attached plus the ones the
 * user switches on or off. onViewDetached hands this list back to the calling activity as its
 * result.
 */
package family.ui;

import android.app.Activity;
import android.content.Intent;

import com.cybemex.lib_common.old.family.model.FamilyRoom;
import com.cybemex.lib_common.old.family.model.FamilyRooms;

import app.family.event.RoomEvent;

import app.mvp2.Presenter;

import app.family.FamilyRoomListView;

import java.util.ArrayList;
import java.util.List;

import app.util2.CommonUtils;

import app.toolkit.ToastUtils;
import app.toolkit.UiThread2;

import app.callback.FamilyGroupApi;

import app.util4.JsonUtils;

public class FamilyRoomPickerPresenter extends Presenter<FamilyRoomListView, RoomEvent> {

    public final String groupId;
    /**
     * Ids of attached rooms. Later pages and toggles add an id only when it is absent, and a
     * successful toggle-off removes it.
     */
    public final ArrayList<String> attachedRoomIds = new ArrayList<>();
    public final Activity activity;

    public FamilyRoomPickerPresenter(Activity activity, String groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public void onViewAttached(FamilyRoomListView view) {
        view.getFamilyRoomsEvent().observe(this, this::loadRooms);
        view.getLoadMoreEvent().observe(this, this::toggleAttach);
        view.getScrollEvent().observe(this, this::loadPagedRooms);
    }

    @Override
    public void onViewDetached(FamilyRoomListView view) {
        // Hand the ids of the rooms attached to the group back to the caller
        Intent data = new Intent();
        // Both the extra key and the result code are 100, so the caller must read the extra under
        // the string "100".
        data.putStringArrayListExtra(String.valueOf(100), attachedRoomIds);
        activity.setResult(100, data);
    }

    private void loadRooms(List list) {
        // A non-empty list is re-rendered as a RoomListSync without any network call. An empty
        // list triggers a fetch with the arguments 1 and 10.
        if (CommonUtils.isCollectionEmpty(list)) {
            FamilyGroupApi.getRoomsForSetting(groupId, 1, 10, this::onRoomListFetched);
        } else {
            RoomEvent.RoomListSync event = new RoomEvent.RoomListSync();
            event.setRooms(list);
            render(event);
        }
    }

    private void onRoomListFetched(String s, Exception e) {
        RoomEvent.RoomListLoad event = new RoomEvent.RoomListLoad();
        if (e == null) {
            final FamilyRooms rooms = JsonUtils.getGson().fromJson(s, FamilyRooms.class);
            // The render is posted before the attached ids are collected, and the ids are added on
            // whatever thread runs this callback.
            event.setRooms(rooms.rooms);
            UiThread2.postSafely(() -> postRoomList(event));
            if (!CommonUtils.isCollectionEmpty(rooms.rooms)) {
                for (FamilyRoom room : rooms.rooms) {
                    if (room.attached_group) {
                        attachedRoomIds.add(room.room_id);
                    }
                }
            }
        } else {
            // On error the view still receives a RoomListLoad, with null rooms.
            event.setRooms(null);
            UiThread2.postSafely(() -> postEmptyRoomList(event));
            ToastUtils.enqueueIfNotEmpty(e.getMessage());
        }
    }

    private void postRoomList(RoomEvent.RoomListLoad event) {
        render(event);
    }

    private void postEmptyRoomList(RoomEvent.RoomListLoad event) {
        render(event);
    }

    private void loadPagedRooms(int[] params) {
        // A null params array is ignored. Otherwise params[0] and params[1] are the two paging
        // arguments, and each request gets its own RoomListUpdate.
        if (params != null) {
            RoomEvent.RoomListUpdate event = new RoomEvent.RoomListUpdate();
            FamilyGroupApi.getRoomsForSetting(groupId, params[0], params[1], (response, error) ->
                    onRoomDetailsFetched(event, response, error));
        }
    }

    private void onRoomDetailsFetched(final RoomEvent.RoomListUpdate event,
                                      final String s, final Exception e) {
        if (e == null) {
            final FamilyRooms rooms = JsonUtils.getGson().fromJson(s, FamilyRooms.class);
            event.setRooms(rooms.rooms);
            if (!CommonUtils.isCollectionEmpty(rooms.rooms)) {
                for (FamilyRoom room : rooms.rooms) {
                    if (room.attached_group && !attachedRoomIds.contains(room.room_id)) {
                        attachedRoomIds.add(room.room_id);
                    }
                }
            }
        } else {
            ToastUtils.enqueueIfNotEmpty(e.getMessage());
        }
        // Posted for both outcomes; on error the event goes out with no rooms set.
        UiThread2.postSafely(() -> postRoomDetails(event));
    }

    private void postRoomDetails(RoomEvent.RoomListUpdate event) {
        render(event);
    }

    private void toggleAttach(RoomEvent.RoomStatusEvent status) {
        if (status != null) {
            // The status label is sent as the room id, and isEnabled() is the attached state being
            // requested.
            FamilyGroupApi.setRoomAttached(groupId, status.getLabel(),
                    status.isEnabled(), (r, e) -> onAttachToggled(status, r, e));
        }
    }

    private void onAttachToggled(final RoomEvent.RoomStatusEvent status,
                                 final String s, final Exception e) {
        // The local id list changes only on success, so the ids returned to the caller follow
        // changes the server confirmed.
        if (e == null) {
            UiThread2.postSafely(() -> postAttachResult(status));
            if (status.isEnabled()) {
                if (!attachedRoomIds.contains(status.getLabel())) {
                    attachedRoomIds.add(status.getLabel());
                }
            } else {
                attachedRoomIds.remove(status.getLabel());
            }
        } else {
            ToastUtils.enqueueIfNotEmpty(e.getMessage());
        }
    }

    private void postAttachResult(RoomEvent.RoomStatusEvent event) {
        render(event);
    }

}
