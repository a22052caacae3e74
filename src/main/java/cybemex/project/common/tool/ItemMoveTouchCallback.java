/*
 * Connects RecyclerView's ItemTouchHelper to a small listener. Dragging is limited to vertical
 * movement, and swiping uses whichever direction flags the caller passes in. Each completed move
 * or swipe reaches the listener only as adapter positions. The listener owns the data and must
 * reorder, remove or restore items itself, because this callback never touches the adapter.
 */
package cybemex.project.common.tool;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemMoveTouchCallback extends ItemTouchHelper.Callback {
    public static final String TAG = "RecycleItemTouchHelper";
    /**
     * Required to be non-null, since onMove and onSwiped call it without a check.
     */
    public final ItemMoveTouchCallback.ItemTouchListener listener;
    /**
     * Passed straight to makeMovementFlags as the swipe directions, so 0 turns swiping off.
     */
    public final int swipeFlags;

    public interface ItemTouchListener {
        void onItemSwiped(int position);

        void onMove(int startPosition, int endPosition);
    }

    public ItemMoveTouchCallback(ItemTouchListener listener, int swipeFlags) {
        super();
        this.listener = listener;
        this.swipeFlags = swipeFlags;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag directions are always UP and DOWN, whatever the layout manager, so horizontal
        // reordering cannot happen.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, swipeFlags);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return super.isLongPressDragEnabled();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return super.isItemViewSwipeEnabled();
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move took place, so the listener must move its
        // data and notify the adapter. Either position can be RecyclerView.NO_POSITION (-1) while
        // a layout is pending.
        listener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The swipe direction is dropped and only the position is passed on. The listener is
        // expected to remove or rebind the item, or the swiped view stays offscreen.
        listener.onItemSwiped(viewHolder.getAdapterPosition());
    }
}
