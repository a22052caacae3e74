/*
 * The drag callback of the sortable lists (gift panel tabs, personal medals): an ItemTouchHelper
 * callback with the given drag and swipe directions; the lists move their items in onMove, and a
 * swipe moves nothing.
 */
package cybemex.project.common.exhibition.sort;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SortCallBack extends ItemTouchHelper.SimpleCallback {

    public SortCallBack(int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
