/*
 * Shows the owned emotion packages in a borderless dialog at the bottom of the screen. Each
 * package is padded to whole pages of eight and appended to one combined list, and its page count
 * is recorded. One grid page per eight items goes into an InterceptScrollViewPager, with a tab
 * icon per package and dots for the pages of the current package. Choosing a page updates the dots
 * and the highlighted tab, and a tab click jumps to the first page of that package. Tapping an
 * item sends it to the room, and destroy releases the handler and the grid adapters.
 */
package cybemex.project.emotion.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.R;
import com.cybemex.lib_common.old.effect.emotion.EmotionPackageManager;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.emotion.EmotionPackage;

import java.util.ArrayList;
import java.util.List;

import lifecycle.Destroyable;

import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;

import app.util2.CommonUtils;

import cybemex.project.common.utils.SafeHandler;
import com.cybemex.lib_common.old.view.LineGridView;
import cybemex.project.emotion.EmotionSettingActivity;
import cybemex.project.emotion.InterceptScrollViewPager;
import cybemex.project.emotion.adapter.EmotionViewPagerAdapter;
import cybemex.thirdparty.leancloud.chatkit.event.FinishConversationEvent;

import emotion.EmotionGridAdapter;
import emotion.OwOneAdapter;

import app.emotion2.EmotionPackageApi;

import mode.ModeEvents.Mode;

/**
 * 表情分页显示界面
 */
public class EmotionFragment extends DialogFragment implements Destroyable {


    /**
     * Packages as returned by the manager, including any after a null entry, which get no pages.
     */
    private List<EmotionPackage> mEmotionPackage = new ArrayList<>();
    /**
     * All items of every package, padding included, in page order; a grid item id indexes into it.
     */
    private final List<EmotionPackage.EmotionPackageItem> mEmotionList = new ArrayList<>();

    private List<EmotionPackage.EmotionPackageItem> mCurList = null;
    private List<EmotionPackage.EmotionPackageItem> mLastList = null;
    /**
     * Page count of each package, in the same order as mEmotionList.
     */
    private final ArrayList<Integer> mCurTypePages = new ArrayList<>();
    /**
     * Starts at -1 so the first updateTabIcon call always applies.
     */
    private int mCurTypePage = -1;   // 当前类型, EmotionPackage's position

    private LinearLayout mEmotionsContainer;
    private TextView mLoading;
    private InterceptScrollViewPager mEmotionViewPager;
    private EmotionViewPagerAdapter mEmotionViewPagerAdapter;
    private List<GridView> mGridViewList;
    private LinearLayout mChangeableIndex;

    private RecyclerView mBottomRecyclerView;
    private OwOneAdapter mEmotionTabIconAdapter;
    private ImageView mAdd;
    private ImageView mAddNew;

    /**
     * Global page index across all packages, not the index within one package.
     */
    private int mCurTotalPage;
    private int mTotalPages;

    private static final String TAG = "EmotionFragment";

    private static final int PAGE_MAX_SIZE = 8;

    /**
     * Posts to the main looper, so result callbacks touch views on the UI thread.
     */
    private final SafeHandler mSafeHandler = new SafeHandler(Looper.getMainLooper());

    private boolean isDestroy = false;
    /**
     * Unique per instance; names the RxToolKit subscription and is posted again in destroy.
     */
    private final String mFragmentKey = TAG + hashCode();

    private void executeUI(Runnable r) {
        if (mSafeHandler == null) {
            return;
        }
        // Work queued after destroy is dropped.
        if (isDestroy) {
            return;
        }
        mSafeHandler.postSafely(r);
    }

    /**
     * 获取当前显示的表情列表
     */
    private List<EmotionPackage.EmotionPackageItem> getCurList() {
        if (mCurList != null) {
            return mCurList;
        }
        return new ArrayList<>();
    }

    /**
     * 获取表情包一个包的页数
     */
    private int getEmotionPackagePagerNum(List<EmotionPackage.EmotionPackageItem> list) {
        if (list == null) {
            return 0;
        }
        // Pads with the same blank item instance. Example: 13 items give 13 % 8 = 5, so 3 blanks
        // are added, making 16 items and 2 pages. An empty list gets no padding and counts as 0
        // pages.
        if (list.size() % PAGE_MAX_SIZE != 0) {

            EmotionPackage.EmotionPackageItem blankItem = new EmotionPackage.EmotionPackageItem();
            blankItem.child_name = "";
            int count = PAGE_MAX_SIZE - (list.size() % PAGE_MAX_SIZE);

            for (int i = 0; i < count; i++) {
                list.add(blankItem);
            }
        }

        //保存所有的表情列表，为了后面点击对应
        mEmotionList.addAll(list);
        return list.size() / PAGE_MAX_SIZE;
    }

    /**
     * 初始化多个GridView
     */
    private void initGridViewList() {
        for (int i = 0; i < mTotalPages; i++) {
            // One grid per page; each gets the whole current list plus its page index and page
            // size.
            LineGridView view = (LineGridView) View.inflate(getContext(), R.layout.layout_emotion_view_page, null);
            view.setAdapter(new EmotionGridAdapter(getContext(), getCurList(), i, PAGE_MAX_SIZE));
            view.setOnItemClickListener((parent, view1, position, id) -> {
                try {
                    // The clicked item's id is cast to int and used as an index into the combined
                    // list; any exception is only printed.
                    RoomSocketEngineHelper.sendEmotionInRoom(mEmotionList.get((int) id));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            mGridViewList.add(view);
        }

        // 设置Adapter
        mEmotionViewPagerAdapter = new EmotionViewPagerAdapter(mGridViewList);
        mEmotionViewPager.setAdapter(mEmotionViewPagerAdapter);
        // ViewPager raises a limit below 1 to 1, so neighbouring pages are still kept.
        mEmotionViewPager.setOffscreenPageLimit(0);
        mEmotionViewPager.setInterceptPages(mCurTypePages);
        // 设置滑动事件 - 用于下部的指示器指示当前位置
        mEmotionViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.info(TAG, "onPageSelected " + position);
                // Feeds the global index to the dot and tab update, which finds the package that
                // holds it.
                mCurTotalPage = position;
                updateBottomPageIndexAndTabIcon();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mEmotionTabIconAdapter = new OwOneAdapter(getLifecycleActivity(), mEmotionPackage);
        mBottomRecyclerView.setHasFixedSize(true);
        mBottomRecyclerView.setAdapter(mEmotionTabIconAdapter);
        mBottomRecyclerView.setLayoutManager(new GridLayoutManager(getLifecycleActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        mEmotionTabIconAdapter.setOnItemClickListener(position -> {
            // A tap on the tab that is already selected does nothing.
            if (mEmotionPackage != null
                    && mEmotionPackage.get(position) != null
                    && mEmotionPackage.get(position).isSelected) {
                return;
            }
            if (position == 0) {
                mCurTotalPage = 0;
            } else {
                int Page = 0;
                // Sums the page counts of every package before the tapped one. Example: counts
                // [2,3,1] and tab 2 give 3 + 2 = 5, the first page of package 2.
                for (int i = position; i > 0; i--) {
                    if (mCurTypePages != null && mCurTypePages.size() > 0) {
                        Page += mCurTypePages.get(i - 1);
                    }
                }
                mCurTotalPage = Page;
            }
            // The jump is not animated; the page listener then redraws the dots and the tab.
            mEmotionViewPager.setCurrentItem(mCurTotalPage, false);
        });

    }

    private void initListener() {
        RxToolKit.createFromName(mFragmentKey, FinishConversationEvent.class)
                .action(r -> {
                    dismiss();
                }).build();
        mAdd.setOnClickListener((v) -> {
            // Hides the new-package badge before opening the settings screen.
            mAddNew.setVisibility(View.GONE);
            EmotionSettingActivity.Companion.launch(getContext());
            RxToolKit.register(new Mode(2));
        });
    }

    /**
     * 获取已拥有的表情包，并检查表情包更新
     */
    private void initRequest() {

        mEmotionsContainer.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);

        // 获取已拥有的表情包
        EmotionPackageManager.INSTANCE.getOwnEmojiPackages(result -> {
            mSafeHandler.postSafely(() -> {
                // Stops at the first null package, so later packages add no pages or items.
                for (int i = 0; i < result.size(); i++) {
                    if (result.get(i) != null) {
                        mCurTypePages.add(getEmotionPackagePagerNum(result.get(i).list));
                    } else {
                        break;
                    }
                }
                mEmotionPackage = result;
                // mLastList is still null on the first load, so refreshCurList rebuilds; setting
                // it afterwards makes later calls with the same list a no-op.
                mCurList = mEmotionList;
                refreshCurList();
                mLastList = mEmotionList;

                mEmotionsContainer.setVisibility(View.VISIBLE);
                mLoading.setVisibility(View.GONE);
            });
        });

        // 检查表情包更新
        EmotionPackageApi.checkPackageRevision(getContext(), result -> {
            mSafeHandler.postSafely(() -> {
                // A true result from the revision check shows the new-package badge.
                if (result) {
                    mAddNew.setVisibility(View.VISIBLE);
                } else {
                    mAddNew.setVisibility(View.GONE);
                }
            });
        });

    }

    private void initView(View rootView) {
        mEmotionsContainer = rootView.findViewById(R.id.emotions);
        mLoading = rootView.findViewById(R.id.loading);
        mEmotionViewPager = rootView.findViewById(R.id.emotions_viewpager);
        mChangeableIndex = rootView.findViewById(R.id.emotions_index);
        mBottomRecyclerView = rootView.findViewById(R.id.emotions_tab_icon);
        mAdd = rootView.findViewById(R.id.image_add);
        mAddNew = rootView.findViewById(R.id.image_new);
    }

    private void noEmotionList() {
        // Clears the combined list itself when it is the current list, and shows the loading text
        // instead of the grids.
        getCurList().clear();
        mLoading.setText(R.string.loading);
        mLoading.setVisibility(View.VISIBLE);
        mEmotionsContainer.setVisibility(View.GONE);
    }

    /**
     * 刷新当前的数据
     */
    private void refresh() {
        mEmotionsContainer.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
        executeUI(() -> {
            // Clearing mLastList forces refreshCurList past its same-list check.
            mLastList = null;
            refreshCurList();
            mEmotionsContainer.setVisibility(View.VISIBLE);
            mLoading.setVisibility(View.GONE);
        });
    }

    /**
     * 刷新表情列表
     */
    private void refreshCurList() {
        // Compares by reference, not by contents.
        if (mCurList == mLastList) {
            LogUtils.info(TAG, "refresh List is same");
            return;
        }
        if (CommonUtils.isCollectionEmpty(mCurList)
                || CommonUtils.isCollectionEmpty(mEmotionPackage)) {
            noEmotionList();
        } else {
            mGridViewList = new ArrayList<>();
            // Because each package is padded to whole pages, this division is exact. Example: 24
            // items give 3 pages.
            mTotalPages = (int) Math.ceil(getCurList().size() * 1.0 / PAGE_MAX_SIZE);
            // Runs before the grids exist, drawing dots for mCurTotalPage, which is 0 on first
            // load.
            updateBottomPageIndexAndTabIcon(); // 动态创建下面的小圆点
            initGridViewList();
            mLoading.setVisibility(View.GONE);
            mEmotionsContainer.setVisibility(View.VISIBLE);
        }
    }

    private void updateBottomPageIndexAndTabIcon() {
        LogUtils.info(TAG, "种类及各种类的数量：" + mCurTypePages + " 当前页：" + mCurTotalPage);
        int totalPage = 0;
        // Adds up counts until the running total passes the current page. Example: counts [2,3]
        // and page 3: the total is 2 after package 0 (skipped), then 5 after package 1, so the
        // selected dot is 3 - (5 - 3) = 1.
        for (int typeNum = 0; typeNum < mCurTypePages.size(); typeNum++) {
            totalPage += mCurTypePages.get(typeNum);
            if (mCurTotalPage >= totalPage) {
                continue;
            } else {
                mChangeableIndex.removeAllViews();
                // A one-page package gets no dots, but the old dots are still removed.
                if (mCurTypePages.get(typeNum) > 1) {
                    final ImageView[] dotViews = new ImageView[mCurTypePages.get(typeNum)];
                    for (int i = 0; i < dotViews.length; i++) {
                        dotViews[i] = new ImageView(getContext());
                        if (i == (mCurTotalPage - (totalPage - mCurTypePages.get(typeNum)))) {
                            dotViews[i].setImageResource(R.mipmap.ico_emotion_index_selected);
                        } else {
                            dotViews[i].setImageResource(R.mipmap.ico_emotion_index_normal);
                        }
                        dotViews[i].setPadding(3, 3, 3, 3);
                        mChangeableIndex.addView(dotViews[i]);
                    }
                }
                // If the page lies beyond every package, nothing is redrawn and no tab changes.
                updateTabIcon(typeNum);
                return;
            }

        }
    }

    /**
     * 改变底部类型图标的选中显示
     *
     * @param position 第几类(初始值为0)
     */
    private void updateTabIcon(int position) {

        // Repeated calls for the same package skip the rebuild and scroll.
        if (mCurTypePage == position) {
            return;
        }


        LogUtils.info(TAG, "Tab position" + position);

        for (int i = 0; i < mEmotionPackage.size(); i++) {
            if (mEmotionPackage.get(i) == null) {
                continue;
            }
            // Exactly one non-null package is marked selected; the tab adapter reads this flag.
            if (position == i) {
                mEmotionPackage.get(i).isSelected = true;
            } else {
                mEmotionPackage.get(i).isSelected = false;
            }
        }

        if (mEmotionTabIconAdapter != null) {
            mEmotionTabIconAdapter.notifyDataSetChanged();
        }

        if (mBottomRecyclerView != null) {
            mBottomRecyclerView.smoothScrollToPosition(position);
        }

        // Recorded last, after the adapter and scroll updates.
        mCurTypePage = position;
    }

    @Override
    public void destroy() {
        if (mSafeHandler != null) {
            // Stops the handler so queued result callbacks no longer run.
            mSafeHandler.release();
        }
        mChangeableIndex = null;
        mEmotionViewPager = null;
        mEmotionViewPagerAdapter = null;
        mBottomRecyclerView = null;
        mEmotionTabIconAdapter = null;
        if (mGridViewList != null) {
            try {
                for (GridView view : mGridViewList) {
                    // Assumes every grid holds an EmotionGridAdapter; a failure is printed and
                    // releasing stops there.
                    EmotionGridAdapter adapter = (EmotionGridAdapter) view.getAdapter();
                    adapter.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The list is emptied, so a later destroy call releases no grid adapters.
            mGridViewList.clear();
        }

        // From here on executeUI drops work.
        isDestroy = true;
        RxToolKit.postTag(mFragmentKey);
    }

    @Override
    public void dismiss() {

        super.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A cancel posts mode 3; onDismiss still follows and posts mode 2.
        RxToolKit.register(new Mode(3));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        LogUtils.info(TAG, "onCreateView()");
        /*
         * -----------------------------------------------
         * 隐藏Title
         */
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.layout_emotion_fragment, container, false);

        // Views are looked up first because initRequest and initListener use them.
        initView(rootView);
        initRequest();
        initListener();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // destroy can also run from onDismiss, so it may be called twice.
        destroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        RxToolKit.register(new Mode(2));
        destroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.info("EmotionFragment", "onStart()");

        // Without a dialog or window, the default window layout is left as it is.
        if (getDialog() == null) {
            return;
        }

        Window mWindow = getDialog().getWindow();
        if (mWindow == null) {
            return;
        }
        WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
        // Anchors the dialog at the bottom, full width, with no dimming and a transparent
        // background.
        mLayoutParams.gravity = Gravity.BOTTOM;
        mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mLayoutParams.dimAmount = 0.0f;

        mWindow.setAttributes(mLayoutParams);
        mWindow.setBackgroundDrawable(new ColorDrawable(0x0));
    }
}
