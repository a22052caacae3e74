package viewpager;

import holder.BaseViewHolder;

/**
 * The holder creator of holder.ViewPagerGroupHolderCreator, under the name the emotion pages use.
 */
public interface ViewPagerGroupHolderCreator<GridViewItem, ViewHolder extends BaseViewHolder>
        extends holder.ViewPagerGroupHolderCreator<GridViewItem, ViewHolder> {
}
