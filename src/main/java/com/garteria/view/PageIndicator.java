package com.garteria.view;

import androidx.viewpager.widget.ViewPager;

/**
 * A PageIndicator shows a visual indicator of the pages of a ViewPager
 * and the currently selected page.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /**
     * Bind the indicator to a ViewPager.
     */
    public void setViewPager(ViewPager view);

    /**
     * Select the current item.
     */
    public void setCurrentItem(int item);

    /**
     * Specify listener for page changes.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Select the page at the given index of the given ViewPager.
     */
    public void selectPage(ViewPager viewPager, int currentIndex);
    /**
     * Implementations provide this along with the ViewPager.OnPageChangeListener callbacks they
     * inherit.
     */
    public void hideIndicator();
}
