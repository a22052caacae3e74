/*
 * Pager that splits one list into pages of at most mItemMaxNum items, each page a GridView
 * inflated from a layout and placed in ViewPagerGroup's ViewPager. initResource supplies the page
 * layout, page size, column count and indicator drawables. setViewPagerGroupHolderCreator supplies
 * the creator that builds and binds each cell. Both must be called before setData. Every page
 * adapter reads the same list and works out its own slice from its page index, and destroy hands
 * teardown to each page's holder creator.
 */
package com.garteria.view.viewpagergroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import javax.security.auth.Destroyable;

import holder.BaseViewHolder;
import holder.ViewPagerGroupHolderCreator;

public abstract class GridViewPagerGroup<GridViewItem, ViewHolder extends BaseViewHolder>
        extends ViewPagerGroup<GridView> implements Destroyable {
    /**
     * Filled by setData, which appends to it; clearData empties it. The same list object goes to
     * the pager adapter through setPagersData, so clearing it also empties the adapter's list.
     */
    private final List<GridView> mGridViewList = new ArrayList<GridView>();
    private int mGridViewId;
    private int mItemMaxNum;
    private int mItemColumnNum;
    private List<GridViewItem> data;
    public ViewPagerGroupHolderCreator<GridViewItem, ViewHolder> mViewPagerGroupHolderCreator;

    public GridViewPagerGroup(@NonNull Context context) {
        this(context, null);
    }

    public void clearData() {
        mGridViewList.clear();
    }

    /**
     * Adapter for one page: it shows the slice of the shared list that starts at pageIndex *
     * itemsPerPage and holds at most itemsPerPage items.
     */
    public static class GridViewAdapter<GridViewItem, ViewHolder extends BaseViewHolder>
            extends BaseAdapter implements Destroyable {
        public final Context context;
        public final List<GridViewItem> items;
        public final int pageIndex;
        public final int itemsPerPage;
        public ViewPagerGroupHolderCreator<GridViewItem, ViewHolder> holderCreator;

        public GridViewAdapter(Context context, List<GridViewItem> items, int pageIndex, int itemsPerPage
                                                , @NonNull ViewPagerGroupHolderCreator<GridViewItem, ViewHolder> holderCreator) {

            this.context = context;
            this.items = items;
            this.pageIndex = pageIndex;
            this.itemsPerPage = itemsPerPage;
            this.holderCreator = holderCreator;
        }

        public final int getPageOffset() {
            return pageIndex * itemsPerPage;
        }

        @Override
        public void destroy() {
            if (null != holderCreator) {
                holderCreator.onDestroy();
            }
        }

        @Override
        public int getCount() {
            // A full page returns itemsPerPage and the last page returns the remainder. With 10
            // items at 8 per page, page 0 has 10 > 8 and shows 8; page 1 has 10 > 16 false and
            // shows 10 − 8 = 2.
            if (items.size() > (pageIndex + 1) * itemsPerPage) {
                return itemsPerPage;
            }
            return items.size() - getPageOffset();
        }

        @Override
        public GridViewItem getItem(int position) {
            // position is local to the page; adding the offset maps it into the shared list, so
            // with 8 per page, position 0 on page 1 is item 8.
            return items.get(position + getPageOffset());
        }

        @Override
        public long getItemId(int position) {
            // The id equals the item's index in the shared list, so ids are unique across pages.
            return position + pageIndex * itemsPerPage;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder viewHolder = null;
            // A recycled cell reuses the holder stored in its tag; a new cell gets a holder from
            // the creator and stores it there.
            if (convertView == null) {
                view = holderCreator.createViewHolderView();
                viewHolder = holderCreator.createViewHolder(view);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }

            // Binding runs for new and recycled cells alike.
            holderCreator.onBindViewHolder(getItem(position), viewHolder);

            return view;
        }
    }

    public void initResource(int layout, int itemMaxNum, int itemColumnNum, int validResID, int invalidResID) {
        mGridViewId = layout;
        mItemMaxNum = itemMaxNum;
        mItemColumnNum = itemColumnNum;
        setIndicatorResID(validResID, invalidResID);
    }

    public void setData(List<GridViewItem> list) {
        // A null or empty list leaves the pages and indicators as they were.
        if (list == null || list.size() == 0) return;

        int totalSize = list.size();
        // The page count is the ceiling of size / mItemMaxNum: 10 items at 8 per page give 1 full
        // page plus a remainder of 2, so 2 pages. mItemMaxNum must be positive, which initResource
        // sets.
        int remainNum = totalSize % mItemMaxNum;

        int totalPager = totalSize / mItemMaxNum;
        if (remainNum != 0)
            totalPager++;

        // Called before the pages are built, so mTotalPagers, the loop bound below, and the
        // indicator dots match.
        setTotalPagers(totalPager);

        for (int i = 0; i < mTotalPagers; i++) {
            GridView gridview = (GridView) View
                    .inflate(getContext(), (int) mGridViewId, null);
            gridview.setNumColumns(mItemColumnNum);
            // Every page gets the whole list and its own index; the raw GridViewAdapter type skips
            // generic checks.
            GridViewAdapter adapter = new GridViewAdapter(getContext(), list, i, mItemMaxNum
                    , mViewPagerGroupHolderCreator);
            gridview.setAdapter(adapter);
            mGridViewList.add(gridview);
        }

        setPagersData(mGridViewList);
    }

    public void setViewPagerGroupHolderCreator(ViewPagerGroupHolderCreator<GridViewItem, ViewHolder> viewPagerGroupHolderCreator) {
        this.mViewPagerGroupHolderCreator = viewPagerGroupHolderCreator;
    }


    @Override
    public void destroy() {
        try {
            // Any exception while tearing down, such as from a page whose adapter is not a
            // GridViewAdapter, is printed and stops the remaining pages from being destroyed.
            for (GridView gridView : mGridViewList) {
               ((GridViewAdapter) gridView.getAdapter()).destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GridViewPagerGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridViewPagerGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
