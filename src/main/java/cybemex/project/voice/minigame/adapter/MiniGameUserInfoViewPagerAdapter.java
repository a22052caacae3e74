/*
 * Shows a user's photos as swipeable pages, one stretched full-size ImageView per PhotoItem, with
 * each image fetched from the item's url when the pager asks for that page.
 */
package cybemex.project.voice.minigame.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garteria.ImageUtils;
import com.cybemex.lib_common.old.model.UserInfoResult;

import java.util.List;

public class MiniGameUserInfoViewPagerAdapter extends PagerAdapter {
    private List<UserInfoResult.PhotoItem> items;

    /**
     * The list is kept by reference, so later edits by the caller show up after
     * notifyDataSetChanged.
     */
    public MiniGameUserInfoViewPagerAdapter(List<UserInfoResult.PhotoItem> items) {
        this.items = items;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // list edits are never hidden behind stale pages.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so instantiateItem is never asked for a position.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh view is built for every instantiation, and destroyItem removes it from the
        // container when the page leaves.
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        UserInfoResult.PhotoItem item = items.get(position);
        ImageUtils.loadUrl(container.getContext(), item.url, imageView);
        container.addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
