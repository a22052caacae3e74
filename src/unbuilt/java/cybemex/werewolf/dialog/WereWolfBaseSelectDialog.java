/*
 * Shows room members in a grid and lets the user pick up to mWantSelectCount of them. A cell click
 * goes to addSelect, which edits the list of picked grid indexes. updateSelect then rewrites every
 * member's setSelect flag through the adapter, and the adapter's notifyDataSetChanged makes
 * getView redraw the cells. Subclasses read the result with getRealPosition, which turns grid
 * indexes into seat numbers. Dismissing clears the member list through the adapter, and release
 * clears the picks.
 */
package cybemex.werewolf.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.werewolf.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lifecycle.Destroyable;

import cybemex.werewolf.model.WereWolfSelectMember;
import cybemex.werewolf.model.WereWolfSelectMemberHolder;

/*
 * 基类选择性的dialog
 */
public class WereWolfBaseSelectDialog extends WereWolfBaseDialog {

    private static final String TAG = "WereWolfBaseDialog";

    protected GridView mGridView;
    protected BaseSelectAdapter mSelectMemberAdapter;
    /**
     * Grid indexes of the chosen members, not seat numbers, kept oldest first; addSelect never
     * lets its size pass mWantSelectCount.
     */
    protected List<Integer> mSelectPosition = new ArrayList<>();
    protected int mWantSelectCount = 1;//最少为1

    public WereWolfBaseSelectDialog(Context context, List<WereWolfSelectMember> list, int selectCount) {
        super(context);
        initView(context, selectCount, list);
    }

    private void initView(Context context, int selectCount, List<WereWolfSelectMember> list) {
        View view = View.inflate(context, R.layout.layout_werewolf_dialog_base_select, null);
        mGridView = view.findViewById(R.id.id_werewolf_base_dialog_gridview);
        // A selectCount of 0 or less keeps the default limit of 1. It also installs a touch
        // listener that consumes every event, so the grid shows members but nothing can be picked.
        if (selectCount > 0) {
            mWantSelectCount = selectCount;
        } else {
            mGridView.setOnTouchListener((v, event) -> true);
        }
        mSelectMemberAdapter = new BaseSelectAdapter(context, list);
        mGridView.setAdapter(mSelectMemberAdapter);
        // This hook runs after the adapter is attached and before the click listener is set, so
        // subclasses can adjust the grid with its data already bound.
        onInitGridView(mGridView);
        mGridView.setOnItemClickListener((parent, view1, position, id) -> {
            WereWolfSelectMember member = mSelectMemberAdapter.getItem(position);
            // A member whose lastProtectPosition equals its own memberPosition can't be picked;
            // the click is ignored and the current picks stay unchanged.
            if (member.lastProtectPosition == member.memberPosition) return;
            addSelect(position);
        });
        setDialogContentView(view);
    }

    protected void onInitGridView(GridView grid) {

    }

    /**
     * Toggles a pick: clicking a picked index unselects it, a new index is appended while under
     * the limit, and at the limit it replaces the oldest pick.
     */
    private void addSelect(int position) {
        if (mSelectPosition.contains(position)) {
            // This removes by value through Integer.valueOf; remove(int) would instead drop
            // whatever element sits at that index.
            mSelectPosition.remove(Integer.valueOf(position));
            updateSelect();
        } else {
            if (mSelectPosition.size() < mWantSelectCount) {
                mSelectPosition.add(position);
                updateSelect();
            } else {
                if (mSelectPosition.size() == mWantSelectCount) {
                    // At the limit the oldest pick, at index 0, is dropped to make room. With a
                    // limit of 2 and picks [3, 5], clicking 7 gives [5, 7], and clicking 5
                    // afterwards gives [7].
                    mSelectPosition.remove(0);
                    mSelectPosition.add(position);
                    updateSelect();
                }
            }
        }
    }

    /**
     * Rebuilds the flags from scratch, clearing every member and then setting each stored index,
     * so the adapter always mirrors mSelectPosition.
     */
    private void updateSelect() {
        mSelectMemberAdapter.clearSelect();
        for (Integer p : mSelectPosition) {
            mSelectMemberAdapter.setSelect(p);
        }
    }

    @Override
    protected void release() {
        super.release();
        mSelectPosition.clear();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Destroying the adapter clears the same list object the caller passed to the constructor,
        // because the adapter stores that reference rather than a copy.
        if (mSelectMemberAdapter != null) {
            mSelectMemberAdapter.destroy();
        }
    }

    /**
     * Maps each stored grid index to that member's memberPosition, in pick order. It returns null,
     * not an empty list, when nothing is picked.
     */
    public List<Integer> getRealPosition() {
        if (mSelectPosition.size() > 0) {
            List<Integer> integerList = new ArrayList<>();
            for (Integer position : mSelectPosition) {
                integerList.add(mSelectMemberAdapter.getItem(position).memberPosition);
            }
            return integerList;
        }
        return null;
    }

    /**
     * Adapter over the member list; each member's setSelect flag holds its selection state, and
     * getView reads that flag when it binds a cell.
     */
    public static class BaseSelectAdapter extends BaseAdapter implements Destroyable {

        private Context mContext;
        private List<WereWolfSelectMember> mData;

        public BaseSelectAdapter(Context context, List<WereWolfSelectMember> list) {
            this.mContext = context;
            this.mData = list;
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
            WereWolfSelectMemberHolder selectHolder;
            // A holder is inflated and tagged only for new cells; recycled cells reuse the holder
            // stored in their tag.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.layout_werewolf_dialog_member_view, null);
                selectHolder = new WereWolfSelectMemberHolder(convertView);
                convertView.setTag(selectHolder);
            } else {
                selectHolder = (WereWolfSelectMemberHolder) convertView.getTag();
            }
            WereWolfSelectMember data = getItem(position);
            selectHolder.setHead(data.memberImage);
            selectHolder.setName(data.memberName);
            selectHolder.setPosition(data.memberPosition);
            selectHolder.setSelfPosition(data.myselfPosition);
            selectHolder.setLastProtectPosition(data.lastProtectPosition);
            // This call comes after the seat, self and last-protect values for this row have been
            // set.
            selectHolder.updatePositionView();
            selectHolder.setSelect(data.setSelect);
            selectHolder.setRole(data.memberRole);
            selectHolder.setBadge(data.isSheriff, data.isLover);
            return convertView;
        }

        @Override
        public void destroy() {
            if (this.mData != null) {
                this.mData.clear();
            }
        }

        public List<WereWolfSelectMember> getAll() {
            return mData;
        }

        public void setSelect(int position) {
            WereWolfSelectMember data = getItem(position);
            data.setSelect = true;
            notifyDataSetChanged();
        }

        public void clearSelect() {
            for (WereWolfSelectMember member : mData) {
                member.setSelect = false;
            }
            notifyDataSetChanged();
        }
    }
}
