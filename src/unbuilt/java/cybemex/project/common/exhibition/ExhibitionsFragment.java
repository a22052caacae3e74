/*
 * Shows a bottom-anchored gift panel with one tab per gift category, each backed by a child page
 * in a ViewPager2, along with the user's two currency balances and a gift collection-level view.
 * onCreateView reads the arguments, builds the views, registers event and socket listeners, and
 * then calls initRequest. initRequest builds and filters the tabs, creates one child fragment per
 * tab, and fills each one when the gift list arrives asynchronously. mTabViews, mTabHolders and
 * fragments are built in the same order, so curPage indexes all three. Delayed UI work goes
 * through mSafeHandler, and destroy() cuts it off. The collection view swaps the tab row and pager
 * for a second pager; backToGiftPage swaps them back.
 */
package cybemex.project.common.exhibition;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;

import cn.sytarex.support.BillingManager;

import com.R;
import app.toolkit.RxToolKit;
import com.garteria.Logger;
import com.garteria.transport.TransportHelper;
import com.mirezo.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import events.AppGotoEvent;

import lifecycle.Destroyable;

import cybemex.project.common.dialog.SafeLockDialog;
import cybemex.project.common.effect.EffectsManager;
import cybemex.project.common.effect.gifts.GiftsUtils;
import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import cybemex.project.common.engine.GlobalSocketHandler;
import cybemex.project.common.engine.task.ServerMessageEventHandler;
import cybemex.project.common.event.ActivityEvent;
import cybemex.project.common.exhibition.gift.GiftEvent;
import cybemex.project.common.exhibition.gift.collect.ExhibitionCollectInfo;
import cybemex.project.common.exhibition.gift.collect.ExhibitionCollectItemFragment;
import cybemex.project.common.exhibition.gift.collect.ExhibitionCollectManager;
import cybemex.project.common.exhibition.gift.collect.ExhibitionsCollectViewPagerAdapter;
import cybemex.project.common.exhibition.gift.model.GiftManifest;
import cybemex.project.common.exhibition.view.TabView;
import cybemex.project.common.model.ServerMessageEvent;
import cybemex.project.common.model.action.ServerActionMoneyInfo;
import cybemex.project.common.recharge.RechargeActivity;
import cybemex.project.common.tool.JsonUtils;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.optimize.AppLifecycleDataStore;
import cybemex.project.voice.interfaces.SelectObserver;
import com.cybemex.lib_common.old.model.UserData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import storage.PlayModeStore;

public class ExhibitionsFragment extends DialogFragment implements Destroyable, SelectObserver {

    static private final String TAG = "ExhibitionsFragment";

    /**
     * Prefix for per-category sort keys read from PlayModeStore; the category type is appended, so
     * type 3 reads the key "exhibitions_type_sort3".
     */
    public static final String EXHIBITIONS_TYPE_SORT = "exhibitions_type_sort";

    private TextView giftTitle;
    private ViewPager2 giftViewPager;
    private ImageView giftSafeLock;

    private String fromType;
    private int toPosition;
    private UserData toUserData;
    private String coupleId = "";
    private String displayType = "";

    private List<String> selectedIds;

    /**
     * Child pages in tab order; curPage indexes this list when forwarding sends and fast-send
     * hiding.
     */
    private List<ExhibitionItemFragment> fragments = new ArrayList<>();
    /**
     * The same child pages keyed by category type, so gift groups can be matched by type; a later
     * put for an existing type replaces the earlier page.
     */
    private SparseArray<ExhibitionItemFragment> datas = new SparseArray<>();
    /**
     * Set only by the pager callback; it picks both the selected tab view and the child page that
     * receives forwarded calls.
     */
    private int curPage = 0;
    /**
     * Once true, executeUI and removeCallbacks do nothing, so late socket or gift-list callbacks
     * never touch views.
     */
    private boolean isDestroy = false;
    private String fromRoomType = "other"; //"werewolf", "audio", "fm", "couple"

    private ImageView ivDim;
    private TextView tvDim;
    private TextView tvGold;
    private TextView tvDimAdd;

    /**
     * Every delayed UI step is posted through this main-thread handler; destroy() releases it and
     * sets it to null.
     */
    private SafeHandler mSafeHandler = new SafeHandler(Looper.getMainLooper());

    /**
     * Includes the instance hash, so two open panels register RxToolKit observers under
     * different keys and each unregisters only its own.
     */
    private String mFragmentKey = TAG + hashCode();

    private ExhibitionRNLaunch mRNLaunch;

    /**
     * Tab views and their ExhibitionTab holders are rebuilt together in initTabs and always have
     * the same length and order.
     */
    private List<TabView> mTabViews = new ArrayList<>();
    private List<ExhibitionTab> mTabHolders = new ArrayList<>();
    private boolean all_seat;

    //礼物收集等级
    private View mGiftLevelContainer;
    private TextView mGiftLevel;
    private TextView mGiftLevelCount;
    private TextView mGiftLevelCountTotal;
    private ProgressBar mGiftProgress;
    private TextView mGiftLevelComment;
    private TextView mGiftLevelChange;
    private TextView mGiftLevelIns;
    /**
     * Filled by showGiftLevelInfo; showGiftLevelPager and initCollect read it, so the level panel
     * must be shown before the collection pager.
     */
    private ExhibitionCollectInfo mCollectInfo;
    private String mCollectType;
    /**
     * Title text saved before entering the collection view so backToGiftPage can restore it; it
     * stays null until the level-change button is tapped.
     */
    private String mGiftTitleComment;

    //礼物收集列表
    private ViewPager2 mGiftCollectViewPager;
    private List<ExhibitionCollectItemFragment> mCollectFragments = new ArrayList<>();
    private List<TabView> mTabCollectViews = new ArrayList<>();
    private List<ExhibitionTab> mTabCollectHolders = new ArrayList<>();
    /**
     * Index of the selected collection page; switchToCollectTab uses it to pick the highlighted
     * collection tab.
     */
    private int collectCurPage = 0;

    private LinearLayout mTabContainer;
    private LinearLayout mTabCollectContainer;


    /**
     * fromType comes from the FROM_TYPE argument; TextUtils.equals accepts null, so a missing
     * argument makes every one of these checks false.
     */
    private boolean isToGuard() {
        if (TextUtils.equals(fromType, "GUARD_CHAT")) {
            return true;
        }
        return false;
    }

    private boolean isFromChat() {
        if (TextUtils.equals(fromType, "FROM_CHAT")) {
            return true;
        }
        return false;
    }

    private boolean isFromRoom() {
        if (TextUtils.equals(fromType, "FROM_GAME")) {
            return true;
        }
        return false;
    }

    private boolean isToCouple() {
        if (TextUtils.equals(fromType, "FROM_COUPLE_PAGE")) {
            return true;
        }
        return false;
    }

    private boolean isToRelationship() {
        if (TextUtils.equals(fromType, "FROM_RELATIONSHIP")) {
            return true;
        }
        return false;
    }

    private boolean isFromSquare() {
        return TextUtils.equals(fromType, "Square")
                || TextUtils.equals(fromType, "Moment")
                || TextUtils.equals(fromType, "MomentCommonList")
                || TextUtils.equals(fromType, "MomentDetail")
                || TextUtils.equals(fromType, "LiteVideo");
    }

    private boolean isFromMainPage() {
        return TextUtils.equals(fromType, "FROM_MAIN_PAGE")
                || TextUtils.equals(fromType, "FROM_OUT_SIDER");
    }

    private boolean isFromFlutterRoom() {
        return TextUtils.equals(fromType, "in_room");
    }

    private boolean isFromAnonymityRoom() {
        return TextUtils.equals(fromType, "from_anonymity");
    }

    /**
     * True when the arguments carry a non-empty FROM_PET_ID; any exception, such as from null
     * arguments, is logged and the result stays false.
     */
    private boolean ifPetToPerson() {
        boolean isPetToPerson = false;
        try {
            Bundle bundle = getArguments();
            String fromPetId = bundle.getString("FROM_PET_ID");
            if (!TextUtils.isEmpty(fromPetId)) {
                isPetToPerson = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isPetToPerson;
    }

    private boolean isForPet() {
        if (toPosition == 101) {
            return true;
        }
        return false;
    }

    /**
     * Runs on every start: pins the dialog to the bottom at full width, with no dim and a
     * transparent window, then refreshes collection info so the level panel has data when opened.
     */
    @Override
    public void onStart() {
        super.onStart();
        Logger.print(TAG, "onStart()");
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.0f;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ExhibitionCollectManager.INSTANCE.refreshExhibitionCollectInfo();
    }

    /**
     * The view is torn down here as well as in onDismiss, so registrations end even when the view
     * goes before a dismiss.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.print(TAG, "onDestroyView()");
        destroy();
    }

    /**
     * Cancelling a dialog also dismisses it, so a cancel posts RoomModeChangedEvent(3) from
     * onCancel and then RoomModeChangedEvent(2) from here.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Logger.print(TAG, "onDismiss()");
        RxToolKit.post(new RoomModeEvent.RoomModeChangedEvent(2));
        destroy();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        Logger.print(TAG, "onCancel");
        RxToolKit.post(new RoomModeEvent.RoomModeChangedEvent(3));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Logger.print(TAG, "dismiss()");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Logger.print(TAG, "onCreateView()");
        // Registered before anything else so the MAIN-thread subscribers below are live for the
        // whole view; destroy() unregisters.
        EventBus.getDefault().register(this);
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.fragment_gift, container, false);
        // The order matters: preInitData fills fromType and toUserData, which initView needs for
        // the title; initListener attaches to views found in initView; initRequest fills the tab
        // container last.
        preInitData();
        initView(view);
        initListener();
        initRequest();
        return view;
    }

    private void preInitData() {
        Bundle bundle = getArguments();
        fromType = bundle.getString("FROM_TYPE");
        toPosition = bundle.getInt("USER_POSITION");
        toUserData = bundle.getParcelable("TO_USER_DATA");
        displayType = bundle.getString("display_type");
        coupleId = bundle.getString("GIFT_TO_COUPLE");
        fromRoomType = bundle.getString("ROOM_TYPE", "other");
        all_seat = bundle.getBoolean("ALL_SEAT", false);
        // Square and in-room callers pass the target through TransportHelper under LAUNCH_DATA
        // instead of arguments, and that replaces any TO_USER_DATA value.
        if (isFromSquare() || isFromFlutterRoom()) {
            mRNLaunch = (ExhibitionRNLaunch) TransportHelper.getTransport("LAUNCH_DATA");
            if (mRNLaunch != null) {
                // An empty sex is replaced with "0" before Integer.parseInt, which would otherwise
                // throw on the empty string.
                if (TextUtils.isEmpty(mRNLaunch.user_sex)) {
                    mRNLaunch.user_sex = "0";
                }
                toUserData = UserData.create(mRNLaunch.user_id, mRNLaunch.user_name, Integer.parseInt(mRNLaunch.user_sex), mRNLaunch.user_icon);
            }
        }
    }

    private void initView(View view) {
        giftViewPager = view.findViewById(R.id.gift_viewpager);
        giftTitle = view.findViewById(R.id.gift_title);
        giftSafeLock = view.findViewById(R.id.gift_lock);
        giftSafeLock.setVisibility(View.GONE);
        // When the gift goes to all seats the title is hidden, so no single recipient name is
        // shown.
        if (all_seat) {
            giftTitle.setVisibility(View.GONE);
        } else {
            giftTitle.setVisibility(View.VISIBLE);
            if (isToCouple()) {
                giftTitle.setText(MessageUtils.getString(R.string.gift_to_somebody, "CP"));
            } else if (isToRelationship()) {
                giftTitle.setText(MessageUtils.getString(R.string.gift_to_somebody, "当前关系"));
            } else if (toUserData != null) {
                String showName = AppLifecycleDataStore.INSTANCE.getDisplayName(
                        toUserData.userId, toUserData.userName);
                giftTitle.setText(MessageUtils.getString(R.string.gift_to_somebody, showName));
            }

        }

        // Clears any trailing icon the collection view may have set on the shared title view.
        giftTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mTabContainer = view.findViewById(R.id.gift_tab);

        tvGold = view.findViewById(R.id.tv_gold);
        tvDim = view.findViewById(R.id.tv_dim);
        ivDim = view.findViewById(R.id.iv_dim);
        tvDimAdd = view.findViewById(R.id.tv_dim_add);

        mGiftLevelContainer = view.findViewById(R.id.gift_level_container);
        mGiftLevel = view.findViewById(R.id.gift_level);
        mGiftLevelCount = view.findViewById(R.id.gift_level_count);
        mGiftLevelCountTotal = view.findViewById(R.id.gift_level_count_total);
        mGiftLevelComment = view.findViewById(R.id.gift_level_up_left);
        mGiftLevelChange = view.findViewById(R.id.gift_level_change);
        mGiftProgress = view.findViewById(R.id.expProgress);

        mTabCollectContainer = view.findViewById(R.id.gift_collect_tab);
        mGiftCollectViewPager = view.findViewById(R.id.gift_collect_viewpager);

        mGiftLevelIns = view.findViewById(R.id.gift_collect_ins);
        // Lets the long instruction text scroll inside its fixed-height view.
        mGiftLevelIns.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void initListener() {
        // Any AppGotoEvent closes the panel; the observer is keyed by mFragmentKey so destroy()
        // can remove it.
        RxToolKit.build(mFragmentKey, AppGotoEvent.class).action(event -> dismiss()).build();
        // Both balance requests are answered through handler, whose payload sets tvDim and tvGold.
        GlobalSocketEngine.INSTANCE.addHandler(handler);
        GlobalSocketEngine.INSTANCE.getMoneyInfo(0);
        GlobalSocketEngine.INSTANCE.getMoneyInfo(1);
        // All three balance controls open the recharge screen.
        tvDim.setOnClickListener(v -> RechargeActivity.Launch(getContext()));
        ivDim.setOnClickListener(v -> RechargeActivity.Launch(getContext()));
        tvDimAdd.setOnClickListener(v -> RechargeActivity.Launch(getContext()));
    }

    private void initRequest() {
        // Uses the tab list from the gift manifest when it has one, keeping only enabled entries;
        // otherwise it falls back to the fixed four-tab set.
        List<GiftManifest.GiftManifestCatTypeItem> list = EffectsManager.queryGiftTabList();
        if (CollectionUtils.isEmpty(list)) {
            initTabs();
        } else {
            List<ExhibitionTab> tabHolders = new ArrayList<>();
            for (GiftManifest.GiftManifestCatTypeItem tab : list) {
                if (tab.enabled == true) {
                    tabHolders.add(new ExhibitionTab(tab.cat_type, tab.getName(), PlayModeStore.getInstance().getInt(EXHIBITIONS_TYPE_SORT + tab.cat_type)));
                }
            }
            initTabs(tabHolders);
        }
        // Click listeners are attached only after initTabs has rebuilt mTabViews, because each
        // listener captures its tab's index.
        initTabsClickListener();

        initViewPager2();
        String roomType = "";
        // Any room type other than these four is sent to the gift query as "other".
        if (TextUtils.equals(fromRoomType, "werewolf")
                || TextUtils.equals(fromRoomType, "audio")
                || TextUtils.equals(fromRoomType, "fm")
                || TextUtils.equals(fromRoomType, "couple")) {
            roomType = fromRoomType;
        } else {
            roomType = "other";
        }
        EffectsManager.queryGiftList(roomType, giftList -> {
            // Groups are looked up by category type; a missing group becomes an empty one, so the
            // filters below never see null.
            SparseArray<GiftsUtils.GiftGroup> data = GiftsUtils.groupByCatType(giftList);
            GiftsUtils.GiftGroup normalGift = data.get(1) == null ? new GiftsUtils.GiftGroup() : data.get(1);
            GiftsUtils.GiftGroup vipGift = data.get(3) == null ? new GiftsUtils.GiftGroup() : data.get(3);
            GiftsUtils.GiftGroup cardGift = data.get(2) == null ? new GiftsUtils.GiftGroup() : data.get(2);
            // For couple or relationship targets, gifts with a negative relation value are dropped
            // from the normal and VIP groups; the card group is left alone.
            if (isToCouple() || isToRelationship()) {
                Iterator<Exhibition> exhibitionIterator = normalGift.gifts.iterator();
                while (exhibitionIterator.hasNext()) {
                    Exhibition exhibition = exhibitionIterator.next();
                    if (exhibition.getRelationValue() < 0) {
                        exhibitionIterator.remove();
                    }
                }
                Iterator<Exhibition> vipGiftIterator = vipGift.gifts.iterator();
                while (vipGiftIterator.hasNext()) {
                    Exhibition exhibition = vipGiftIterator.next();
                    if (exhibition.getRelationValue() < 0) {
                        vipGiftIterator.remove();
                    }
                }
            }
            // From square pages, card gifts that EffectsManager supports as cards are removed only
            // when launch data exists and needCards is false; with no launch data they are kept.
            if (isFromSquare()) {
                Iterator<Exhibition> exhibitionIterator = cardGift.gifts.iterator();
                while(exhibitionIterator.hasNext()){
                    if(EffectsManager.SupportThisCard(exhibitionIterator.next().getType())){
                        if(mRNLaunch != null && mRNLaunch.needCards == false){
                            exhibitionIterator.remove();
                        }
                    }
                }
            }

            // The filtering above runs off the UI, and only view updates are posted; once the
            // panel is destroyed this post is dropped.
            executeUI(() -> {
                int giftManifestVersion = EffectsManager.GetGiftManifestVersion();
                // red points are shown once per manifest version
                if ((normalGift.hasNew || vipGift.hasNew || cardGift.hasNew)) {
                    // The stored version defaults to -1, so the first time a category has new
                    // gifts its tab gets a red point. The version is then saved, so the same
                    // manifest version never shows the points again.
                    if (giftManifestVersion != BillingManager.getInt(TAG, getContext(), "recordVersion", -1)) {
                        if (normalGift.hasNew) {
                            addRedPoint(getTabView(1));
                        }
                        if (vipGift.hasNew) {
                            addRedPoint(getTabView(3));
                        }
                        if (cardGift.hasNew) {
                            addRedPoint(getTabView(2));
                        }
                        BillingManager.putInt(TAG, getContext(), "recordVersion", giftManifestVersion);
                    }
                }
                // Walks the pages by category type; a page whose type has no group keeps whatever
                // gifts it already had.
                for (int index = 0; index < datas.size(); index++) {
                    int catType = datas.keyAt(index);
                    ExhibitionItemFragment fragment = datas.valueAt(index);
                    GiftsUtils.GiftGroup giftGroup = data.get(catType);
                    if (giftGroup != null) {
                        fragment.setGifts(giftGroup.gifts);
                        if (catType == 1) {
                            // Keeps the exact list handed to the type-1 page, so
                            // onLevelRefreshEvent can replace an entry in place and tell the page
                            // which index changed.
                            mNormalGiftData = giftGroup.gifts;
                        }
                    }
                }
            });
        });
        // Called after the query is registered; the callback above fills the pages whenever the
        // query delivers.
        EffectsManager.RefreshGiftsManifest(null);
    }

    /**
     * Returns null when that category was filtered out or never listed; addRedPoint ignores null.
     */
    private TabView getTabView(int type) {
        for (TabView tabView : mTabViews) {
            ExhibitionTab tab = (ExhibitionTab) tabView.getTag();
            if (tab != null) {
                if (tab.getCatType() == type) {
                    return tabView;
                }
            }
        }
        return null;
    }

    /**
     * Fixed fallback tabs for types 1, 3, 2 and 4, each with its stored sort value; initTabs
     * applies the usual filtering and ordering.
     */
    private void initTabs() {
        List<ExhibitionTab> tabHolders = new ArrayList<>();
        tabHolders.add(new ExhibitionTab(1, MessageUtils.getString(R.string.string_gift_tab_normal), PlayModeStore.getInstance().getInt(EXHIBITIONS_TYPE_SORT + 1)));
        tabHolders.add(new ExhibitionTab(3, MessageUtils.getString(R.string.string_gift_tab_vip), PlayModeStore.getInstance().getInt(EXHIBITIONS_TYPE_SORT + 3)));
        tabHolders.add(new ExhibitionTab(2, MessageUtils.getString(R.string.str_prop), PlayModeStore.getInstance().getInt(EXHIBITIONS_TYPE_SORT + 2)));
        tabHolders.add(new ExhibitionTab(4, MessageUtils.getString(R.string.string_gift_tab_card), PlayModeStore.getInstance().getInt(EXHIBITIONS_TYPE_SORT + 4)));
        initTabs(tabHolders);
    }

    private void clearSelectTag() {
        for (TabView view : mTabViews) {
            view.hideSelectTag();
        }
    }

    private void clearTextColor() {
        for (TabView view : mTabViews) {
            view.resetTextColor();
        }
    }

    private void initTabsClickListener() {
        for (int index = 0; index < mTabViews.size(); index++) {
            int finalIndex = index;
            // The click only moves the pager; the selected styling follows from onPageSelected. It
            // also closes an open level panel.
            mTabViews.get(index).setOnClickListener(view -> {
                giftViewPager.setCurrentItem(finalIndex);
                mGiftLevelContainer.setVisibility(View.GONE);
            });
        }
    }

    private void initViewPager2() {
        // If every tab was filtered out, no pages are made and the pager gets no adapter.
        if (CollectionUtils.isEmpty(mTabHolders)) {
            return;
        }
        // Existing pages are reused; GiftPanelRefresh clears fragments first so a refresh builds
        // fresh pages for the new tab list.
        if (fragments.isEmpty()) {
            for (ExhibitionTab tab : mTabHolders) {
                ExhibitionItemFragment fragment = ExhibitionItemFragment.Companion.newInstance(tab.getCatType(), getArguments(), mRNLaunch);
                fragments.add(fragment);
                datas.put(tab.getCatType(), fragment);
            }
        }
        ExhibitionsViewPagerAdapter exhibitionsViewPagerAdapter = new ExhibitionsViewPagerAdapter(this, fragments);
        giftViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // The offscreen limit equals the page count, so every category page stays alive and
        // receives setGifts and onSelect even when it is not visible.
        giftViewPager.setOffscreenPageLimit(fragments.size());
        giftViewPager.setAdapter(exhibitionsViewPagerAdapter);
        giftViewPager.registerOnPageChangeCallback(callback);
    }

    private ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // curPage still holds the page the scroll started from, so that page hides its
            // fast-send control as soon as any swipe begins.
            notifyChildFragmentHideFasterSend();
        }

        @Override
        public void onPageSelected(int position) {
            curPage = position;
            switchToTab();
        }
    };

    private void switchToTab() {
        // Posted rather than run directly, and skipped after destroy; mTabViews shares page order,
        // so curPage picks the matching tab.
        executeUI(() -> switchTag(mTabViews.get(curPage)));
    }

    private void switchTag(TabView view) {
        clearSelectTag();
        clearTextColor();
        view.showSelected();
    }

    private void addRedPoint(TabView view) {
        if (view != null) {
            view.showRedPoint(true);
        }
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
        giftViewPager.unregisterOnPageChangeCallback(callback);
        if (mSafeHandler != null) {
            mSafeHandler.release();
            mSafeHandler = null;
        }
        isDestroy = true;
        RxToolKit.release(mFragmentKey);
        GlobalSocketEngine.INSTANCE.getMoneyInfo(-1);
        GlobalSocketEngine.INSTANCE.removeHanlder(handler);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActivityEvent.ExhibitionSafeLockEvent event) {
        showSafeLockAlert(event.exhibition, event.reason);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLevelUpGiftClickEvent(GiftEvent.GiftSortItemSelect event) {
        showGiftLevelInfo(event.type);
    }

    @SuppressLint("SetTextI18n")
    private void showGiftLevelInfo(String type) {
        mCollectType = type;
        mCollectInfo = ExhibitionCollectManager.INSTANCE.getExhibitionCollectInfo();
        if (mCollectInfo != null) {
            ExhibitionCollectInfo.ExhibitionCollection collection = mCollectInfo.getExhibitionCollection(type);
            if (collection != null) {
                mGiftLevelContainer.setVisibility(View.VISIBLE);
                mGiftLevel.setText("LV." + collection.level);
                if (collection.isMaxLevel() && collection.getLastItemData(collection.level) != null) {
                    int levelCount = collection.getLastItemData(collection.level).level_count;
                    mGiftLevelComment.setText(R.string.str_gift_level_max);
                    mGiftProgress.setMax(levelCount);
                    mGiftProgress.setProgress(levelCount);
                    mGiftLevelCount.setText(String.valueOf(levelCount));
                    mGiftLevelCountTotal.setText("/" + levelCount);
                } else {
                    mGiftLevelComment.setText(MessageUtils.getString(R.string.str_gift_level_up_need, collection.left_count, mCollectInfo.getLevelUpGiftName(collection)));
                    mGiftProgress.setMax(collection.level_count);
                    mGiftProgress.setProgress(collection.level_count - collection.left_count);
                    mGiftLevelCount.setText(String.valueOf(collection.level_count - collection.left_count));
                    mGiftLevelCountTotal.setText("/" + collection.level_count);
                }
                mGiftLevelChange.setOnClickListener((v) -> {
                    // Saved before the title is replaced so backToGiftPage can put it back.
                    mGiftTitleComment = giftTitle.getText().toString();
                    showGiftLevelPager();
                });
                mGiftLevelContainer.setOnClickListener(v -> mGiftLevelContainer.setVisibility(View.GONE));
            }
        } else {
            ExhibitionCollectManager.INSTANCE.refreshExhibitionCollectInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftLevelUpEvent(GiftEvent.GiftPanelDismiss event) {
        // Closes the whole host activity, not only this dialog.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftLevelUpEvent(GiftEvent.GiftPanelRefresh event) {
        // Clearing fragments makes initRequest rebuild the tabs, the pages and the adapter instead
        // of reusing the old pages.
        fragments.clear();
        datas.clear();
        initRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLevelRefreshEvent(GiftEvent.GiftTypeChange event) {
        // Swaps the first normal gift whose type matches oldType for the exhibition of newType,
        // then tells one page to redraw that index. datas.valueAt(0) is the page with the smallest
        // category type, which is type 1 when the normal tab is present.
        Exhibition exhibition = EffectsManager.INSTANCE.getGiftsEffectsManager().findExhibition(event.newType);
        if (exhibition != null) {
            for (int i = 0; i < mNormalGiftData.size(); i++) {
                if (TextUtils.equals(mNormalGiftData.get(i).getType(), event.oldType)) {
                    mNormalGiftData.set(i, exhibition);
                    ExhibitionItemFragment fragment = datas.valueAt(0);
                    fragment.updateGift(mNormalGiftData, i);
                    break;
                }
            }
        }
        backToGiftPage();
    }

    private void showGiftLevelPager() {
        // Jumps straight to the collection tab for the type chosen in the level panel; the lock
        // icon is reused as a back button.
        initCollect(mCollectInfo.getExhibitionCollectionIndex(mCollectType));
        mGiftLevelContainer.setVisibility(View.GONE);
        giftTitle.setText(R.string.str_gift_level_collection);
        Drawable drawable = ContextCompat.getDrawable(giftTitle.getContext(), R.mipmap.level_ins);
        giftTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        giftTitle.setOnClickListener(v -> showGiftLevelIns());

        giftSafeLock.setVisibility(View.VISIBLE);
        giftSafeLock.setImageResource(R.mipmap.ico_voice_room_back);
        giftSafeLock.setOnClickListener((v) -> backToGiftPage());

    }

    /**
     * Restores the normal gift view and its saved title, and turns the title back into a plain
     * label with no click action.
     */
    private void backToGiftPage() {
        mTabContainer.setVisibility(View.VISIBLE);
        giftViewPager.setVisibility(View.VISIBLE);

        mTabCollectContainer.setVisibility(View.GONE);
        mGiftCollectViewPager.setVisibility(View.GONE);

        mGiftLevelIns.setVisibility(View.GONE);
        giftTitle.setText(mGiftTitleComment);
        giftTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        giftTitle.setOnClickListener((v) -> {
        });
        giftSafeLock.setVisibility(View.GONE);
    }


    /**
     * Instruction view: the back button returns to the collection pager rather than to the gifts.
     */
    private void showGiftLevelIns() {
        mTabContainer.setVisibility(View.GONE);
        giftViewPager.setVisibility(View.GONE);

        mTabCollectContainer.setVisibility(View.GONE);
        mGiftCollectViewPager.setVisibility(View.GONE);

        mGiftLevelIns.setVisibility(View.VISIBLE);
        giftSafeLock.setOnClickListener((v) -> {
            showGiftLevelPager();
        });

        giftTitle.setText(R.string.str_gift_level_ins);
        giftTitle.setOnClickListener((v) -> {
        });
    }

    private void showSafeLockAlert(Exhibition exhibition, String giftName) {
        // The dialog is made once and reused. Its answer is forwarded to the current page as 0
        // when sending is confirmed and 1 otherwise.
        if (safeLockDialog == null) {
            safeLockDialog = new SafeLockDialog(getActivity(), (isSend, exhibition1) -> {
                if (isSend) {
                    notifyChildFragmentSendGift(exhibition1, 0);
                } else {
                    notifyChildFragmentSendGift(exhibition1, 1);
                }
            });
        }
        safeLockDialog.setData(giftName, exhibition);
        safeLockDialog.show();
    }

    private SafeLockDialog safeLockDialog = null;

    @Override
    public void onSelect(List<String> selectedRtcId) {
        selectedIds = selectedRtcId;
        removeCallbacks(notifyRunnable);
        executeUI(notifyRunnable);
    }

    /**
     * A single Runnable instance, so removeCallbacks can cancel an earlier post of it.
     */
    private Runnable notifyRunnable = () -> notifyChildFragmentSelectedId(selectedIds);

    private void notifyChildFragmentSelectedId(List<String> selectedRtcId) {
        // A selection that comes before the pages exist is retried every 500 ms until they do;
        // after destroy the retries stop, because executeUI no longer posts.
        if (CollectionUtils.isEmpty(fragments)) {
            executeUI(notifyRunnable, 500);
        } else {
            for (ExhibitionItemFragment fragment : fragments) {
                fragment.onSelect(selectedRtcId);
            }
        }

    }

    private void notifyChildFragmentSendGift(Exhibition exhibition, int isFree) {
        // Forwards to the page at curPage, the category the user is looking at.
        ExhibitionItemFragment fragment = fragments.get(curPage);
        if (fragment != null) {
            fragment.sendGift(exhibition, isFree);
        }
    }

    private void notifyChildFragmentHideFasterSend() {
        ExhibitionItemFragment fragment = fragments.get(curPage);
        if (fragment != null) {
            fragment.hideFasterSend();
        }
    }

    private void executeUI(Runnable runnable) {
        executeUI(runnable, 0L);
    }

    /**
     * Every UI post passes through here, so nothing runs once the handler is released or isDestroy
     * is set.
     */
    private void executeUI(Runnable runnable, long delay) {
        if (mSafeHandler != null && !isDestroy) {
            mSafeHandler.postDelayed(runnable, delay);
        }
    }

    private void removeCallbacks(Runnable runnable) {
        if (mSafeHandler != null && !isDestroy) {
            mSafeHandler.removeCallbacks(runnable);
        }
    }

    private void initCollect(int index) {
        // Does nothing until collection info with at least one entry is loaded.
        if (mCollectInfo == null || CollectionUtils.isEmpty(mCollectInfo.arr)) {
            return;
        }
        // Collection tabs and pages are built only the first time; later calls just switch views
        // and jump to the index.
        if (CollectionUtils.isEmpty(mTabCollectHolders)) {
            mTabCollectContainer.removeAllViews();
            mTabCollectViews.clear();
            for (int i = 0; i < mCollectInfo.arr.size(); i++) {
                // The tab's category field holds its position i, and the page creation below uses
                // it to fetch the matching collection entry.
                ExhibitionTab tab = new ExhibitionTab(i, mCollectInfo.arr.get(i).name, PlayModeStore.getInstance().getInt(EXHIBITIONS_TYPE_SORT + 1));
                mTabCollectHolders.add(tab);
                TabView view = new TabView(getActivity());
                view.showRedPoint(false);
                view.setTabText(tab.getName());
                view.setTag(tab);
                mTabCollectViews.add(view);
                LinearLayout.LayoutParams iParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                iParams.weight = 1;
                mTabCollectContainer.addView(view, iParams);
                int finalIndex = i;
                view.setOnClickListener(v -> mGiftCollectViewPager.setCurrentItem(finalIndex));
            }
            if (mCollectFragments.isEmpty()) {
                for (ExhibitionTab tab : mTabCollectHolders) {
                    ExhibitionCollectItemFragment fragment = ExhibitionCollectItemFragment.Companion.newInstance(tab.getName(), mCollectInfo.arr.get(tab.getCatType()));
                    mCollectFragments.add(fragment);
                }
            }
            ExhibitionsCollectViewPagerAdapter exhibitionsCollectViewPagerAdapter = new ExhibitionsCollectViewPagerAdapter(this, mCollectFragments);
            mGiftCollectViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
            mGiftCollectViewPager.setOffscreenPageLimit(mCollectFragments.size());
            mGiftCollectViewPager.setAdapter(exhibitionsCollectViewPagerAdapter);
            mGiftCollectViewPager.registerOnPageChangeCallback(collectCallback);
        }
        mTabContainer.setVisibility(View.GONE);
        giftViewPager.setVisibility(View.GONE);
        mTabCollectContainer.setVisibility(View.VISIBLE);
        mGiftCollectViewPager.setVisibility(View.VISIBLE);
        mGiftLevelIns.setVisibility(View.GONE);
        // Swiping is off, so the collection page changes only through tab clicks or the index
        // passed in.
        mGiftCollectViewPager.setUserInputEnabled(false);
        // Deferred with post so the page jump runs after the pager has laid out with its adapter.
        mGiftCollectViewPager.post(() -> {
            mGiftCollectViewPager.setCurrentItem(index);
            mGiftCollectViewPager.requestTransform();
        });
    }

    private ViewPager2.OnPageChangeCallback collectCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            collectCurPage = position;
            switchToCollectTab();
        }
    };


    private void switchToCollectTab() {
        executeUI(() -> {
            // Runs on the handler after a delay, so it checks again that the collection tabs exist
            // before touching them.
            if (CollectionUtils.isEmpty(mTabCollectViews)) {
                return;
            }
            for (TabView view : mTabCollectViews) {
                view.hideSelectTag();
                view.resetTextColor();
            }
            TabView curView = mTabCollectViews.get(collectCurPage);
            if (curView != null) {
                curView.showSelected();
            }
        });
    }

    private final GlobalSocketHandler handler = new ServerMessageEventHandler() {
        // Parses each server message as money info on the UI handler. Parse failures are caught
        // and logged, and the balances change only when data.money is present.
        @Override
        public void onServerMessageEvent(ServerMessageEvent args) {
            if (args == null) {
                return;
            }
            executeUI(() -> {
                try {
                    ServerActionMoneyInfo info = JsonUtils.fromJson(args.payload.toString(), ServerActionMoneyInfo.class);
                    if (info != null && info.data != null && info.data.money != null) {
                        tvDim.setText(String.valueOf(info.data.money.dim));
                        tvGold.setText(String.valueOf(info.data.money.gold));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    };

    private void initTabs(List<ExhibitionTab> tabHolders) {
        // Drops tabs the target cannot receive: exclusive tabs for couple or relationship targets;
        // exclusive, limited or special tabs for guard chats; exclusive or pet-blocked tabs when a
        // pet sends or receives.
        for (Iterator<ExhibitionTab> iterator = tabHolders.iterator(); iterator.hasNext(); ) {
            ExhibitionTab tabHolder = iterator.next();
            if ((isToCouple() || isToRelationship()) && tabHolder.isExclusive()) {
                iterator.remove();
            } else if (isToGuard() && (tabHolder.isExclusive() || tabHolder.isLimited() || tabHolder.isSpecial())) {
                iterator.remove();
            } else if (isForPet() || ifPetToPerson()) {
                if (tabHolder.isExclusive() || tabHolder.isPetBlocked()) {
                    iterator.remove();
                }
            }
        }

        // Ascending by stored sort value; Collections.sort is stable, so equal values keep their
        // listed order. For example, sorts 3, 1, 2 give the order 1, 2, 3.
        Collections.sort(tabHolders, (o1, o2) -> o1.getSort() - o2.getSort());

        // The row, the views and the holders are cleared together, so a refresh never mixes old
        // and new tabs.
        mTabContainer.removeAllViews();
        mTabViews.clear();
        mTabHolders.clear();
        if (!CollectionUtils.isEmpty(tabHolders)) {
            for (ExhibitionTab tab : tabHolders) {
                mTabHolders.add(tab);
                TabView view = new TabView(getActivity());
                view.showRedPoint(false);
                view.setTabText(tab.getName());
                view.setTag(tab);
                mTabViews.add(view);
                // Zero width with weight 1 splits the row evenly among the remaining tabs.
                LinearLayout.LayoutParams iParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                iParams.weight = 1;
                mTabContainer.addView(view, iParams);
            }
        }
    }

    private List<Exhibition> mNormalGiftData = new ArrayList<>();

    public String getCurTabText() {
        // Uses curPage as an index into the tab views, which share the pager's order.
        return mTabViews.get(curPage).getTabText();
    }
}
