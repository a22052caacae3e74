/*
 * Displays family members in a RecyclerView, showing each member's avatar, name, level, rank
 * badge, activity points and online state, and opens a member popup when a row is tapped. The list
 * can be appended to, cleared, filtered by id or swapped for the caller's own list, and each
 * change redraws the whole list. On construction the adapter registers with RxToolKit for
 * StringPair events that change one member's title, and destroy hands the adapter to
 * RxToolKit.publish and empties the list. setMyFamily affects only view holders created after it
 * is called, because the holder constructor reads the flag once.
 */
package com.cybemex.lib_common.old.family.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lifecycle.Destroyable;
import app.family.FamilyMemberPopup;
import app.model3.StringPair;
import app.toolkit.RxToolKit;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.family.FamilyMemo;
import com.cybemex.lib_common.old.family.model.FamilyMemberInfo;
import com.cybemex.lib_common.old.model.OnlineModel;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.view.UserAvatarView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FamilyMembersAdapter extends RecyclerView.Adapter<FamilyMembersAdapter.MemberViewHolder> implements Destroyable {

    /**
     * Backing list; updateData can replace it with the caller's list, so the adapter and the
     * caller may share one instance.
     */
    private List<FamilyMemberInfo> mData;
    private final String groupId;
    /**
     * Passed unchanged to every holder when it is created and later on to FamilyMemberPopup.show.
     */
    private final int mIntentType;

    private final int onlineColor = Color.parseColor("#2CCCBC");
    private final int offlineColor = Color.parseColor("#919191");
    private final int bossColor = Color.parseColor("#FF5038");
    private final int slaveColor = Color.parseColor("#4869FF");

    /**
     * Read only in the MemberViewHolder constructor, so it must be set before the first rows are
     * created for the liveness and last-login views to be made visible.
     */
    private boolean isMyFamily = false;

    public FamilyMembersAdapter(String groupId, int intentType) {
        this.groupId = groupId;
        this.mData = new ArrayList<>();
        this.mIntentType = intentType;
        initEvent();
    }

    // Updates a member's title when a title-change event arrives
    private void initEvent() {
        RxToolKit.createFromObject(this, StringPair.class)
                .action(pair -> {
                    // The pair's first value is matched against member ids and its second becomes
                    // the new title; the list is redrawn even when no member matches.
                    FamilyMemberInfo item = findItem(pair.getFirst());
                    if (item != null) {
                        item.title = pair.getSecond();
                    }
                    notifyDataSetChanged();
                }).register();
    }

    /**
     * Appends without checking for duplicates; a member already present by id appears twice, and
     * findItem and remove then act on the first copy.
     */
    public void add(List<FamilyMemberInfo> data) {
        if (mData != null) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        if (mData != null) {
            mData.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets the intent type once, at creation; it isn't refreshed on bind.
        return new MemberViewHolder(View.inflate(parent.getContext(), R.layout.layout_item_family_members, null), mIntentType);
    }

    @Override
    public void destroy() {
        // Hands this adapter, the same object initEvent registered under, to RxToolKit.publish
        // before the list is emptied and redrawn.
        RxToolKit.publish(this);
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Linear search by id. item is reset to null after each non-matching element, so it is
     * non-null only when the loop broke on a match; for ids [a, b], uid c returns null and uid b
     * returns the second element.
     */
    public FamilyMemberInfo findItem(String uid) {
        Iterator<FamilyMemberInfo> it = mData.iterator();
        FamilyMemberInfo item = null;
        while (it.hasNext()) {
            item = it.next();
            if (TextUtils.equals(uid, item.id)) {
                break;
            }
            item = null;
        }
        return item;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Removes only the first member whose id equals uid, through the iterator so the list isn't
     * changed behind the loop; the list is redrawn whether or not a match was found.
     */
    public void remove(String uid) {
        if (mData != null) {
            Iterator<FamilyMemberInfo> it = mData.iterator();
            while (it.hasNext()) {
                FamilyMemberInfo info = it.next();
                if (TextUtils.equals(info.id, uid)) {
                    it.remove();
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    public void setMyFamily(boolean myFamily) {
        isMyFamily = myFamily;
    }

    /**
     * The given list becomes the backing list, so later add, remove and clear change the caller's
     * list too. Passing the list already held keeps it.
     */
    public void updateData(List<FamilyMemberInfo> data) {
        if (mData != null && mData != data) {
            mData.clear();
        }
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        FamilyMemberInfo item = mData.get(position);
        // Any exception while filling the row is printed and swallowed, leaving the row partly
        // filled instead of stopping the list.
        try {
            // Reset before the title branch because holders are reused: the deputy, elder and
            // elite branches change only the text colour, so they rely on this white text and
            // cleared background.
            holder.positionView.setTextColor(Color.WHITE);
            holder.positionView.setBackground(null);
            holder.levelView.setText(OnlineStatusFormatter.getFormattedString(R.string.dialog_user_detail_user_level, Integer.toString(item.game.level)));
            holder.headView.setUserSex(item.sex);
            holder.headView.setHead(item.image);
            AppLifecycleDataStore.a.b(holder.nameView, item.id, item.name);
            // This id tag is what the row's click handler reads to open the popup.
            holder.nameView.setTag(item.id);
            holder.setGroupId(groupId);
            // Titles are compared as exact strings; null or any other value falls through to the
            // plain member branch.
            if (TextUtils.equals(item.title, "owner")) {
                holder.positionView.setText(OnlineStatusFormatter.getLocalizedString(R.string.string_family_boss));
                holder.positionView.setBackgroundResource(R.drawable.bg_fm_owner);
                // Binding the current user's own owner row, in a family that FamilyMemo.IsMyFamily
                // accepts, calls FamilyMemo.iMemo.updateOwner(true); this repeats on every bind of
                // that row.
                if (TextUtils.equals(item.id, GlobalUserState.getGlobalState().getUserId())) {// 判断是否是当前用户是否是会长
                    if (FamilyMemo.IsMyFamily(groupId)) {
                        FamilyMemo.iMemo.updateOwner(true);
                    }
                }
            } else if (TextUtils.equals(item.title, "deputy")) {
                holder.positionView.setText(OnlineStatusFormatter.getLocalizedString(R.string.string_family_deputy));
                // These three ranks share the online colour for their text and keep the background
                // cleared above.
                holder.positionView.setTextColor(onlineColor);
            } else if (TextUtils.equals(item.title, "elder")) {
                holder.positionView.setText(OnlineStatusFormatter.getLocalizedString(R.string.string_family_elder));
                holder.positionView.setTextColor(onlineColor);
            } else if (TextUtils.equals(item.title, "elite")) {
                holder.positionView.setText(OnlineStatusFormatter.getLocalizedString(R.string.string_family_elite));
                holder.positionView.setTextColor(onlineColor);
            } else {
                holder.positionView.setText(OnlineStatusFormatter.getLocalizedString(R.string.string_family_members_slave));
                holder.positionView.setBackgroundResource(R.drawable.bg_fm_member);
            }
            holder.livenessView.setText(Integer.toString(item.active_point));
            // A null model gives the offline colour and an empty last-login text; a non-null model
            // that isn't online shows its state text in the offline colour.
            OnlineModel onlineModel = OnlineStatusFormatter.parseOnlineModel(item.status);
            if (onlineModel != null && onlineModel.isOnline) {
                holder.lastLoginView.setTextColor(onlineColor);
            } else {
                holder.lastLoginView.setTextColor(offlineColor);
            }
            holder.lastLoginView.setText(onlineModel == null ? "" : onlineModel.state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView positionView;
        public UserAvatarView headView;
        public TextView levelView;
        public TextView livenessView;
        public TextView lastLoginView;
        public String groupId;
        public int intentType;

        public MemberViewHolder(View itemView, int mIntentType) {
            super(itemView);
            this.intentType = mIntentType;
            headView = itemView.findViewById(R.id.id_item_family_members_head);
            nameView = itemView.findViewById(R.id.id_item_family_members_name);
            levelView = itemView.findViewById(R.id.id_item_family_members_level);
            positionView = itemView.findViewById(R.id.id_item_family_members_position);
            livenessView = itemView.findViewById(R.id.id_item_family_members_liveness);
            lastLoginView = itemView.findViewById(R.id.id_item_family_members_last_login);
            // Checked once per holder; when the flag is false, these views keep the visibility set
            // in the layout.
            if (isMyFamily) {
                livenessView.setVisibility(View.VISIBLE);
                lastLoginView.setVisibility(View.VISIBLE);
            }
            itemView.setOnClickListener(v -> onItemClick(itemView, v));
        }


        private void onItemClick(View itemView, View v) {
            // The uid comes from the name view's tag, so a row that was never bound, or was bound
            // with an empty id, does nothing on tap.
            String uid = (String) nameView.getTag();
            if (TextUtils.isEmpty(uid)) {
                return;
            }
            FamilyMemberPopup.show(itemView, headView, uid, intentType, groupId);
        }

        /**
         * Called on every bind with the adapter's groupId, which onItemClick forwards to the
         * popup.
         */
        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }
    }
}
