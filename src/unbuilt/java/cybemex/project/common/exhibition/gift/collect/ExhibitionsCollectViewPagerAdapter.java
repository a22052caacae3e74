/*
 * Serves a fixed, prebuilt list of collection fragments to a pager. The position maps straight to
 * a list index, and the item count is the list's size.
 */
package cybemex.project.common.exhibition.gift.collect;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.List;

import cybemex.project.common.viewpage2.FragmentStateAdapter;

public class ExhibitionsCollectViewPagerAdapter extends FragmentStateAdapter {

    private List<ExhibitionCollectItemFragment> fragments;

    public ExhibitionsCollectViewPagerAdapter(Fragment fragment, List<ExhibitionCollectItemFragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the same fragment instance held in the list rather than building a new one, so
        // position must stay below fragments.size().
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

}
