/*
 * Shows the selectable members in a grid inside the base dialog and tracks which adapter indices
 * are chosen, up to a maximum count. A tap passes through onItemClick to toggleSelect, which edits
 * selectedPositions and then has refreshSelection rewrite every member's setSelect flag and redraw
 * the grid. getSelectedRealPositions maps the chosen indices back to the members' memberPosition
 * values. dismiss destroys the adapter, and that clears the member list the dialog was built with.
 */
package werewolf.dialog;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.cybemex.game.R;

import java.util.ArrayList;
import java.util.List;

import lifecycle.Destroyable;

import werewolf.model.WereWolfSelectMember;
import werewolf.model.WereWolfSelectMemberHolder;

public class WereWolfBaseSelectDialog extends WereWolfBaseDialog {

    public static final String LOG_TAG = "WereWolfBaseDialog";
    public GridView gridView;
    /**
     * Holds adapter indices in the order they were chosen, not member positions; the oldest entry
     * is at index 0.
     */
    public List<Integer> selectedPositions = new ArrayList<>();
    public int maxSelect = 1;
    public WereWolfBaseSelectDialog.BaseSelectAdapter adapter;

    /**
     * Consumes every touch; installed when the selection count is not positive, so the grid
     * becomes display-only.
     */
    public static boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Hook for subclasses; it runs after the adapter is set and before the item click listener is
     * attached.
     */
    public void onGridCreated(GridView gridView) {

    }

    public WereWolfBaseSelectDialog(Context context, List<WereWolfSelectMember> members, int selectAmount) {
        super(context);
        initView(context, selectAmount, members);
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WereWolfSelectMember selectMember = adapter.getItem(position);
        // A member whose lastProtectPosition equals its own memberPosition cannot be selected, so
        // the tap is ignored.
        if (selectMember.lastProtectPosition == selectMember.memberPosition) {
            return;
        }
        toggleSelect(position);
    }

    public final void refreshSelection() {
        Log.i(LOG_TAG, "updateSelect: " + selectedPositions);
        // Clears every flag and then sets only the chosen ones, so the grid always matches
        // selectedPositions exactly.
        adapter.clearSelect();
        for (Integer integer : selectedPositions) {
            adapter.setSelect(integer);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (adapter != null) {
            // The adapter's destroy clears the same list object that was passed to the
            // constructor, so the caller's list ends up empty.
            adapter.destroy();
        }
    }

    @Override
    public void release() {
        super.release();
        selectedPositions.clear();
    }

    /**
     * For example, with maxSelect 2 and [3, 5] chosen, tapping 7 gives [5, 7], and tapping 5 gives
     * [3]; with maxSelect 1, each tap replaces the single choice.
     */
    public final void toggleSelect(int position) {
        if (selectedPositions.contains(position)) {
            // The cast makes this remove by value; remove(int) would remove by index.
            selectedPositions.remove((Integer) position);
            refreshSelection();
            return;
        }

        if (selectedPositions.size() < maxSelect) {
            selectedPositions.add(position);
            refreshSelection();
            return;
        }

        if (selectedPositions.size() == maxSelect) {
            selectedPositions.remove(0);
            selectedPositions.add(position);
            refreshSelection();
            return;
        }

        if (selectedPositions.size() > maxSelect) {
            Log.i(LOG_TAG, "addSelect: select error");
            return;
        }

    }

    /**
     * 获取到真正的位置
     */
    public List<Integer> getSelectedRealPositions() {
        if (selectedPositions.size() > 0) {
            List<Integer> results = new ArrayList<>();
            for (Integer integer : selectedPositions) {
                WereWolfSelectMember member = adapter.getItem(integer);
                results.add(member.memberPosition);
            }
            Log.i(LOG_TAG, "getRealPosition: " + results);
            return results;
        } else {
            return null;
        }
    }

    public final void initView(Context context, int selectCount, List<WereWolfSelectMember> members) {
        View contentView = View.inflate(context, R.layout.layout_werewolf_dialog_base_select, null);
        gridView = contentView.findViewById(R.id.id_werewolf_base_dialog_gridview);
        //设置为多选
        if (selectCount > 0) {
            maxSelect = selectCount;
        } else {
            gridView.setOnTouchListener(WereWolfBaseSelectDialog::onTouch);
        }
        adapter = new BaseSelectAdapter(context, members);
        gridView.setAdapter(adapter);
        onGridCreated(gridView);
        gridView.setOnItemClickListener(this::onItemClick);
        addContent(contentView);
    }

    public static class BaseSelectAdapter extends BaseAdapter implements Destroyable {

        private final Context mContext;

        private final List<WereWolfSelectMember> mData;

        public BaseSelectAdapter(Context context, List<WereWolfSelectMember> data) {
            this.mContext = context;
            this.mData = data;
        }

        /**
         * Triggers one redraw here and one more for each setSelect call during refreshSelection.
         */
        public void clearSelect() {
            for (WereWolfSelectMember member : mData) {
                member.setSelect = false;
            }
            notifyDataSetChanged();
        }

        @Override
        public void destroy() {
            if (mData != null) {
                mData.clear();
            }
        }

        public List<WereWolfSelectMember> getAll() {
            return mData;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public WereWolfSelectMember getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WereWolfSelectMemberHolder holder = null;
            // Row views are reused: the holder is created once per inflated view, kept in its tag
            // and refilled for each position.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.layout_werewolf_dialog_member_view, null);
                holder = new WereWolfSelectMemberHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (WereWolfSelectMemberHolder) convertView.getTag();
            }

            WereWolfSelectMember data = getItem(position);

            holder.setHead(data.memberImage);
            holder.setName(data.memberName);
            holder.setPosition(data.memberPosition);
            holder.setSelfPosition(data.myselfPosition);
            holder.setLastProtectPosition(data.lastProtectPosition);
            // Runs after the three positions are set, since it works from them.
            holder.updatePositionView();
            holder.setSelect(data.setSelect);
            holder.setRole(data.memberRole);
            holder.setBadge(data.isSheriff, data.isLover);

            return convertView;
        }

        public void setSelect(int position) {
            getItem(position).setSelect = true;
            notifyDataSetChanged();
        }
    }
}
