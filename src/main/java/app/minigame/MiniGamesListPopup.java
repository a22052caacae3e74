/*
 * Shows a popup of mini games loaded from MiniGamesViewModel and laid out as swipeable pages of
 * eight, with a dot indicator and download handling on tap. The popup is its own LifecycleOwner:
 * it is CREATED when constructed, STARTED by attachTo and DESTROYED by dismiss, and it observes
 * the load result under that lifecycle. attachTo shows a spinner above the anchor and starts
 * loading; each result is posted through a SafeHandler to onGamesLoaded. onGamesLoaded either
 * dismisses on an error or empty data, or computes the page count and builds the indicator icons,
 * grid pages and ViewPager in that order. A tap either starts a download or passes the game and
 * roomId to the click listener.
 */
package app.minigame;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.viewpager.widget.ViewPager;

import com.R;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.old.model.minigame.MiniGameItem;
import com.cybemex.lib_common.old.model.minigame.MiniGamePopWindowItemClickEvent;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGamesListResult;

import download.MiniGameDownloader;

import java.util.ArrayList;
import java.util.List;

import viewmodel.MiniGamesViewModel;

import net.pelredex.Result;
import net.pelredex.StoreViewModelProvider;
import net.pelredex.ViewModelHelper;

import app.toolkit.ToastUtils;

import cybemex.project.common.service.IMiniGameCommonService;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.voice.minigame.adapter.MiniGamesListAdapter;
import cybemex.project.voice.minigame.adapter.MiniGamesViewPagerAdapter;

public class MiniGamesListPopup extends PopupWindow implements LifecycleOwner, IMiniGameCommonService.MiniGamePopup {
    public static final String TAG = "MiniGamesListPopWindow";
    /**
     * listType values: MODE_PAIR asks the view model for the pair list, and any other value asks
     * for the single list.
     */
    public static final int MODE_SINGLE = 0x00;
    public static final int MODE_PAIR = 0x01;
    /**
     * Games per grid page; it sets the page count and is passed to each page adapter.
     */
    public final int PAGE_SIZE = 8;
    public Context context;
    public ViewPager viewPager;

    public LinearLayout indexLayout;
    public ProgressBar loadingBar;
    /**
     * Stays null until buildIndexIcons runs with more than one page.
     */
    public ImageView[] indexIcons;
    public List<MiniGameItem> games;
    /**
     * Starts empty, so a dismiss before loading finishes has no adapters to destroy.
     */
    public List<GridView> pages = new ArrayList(0);
    public SafeHandler handler = new SafeHandler();
    public int pageCount = 0;
    public int currentPage = 0;
    public IMiniGameCommonService.PopupItemClickListener clickListener;
    public IMiniGameCommonService.MiniGameItemsListener selectListener;
    public String roomId = "";
    public int listType = MODE_SINGLE;
    /**
     * Distance above the anchor's top edge at which showAt places the popup.
     */
    public final int yOffset = DensityUtils.dpToPx(190);
    public LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    public StoreViewModelProvider modelProvider = ViewModelHelper.create();

    /**
     * Delegates to the one-argument constructor for view and window setup, then stores the
     * listeners and list mode.
     */
    public MiniGamesListPopup(
            Context context,
            int listType,
            IMiniGameCommonService.PopupItemClickListener clickListener,
            IMiniGameCommonService.MiniGameItemsListener selectListener
    ) {
        this(context);
        this.clickListener = clickListener;
        this.selectListener = selectListener;
        this.listType = listType;
    }

    public MiniGamesListPopup(Context context) {
        super(context);
        // The lifecycle starts at CREATED here; attachTo raises it to STARTED.
        lifecycleRegistry.markState(Lifecycle.State.CREATED);
        this.context = context;
        View contentView = View.inflate(context, R.layout.layout_minigame_popwindow_amusement, null);
        // bindViews fills the fields that showLoading, showContent and the builders use later.
        bindViews(contentView);
        setContentView(contentView);
        initWindow();
    }

    public final void initWindow() {
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public final void bindViews(View contentView) {
        viewPager = contentView.findViewById(R.ViewIds.game_viewpager);
        indexLayout = contentView.findViewById(R.ViewIds.game_index);
        loadingBar = contentView.findViewById(R.ViewIds.game_loading);
    }

    /**
     * Rebuilds the page dots from scratch, with the current page pink and the rest white; for
     * example, 3 pages with currentPage 0 give pink, white, white. With one page or none, no dots
     * are made and indexIcons keeps its previous value.
     */
    public final void buildIndexIcons() {
        indexLayout.removeAllViews();
        if (pageCount > 1) {
            indexIcons = new ImageView[pageCount];
            for (int i = 0; i < pageCount; i++) {
                indexIcons[i] = new ImageView(context);
                if (i == currentPage) {
                    indexIcons[i].setImageResource(R.mipmap.gift_index_pink);
                } else {
                    indexIcons[i].setImageResource(R.mipmap.gift_index_white);
                }
                // setPadding takes raw pixels, not dp.
                indexIcons[i].setPadding(3, 3, 3, 3);
                indexLayout.addView(indexIcons[i]);
            }
        }
    }

    public final void setupViewPager() {
        viewPager.setAdapter(new MiniGamesViewPagerAdapter<GridView>(pages));
        //预加载的屏幕
        viewPager.setOffscreenPageLimit(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < pageCount; i++) {
                    if (i == position) {
                        indexIcons[i].setImageResource(R.mipmap.gift_index_pink);
                    } else {
                        indexIcons[i].setImageResource(R.mipmap.gift_index_white);
                    }
                }
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Creates one GridView per page, each with an adapter that gets the full games list plus its
     * page index and PAGE_SIZE.
     */
    public final void buildPages() {
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = (GridView) View.inflate(context, R.layout.fragment_gift_viewpage_item, null);
            gridView.setAdapter(new MiniGamesListAdapter(context, games, i, PAGE_SIZE));
            // The lambda captures this page's gridView, so the click resolves the item from the
            // grid that was tapped.
            gridView.setOnItemClickListener((parent, view, position, id) -> {
                onGameItemClick(gridView, parent, view, position, id);
            });
            pages.add(gridView);
        }
    }

    /**
     * Moves the lifecycle to STARTED, shows the spinner, places the window above the anchor, then
     * observes loadGames(isPair) with this popup as owner; each emitted result goes to
     * postGamesLoaded.
     */
    @Override
    public void attachTo(View anchor) {
        lifecycleRegistry.markState(Lifecycle.State.STARTED);
        showLoading();
        showAt(anchor);
        MiniGamesViewModel model = modelProvider.get(MiniGamesViewModel.class);
        boolean isPair = listType == MODE_PAIR;
        model
                .loadGames(isPair)
                .observe(this, this::postGamesLoaded);
    }

    private void postGamesLoaded(Result result) {
        // Handling is deferred onto the SafeHandler instead of running inside the observer;
        // dismiss releases this same handler.
        handler.postSafely(() -> onGamesLoaded(result));
    }

    private void onGamesLoaded(Result result) {
        Log.i(TAG, "" + result);
        Exception error = result.error;
        // Errors are checked first: the message is toasted and the popup closes without showing
        // content.
        if (error != null) {
            ToastUtils.postLong(error.getMessage());
            dismiss();
            return;
        }

        showContent();
        // On success, value is cast to MiniGamesListResult; a missing or empty games list closes
        // the popup instead of showing empty pages.
        games = ((MiniGamesListResult) result.value).games;
        if (games == null || games.size() == 0) {
            dismiss();
            return;
        }
        MiniGameDownloader.INSTANCE.updateGames(games);
        // The page count must be set before the three builders, since each one loops over it.
        computePageCount();
        buildIndexIcons();
        buildPages();
        setupViewPager();
        // Listener errors are printed and swallowed, so a failing listener does not stop loading
        // after the pages are built.
        try {
            if (selectListener != null) {
                selectListener.onItemsLoaded(games);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // After the window closes, the handler is released and both listeners are cleared so later
        // taps forward nothing. Then the view model store is cleared and every page adapter is
        // destroyed, and only then is the lifecycle marked DESTROYED.
        super.dismiss();
        Log.i(TAG, "dismiss: ");
        handler.release();
        selectListener = null;
        clickListener = null;
        modelProvider.clear();
        for (GridView gridView : pages) {
            ((MiniGamesListAdapter) gridView.getAdapter()).destroy();
        }

        lifecycleRegistry.markState(Lifecycle.State.DESTROYED);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * Resolves the tapped game from its own grid, then ignores it, starts its download, or
     * forwards it.
     */
    private void onGameItemClick(GridView gridView, AdapterView parent, View view, int position, long id) {
        MiniGameItem gameItem = (MiniGameItem) gridView.getItemAtPosition(position);
        String type = gameItem.type;
        String downloadUrl = gameItem.download;

        //不支持的游戏，不让点击
        if (TextUtils.isEmpty(type)) {
            return;
        }

        //检查游戏下载状态
        if (!TextUtils.isEmpty(downloadUrl)) {
            MiniGameDownloader downloader = MiniGameDownloader.INSTANCE;
            //正在下载
            if (downloader.isDownloading(type)) {
                return;
            }

            //没有下载完成
            if (!downloader.isDownloaded(type, downloadUrl)) {
                // The item is reset to a fresh download state and the grid is redrawn so the tile
                // shows progress from 0; the tap itself is not forwarded.
                gameItem.isDownloading = true;
                gameItem.isFinish = false;
                gameItem.progress = 0;
                downloader.startDownload(type, downloadUrl);
                ((MiniGamesListAdapter) gridView.getAdapter()).notifyDataSetChanged();
                return;
            }
        }


        try {
            // The listener is read once into a local, and its exceptions are printed rather than
            // thrown into the grid.
            IMiniGameCommonService.PopupItemClickListener listener = clickListener;
            if (listener != null) {
                // roomId is empty unless setRoomId was called.
                listener.onItemClick(this, new MiniGamePopWindowItemClickEvent(gameItem, roomId));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }


    public final void showAt(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Places the popup's top-left corner at the anchor's screen x and yOffset above its top
        // edge; if yOffset is 570 pixels, an anchor at (40, 1200) puts the popup at (40, 630).
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - yOffset);
        Log.i(TAG, "show: ");
    }

    public final void showLoading() {
        viewPager.setVisibility(View.GONE);
        indexLayout.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
    }

    public final void showContent() {
        viewPager.setVisibility(View.VISIBLE);
        indexLayout.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
    }

    public final void computePageCount() {
        // The 1.0 factor forces floating-point division so that partial pages round up: 17 games
        // give ceil(2.125) = 3 pages, 16 games give exactly 2, and 0 games give 0.
        pageCount = (int) Math.ceil(games.size() * 1.0 / PAGE_SIZE);
    }
}
