package holder;

import android.view.View;

/**
 * Makes and binds the item views of a GridViewPagerGroup: createViewHolderView makes an item's
 * view, createViewHolder finds its children, onBindViewHolder shows one item in it, and onDestroy
 * runs when the group's adapter is torn down.
 */
public interface ViewPagerGroupHolderCreator<GridViewItem, ViewHolder extends BaseViewHolder> {
    View createViewHolderView();

    ViewHolder createViewHolder(View view);

    void onBindViewHolder(GridViewItem item, ViewHolder holder);

    void onDestroy();
}
