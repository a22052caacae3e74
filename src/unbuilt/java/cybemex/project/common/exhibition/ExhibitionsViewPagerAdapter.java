/*
 * Supplies a ViewPager2 with a fixed list of ExhibitionItemFragment instances created elsewhere.
 * Each position maps to the fragment already in that list.
 */
package cybemex.project.common.exhibition;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.List;

import cybemex.project.common.viewpage2.FragmentStateAdapter;

public class ExhibitionsViewPagerAdapter extends FragmentStateAdapter {

    private List<ExhibitionItemFragment> fragments;

    public ExhibitionsViewPagerAdapter(@NonNull Fragment fragment, List<ExhibitionItemFragment> fragments) {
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
