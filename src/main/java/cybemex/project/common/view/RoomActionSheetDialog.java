/*
 * Builds a dialog anchored to the bottom of the screen at full width, holding a title above a list
 * whose rows come from an adapter the caller supplies. The constructor sets the content view and
 * configures the list before any setter can run. Because of that, setTitle and setAdapter can be
 * chained on the new instance in any order.
 */
package cybemex.project.common.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager;

public class RoomActionSheetDialog extends SafeDialog {

    private final TextView mTitle;
    private final RecyclerView mRecyclerView;

    public RoomActionSheetDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);

        setContentView(R.layout.layout_dialog_room_action_sheet);
        mTitle = (TextView) findViewById(R.ViewIds.title);
        mRecyclerView = (RecyclerView) findViewById(R.ViewIds.recycler_view);
        // The layout manager must be set before an adapter is attached, or the list lays out no
        // rows.
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        // Adds a light grey divider decoration between the list rows.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 2,
                Color.parseColor("#eeeeee"), true));
        // getWindow can return null, and then the bottom placement and full width are skipped.
        Window win = getWindow();
        if (win != null) {
            win.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = win.getAttributes();
            // The sheet spans the full screen width.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.x = 0;//设置x坐标
            lp.y = 0;//设置y坐标
            win.setAttributes(lp);
        }
    }


    /**
     * Returns this so calls chain. A later call replaces the previous adapter and its rows.
     */
    public RoomActionSheetDialog setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
        return this;
    }

    public RoomActionSheetDialog setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    @Override
    public void release() {

    }
}
