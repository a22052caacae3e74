package com.cybemex.family.view;

import androidx.lifecycle.LiveData;

import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;

import mvp.RenderView;
import t1.RoomListState;
import u1.RoomPageRequest;
import u1.RoomRefreshIntent;
import u1.RoomSelectIntent;

/**
 * The family's room list as FamilyRoomListPresenter sees it: what the user asks of it.
 */
public interface RoomListView extends RenderView<RoomListState> {

    LiveData<RoomRefreshIntent> refreshIntent();

    LiveData<RoomSelectIntent> selectIntent();

    LiveData<RoomPageRequest> loadMoreIntent();

    LiveData<EmptyRenderIntent> confirmIntent();
}
