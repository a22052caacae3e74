/*
 * PagerAdapter whose pages are ready-made views: each view is added to the container when
 * instantiated, serves as its own key, and is removed when destroyed.
 */
package com.garteria.view.viewpagergroup;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerGroupAdapter<T extends View> extends PagerAdapter {
    private List<T> items;

    public void setData(List<T> items) {
        // The list is kept by reference, not copied, so changes to the caller's list appear on the
        // next notify.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and re-create every page on each
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(items.get(position));
        return items.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void removeLastPage() {
        // Always keeps at least one page, and removes from the same list passed to setData.
        if (items.size() > 1) {
            items.remove(items.size() - 1);
            notifyDataSetChanged();
        }
    }
}
