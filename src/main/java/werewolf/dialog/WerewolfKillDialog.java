/*
 * Wolf-side kill vote grid. Each member cell shows a name, head, seat position, role, sheriff and
 * lover badges, and the current kill votes. Tapping a cell toggles its selection and sends a kill
 * for that member's seat through RoomSocketEngineHelper. During setup the dialog subscribes to
 * ServerMessageEvent through RxToolKit. A werewolf "kill" message replaces the vote map on every
 * cell, and a finished flag closes the dialog after 1500 ms.
 */
package werewolf.dialog;

import game.message.WereWolfMessages;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.annotation.NonNull;

import com.garteria.view.DensityUtils;
import com.cybemex.game.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.KillInfoResult;
import com.cybemex.lib_common.old.model.ServerMessageEvent;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import lifecycle.Destroyable;

import app.toolkit.RxToolKit;

import app.util4.JsonUtils;

import werewolf.model.WereWolfKillMemberHolder;

import match.KillMemberData;

/**
 * 狼人刀人列表
 */
public class WerewolfKillDialog extends WereWolfBaseDialog {

    public GridView gridView;

    public WereWolfKillAdapter adapter;


    public WerewolfKillDialog(@NonNull Context context, List<KillMemberData> data) {
        super(context);
        setTitleText(WereWolfMessages.getString2(R.string.werewolf_game_wolf_kill_dialog));
        setupView(context, data);
    }

    private void closeDialog() {
        dismiss();
    }

    /**
     * Events for which isWereWolf is false, and any type other than "kill", are ignored. The
     * payload is parsed with Gson into KillInfoResult, and a missing kill_info becomes an empty
     * map, so cells never receive null.
     */
    private void handleKillEvent(ServerMessageEvent messageEvent) {
        boolean isWerewolf = messageEvent.isWereWolf();
        if (!isWerewolf) {
            return;
        }

        if (messageEvent.type.equals("kill")) {
            KillInfoResult result = JsonUtils.getGson().fromJson(messageEvent.payload.toString(), KillInfoResult.class);
            if (result.kill_info != null) {
                adapter.updateAllKillInfo(result.kill_info);
            } else {
                adapter.updateAllKillInfo(Collections.emptyMap());
            }

            if (result.finished) {
                // The close is delayed by 1500 ms instead of happening immediately.
                runSafely(this::closeDialog, 1500L);
            }
        }
    }

    /**
     * The index drives the local selection and also looks up the seat position that sendKill
     * receives. The kill is sent on every tap, including a tap that toggles the same cell off.
     */
    private void onMemberClick(AdapterView<?> adapterView, View view, int index, long l) {
        adapter.setSelected(index);
        RoomSocketEngineHelper.sendKill(adapter.getItem(index).position);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        RxToolKit.publish(this);
    }

    /**
     * The subscription is created from this dialog object and routes each ServerMessageEvent to
     * handleKillEvent.
     */
    public final void initListener() {
        RxToolKit.createFromObject(this, ServerMessageEvent.class)
                .action(
                        this::handleKillEvent
                ).register();
    }

    /**
     * The adapter keeps the caller's list itself, so selection and vote updates are written into
     * the caller's KillMemberData objects. The root view gets 7 dp padding on the left, top and
     * right and 10 dp at the bottom.
     */
    public final void setupView(Context context, List<KillMemberData> data) {
        View contentView = View.inflate(context, R.layout.layout_werewolf_kill_dialog, null);
        gridView = (GridView) contentView.findViewById(R.id.id_werewolf_base_dialog_gridview);
        adapter = new WereWolfKillAdapter(contentView.getContext(), data);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this::onMemberClick);
        initListener();

        View root = getRootView();
        root.setPadding(
                DensityUtils.dp2px(7f),
                DensityUtils.dp2px(7f),
                DensityUtils.dp2px(7f),
                DensityUtils.dp2px(10f)
        );
        addContent(contentView);
    }

    /**
     * prePosition holds the last tapped index, or -1 before any tap; destroy does nothing.
     */
    public static class WereWolfKillAdapter extends BaseAdapter implements Destroyable {
        private final List<KillMemberData> mData;
        private final Context mContext;
        private int prePosition = -1;

        public WereWolfKillAdapter(Context context, List<KillMemberData> data) {
            mData = data;
            mContext = context;
        }

        /**
         * Clears every selected flag but leaves prePosition as it was.
         */
        public void clearSelect() {
            for (KillMemberData killMemberData : mData) {
                killMemberData.selected = false;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        public List<KillMemberData> getData() {
            return mData;
        }

        @Override
        public KillMemberData getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WereWolfKillMemberHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.layout_werewolf_dialog_member_wolfkill_view, null);
                holder = new WereWolfKillMemberHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (WereWolfKillMemberHolder) convertView.getTag();
            }

            KillMemberData data = getItem(position);
            holder.setName(data.name);
            holder.setHead(data.head);
            holder.setPosition(data.position);
            holder.updateKillPositions(data.killPositions);
            holder.setRole(data.role);
            holder.setBadge(data.isSheriff, data.isLover);


            return convertView;
        }

        /**
         * Only one cell stays selected. Tapping 2 selects item 2; tapping 2 again deselects it;
         * tapping 4 next clears item 2 and toggles item 4 on.
         */
        public void setSelected(int position) {
            if (prePosition != -1 && prePosition != position) {
                getItem(prePosition).selected = false;
            }
            getItem(position).selected = !getItem(position).selected;
            this.prePosition = position;
            notifyDataSetChanged();
        }

        /**
         * The same map instance is assigned to every member, and getView hands it to each cell's
         * holder through updateKillPositions.
         */
        public void updateAllKillInfo(Map<Integer, Integer> killInfo) {
            for (KillMemberData data : mData) {
                data.killPositions = killInfo;
            }
            notifyDataSetChanged();
        }

        @Override
        public void destroy() {

        }
    }
}
