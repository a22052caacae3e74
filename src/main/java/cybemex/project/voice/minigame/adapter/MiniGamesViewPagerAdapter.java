/*
 * Pages through a fixed list of prebuilt views, adding each view to the pager as its page and
 * using the view itself as the page key.
 */
package cybemex.project.voice.minigame.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class MiniGamesViewPagerAdapter<T extends View> extends PagerAdapter {
    private List<T> items;

    public MiniGamesViewPagerAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged re-add every page from the current list.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same instance is added each time. This only works because destroyItem removes it
        // first, since a View cannot have two parents.
        container.addView(items.get(position));
        return items.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
