/*
 * Pager adapter whose pages are the given views themselves. Each view is added to the container
 * when its page is built and removed when the page is destroyed. The view also serves as its own
 * page key.
 */
package cybemex.project.emotion.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class EmotionViewPagerAdapter<T extends View> extends PagerAdapter {
    private final List<T> items;

    public EmotionViewPagerAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list is treated as zero pages.
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view must not already have a parent, or ViewGroup.addView throws
        // IllegalStateException.
        container.addView(items.get(position));
        return items.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged destroy and rebuild
        // all live pages instead of keeping them.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity match works because instantiateItem returns the very view it added.
        return view == object;
    }
}
