package pagergroup;

import holder.BaseViewHolder;

/**
 * The holder creator of holder.ViewPagerGroupHolderCreator, under the name the small-game pages
 * use.
 */
public interface ViewPagerGroupHolderCreator<GridViewItem, ViewHolder extends BaseViewHolder>
        extends holder.ViewPagerGroupHolderCreator<GridViewItem, ViewHolder> {
}
