/*
 * Drives one member cell by wrapping a WereWolfSelectMemberHolder and forwarding the position,
 * head, name, role, badge and selection setters to it. It also scans a map of position pairs for
 * every key whose value points at this cell, and draws each such key as a small numbered label in
 * a row container. setPosition must run before updateKillPositions, because the match uses the
 * stored position.
 */
package werewolf.model;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteria.view.DensityUtils;
import com.cybemex.game.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.callback2.ActionModel;
import lifecycle.Destroyable;

public class WereWolfKillMemberHolder implements ActionModel, Destroyable {

    private final WereWolfSelectMemberHolder mHolder;
    private final LinearLayout mLinearLayout;
    private final Context mContext;
    private final List<Integer> mKillPositions;
    /**
     * Starts at -1. It is kept here as well as in the wrapped holder because updateKillPositions
     * compares against it.
     */
    private int mPosition = -1;

    public WereWolfKillMemberHolder(View parent) {
        mContext = parent.getContext();
        mLinearLayout = (LinearLayout) parent.findViewById(R.id.id_werewolf_dialog_wolf_member_container);
        mKillPositions = new ArrayList<>();
        mHolder = new WereWolfSelectMemberHolder(parent);
    }

    public void setPosition(int position) {
        mPosition = position;
        mHolder.setPosition(position);
    }

    public int getPosition() {
        return mPosition;
    }

    public void setSelect(boolean result) {
        mHolder.setSelect(result);
    }

    public void setHead(String headUrl) {
        mHolder.setHead(headUrl);
    }

    public void setName(String name) {
        mHolder.setName(name);
    }

    public void setRole(String role) {
        mHolder.setRole(role);
    }

    public void setBadge(boolean isMid , boolean isRight) {
        mHolder.setBadge(isMid , isRight);
    }


    /**
     * Rebuilds the list from scratch. Key and value are both raised by one before use, so the map
     * counts one lower than mPosition does. Example: with mPosition 5, entry 2→4 becomes 3→5 and
     * adds 3, while entry 4→2 becomes 5→3 and is skipped. Labels follow the map's iteration order.
     */
    public void updateKillPositions(Map<Integer, Integer> killMapPositions) {
        // A null map returns before clearing, so the labels from the previous call stay on screen.
        if (killMapPositions == null) {
            return;
        }
        Set<Map.Entry<Integer, Integer>> set = killMapPositions.entrySet();
        Iterator<Map.Entry<Integer, Integer>> iterator = set.iterator();
        mKillPositions.clear();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Integer> next = iterator.next();
            int from = next.getKey() + 1;
            int to = next.getValue() + 1;
            if (to == mPosition) {
                mKillPositions.add(from);
            }
        }
        updateKillPositionsView(mKillPositions);
    }

    /**
     * Removes all existing labels first so repeated calls don't stack them. Each position gets a
     * newly inflated 15dp square label with 1dp margins; an empty list leaves the row empty.
     */
    private void updateKillPositionsView(List<Integer> positions) {
        mLinearLayout.removeAllViews();
        for (Integer item : positions) {
            TextView view = (TextView) View.inflate(mContext, R.layout.layout_werewolf_dialog_kill_position, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(15f), DensityUtils.dpToPx(15f));
            params.gravity = Gravity.CENTER;
            params.setMargins(DensityUtils.dpToPx(1f), DensityUtils.dpToPx(1f), DensityUtils.dpToPx(1f), DensityUtils.dpToPx(1f));
            view.setLayoutParams(params);
            view.setText(Integer.toString(item));
            mLinearLayout.addView(view);
        }
    }

    @Override
    public void destroy() {
        mKillPositions.clear();
    }
}
