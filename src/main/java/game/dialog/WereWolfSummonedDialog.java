package game.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import werewolf.ui.ItemListPopup;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.werewolf.WereWolfApi;

import app.toolkit.ToastUtils;

import game.message.RoomFormatter;
import game.message.WindowStyler;

import cybemex.werewolf.adapter.WerewolfSummonedAdapter;

import events.RoomSelectEvent;

import werewolf.WereWolfRoomContext;
import werewolf.model.WerewolfObserverResult;
import werewolf.model.WerewolfObserverRoomItem;
import werewolf.model.WerewolfSummonedTypeInfo;

/**
 * Lists other rooms the player can join or recommend, filtered by a summon type picked from a
 * drop-down, with pull-to-refresh and load-more on scroll to the bottom. fetchRooms calls
 * WereWolfApi.getObserverList with the page, size, type, room id and country code. Each reply
 * passes through runSafely to onRoomsLoaded, which drops the current room and appends the rest to
 * rooms. rooms is the same list the adapter displays. hasMore both marks whether further pages
 * exist and locks out overlapping load-more requests.
 */
public class WereWolfSummonedDialog extends SafeDialog {

    public View closeView;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public WerewolfSummonedAdapter roomAdapter;
    /**
     * The adapter receives this same instance. Changing it and calling notifyDataSetChanged
     * updates the view, and the final field keeps that link from being replaced.
     */
    public final List<WerewolfObserverRoomItem> rooms = new ArrayList<>();
    /**
     * The 1-based page most recently requested by load-more. A refresh result sets it back to 1.
     */
    public int page = 1;
    /**
     * Reset to true at the start of every reply. It goes false when a page yields no rooms, and
     * also while a next page is loading.
     */
    public boolean hasMore;
    public final int PAGE_SIZE = 20;
    public List<WerewolfSummonedTypeInfo.WerewolfSummonedType> typeList;
    public ItemListPopup typePopup;
    /**
     * The type key sent to the server. It stays null until a summoned type is matched or picked.
     */
    public String selectedType;
    public WerewolfSummonedTypeInfo.WerewolfSummonedType selectedSummonedType;
    public TextView typeText;
    public View extendArrow;

    public final Context context;
    /**
     * True for the room master, the owner or an admin. The adapter receives it along with roomId.
     */
    public final boolean canSummon;
    public final String roomId;
    public final String countryCode;
    public final WereWolfRoomContext roomContext;

    public WereWolfSummonedDialog(WereWolfRoomContext roomContext) {
        super(roomContext.getAndroidContext(), R.style.DarkDialog2);
        this.context = roomContext.getAndroidContext();
        this.roomContext = roomContext;
        setContentView(R.layout.layout_werewolf_dialog_summoned);
        this.canSummon = roomContext.isRoomMaster() || roomContext.isRoomOwner() || roomContext.isAdmin();
        this.roomId = roomContext.getRoomId();
        this.countryCode = roomContext.getCountryCode();
        // The views must exist before initData, because initData can call fetchRooms, which uses
        // refreshLayout.
        initView();
        initListener();
        initData();
        WindowStyler.applyTransparentWindow(getWindow());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public static void onScrollBottom(WereWolfSummonedDialog dialog) {
        dialog.loadNextPage();
    }

    private void reloadRooms() {
        fetchRooms(true);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Takes the type at the tapped position in typeList and reloads from page 1 with it.
     */
    private void onTypeSelected(AdapterView parent, View view, int position, long id) {
        typePopup.dismiss();
        selectedSummonedType = typeList.get(position);
        updateSelectedType();
        fetchRooms(true);
    }

    public static void bindTypeName(WerewolfSummonedTypeInfo.WerewolfSummonedType type, TextView view) {
        view.setText(type.name);
    }

    private void onRoomsLoaded(Exception e, boolean refresh, WerewolfObserverResult result) {
        hasMore = true;
        refreshLayout.setRefreshing(false);
        if (e == null) {
            // A refresh resets the page and empties the list before the new rows are added, so old
            // rows never mix with the first page.
            if (refresh) {
                page = 1;
                rooms.clear();
            }
            if (result != null && result.rooms != null && result.rooms.size() > 0) {
                // The current room is not offered as a target
                Iterator<WerewolfObserverRoomItem> iterator = result.rooms.iterator();
                while (iterator.hasNext()) {
                    if (TextUtils.equals(iterator.next().room_id, roomId)) {
                        iterator.remove();
                    }
                }
                // A page that is empty after filtering, such as one holding only the current room,
                // ends paging.
                if (result.rooms.size() > 0) {
                    rooms.addAll(result.rooms);
                } else {
                    hasMore = false;
                }
            } else {
                hasMore = false;
            }
            roomAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.enqueueIfNotEmpty(e.getMessage());
            // Undoes loadNextPage's increment, so the next bottom scroll asks for the same page
            // again. A failed refresh leaves the page as it was.
            if (!refresh) page--;
        }

    }

    public final void initListener() {
        // The popup is built on the first tap and reused after that. It binds typeList as it
        // stands at that moment.
        extendArrow.setOnClickListener(view -> {
            if (typePopup == null) {
                typePopup = new ItemListPopup<WerewolfSummonedTypeInfo.WerewolfSummonedType>(context, typeList, (view1, view2, position, id) -> {
                    onTypeSelected(view1, view2, position, id);
                }, (werewolfSummonedType, view1) -> {
                    bindTypeName(werewolfSummonedType, view1);
                });
            }
            typePopup.setItemBackgroundRes(R.drawable.drawable_werewolf_drop_down_item);
            // The drop-down is as wide as the type label it hangs under.
            typePopup.setWidth(typeText.getWidth());
            typePopup.showAsDropDown(typeText, 0, 0);
        });

        refreshLayout.setOnRefreshListener(() -> reloadRooms());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int scrollExtent = recyclerView.computeVerticalScrollExtent();
                int scrollOffset = recyclerView.computeVerticalScrollOffset();
                // The list counts as at the bottom when the visible extent plus the offset reaches
                // the range. For example, extent 800 and offset 1200 reach range 2000. This fires
                // on every scroll event at the bottom, and loadNextPage relies on hasMore to
                // ignore the repeats.
                if (scrollExtent + scrollOffset >= recyclerView.computeVerticalScrollRange()) {
                    onScrollBottom(WereWolfSummonedDialog.this);
                }
            }
        });
    }

    public final void initView() {
        typeText = findViewById(R.id.game_level);
        extendArrow = findViewById(R.id.game_level_extend);

        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(view -> onCloseClick(view));
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        roomAdapter = new WerewolfSummonedAdapter(context, rooms, canSummon, roomId);
        roomAdapter.setListener(new WerewolfSummonedAdapter.OnSummonedActionListener() {
            @Override
            public void onJoin(String rid, String t) {
                // Posts a RoomSelectEvent.Select carrying both values for other code to act on,
                // then closes this dialog.
                EventBus.getDefault().post(new RoomSelectEvent.Select(t, rid));
                dismiss();
            }

            @Override
            public void onRecommend(WerewolfObserverRoomItem item) {
                // Opens the room detail from the item's own fields, passing null for the last two
                // arguments.
                RoomFormatter.showRoomDetail(item.room_id, item.limit_level, item.image, item.role_detail, item.userCount, item.active_count, item.role_types, item.name, null, null);
                dismiss();
            }
        });
        recyclerView.setAdapter(roomAdapter);
    }

    /**
     * Does nothing when no type is selected, which leaves selectedType as it was.
     */
    public final void updateSelectedType() {
        if (selectedSummonedType != null) {
            typeText.setText(selectedSummonedType.name);
            selectedType = selectedSummonedType.type;
        }
    }

    /**
     * The first type whose child_type contains the game type wins. If none matches,
     * selectedSummonedType keeps its value. typeList must not be null here.
     */
    public final void selectTypeByGameType(String type) {
        for (WerewolfSummonedTypeInfo.WerewolfSummonedType summonedType : typeList) {
            if (summonedType.child_type.contains(type)) {
                selectedSummonedType = summonedType;
                break;
            }
        }
    }

    /**
     * Without type info, this branch only asks the room context to update it. No rooms are
     * fetched, so the list stays empty until a pull-to-refresh.
     */
    public final void initData() {
        if (roomContext.getWerewolfSummonedTypeInfo() != null && roomContext.getWerewolfSummonedTypeInfo().types != null) {
            typeList = roomContext.getWerewolfSummonedTypeInfo().types;
            selectTypeByGameType(roomContext.getGameType());
            updateSelectedType();
            fetchRooms(true);
        } else {
            roomContext.updateWerewolfSummonedTypeInfo();
        }
    }

    /**
     * A refresh always requests page 1 and shows the spinner. Load-more requests the page that
     * loadNextPage has already incremented.
     */
    public final void fetchRooms(boolean refresh) {
        if (refresh) {
            refreshLayout.setRefreshing(true);
        }
        WereWolfApi.getObserverList(refresh ? 1 : page, PAGE_SIZE, selectedType, roomId, countryCode, (result, e) -> {
            requestRooms(refresh, result, e);
        });
    }

    private void requestRooms(final boolean refresh, final WerewolfObserverResult result, final Exception e) {
        runSafely(() -> {
            onRoomsLoaded(e, refresh, result);
        });
    }

    /**
     * hasMore is cleared before the request so that repeated bottom scrolls don't queue more
     * loads. For example, page 1 becomes 2 and only page 2 is fetched until the reply resets
     * hasMore.
     */
    public final void loadNextPage() {
        if (hasMore) {
            hasMore = false;
            page++;
            fetchRooms(false);
        }
    }

    @Override
    public void release() {

    }
}
