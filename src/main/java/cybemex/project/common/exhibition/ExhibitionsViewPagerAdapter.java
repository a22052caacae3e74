/*
 * Supplies a ViewPager2 with a fixed list of ExhibitionFragment instances created elsewhere.
 * Each position maps to the fragment already in that list.
 */
package cybemex.project.common.exhibition;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.List;

import com.cybemex.lib_common.old.common.exhibition.ExhibitionFragment;

import androidx.viewpager2.adapter.FragmentStateAdapter;

public class ExhibitionsViewPagerAdapter extends FragmentStateAdapter {

    private List<ExhibitionFragment> fragments;

    public ExhibitionsViewPagerAdapter(@NonNull Fragment fragment, List<ExhibitionFragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the existing instance rather than building a new one, so position must be below
        // fragments.size().
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
