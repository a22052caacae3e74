/*
 * Shows a paged list of game rooms for one country and lets the user enter a room by tapping its
 * row or by typing its id. The activity's countryCode field is shared state: onCreate fills it,
 * and every RoomDataSource reads it when it fetches, so a change only reaches the list after the
 * current source is invalidated. RoomViewModel builds the LiveData of paged lists through
 * RoomDataSourceFactory, and each emitted list goes to onRoomsObserved, which hands it to
 * RoomListAdapter. Swipe refresh and a country picked in CountryCodeActivity both invalidate the
 * source, and room entry goes through GameActionLauncher with a loading indicator around it.
 */
package com.cybemex.gamewolfenglish.home;

import gameaction.EnterCallback;
import gameaction.GameActionLauncher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.cybemex.gamewolfenglish.R;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.bean.GameRoomBean;
import com.cybemex.lib_common.bean.GameRoomListBean;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.component.BaseUIActivity;
import com.cybemex.lib_common.country_code.CountryCode;
import com.cybemex.lib_common.country_code.CountryCodeActivity;
import com.cybemex.lib_common.country_code.CountryCodeManager;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.view.LLinearLayout;

import app.LogicUtils;
import app.api.ServerApi;
import app.binding2.GameRoomListBinding;
import app.toolkit.ToastUtils;
import logging.Logger2;
import game.message.RoomFormatter;

import java.util.Objects;

public class GameRoomListActivity extends BaseUIActivity {

    public static final String TAG = "GameListActivity";

    public GameRoomListBinding binding;

    public RoomViewModel viewModel;

    public String countryCode;

    /**
     * Rows count as the same room when room_id matches, and their contents are compared through
     * GameRoomBean's equals, so the adapter redraws only rows whose bean differs.
     */
    public static DiffUtil.ItemCallback<GameRoomBean> ROOM_DIFF_CALLBACK = new DiffUtil.ItemCallback<GameRoomBean>() {
        @Override
        public boolean areItemsTheSame(@NonNull GameRoomBean oldItem, @NonNull GameRoomBean newItem) {
            return TextUtils.equals(oldItem.room_id, newItem.room_id);
        }

        @Override
        public boolean areContentsTheSame(@NonNull GameRoomBean oldItem, @NonNull GameRoomBean newItem) {
            return Objects.equals(oldItem, newItem);
        }
    };


    /**
     * Starts the list with no extras; the country comes from the user state in initCountryCode.
     */
    public static void Launch(Context context) {
        Intent intent = new Intent(context, GameRoomListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = GameRoomListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        initCountryCode();
    }

    private void onCountryClick(View view) {
        // 8193 is the request code for picking a country, checked in onActivityResult
        CountryCodeActivity.launchForResult(this, 8193,
                CountryCodeManager.getInstance().findCodeInfo(countryCode));
    }

    /**
     * Runs for the first list and for each list built after an invalidation; stopping the spinner
     * here ends the refresh that onRefresh started.
     */
    private void onRoomsObserved(RoomListAdapter adapter, PagedList<GameRoomBean> list) {
        Logger2.d(TAG, "onObserve: size is: " + list.size());
        adapter.submitList(list);
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    private void onRoomClick(GameRoomBean room) {
        enterRoom(room.room_id);
    }

    /**
     * When intercept() returns true nothing is searched and the typed id is kept; otherwise
     * searchRooms reads the field before it is cleared, so the two calls cannot swap.
     */
    private void onSearchClick(View view) {
        if (MainApplication.get().intercept()) {
            return;
        }

        searchRooms();
        binding.roomIdEditText.setText("");
    }

    /**
     * Unlike the search button, the keyboard's search action skips the intercept check and leaves
     * the text in place; returning false leaves the event to the default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchRooms();
        }
        return false;
    }

    private void onRefresh() {
        viewModel.invalidateRooms();
    }

    public final void searchRooms() {
        // Whatever was typed, empty text included, goes to enterRoom unchanged; nothing here
        // checks the format.
        String text = LogicUtils.toStringSafe(binding.roomIdEditText.getText());
        enterRoom(text);
    }

    /**
     * Joins the room with the current user's id and token; the loading indicator wraps the launch,
     * and a non-empty error string from afterEnter is shown as a toast.
     */
    public final void enterRoom(final String roomId) {
        GameActionLauncher launcher = new GameActionLauncher();
        GameActionBean bean = new GameActionBean(roomId);
        bean.setUserId(GlobalUserState.getGlobalState().getUserId());
        bean.setToken(GlobalUserState.getGlobalState().getToken());
        launcher.launch(bean, this, new EnterCallback() {
            @Override
            public void beforeEnter() {
                showActivityLoading(GameRoomListActivity.this);
            }

            @Override
            public void afterEnter(String error) {
                hideActivityLoading(GameRoomListActivity.this);
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.enqueueIfNotEmpty(error);
                }
            }
        });
    }

    /**
     * Falls back to the app's default country only when the user has none. If that is null too,
     * countryCode stays empty and is still passed to the flag loader and to every room fetch.
     */
    public final void initCountryCode() {
        countryCode = MainApplication.get().getMainContext().getUser().getCountry_code();
        if (TextUtils.isEmpty(countryCode)) {
            CountryCode.CodeInfo findCodeInfo = MainApplication.get().getMainContext().getDefaultCountry();
            if (findCodeInfo != null)
                countryCode = findCodeInfo.getCode();
        }
        setIconBitmap(CountryCodeManager.getInstance().loadFlagBitmap(countryCode));
    }

    @Override
    public void initView() {
        setTitleRes(R.string.str_room_list);
        setIconVisible(true);
        setRightTextVisible(false);
        setRightClickListener(this::onCountryClick);


        // Fixed size is set because the list's own dimensions do not depend on how many rooms it
        // holds.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setHasFixedSize(true);

        RoomListAdapter adapter = new RoomListAdapter(this);
        // RoomViewModel is an inner class that needs this activity for countryCode, so the default
        // factory cannot construct it, and it is kept in a store of this activity alone: one kept
        // across a recreation would load the destroyed activity's country. The unchecked cast
        // holds because only RoomViewModel is requested.
        viewModel = new ViewModelProvider(new ViewModelStore(), new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> aClass) {
                return (T) new RoomViewModel();
            }
        }).get(RoomViewModel.class);
        // The lambda holds the adapter, so every emitted list reaches the same adapter that is
        // attached at 195. LiveData delivers lists only while this activity is started.
        viewModel.rooms.observe(this, list -> GameRoomListActivity.this.onRoomsObserved(adapter, list));
        binding.recyclerView.setAdapter(adapter);
        adapter.setRoomClickListener(this::onRoomClick);

        binding.searchButtonView.setOnClickListener(this::onSearchClick);
        binding.roomIdEditText.setOnEditorActionListener(this::onEditorAction);

        // swipe refresh layout
        binding.swipeRefreshLayout.setColorSchemeResources(
                R.color.color_loading_first,
                R.color.color_loading_second,
                R.color.color_loading_third
        );
        // A swipe invalidates the data source; the spinner keeps running until the rebuilt list
        // arrives in onRoomsObserved.
        binding.swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts only to the picker launched by onCountryClick, with result code 8194 and data
        // present; other results leave the country and the list unchanged.
        if (requestCode == 8193
                && resultCode == 8194 && data != null) {
            // The picker returns its choice as a serialized CodeInfo under the "COUNTRY_CODE"
            // extra.
            CountryCode.CodeInfo bean = (CountryCode.CodeInfo) data.getSerializableExtra("COUNTRY_CODE");
            countryCode = bean.getCode();
            setIconBitmap(CountryCodeManager.getInstance().loadFlagBitmap(countryCode));
            // The new countryCode is read only by data sources created after this call, so the
            // list is rebuilt instead of refreshed in place.
            viewModel.invalidateRooms();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Hides any loading indicator still shown by enterRoom once the default back handling has
        // run.
        hideLoading();
    }

    /**
     * Static helpers that give the anonymous EnterCallback in enterRoom access to this activity's
     * loading indicator.
     */
    public static void showActivityLoading(GameRoomListActivity activity) {
        activity.showLoading();
    }

    public static void hideActivityLoading(GameRoomListActivity activity) {
        activity.hideLoading();
    }

    public static String getCountryCode(GameRoomListActivity activity) {
        return activity.countryCode;
    }

    /**
     * Holds the views of one layout_item_game_room row so binding does not look them up again.
     */
    public static class RoomViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public TextView roomNameView;
        public TextView levelView;
        public TextView stateViewView;
        public TextView playersNumberView;
        public ImageView roomStatView;
        public LinearLayoutCompat userLayoutView;
        public ImageView imNation;

        public RoomViewHolder(@NonNull View itemView) {
            super(itemView);
            roomNameView = itemView.findViewById(R.id.tv_name);
            levelView = itemView.findViewById(R.id.tv_level);
            stateViewView = itemView.findViewById(R.id.tv_state);
            playersNumberView = itemView.findViewById(R.id.tv_number);
            roomStatView = itemView.findViewById(R.id.iv_lock);
            userLayoutView = itemView.findViewById(R.id.ll_active_user);
            imNation = itemView.findViewById(R.id.iv_nation);
        }
    }

    /**
     * Binds paged GameRoomBean rows and reports taps through an optional listener; the rows are
     * diffed with ROOM_DIFF_CALLBACK.
     */
    public static class RoomListAdapter extends PagedListAdapter<GameRoomBean, RoomViewHolder> {

        public OnRoomClickListener roomClickListener;

        public interface OnRoomClickListener {
            void onRoomClick(GameRoomBean room);
        }

        public RoomListAdapter(Context context) {
            super(ROOM_DIFF_CALLBACK);
        }

        @NonNull
        @Override
        public RoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_item_game_room, parent, false);

            return new RoomViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RoomViewHolder holder, int position) {
            // getItem returns null only for placeholders, which the paging config disables, so the
            // check only guards against them.
            GameRoomBean roomBean = getItem(position);
            if (roomBean != null) {
                holder.roomNameView.setText(RoomFormatter.roomNameForLevel(roomBean.level));
                holder.levelView.setText(OnlineStatusFormatter.getFormattedString(
                        R.string.str_room_lv_above, roomBean.limit_level));
                holder.stateViewView.setText(RoomFormatter.formatStartTime(roomBean.start_time));
                holder.playersNumberView.setText(String.valueOf(roomBean.userCount));
                // The lock icon shows only for rooms that need a password.
                if (roomBean.needPassword) {
                    holder.roomStatView.setVisibility(View.VISIBLE);
                } else {
                    holder.roomStatView.setVisibility(View.GONE);
                }
                // Holders are recycled, so old avatars must be removed first or the previous
                // room's users would stay in the row.
                holder.userLayoutView.removeAllViews();
                if (roomBean.users != null && !roomBean.users.isEmpty()) {
                    for (GameRoomBean.RoomUserBean userBean : roomBean.users) {
                        // The layout is inflated without a parent, so its layout params are built
                        // here: wrap content with a 4dp end margin.
                        LLinearLayout layout = (LLinearLayout) LayoutInflater.from(holder.itemView.getContext())
                                .inflate(R.layout.layout_item_game_room_list, null);
                        ImageView headView = (ImageView) layout.findViewById(R.id.iv_head);
                        TextView nameView = (TextView) layout.findViewById(R.id.tv_name);
                        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(
                                LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                        );
                        layoutParams.setMarginEnd(DensityUtils.dpToPx(4.0F));
                        holder.userLayoutView.addView(layout, layoutParams);
                        // An empty avatar URL shows the default head directly instead of loading
                        // an image.
                        if (!TextUtils.isEmpty(userBean.avatar)) {
                            ImageUtils.loadThumbnailWithFallback(headView.getContext(),
                                    userBean.avatar, headView, R.drawable.default_head);
                        } else {
                            headView.setImageResource(R.drawable.default_head);
                        }
                        // An empty name leaves tv_name as the freshly inflated layout has it.
                        if (!TextUtils.isEmpty(userBean.name)) {
                            nameView.setText(userBean.name);
                        }
                    }
                }

                // When no flag bitmap is found for the room's country, the flag view is hidden
                // rather than left showing a recycled row's flag.
                Bitmap bitmap = CountryCodeManager.getInstance().loadFlagBitmap(roomBean.country_code);
                if (bitmap != null) {
                    holder.imNation.setImageBitmap(bitmap);
                    holder.imNation.setVisibility(View.VISIBLE);
                } else {
                    holder.imNation.setVisibility(View.GONE);
                }

                // The listener is set on every bind, so a recycled row reports the room it shows
                // now.
                holder.itemView.setOnClickListener(view -> dispatchItemClick(roomBean, view));
            }
        }

        /**
         * Taps are dropped while no listener is set.
         */
        private void dispatchItemClick(GameRoomBean room, View view) {
            if (roomClickListener != null) {
                roomClickListener.onRoomClick(room);
            }
        }

        public void setRoomClickListener(OnRoomClickListener listener) {
            this.roomClickListener = listener;
        }
    }

    /**
     * Inner class so its data sources can read the activity's countryCode. Pages hold 20 rooms
     * without placeholders, and the next page is requested when a bound row is within 3 of the
     * end.
     */
    public class RoomViewModel extends ViewModel {

        public LiveData<PagedList<GameRoomBean>> rooms;

        public RoomViewModel() {
            PagedList.Config config = new PagedList.Config.Builder()
                    .setEnablePlaceholders(false)
                    .setPageSize(RoomDataSource.PAGE_SIZE)
                    .setPrefetchDistance(3)
                    .build();
            this.rooms = new LivePagedListBuilder<>(
                    new RoomDataSourceFactory(), config).build();
        }

        /**
         * Does nothing if no list has been emitted yet, as there is no source to invalidate (a
         * list made again can get the country picker's result before its first list). Otherwise
         * the current source is invalidated, the factory builds a fresh one, and a new list is
         * posted to rooms.
         */
        public void invalidateRooms() {
            PagedList<GameRoomBean> rooms = this.rooms.getValue();
            if (rooms != null) {
                rooms.getDataSource().invalidate();
            }
        }
    }

    /**
     * LivePagedListBuilder calls create for the first list and again after each invalidation. Each
     * new source is also posted to sourceLiveData.
     */
    public class RoomDataSourceFactory extends DataSource.Factory<Integer, GameRoomBean> {
        public final MutableLiveData<RoomDataSource> sourceLiveData = new MutableLiveData<>();

        @NonNull
        @Override
        public DataSource<Integer, GameRoomBean> create() {
            RoomDataSource dataSource = new RoomDataSource();
            sourceLiveData.postValue(dataSource);
            return dataSource;
        }
    }

    /**
     * Pages are keyed by page number, counting from FIRST_PAGE.
     */
    public class RoomDataSource extends PageKeyedDataSource<Integer, GameRoomBean> {
        public static final int PAGE_SIZE = 20;
        public static final int FIRST_PAGE = 1;

        @Override
        public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, GameRoomBean> callback) {
            Logger2.d(TAG, "loadInitial: " + Thread.currentThread().getName());
            // loadInitial ignores the requested load size and always fetches page 1 with PAGE_SIZE
            // rooms, using the country current at call time.
            ServerApi.fetchObserverRooms(FIRST_PAGE, PAGE_SIZE, countryCode, (@Nullable GameRoomListBean data,
                                                                              @Nullable Exception error) ->
                    onInitialLoaded(callback, data, error));
        }

        /**
         * loadInitial passes null as the previous key, so the paging library never asks for
         * earlier pages and this method only logs.
         */
        @Override
        public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, GameRoomBean> callback) {
            Logger2.d(TAG, "loadBefore: " + Thread.currentThread().getName());
        }

        @Override
        public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, GameRoomBean> callback) {
            Logger2.d(TAG, "loadAfter: " + Thread.currentThread().getName());
            ServerApi.fetchObserverRooms(params.key, PAGE_SIZE, countryCode, (@Nullable GameRoomListBean data,
                                                                              @Nullable Exception error) ->
                    onPageLoaded(params, callback, data, error));
        }

        /**
         * On success the next key is the current key plus one: loading page 2 gives the next key
         * 3. On error only a toast is shown and the callback is not called, so no page is
         * appended.
         */
        public static void onPageLoaded(@NonNull
                                                LoadParams<Integer> params,
                                        @NonNull LoadCallback<Integer, GameRoomBean> callback,
                                        @Nullable GameRoomListBean data, @Nullable Exception error) {
            if (error == null) {
                int nextPage = params.key + 1;
                callback.onResult(data.rooms, nextPage);
            } else {
                ToastUtils.showError(error);
            }
        }


        public static void onInitialLoaded(
                @NonNull LoadInitialCallback<Integer, GameRoomBean> callback,
                @Nullable GameRoomListBean data,
                @Nullable Exception error) {
            if (error == null) {
                // No previous key, so loading never goes backwards; the next key is 2, which
                // loadAfter fetches when the user scrolls near the end.
                callback.onResult(data.rooms, null, FIRST_PAGE + 1);
            } else {
                ToastUtils.showError(error);
            }
        }
    }
}
