/*
 * Shows a dialog that lists other rooms, fetched page by page from
 * AchievementApi.loadObserverRooms and filtered by the level of the chosen summoned type. The
 * constructor wires the views and listeners, then initWerewolfGameType picks the current type from
 * the room context's type list and starts the first load. A pull-to-refresh, a type change or
 * scrolling to the end of the list all go through loadData, which shares page, level and
 * canLoadMore with nextPage. Rows can either join a room, by posting an EventBus event, or
 * recommend it; both actions close the dialog.
 */
package cybemex.werewolf.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garteria.ToastUtils;
import com.werewolf.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nb.GameEvents;
import cybemex.project.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager;
import cybemex.werewolf.AchievementApi;
import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.adapter.WerewolfSummonedAdapter;
import cybemex.werewolf.model.WerewolfObserverResult;
import cybemex.werewolf.model.WerewolfObserverRoomItem;
import cybemex.werewolf.model.WerewolfSummonedTypeInfo;
import cybemex.werewolf.view.GameTypePopupSpinner;

import org.greenrobot.eventbus.EventBus;

import sb.LocalizeUtils;
import sb.WindowHelper;

public class WerewolfSummonedDialog extends SafeDialog {

    private  WereWolfRoomContext  wereWolfRoomContext;
    private final Context context;
    /**
     * Computed once at construction: true when the current user owns or administers the room, and
     * passed to the adapter.
     */
    private  final  boolean  recommend;
    private final  String  roomId;
    /**
     * Handed to the adapter at construction; loadData clears and appends to this same list instead
     * of replacing it, then notifies the adapter.
     */
    private List<WerewolfObserverRoomItem> datas = new ArrayList<>();

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TextView spinner;
    private WerewolfSummonedAdapter adapter;
    private GameTypePopupSpinner mChooseGameTypeSpinner;
    private WerewolfSummonedTypeInfo.WerewolfSummonedType mCurRoomType;
    private List<WerewolfSummonedTypeInfo.WerewolfSummonedType> mChooseTypeList;

    /**
     * Page index sent to the server, starting at 1; reset to 1 on a fresh load, increased by
     * nextPage, and stepped back after a failed request.
     */
    private int page = 1;
    /**
     * Gate for paging: false until a response arrives, cleared by nextPage before it sends a
     * request, and cleared again when a page is empty after filtering, so repeated scroll
     * callbacks at the bottom do not send duplicate requests.
     */
    private boolean canLoadMore;
    private int size = 20;
    /**
     * Server-side filter copied from the selected type's type field; it stays null while no type
     * is selected.
     */
    private String level;

    public WerewolfSummonedDialog(WereWolfRoomContext wereWolfRoomContext) {
        super(wereWolfRoomContext.getAndroidContext(), R.style.DarkDialog);
        context = wereWolfRoomContext.getAndroidContext();
        this.wereWolfRoomContext = wereWolfRoomContext;
        setContentView(R.layout.layout_werewolf_dialog_summoned);

        recommend = wereWolfRoomContext.isRoomOwner() || wereWolfRoomContext.isAdmin();
        roomId = wereWolfRoomContext.getRoomId();
        initView();
        initListener();

        // Must run after initView, because it may call loadData, which uses swipeRefreshLayout and
        // adapter.
        initWerewolfGameType();

        WindowHelper.adjust(getWindow());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Does nothing while no type is selected; otherwise the next loadData call filters by the new
     * level.
     */
    private void initCurGameType(){
        if (mCurRoomType != null){
            spinner.setText(mCurRoomType.name);
            this.level = mCurRoomType.type;
        }
    }

    /**
     * Takes the first entry whose child_type contains the room's game type, so list order decides
     * between several matches; with no match, mCurRoomType keeps its previous value.
     */
    private void initCurType(String childType){
        for (WerewolfSummonedTypeInfo.WerewolfSummonedType type : mChooseTypeList){
            if (type.child_type.contains(childType)){
                mCurRoomType = type;
                break;
            }
        }
    }

    private void initListener() {
        // The popup is built on the first click and reused afterwards; its width is reset on every
        // click so it matches the spinner.
        spinner.setOnClickListener(view -> {
            if (mChooseGameTypeSpinner == null) {
                mChooseGameTypeSpinner = new GameTypePopupSpinner<WerewolfSummonedTypeInfo.WerewolfSummonedType>(context,
                        mChooseTypeList, (parent, view1, position, id) -> {
                    mChooseGameTypeSpinner.dismiss();
                    // Picking an item switches the filter and reloads the list from page 1.
                    mCurRoomType = mChooseTypeList.get(position);
                    initCurGameType();
                    loadData(true);
                }, (item, view12) -> view12.setText(item.name));
            }
            mChooseGameTypeSpinner.setWidth(spinner.getWidth());
            mChooseGameTypeSpinner.showAsDropDown(spinner, 0, 0);
        });

        swipeRefreshLayout.setOnRefreshListener(() -> {
            loadData(true);
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The bottom counts as reached when the visible extent plus the offset covers the
                // whole range, e.g. extent 800 + offset 1200 >= range 2000. This fires on every
                // scroll event at the bottom, so nextPage relies on canLoadMore to send only one
                // request.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >=
                        recyclerView.computeVerticalScrollRange()) {
                    nextPage();
                }
            }
        });
    }

    private void initView() {
        spinner = findViewById(R.id.game_type_spinner);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        adapter = new WerewolfSummonedAdapter(context, datas, recommend,roomId);
        adapter.setListener(new WerewolfSummonedAdapter.OnSummonedActionListener() {
            @Override
            public void onJoin(String roomId, String password) {
                // Joining is left to whoever subscribes to JoinRoomEvent on the default EventBus;
                // the dialog closes right after posting.
                EventBus.getDefault().post(new GameEvents.JoinRoomEvent(roomId, password));
                WerewolfSummonedDialog.this.dismiss();
            }

            @Override
            public void onRecommend(WerewolfObserverRoomItem item) {
                LocalizeUtils.showRoomInfo(item.room_id, item.limit_level, item.image, item.role_detail, item.userCount, item.active_count, null, null);
                WerewolfSummonedDialog.this.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * When the context has no type list yet, this method only asks the context to update it and
     * loads nothing; otherwise it selects the type that matches the room's game type and loads
     * page 1.
     */
    private void initWerewolfGameType() {
        if (wereWolfRoomContext.getWerewolfSummonedTypeInfo() == null || wereWolfRoomContext.getWerewolfSummonedTypeInfo().types == null){

            wereWolfRoomContext.updateWerewolfSummonedTypeInfo();
        } else {
            mChooseTypeList = wereWolfRoomContext.getWerewolfSummonedTypeInfo().types;
            initCurType(wereWolfRoomContext.getGameType());
            initCurGameType();
            loadData(true);
        }
    }

    /**
     * reset true shows the refresh spinner and starts at page 1, replacing the list; false fetches
     * the current page and appends it.
     */
    private void loadData(boolean reset) {
        if (reset) {
            swipeRefreshLayout.setRefreshing(true);
        }
        AchievementApi.loadObserverRooms(reset ? 1 : page, size, level, roomId,((result, e) -> runSafely(()->{
            // Reopened on every response, whether it succeeded or failed; it is closed again below
            // when the page yields no rooms.
            canLoadMore = true;
            swipeRefreshLayout.setRefreshing(false);
            if (e == null) {
                // The list is cleared only once the response arrives, so the old rows stay visible
                // during a refresh.
                if (reset) {
                    page = 1;
                    datas.clear();
                }
                if (result != null && result.rooms != null && result.rooms.size() > 0) {
                    // 去掉自身
                    Iterator<WerewolfObserverRoomItem> iterator = result.rooms.iterator();
                    while (iterator.hasNext()){
                        WerewolfObserverRoomItem item = iterator.next();
                        // 如果roomId一样
                        if (TextUtils.equals(item.room_id, roomId)){
                            iterator.remove();
                        }
                    }
                    // 再次检查一下。
                    if (result.rooms.size() > 0){
                        datas.addAll(result.rooms);
                    }else {
                        // A page that held only this room becomes empty after filtering and ends
                        // paging here.
                        canLoadMore = false;
                    }
                }else {
                    canLoadMore = false;
                }

                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(e.getMessage());
                // Undoes the increment from nextPage so the next scroll retries the same page.
                // A failed reset leaves the page as it was.
                if (!reset) {
                    page--;
                }
            }
        })));
    }

    private void nextPage() {
        if (canLoadMore) {
            canLoadMore = false;
            page++;
            loadData(false);
        }
    }

    @Override
    protected void release() {

    }

}
