/*
 * Shows the wolf-kill selection panel. The panel is a title, a countdown and a grid of members,
 * inflated once, added to a parent on showDialog and removed on dismiss. Tapping a member makes it
 * the only selected entry and sends that member's seat position through
 * RoomSocketEngineHelper.sendKill. Werewolf "kill" server messages replace every member's kill
 * map. When a message reports the round finished, the panel dismisses itself 1.5 seconds later. A
 * positive countdown also dismisses it through onFinish. The inner adapter binds the member list
 * to the grid through a view holder.
 */
package werewolf.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import lifecycle.Destroyable;
import app.dispatch2.MainThreadPoster;
import app.toolkit.RxToolKit;
import app.util4.JsonUtils;
import match.WereWolfMessageBase;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.KillInfoResult;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.view.CountDownView2;

import app.dialogs.DialogHost;
import game.message.WereWolfMessages;
import game.message.WindowStyler;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import werewolf.model.WereWolfKillMemberHolder;

import match.KillMemberData;

/**
 * 狼人杀人视图
 */
public class WereWolfKillView implements WereWolfMessageBase, CountDownView2.FinishListener, DialogHost {

    public static final String TAG = "WereWolfKillView";
    /**
     * The delayed dismiss after a finished round is queued here. dismiss calls removeAll, so a
     * pending one is dropped.
     */
    public final MainThreadPoster safeHandler = new MainThreadPoster();

    /**
     * Tracks whether rootView is inside parentView. addToParent checks it so the view is never
     * added twice.
     */
    public boolean isAttached = false;

    public final ViewGroup parentView;

    public final View rootView;

    public final TextView titleView;

    public final TextView countdownView;

    public final GridView gridView;

    /**
     * Null until showDialog gets a positive time. Each later call cancels and replaces it.
     */
    public CountDownView2 countDownTimer;

    public final WereWolfKillAdapter adapter;

    /**
     * The view is built but not attached. The server-message subscription starts immediately, so
     * kill updates can reach the adapter before showDialog. The adapter keeps the given list
     * itself. A failure while applying full-screen params is printed and construction continues.
     */
    public WereWolfKillView(ViewGroup parentView, List<KillMemberData> data) {
        this.parentView = parentView;
        this.rootView = View.inflate(parentView.getContext(), R.layout.layout_werewolf_dialog_wolfkill, null);
        this.titleView = rootView.findViewById(R.id.id_werewolf_base_dialog_title);
        this.countdownView = rootView.findViewById(R.id.id_werewolf_base_dialog_countdown);
        this.titleView.setText(WereWolfMessages.getString2(R.string.werewolf_game_wolf_kill_dialog));
        this.gridView = rootView.findViewById(R.id.id_werewolf_base_dialog_gridview);
        this.adapter = new WereWolfKillAdapter(parentView.getContext(), data);
        this.gridView.setAdapter(adapter);
        this.gridView.setOnItemClickListener((p, v, pos, id) -> {
            onMemberClick(p, v, pos, id);
        });
        registerEventListener();
        try {
            WindowStyler.applyFullScreenParams(rootView.findViewById(R.id.id_werewolf_base_dialog_root).getLayoutParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissSelf() {
        dismiss();
    }

    /**
     * Messages that are not werewolf messages, or not of type "kill", are ignored. The payload is
     * parsed with Gson. A missing kill_info clears every member's map with an empty map rather
     * than null.
     */
    private void handleServerMessage(ServerMessageEvent event) {
        if (!event.isWereWolf()) return;
        if (event.type.equals("kill")) {
            KillInfoResult result = JsonUtils.getGson().fromJson(event.payload.toString(), KillInfoResult.class);
            if (result.kill_info != null) {
                adapter.updateAllKillInfo(result.kill_info);
            } else {
                adapter.updateAllKillInfo(Collections.emptyMap());
            }
            if (result.finished) {
                safeHandler.postDelayed(() -> {
                    dismissSelf();
                }, 1500L);
            }
        }
    }


    /**
     * Clearing first and then selecting leaves exactly one selected row. The value sent is the
     * member's position field, not the grid index.
     */
    private void onMemberClick(AdapterView adapterView, View view, int pos, long id) {
        adapter.clearSelect();
        adapter.setSelected(pos);
        RoomSocketEngineHelper.sendKill(adapter.getItem(pos).position);
    }

    public final void registerEventListener() {
        RxToolKit.createFromObject(this, ServerMessageEvent.class).action(e -> handleServerMessage(e)).build();
    }

    @Override
    public void dismiss() {
        RxToolKit.publish(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (safeHandler != null) {
            safeHandler.removeAll();
        }
        if (parentView != null && rootView != null) {
            parentView.removeView(rootView);
        }
        isAttached = false;
    }

    public final void addToParent() {
        if (parentView != null && rootView != null && isAttached == false) {
            parentView.addView(rootView);
            isAttached = true;
        }
    }

    @Override
    public void onFinish() {
        dismiss();
    }

    @Override
    public void showDialog(int time) {
        if (time < 0) return;
        if (isAttached == false) {
            addToParent();
        }
        if (time != 0) {
            countdownView.setVisibility(View.VISIBLE);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownView2(countdownView, time, this);
            countDownTimer.setFormatResId(R.string.room_timer_second);
            countDownTimer.start();
        } else {
            countdownView.setVisibility(View.GONE);
        }
    }

    // Inner adapter
    public static class WereWolfKillAdapter extends BaseAdapter implements Destroyable {

        private final Context mContext;
        private final List<KillMemberData> mData;

        public WereWolfKillAdapter(Context mContext, List<KillMemberData> data) {
            this.mData = data;
            this.mContext = mContext;
        }

        public List<KillMemberData> getData() {
            return mData;
        }

        public void clearSelect() {
            Iterator<KillMemberData> iterator = mData.iterator();
            while (iterator.hasNext()) {
                KillMemberData data = iterator.next();
                data.selected = false;
            }
            notifyDataSetChanged();
        }

        /**
         * The same map instance is assigned to every member, so each row's holder receives the
         * whole map.
         */
        public void updateAllKillInfo(Map<Integer, Integer> info) {
            Iterator<KillMemberData> iterator = mData.iterator();
            while (iterator.hasNext()) {
                KillMemberData data = iterator.next();
                data.killPositions = info;
            }
            notifyDataSetChanged();
        }

        /**
         * Does not clear other rows; onMemberClick calls clearSelect first. pos must be in range,
         * or List.get throws IndexOutOfBoundsException.
         */
        public void setSelected(int pos) {
            KillMemberData data = getItem(pos);
            data.selected = true;
            notifyDataSetChanged();
        }

        @Override
        public KillMemberData getItem(int pos) {
            return mData.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            final WereWolfKillMemberHolder holder;
            if (view == null) {
                view = View.inflate(mContext, R.layout.layout_werewolf_dialog_member_wolfkill_view, null);
                holder = new WereWolfKillMemberHolder(view);
                view.setTag(holder);
            } else {
                holder = (WereWolfKillMemberHolder) view.getTag();
            }
            KillMemberData data = getItem(pos);
            holder.setName(data.name);
            holder.setHead(data.head);
            holder.setSelect(data.selected);
            holder.setPosition(data.position);
            holder.updateKillPositions(data.killPositions);
            holder.setRole(data.role);
            holder.setBadge(data.isSheriff, data.isLover);
            return view;
        }

        @Override
        public void destroy() {

        }
    }

}
