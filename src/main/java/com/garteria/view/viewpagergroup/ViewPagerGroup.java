/*
 * Frame layout that inflates a ViewPager and an indicator row and shows a list of page views with
 * one dot per page. Subclasses set the indicator drawables, call setTotalPagers to build the dots,
 * then call setPagersData to hand the pages to the adapter. A page-change listener installed in
 * the constructor moves the highlight and records the current page.
 */
package com.garteria.view.viewpagergroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.sytarex.widget.R;

import java.util.List;

/**
 * 封装控件层级
 * 布局：R.layout.layout_default_popwindow
 */
public class ViewPagerGroup<PagerItem extends View> extends FrameLayout {

    public ViewPager mViewPager;
    public ViewPagerGroupAdapter<PagerItem> mapViewPagerAdapter;
    public LinearLayout mPagerIndex;
    /**
     * Sets the size of mIndexPoints, and onPageSelected loops up to it, so it must match the dots
     * built by setTotalPagers.
     */
    public int mTotalPagers = 0;
    /**
     * Set by onPageSelected and read when dots are rebuilt. setTotalPagers does not reset it, so
     * new dots highlight the last selected index.
     */
    public int mCurPager = 0;
    public ImageView[] mIndexPoints;
    private int mSelectIndicator;

    private int mUnSelectIndicator;

    public ViewPagerGroup(@NonNull Context context) {
        this(context, null);
    }

    public void setIndicatorResID(int selectIndicator, int unSelectIndicator) {
        // A selectIndicator of 0 means no highlight: every dot then uses the unselected drawable.
        mSelectIndicator = selectIndicator;
        mUnSelectIndicator = unSelectIndicator;
    }

    public void setPagersData(List<PagerItem> list) {
        mapViewPagerAdapter.setData(list);
    }

    public void setTotalPagers(int totalPagers)
    {
        mTotalPagers = totalPagers;
        // Old dots are removed first. With one page or none, no dots are built and mIndexPoints
        // keeps its previous array.
        mPagerIndex.removeAllViews();
        if (mTotalPagers<=1) return;

        mIndexPoints = new ImageView[mTotalPagers];
        for(int i = 0 ; i<mTotalPagers;i++)
        {
            mIndexPoints[i] = new ImageView(getContext());
            if (i==mCurPager && mSelectIndicator!=0) {
                mIndexPoints[i].setImageResource(mSelectIndicator);
            }else {
                mIndexPoints[i].setImageResource(mUnSelectIndicator);
            }
            // The padding is 3 raw pixels, not dp.
            mIndexPoints[i].setPadding(3, 3, 3, 3);
            mPagerIndex.addView(mIndexPoints[i]);
        }
    }

    public void turnIntoLoading() {
    }

    public void turnIntoLoadFinish() {
    }

    public ViewPagerGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView = View.inflate(context, R.layout.layout_default_popwindow, null);
        // The inflated root fills the width and wraps its height; the lookups below search this
        // group for the ids.
        addView(rootView, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The inflated layout must contain both ids.
        mViewPager = findViewById(R.id.viewpager);
        mPagerIndex = findViewById(R.id.indicator);

        mapViewPagerAdapter = new ViewPagerGroupAdapter<PagerItem>();
        mViewPager.setAdapter(mapViewPagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int selectedPosition) {
                // Repaints every dot so that only the selected one carries the selected drawable,
                // then records the page.
                for (int position = 0; position < mTotalPagers; position++) {
                    if (position == selectedPosition && mSelectIndicator != 0) {
                        mIndexPoints[position].setImageResource(mSelectIndicator);
                    } else {
                        mIndexPoints[position].setImageResource(mUnSelectIndicator);
                    }
                }
                mCurPager = selectedPosition;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
