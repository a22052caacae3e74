/*
 * Manages which family rooms are selected. It fetches room pages for familyId and reports each
 * select or deselect to the server. Local selected ids change only after the server call succeeds,
 * and a confirm emits them. Every FamilyManager callback is posted through the SafeHandler, which
 * is resumed in onAttach and released in onDetach. Load-more requests are ignored until a refresh
 * has started a first-page fetch.
 */
package com.cybemex.family.presenter;

import com.garteria.ToastUtils;
import com.cybemex.family.view.RoomListView;
import com.mirezo.CollectionUtils;

import java.util.ArrayList;

import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;
import mvp.RenderPresenter;
import com.cybemex.lib_common.old.family.model.FamilyRoom;
import com.cybemex.lib_common.old.family.model.FamilyRooms;
import cybemex.project.common.manager.FamilyManager;
import cybemex.project.common.tool.GsonUtils;
import cybemex.project.common.utils.SafeHandler;

import t1.RoomListState;

import u1.RoomRefreshIntent;
import u1.RoomPageRequest;
import u1.RoomSelectIntent;

public class FamilyRoomListPresenter
    extends RenderPresenter<RoomListView, RoomListState> {

    /**
     * Passed to every FamilyManager room call.
     */
    private String familyId;
    /**
     * The selection path keeps these ids without duplicates; confirm emits them.
     */
    private ArrayList<String> selectedRoomIds = new ArrayList<>();
    /**
     * Set when a refresh starts the first-page fetch, before it completes; until then onLoadMore
     * does nothing.
     */
    private boolean listLoaded;
    private SafeHandler handler = new SafeHandler();

    /**
     * A null or empty allowedRooms starts with nothing selected.
     */
    public FamilyRoomListPresenter(ArrayList<FamilyRoom> allowedRooms,
                                   String familyId) {
        this.familyId = familyId;
        if (!CollectionUtils.isEmpty(allowedRooms)) {
            for (FamilyRoom room : allowedRooms) {
                selectedRoomIds.add(room.room_id);
            }
        }
    }

    /**
     * Parses the response on the callback side and builds the state object before posting; only
     * the render goes through the handler.
     */
    private void onRoomsFetched(String result,
                                Exception e) {
        FamilyRooms parsed = GsonUtils
            .getGson()
            .fromJson(result, FamilyRooms.class);
        RoomListState.RoomsDelivered delivered = new RoomListState.RoomsDelivered(parsed.rooms);
        handler.postSafely(() -> onRoomsDelivered(e, delivered));
    }

    /**
     * Page and size come from the request as given; this presenter keeps no paging counter.
     */
    private void onLoadMore(RoomPageRequest request) {
        if (request != null && listLoaded) {
            FamilyManager.getFamilyRooms(
                familyId, request.page,
                request.size, (result, e) -> onRoomsFetched(
                    result, e));
        }
    }

    /**
     * The intent is not used; the current id list is rendered as it stands.
     */
    private void emitSelectedRooms(EmptyRenderIntent intent) {
        renderData(new RoomListState.SelectedRoomsEmitted(selectedRoomIds));
    }

    /**
     * On failure an empty RoomsLoaded is rendered along with a toast of the error message.
     */
    private void onRoomsLoaded(Exception e,
                               String result) {
        if (e == null) {
            FamilyRooms parsed = GsonUtils
                .getGson()
                .fromJson(result, FamilyRooms.class);
            renderData(new RoomListState.RoomsLoaded(parsed.rooms));
        } else {
            renderData(new RoomListState.RoomsLoaded(new ArrayList<>()));
            ToastUtils.showToast(e.getMessage());
        }
    }

    private void postRoomsLoaded(
        String result,
        Exception e) {
        handler.postSafely(() -> onRoomsLoaded(e, result));
    }

    /**
     * A refresh that needs a fetch always asks for page 1 with size 10; otherwise the intent's own
     * content is rendered with no network call.
     */
    private void onRefreshRooms(RoomRefreshIntent intent) {
        if (intent != null) {
            if (intent.needsFetch()) {
                listLoaded = true;
                FamilyManager.getFamilyRooms(
                    familyId, 1, 10,
                    (result, e) -> postRoomsLoaded(
                        result, e));
            } else {
                renderData(new RoomListState.RoomsRefreshed(intent.getContent()));
            }
        }
    }

    /**
     * The view state is rendered first, then the ids are updated. Selecting an id already present
     * adds nothing, and deselecting removes its first match or does nothing if it is absent.
     */
    private void onRoomSelectionChanged(Exception e,
                                        RoomSelectIntent intent) {
        if (e == null) {
            renderData(new RoomListState.RoomSelectionChanged(intent));
            if (intent.isSelected()) {
                if (!selectedRoomIds.contains(intent.getRoomId())) {
                    selectedRoomIds.add(intent.getRoomId());
                }
            } else {
                selectedRoomIds
                    .remove(intent.getRoomId());
            }
        } else {
            ToastUtils.showToast(e.getMessage());
        }
    }

    private void postSelectionChanged(
        RoomSelectIntent intent,
        String result,
        Exception e) {
        handler.postSafely(() -> onRoomSelectionChanged(e, intent));
    }

    /**
     * The server update comes first; the local selection changes only in the posted success
     * handler.
     */
    private void onSelectRoom(RoomSelectIntent intent) {
        if (intent != null) {
            FamilyManager.updateFamilyRoom(
                familyId, intent.getRoomId(), intent.isSelected(),
                (result, e) -> postSelectionChanged(
                    intent, result, e));
        }
    }

    /**
     * Unlike onRoomsLoaded, the delivered rooms are rendered even after an error toast.
     */
    private void onRoomsDelivered(Exception e,
                                  RoomListState.RoomsDelivered delivered) {
        if (e != null) {
            ToastUtils.showToast(e.getMessage());
        }
        renderData(delivered);
    }

    @Override
    public void onAttachView(RoomListView view) {
        // Resumed before the intents are wired, so callbacks from requests started here can be
        // posted.
        this.handler.resume();
        view.refreshIntent().observe(this, intent -> this.onRefreshRooms(intent));
        view.selectIntent().observe(this, intent -> this.onSelectRoom(intent));
        view.loadMoreIntent().observe(this, request -> this.onLoadMore(request));
        view.confirmIntent().observe(this, intent -> this.emitSelectedRooms(intent));
    }

    @Override
    public void onDetachView(RoomListView view) {
        this.handler.release();
    }
}
