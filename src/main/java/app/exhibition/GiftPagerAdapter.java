/*
 * Serves a list of ExhibitionFragment pages to a ViewPager2: the page count is the list size, and
 * each position returns the fragment already in the list instead of creating a new one. The list
 * is kept by reference, so changes to it show only after the adapter is notified.
 */
package app.exhibition;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.cybemex.lib_common.old.common.exhibition.ExhibitionFragment;

import java.util.List;

public class GiftPagerAdapter extends FragmentStateAdapter {
    public final List<ExhibitionFragment> items;

    public GiftPagerAdapter(Fragment fragment, List<ExhibitionFragment> items) {
        super(fragment);
        this.items = items;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
