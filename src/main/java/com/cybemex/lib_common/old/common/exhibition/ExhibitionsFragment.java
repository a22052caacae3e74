/*
 * Shows a bottom-anchored dialog of gift categories, one tab per category over a horizontal
 * ViewPager2 with one ExhibitionFragment page per tab, plus a button that toggles a global sending
 * lock. onCreateView reads the arguments first, then builds views, listeners, tabs and pages, and
 * then asks EffectsManager for the gift list. The gift-list callback groups gifts by type, filters
 * them for the entry point, and posts them to the matching pages on the main thread. Tab clicks
 * move the pager, and pager selection updates tab highlighting through curPage, which both sides
 * share. destroy, reached from onDismiss or onDestroyView, unregisters listeners and drops the
 * main-thread poster so later posts are ignored.
 */
package com.cybemex.lib_common.old.common.exhibition;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.garteria.transport.TransportHelper;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.dialog.SafeLockDialog;
import com.cybemex.lib_common.interfaces.SelectObserver;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifest;
import com.cybemex.lib_common.old.common.exhibition.view.TabView;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.model.UserData;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_datasource.GlobalUserState;

import app.event.Lifecycle2;
import app.event.RefreshEvent;

import app.effects.GiftGrouper;

import app.exhibition.ExhibitionItem;
import app.exhibition.GiftPagerAdapter;
import gift.GiftPopWindow;
import gift.GiftTab;

import api.GiftLockManager;

import lifecycle.Destroyable;
import app.callback2.ResultCallback;

import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;

import app.util2.CommonUtils;
import app.util4.PreferenceStore;

import app.dispatch2.MainThreadPoster;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExhibitionsFragment extends DialogFragment implements Destroyable, SelectObserver {

    /**
     * TAG is also the prefix of mFragmentKey and the first argument of the PreferenceStore calls
     * that keep the recorded manifest version.
     */
    private static final String TAG = "ExhibitionsFragment";

    private ViewPager2 giftViewPager;
    //赠送目标显示
    private TextView giftTitle;
    //保险锁状态显示控件
    private ImageView giftSafeLock;
    private LinearLayout mTabContainer;
    /**
     * preInitData overwrites these from the arguments; Bundle.getString without a default returns
     * null for a missing key, so coupleId and displayType can end up null despite their ""
     * initializers.
     */
    private String coupleId = "";
    private UserData toUserData;
    private String displayType = "";
    private String fromRoomType = "other";
    /**
     * fragments is in tab display order and indexed by curPage; datas holds the same pages keyed
     * by tab type so gift groups can be matched by type.
     */
    private final List<ExhibitionFragment> fragments = new ArrayList<>();
    private final SparseArray<ExhibitionFragment> datas = new SparseArray<>();
    /**
     * Index into both fragments and mTabViews; only onPageSelected changes it.
     */
    private int curPage = 0;
    /**
     * Set by destroy; executeUI and removeCallbacks stop posting or removing once it is true.
     */
    private boolean isDestroy = false;

    private MainThreadPoster mSafeHandler = new MainThreadPoster();

    private GiftPopWindow popWindow;
    private View spaceView;
    private ImageView ivHelp;
    private ExhibitionRNLaunch mRNLaunch;

    /**
     * hashCode makes the key differ per instance, so each dialog gets its own RefreshEvent
     * subscription, and destroy posts this same key.
     */
    private final String mFragmentKey = TAG + this.hashCode();

    private boolean opt = false;
    private View llContent;

    private String fromType;
    private int toPosition;

    /**
     * opt is read only once, in initListener during onCreateView, so this must be called before
     * the view is created to have any effect.
     */
    public void touchOutDismiss(boolean out) {
        opt = out;
    }

    /**
     * Both lists are rebuilt together in initTabs and stay in the same order as the pager pages.
     */
    private final List<TabView> mTabViews = new ArrayList<>();
    private final List<GiftTab> mTabHolders = new ArrayList<>();

    // ViewPager PageChange回调
    private final ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
        // curPage still names the page being left until onPageSelected fires, so quick send is
        // hidden on that page while scrolling.
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            //滑动时隐藏快速发送
            notifyChildFragmentHideFasterSend();
        }

        @Override
        public void onPageSelected(int position) {
            curPage = position;
            switchToTab();
        }
    };
    /**
     * Created lazily on the first lock alert and then reused, so its confirm listener is bound
     * only once.
     */
    private SafeLockDialog safeLockDialog = null;
    /**
     * Kept in a field so notifyRunnable always forwards the latest selection when it finally runs.
     */
    private List<String> selectedIds;
    private boolean all_seat;

    public ExhibitionsFragment() {
    }

    private boolean isFromMainPage() {
        // Two different fromType values both count as coming from the main page.
        return TextUtils.equals(fromType, "FROM_MAIN_PAGE") || TextUtils.equals(fromType, "FROM_OUT_SIDER");
    }

    private boolean isToCouple() {
        return TextUtils.equals(fromType, "FROM_COUPLE_PAGE");
    }

    private boolean isFromSquare() {
        return TextUtils.equals(fromType, "from_square");
    }

    private boolean isForPet() {
        // Only a USER_POSITION of exactly 101 puts the dialog into pet mode.
        return toPosition == 101;
    }

    private boolean ifPetToPerson() {
        // Any exception, for example when there are no arguments, makes this return false.
        try {
            return !TextUtils.isEmpty(getArguments().getString("FROM_PET_ID"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isFromRoom() {
        return TextUtils.equals(fromType, "FROM_GAME");
    }

    //来自匿名房
    private boolean isFromAnonymityRoom() {
        return TextUtils.equals(fromType, "from_anonymity");
    }

    private boolean isFromChat() {
        return TextUtils.equals(fromType, "FROM_CHAT");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        LogUtils.info(TAG, "onCreateView()");
        // Paired with the unregister in destroy; onEvent only receives lock prompts while
        // registered.
        EventBus.getDefault().register(this);
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.fragment_gift, container, false);
        llContent = view.findViewById(R.id.ll_content);
        // preInitData must run before initView, because initView reads all_seat and toUserData.
        preInitData();
        initView(view);
        initListener();
        // initRequest needs mTabContainer and the other views that initView looks up.
        initRequest();
        return view;
    }

    private void preInitData() {
        fromType = getArguments().getString("FROM_TYPE");
        toPosition = getArguments().getInt("USER_POSITION");
        toUserData = getArguments().getParcelable("TO_USER_DATA");
        displayType = getArguments().getString("display_type");
        coupleId = getArguments().getString("GIFT_TO_COUPLE");
        fromRoomType = getArguments().getString("ROOM_TYPE", "other");
        all_seat = getArguments().getBoolean("ALL_SEAT", false);
        // For square entry the recipient is rebuilt from the ExhibitionRNLaunch stored under
        // LAUNCH_DATA; Integer.parseInt throws NumberFormatException if user_sex is not numeric.
        if (isFromSquare()) {
            mRNLaunch = (ExhibitionRNLaunch) TransportHelper.getTransport("LAUNCH_DATA");
            if (mRNLaunch != null) {
                toUserData = UserData.createUserData(mRNLaunch.user_id, mRNLaunch.user_name, Integer.parseInt(mRNLaunch.user_sex), mRNLaunch.user_icon);
            }
        }
    }

    private void initView(View view) {
        giftViewPager = view.findViewById(R.id.gift_viewpager);
        giftTitle = view.findViewById(R.id.gift_title);
        giftSafeLock = view.findViewById(R.id.gift_lock);

        // The icon reflects the global lock state at the time the view is created; switchLock
        // refreshes it later.
        giftSafeLock.setImageResource(GlobalUserState.INSTANCE.isSafeLock() ? R.drawable.ico_safe_lock : R.drawable.ico_safe_unlock);

        if (all_seat) {
            giftTitle.setVisibility(View.INVISIBLE);
        } else {
            giftTitle.setVisibility(View.VISIBLE);
            if (isToCouple()) {
                giftTitle.setText(OnlineStatusFormatter.getLocalizedString(R.string.couple_string_bless_title));
            } else {
                // This path uses toUserData, so it must be non-null unless ALL_SEAT is set or the
                // gift goes to a couple.
                giftTitle.setText(OnlineStatusFormatter.getFormattedString(R.string.gift_to_somebody, AppLifecycleDataStore.INSTANCE.getDisplayName(toUserData.userId, toUserData.userName)));
            }
        }

        mTabContainer = view.findViewById(R.id.gift_tab);
        ivHelp = view.findViewById(R.id.iv_help);
        spaceView = view.findViewById(R.id.view_space);
    }

    /**
     * Removes tabs from the given list in place before building views. In couple mode it drops
     * isHiddenForCouple tabs, in either pet mode it drops tabs with either flag, and it always
     * drops isHidden tabs. For example, in couple mode {normal (hidden for couple), vip} leaves
     * only vip.
     */
    private void initTabs(List<GiftTab> list) {
        Iterator<GiftTab> iterator = list.iterator();
        while (iterator.hasNext()) {
            GiftTab  item = iterator.next();
            if (isToCouple() && item.isHiddenForCouple()) {
                iterator.remove();
                continue;
            }

            if ((isForPet() || ifPetToPerson()) && (item.isHiddenForCouple() || item.isHidden())) {
                iterator.remove();
                continue;
            }

            if (item.isHidden()) {
                iterator.remove();
            }
        }
        // The container and both lists are cleared before rebuilding, so calling this again does
        // not duplicate tabs.
        mTabContainer.removeAllViews();
        mTabViews.clear();
        mTabHolders.clear();
        if (!CommonUtils.isCollectionEmpty(list)) {
            for (GiftTab item : list) {
                mTabHolders.add(item);
                TabView v = new TabView(getActivity());
                v.showRedPoint(false);
                v.setTabText(item.getTitle());
                // The GiftTab tag lets getTabView find a view by tab type later.
                v.setTag(item);
                mTabViews.add(v);
                // Zero width with weight 1 gives every tab an equal share of the row.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                lp.weight = 1.0f;
                mTabContainer.addView(v, lp);
            }
        }
    }

    /**
     * Default tab set used when the manifest has no categories; types 1, 3, 2 and 4 appear in that
     * display order.
     */
    private void initTabs() {
        final List<GiftTab> tabs = new ArrayList<>();
        tabs.add(new GiftTab(1, getString(R.string.string_gift_tab_normal)));
        tabs.add(new GiftTab(3, getString(R.string.string_gift_tab_vip)));
        tabs.add(new GiftTab(2, getString(R.string.str_prop)));
        tabs.add(new GiftTab(4, getString(R.string.string_gift_tab_card)));
        initTabs(tabs);
    }

    private void initViewPager2() {
        if (CommonUtils.isCollectionEmpty(mTabHolders)) {
            return;
        }

        // Appends to fragments and datas without clearing them, so this relies on running once per
        // view creation.
        for (GiftTab item : mTabHolders) {
            ExhibitionFragment frag = ExhibitionFragment.Companion.newInstance(item.getType(), getArguments(), mRNLaunch);
            fragments.add(frag);
            datas.put(item.getType(), frag);
        }
        final GiftPagerAdapter adapter = new GiftPagerAdapter(this, fragments);
        giftViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // The offscreen limit equals the page count, so pages stay created after first attach and
        // can receive setGifts and onSelect.
        giftViewPager.setOffscreenPageLimit(fragments.size());
        giftViewPager.setAdapter(adapter);
        giftViewPager.registerOnPageChangeCallback(callback);
    }

    private void initTabsClickListener() {
        // Each listener captures its own index, so clicking tab i moves the pager to page i.
        for (int i = 0; i < mTabViews.size(); i++) {
            final int index = i;
            mTabViews.get(i).setOnClickListener(v ->
                    giftViewPager.setCurrentItem(index)
            );
        }
    }


    /**
     * 初始化礼物tab并加载礼物列表，若礼物版本有变化，则在对应tab显示小红点
     */
    private void initRequest() {
        // Uses the manifest's category list when it has one, keeping only enabled categories;
        // otherwise it falls back to the defaults.
        List<GiftManifest.GiftManifestCatTypeItem> catTypes = EffectsManager.queryGiftTabList();
        if (CommonUtils.isCollectionEmpty(catTypes)) {
            initTabs();
        } else {
            final List<GiftTab> tabs = new ArrayList<>();
            for (GiftManifest.GiftManifestCatTypeItem ii : catTypes) {
                if (ii.enabled) {
                    tabs.add(new GiftTab(ii.cat_type, ii.getName()));
                }
            }
            initTabs(tabs);
        }
        // Order matters: click listeners need mTabViews, and the pager needs mTabHolders, and
        // initTabs fills both.
        initTabsClickListener();
        initViewPager2();
        EffectsManager.queryGiftList(fromRoomType, list -> {
            // Groups are keyed by gift type: A is type 1, B is type 3 and C is type 2, matching
            // the tab types. A missing group becomes an empty one, which leaves complete unset and
            // gifts empty.
            SparseArray<GiftGrouper.GiftGroup> group = GiftGrouper.groupByType(list);
            GiftGrouper.GiftGroup A = group.get(1) == null
                    ? new GiftGrouper.GiftGroup() : group.get(1);
            GiftGrouper.GiftGroup B = group.get(3) == null
                    ? new GiftGrouper.GiftGroup() : group.get(3);
            GiftGrouper.GiftGroup C = group.get(2) == null
                    ? new GiftGrouper.GiftGroup() : group.get(2);
            // For a couple recipient, gifts with a negative couple value are removed from types 1
            // and 3 only.
            if (isToCouple()) {
                Iterator<ExhibitionItem> iterator = A.gifts.iterator();
                while (iterator.hasNext()) {
                    ExhibitionItem x = iterator.next();
                    if (x.getCoupleValue() < 0) {
                        iterator.remove();
                    }
                }
                Iterator<ExhibitionItem> iterator1 = B.gifts.iterator();
                while (iterator1.hasNext()) {
                    ExhibitionItem x1 = iterator1.next();
                    if (x1.getCoupleValue() < 0) {
                        iterator1.remove();
                    }
                }
            }

            //如果是来自广场，则判断是否支持此卡片
            if (isFromSquare()) {
                // Card gifts that EffectsManager supports are dropped from type 2 only when launch
                // data exists and says needCards is false.
                Iterator<ExhibitionItem> iterator = C.gifts.iterator();
                while (iterator.hasNext()) {
                    ExhibitionItem x = iterator.next();
                    if (EffectsManager.SupportThisCard(x.getGiftType())) {
                        if (mRNLaunch != null && !mRNLaunch.needCards) {
                            iterator.remove();
                        }
                    }
                }
            }
            // The UI work is posted to the main thread and is silently dropped if the dialog has
            // already been destroyed.
            executeUI(() -> {
                int nGiftVersion = EffectsManager.GetGiftManifestVersion();
                //获取以前记录的礼物版本号，版本变化时在对应tab显示小红点
                int nRecordedVersion = PreferenceStore.getInt(TAG, getContext(), "recordVersion", -1);
                // Red points show at most once per manifest version, because the new version is
                // stored right after marking. For example, a stored -1 with version 5 and A
                // complete marks the type 1 tab and stores 5; the next open shows no red point.
                if ((A.complete || B.complete || C.complete) && nGiftVersion != nRecordedVersion) {
                    if (A.complete) {
                        addRedPoint(getTabView(1));
                    }
                    if (B.complete) {
                        addRedPoint(getTabView(3));
                    }
                    if (C.complete) {
                        addRedPoint(getTabView(2));
                    }
                    PreferenceStore.putInt(TAG, getContext(), "recordVersion", nGiftVersion);
                }

                // Each page gets the group whose type matches its tab key; a page with no matching
                // group keeps its current gifts.
                for (int i = 0; i < datas.size(); i++) {
                    int key = datas.keyAt(i);
                    ExhibitionFragment f = datas.valueAt(i);
                    GiftGrouper.GiftGroup d = group.get(key);
                    if (d != null) {
                        f.setGifts(d.gifts);
                    }
                }
            });
        });
        // Asks for a manifest refresh without a completion callback.
        EffectsManager.RefreshGiftsManifestForExhibition(null);
    }

    /**
     * Despite the parameter name, the argument is compared with the tab type; this returns null
     * when that type's tab was filtered out, and addRedPoint ignores null.
     */
    private TabView getTabView(int index) {
        for (TabView view : mTabViews) {
            GiftTab tab = (GiftTab) view.getTag();
            if (tab != null && tab.getType() == index) {
                return view;
            }
        }
        return null;
    }

    private void addRedPoint(TabView tv) {
        if (tv == null) {
            return;
        }
        tv.showRedPoint(true);
    }

    private void initListener() {
        // Any RefreshEvent on this instance's key closes the dialog.
        RxToolKit.createFromName(mFragmentKey, RefreshEvent.class).action(event -> {
            dismiss();
        }).subscribe();
        //点击保险锁按钮，更改实时状态
        giftSafeLock.setOnClickListener(v -> switchLock(null));

        // The help button toggles the popup, which is anchored under spaceView 2 dp to the side
        // and 114 dp up, aligned to the end edge.
        ivHelp.setOnClickListener(v -> {
            if (popWindow != null && popWindow.isShowing()) {
                popWindow.dismiss();
            } else {
                Context context = getContext();
                if (context != null) {
                    popWindow = new GiftPopWindow(context, fromRoomType);
                    popWindow.showAsDropDown(spaceView, DensityUtils.dpToPx(2.0f), -DensityUtils.dpToPx(114.0f), Gravity.END);
                }
            }
        });

        //点击内容区域时关闭弹窗
        llContent.setOnClickListener(v -> {
            if (popWindow != null && popWindow.isShowing()) {
                popWindow.dismiss();
            }
        });

        // 点击空白区域关闭弹窗，无弹窗时关闭对话框
        if (opt) {
            // Outside taps close the popup first, and only close the dialog when no popup is
            // showing.
            spaceView.setOnClickListener(v -> {
                if (popWindow != null && popWindow.isShowing()) {
                    popWindow.dismiss();
                } else {
                    dismiss();
                }
            });
        }
    }

    public String getCurTabText() {
        // curPage must be a valid tab index; with no tabs this throws IndexOutOfBoundsException.
        return mTabViews.get(curPage).getTabText();
    }

    private void notifyChildFragmentHideFasterSend() {
        ExhibitionFragment ff = fragments.get(curPage);
        if (ff != null) {
            ff.hideFasterSend();
        }
    }

    private void notifyChildFragmentSendGift(ExhibitionItem gift, int action) {
        ExhibitionFragment ff = fragments.get(curPage);
        if (ff != null) {
            ff.sendGift(gift, action);
        }
    }

    /**
     * While there are no pages yet, it retries through notifyRunnable every 500 ms until pages
     * exist or the dialog is destroyed; each retry reads the current selectedIds.
     */
    private void notifyChildFragmentSelectedId(List<String> selected) {
        if (CommonUtils.isCollectionEmpty(fragments)) {
            executeUI(notifyRunnable, 500);
        } else {
            for (ExhibitionFragment fff : fragments) {
                fff.onSelect(selected);
            }
        }

    }

    private void switchToTab() {
        // Highlighting is posted rather than run inline from the pager callback.
        executeUI(() -> {
            switchTag(mTabViews.get(curPage));
        });
    }


    private void switchTag(TabView selectView) {
        // Every tab is cleared of selection and text color before the chosen one is selected, so
        // exactly one tab looks active.
        clearSelectTag();
        clearTextColor();
        selectView.select();
    }

    private void clearTextColor() {
        for (TabView view : mTabViews) {
            view.clearTextColor();
        }
    }

    private void clearSelectTag() {
        for (TabView view : mTabViews) {
            view.clearSelected();
        }
    }

    /**
     * delay is in milliseconds; once destroy has run, posts are ignored rather than queued.
     */
    private void executeUI(Runnable run, long delay) {
        if (mSafeHandler != null && !isDestroy) {
            mSafeHandler.postDelayed(run, delay);
        }
    }

    private void executeUI(Runnable run) {
        executeUI(run, 0);
    }

    private void removeCallbacks(Runnable runnable) {
        if (mSafeHandler != null && !isDestroy) {
            mSafeHandler.remove(runnable);
        }
    }

    /**
     * A single shared instance lets onSelect remove a pending run before posting a new one.
     */
    private final Runnable notifyRunnable = () -> {
        notifyChildFragmentSelectedId(selectedIds);
    };


    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        LogUtils.info(TAG, "onCancel");
        // A cancel is published as kind 3 and a dismissal as kind 2.
        RxToolKit.register(new ExhibitionEvents.ExhibitionKind(3));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LogUtils.info(TAG, "onDismiss()");
        RxToolKit.register(new ExhibitionEvents.ExhibitionKind(2));
        // destroy can be reached both here and from onDestroyView.
        destroy();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        LogUtils.info(TAG, "dismiss()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.info(TAG, "onDestroyView()");
        destroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.info(TAG, "onStart()");
        // Window attributes are set here, once the dialog window exists: bottom gravity, full
        // width, no dimming and a transparent background.
        if (getDialog() == null) {
            return;
        }

        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void switchLock(ResultCallback<String> callback) {
        // The button stays disabled until the request answers, which blocks double toggles; it is
        // re-enabled whatever the result.
        giftSafeLock.setEnabled(false);
        // The request asks for the opposite of the current global state: 1 to lock when unlocked,
        // 0 to unlock when locked.
        GiftLockManager.INSTANCE.setLockStatus(!GlobalUserState.INSTANCE.isSafeLock() ? 1 : 0, (result, exception) -> {
            giftSafeLock.setEnabled(true);
            if (result != null) {
                // Local state flips only on a non-null result; the isAdded checks keep view and
                // resource access off a detached fragment.
                GlobalUserState.INSTANCE.setSafeLock(!GlobalUserState.INSTANCE.isSafeLock());
                if (isAdded()) {
                    giftSafeLock.setImageResource(GlobalUserState.INSTANCE.isSafeLock() ? R.drawable.ico_safe_lock : R.drawable.ico_safe_unlock);
                }
                if (isAdded() && GlobalUserState.INSTANCE.isSafeLock()) {
                    ToastUtils.enqueueIfNotEmpty(getString(R.string.open_safe_lock));
                }
                // The callback runs only on success, so after a failed request the held-back gift
                // from showSafeLockAlert is not sent.
                if (callback != null) {
                    callback.onResult(result, exception);
                }
            } else {
                ToastUtils.enqueueResId(R.string.network_is_unavailable);
            }
        });
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
        giftViewPager.unregisterOnPageChangeCallback(callback);
        if (mSafeHandler != null) {
            mSafeHandler.removeAll();
            mSafeHandler = null;
        }
        isDestroy = true;
        RxToolKit.postTag(mFragmentKey);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Lifecycle2.PayloadTag payloadTag) {
        showSafeLockAlert(payloadTag.payload, payloadTag.tag);
    }

    /**
     * 显示保险锁的开启弹框
     *
     * @param gift   当前SafeLock挂起的礼物
     * @param toName 目标用户
     */
    private void showSafeLockAlert(ExhibitionItem gift, String toName) {
        if (safeLockDialog == null) {

            safeLockDialog = new SafeLockDialog(getActivity(), (confirm, safeLockGift) -> {
                if (confirm) {
                    //确定开启，则打开保险锁
                    switchLock((result, exception) -> {
                        notifyChildFragmentSendGift(safeLockGift, 0);
                    });
                } else {
                    //取消开启保险锁，则发送阻塞的礼物，同时不设置状态
                    notifyChildFragmentSendGift(safeLockGift, 1);
                }
            });
        }
        safeLockDialog.showWithTitle(toName, gift);
        safeLockDialog.show();
    }

    @Override
    public void onSelect(List<String> targets) {
        this.selectedIds = targets;
        removeCallbacks(notifyRunnable);
        executeUI(notifyRunnable);
    }
}
