/*
 * A RecyclerView that logs its layout, measure and size-change passes and jumps to its last item
 * whenever its height changes. The size check is posted, so the scroll runs after onSizeChanged
 * returns rather than inside the layout pass.
 */
package werewolf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class WereWolfRecyclerView extends RecyclerView {

    public static final String TAG = "WereWolfRecyclerView";

    public WereWolfRecyclerView(@NonNull Context context) {
        super(context);
    }

    public WereWolfRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WereWolfRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Log.i(TAG, "onLayout: ");
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        Log.i(TAG, "onMeasure: ");
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.i(TAG, "onSizeChanged: " + w + "," + h + "," + oldw + "," + oldh);
        post(() -> onHeightChanged(h, oldh));
    }

    /**
     * Width-only changes leave h equal to oldh and do not scroll.
     */
    private void onHeightChanged(int h, int oldh) {
        if (h != oldh) {
            scrollToBottom();
        }
    }

    /**
     * Does nothing when no adapter is set.
     */
    public void scrollToBottom() {
        Adapter adapter = getAdapter();
        if (adapter != null) {
            scrollToPosition(adapter.getItemCount() - 1);
        }
    }

}
