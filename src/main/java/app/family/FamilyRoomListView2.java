/*
 * Shows a family's rooms in a two-column grid, pages in more rooms when the user scrolls to the
 * end, and starts a game session when a room cover is tapped. onScrolled records the last visible
 * position; when scrolling stops at the final item, the next page number is pushed into
 * loadPageEvent and loadingMore stays set until render receives a RoomListUpdate. Tapping a room
 * body publishes a RoomStatusEvent through enterRoomEvent. render applies status events to the
 * adapter and shows other events in the result text view. The event streams are handed out through
 * the getters.
 */
package app.family;

import gameaction.EnterCallback;
import gameaction.GameActionLauncher;
import gameaction.GameLauncher;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.family.event.RoomEvent;
import app.family.ui.FamilyRoomAdapter;
import app.mvp2.RenderLiveData;
import app.toolkit.ToastUtils;

import app.log.Logger2;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.old.family.model.FamilyRoom;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.view.LoadingDialog;

import java.util.List;

public class FamilyRoomListView2 implements FamilyRoomListView {

    public final View rootView;
    public View backView;
    public TextView resultView;
    public RecyclerView roomList;
    public LoadingDialog loadingDialog;
    /**
     * Set when a page request goes out and cleared only in render on a RoomListUpdate. While it is
     * true, both scroll callbacks return early, so no second page is requested.
     */
    public boolean loadingMore = false;


    public final RenderLiveData<List<FamilyRoom>> roomListEvent = new RenderLiveData<>() ;
    public final RenderLiveData<RoomEvent.RoomStatusEvent> enterRoomEvent = new RenderLiveData<>();
    public final RenderLiveData<int[]> loadPageEvent = new RenderLiveData<>();

    /**
     * Item count at the last page request. A new request needs the count to have changed, so a
     * page that adds no rooms stops further paging.
     */
    public int lastLoadedCount;

    /**
     * Updated in onScrolled. An empty list never passes the end check, because 0 + 1 never equals
     * 0.
     */
    public int lastVisiblePosition = 0;

    public final FamilyRoomAdapter adapter = new FamilyRoomAdapter();

     public FamilyRoomListView2(View view) {
         rootView = view;
        initViews();

     }
    public final void initViews() {

        backView = rootView.findViewById(R.ViewIds.back);
        resultView = rootView.findViewById(R.ViewIds.result);
        roomList = rootView.findViewById(R.ViewIds.room_list);
        adapter.setMainRoomListener((position )->{
            onRoomClick(position);
        });
        //加入房间
        adapter.setCoverClickListener((position )->{
            joinRoom(position);
        });
        roomList.setLayoutManager(new GridLayoutManager(rootView.getContext(), 2));
        roomList.setAdapter(adapter);
        roomList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (loadingMore) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: with 20 rooms, last visible 19 and lastLoadedCount 10, 19 + 1 == 20
                    // and 10 != 20, so 20 is stored and page getPage() + 1 is requested with size
                    // 10.
                    if ((lastVisiblePosition + 1 == adapter.getItemCount()) && (lastLoadedCount != adapter.getItemCount())) {
                            lastLoadedCount = adapter.getItemCount();
                            // next page number and page size
                            loadPageEvent.setValue(new int[]{adapter.getPage() + 1, 10});
                            loadingMore = true;

                        }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (loadingMore) {
                    return;
                }
                if (roomList.getLayoutManager() instanceof GridLayoutManager) {
                    GridLayoutManager layoutManager = (GridLayoutManager) roomList.getLayoutManager();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                }
            }
        });

    }
    @Override
    public void render(RoomEvent event) {
         // For status events, count is used as the item position when updating the attached-group
         // state. List updates append rooms and reopen paging. Any other event is shown as a
         // result in resultView.
         if(event instanceof RoomEvent.RoomStatusEvent){
             adapter.updateAttachedGroup(((RoomEvent.RoomStatusEvent) event).getCount(), ((RoomEvent.RoomStatusEvent) event).isEnabled());
         }else if(event instanceof RoomEvent.RoomListUpdate){
             adapter.add(((RoomEvent.RoomListUpdate) event).getRooms());
             loadingMore = false;
         }else{
             adapter.showRoomResult(event , resultView);
         }
    }




    /**
     * Creates the non-cancelable dialog lazily on first use and shows it only when it is not
     * already showing, so repeated beforeEnter calls reuse one dialog.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(rootView.getContext()).setCancelable(false).setShowTip(false).build();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    @Override
    public void backClickListener(View.OnClickListener onClickListener) {
        backView.setOnClickListener(onClickListener);
    }


    /**
     * count carries the clicked position and label the room id. enabled holds the opposite of the
     * room's current attached_group value.
     */
    private void onRoomClick(int position) {

        RoomEvent.RoomStatusEvent data = new RoomEvent.RoomStatusEvent();
        data.setCount(position);
        data.setLabel(adapter.getData().get(position).room_id);
        data.setEnabled(!adapter.getData().get(position).attached_group);

        enterRoomEvent.setValue(data);
    }
    /**
     * Launches the game for the tapped room with the current user's id and token. beforeEnter
     * shows the loading dialog; afterEnter dismisses it and toasts any non-empty message.
     */
    private void joinRoom(int position) {
        FamilyRoom familyRoom = adapter.getData().get(position);
        GameLauncher gameLauncher = new GameActionLauncher();

        GameActionBean beanToken = new GameActionBean(familyRoom.room_id);
        beanToken.setUserId(GlobalUserState.getGlobalState().getUserId());
        beanToken.setToken(GlobalUserState.getGlobalState().getToken());

        gameLauncher.launch(beanToken, backView.getContext(), new EnterCallback() {
            @Override
            public void beforeEnter() {
                Logger2.debug("beforeEnter");
                FamilyRoomListView2.this.showLoading();
            }

            @Override
            public void afterEnter(String message) {
                Logger2.debug("afterEnter");
                ToastUtils.enqueueIfNotEmpty(message);
                FamilyRoomListView2.this.hideLoading();
            }
        });

    }
    @Override
    public RenderLiveData<int[]> getScrollEvent() {
        return loadPageEvent;
    }

    /**
     * Returns the room-click stream; page requests come from getScrollEvent instead.
     */
    @Override
    public RenderLiveData<RoomEvent.RoomStatusEvent> getLoadMoreEvent() {
        return enterRoomEvent;
    }

    @Override
    public RenderLiveData<List<FamilyRoom>> getFamilyRoomsEvent() {
        return roomListEvent;
    }
}
