/*
 * Backs a RecyclerView of family members, each row showing avatar, gender icon, role badge, weekly
 * and total activity points and online state. The constructor subscribes to MemberTitleEvent on
 * EventBus, so title changes made elsewhere patch the matching member in place and redraw the
 * list. destroy must be called to unregister that subscription and empty the data. Callers fill
 * the list with updateData or add, drop single members with remove, and reorder it with the four
 * sort methods, which parse the point strings as integers. Tapping a row opens FamilyMemberActions
 * unless the adapter was built with unityBlock set.
 */
package com.cybemex.family.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.toolkit.RxToolKit;
import com.cybemex.family.R;
import com.cybemex.family.view.FamilyMemberActions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import lifecycle.Destroyable;

import cybemex.project.common.family.FamilyMemo;
import cybemex.project.common.family.model.FamilyMemberInfo;
import cybemex.project.common.model.OnlineModel;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.view.UserHeadView;
import cybemex.project.optimize.AppLifecycleDataStore;

import util.StringUtils;

import events.MemberTitleEvent;

/**
 * 家族成员列表
 */
public class FamilyMembersAdapter extends RecyclerView.Adapter<FamilyMembersAdapter.FamilyMembersItemViewHolder> implements Destroyable {

    /**
     * Starts empty. updateData replaces it by reference, so afterwards it may be the caller's own
     * list.
     */
    private List<FamilyMemberInfo> mData = new ArrayList<>();
    private final String groupId;
    private final int mIntentType;
    /**
     * When true, rows get no click listener, so member actions cannot be opened from the list.
     */
    private final boolean mUnityBlock;
    /**
     * Colours for the last-login text: the first for online members, the second, a translucent
     * white, for offline ones.
     */
    private final int onlineColor = Color.parseColor("#FFDB7E");
    private final int offlineColor = Color.parseColor("#B3FFFFFF");

    public FamilyMembersAdapter(String groupId, int intentType, boolean unityBlock) {
        this.groupId = groupId;
        this.mIntentType = intentType;
        this.mUnityBlock = unityBlock;
        // Subscribes at construction, so each instance stays registered until destroy runs.
        initEvent();
    }

    private void initEvent() {
        RxToolKit.build(this, MemberTitleEvent.class)
                .onEvent(memberTitle -> {
                    // Matches on member id. If no member matches, the list is still redrawn
                    // without changes.
                    FamilyMemberInfo memberInfo = findItem(memberTitle.getId());
                    if (memberInfo != null) {
                        memberInfo.title = memberTitle.getTitle();
                    }
                    notifyDataSetChanged();
                }).subscribe();
    }

    /**
     * Appends after the existing rows and redraws the whole list rather than inserting a range.
     */
    public void add(List<FamilyMemberInfo> datas) {
        if (mData != null) {
            mData.addAll(datas);
            this.notifyDataSetChanged();
        }
    }

    public void clear() {
        if (mData != null) {
            mData.clear();
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void destroy() {
        // Unregisters before clearing, so no title event can touch the list while it is being
        // emptied.
        RxToolKit.release(this);
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first member whose id equals the given one. TextUtils.equals
     * treats two nulls as equal.
     */
    public FamilyMemberInfo findItem(String id) {
        for (FamilyMemberInfo familyMemberInfo : mData) {
            if (TextUtils.equals(id, familyMemberInfo.id)) {
                return familyMemberInfo;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(FamilyMembersItemViewHolder holder, int position) {
        // Everything below runs inside one try. A failure on one member is printed and leaves that
        // row partly bound instead of stopping the list.
        FamilyMemberInfo memberInfo = mData.get(position);
        try {
            holder.headView.setUserSex(-1);
            setUserSex(holder.genderView,memberInfo.sex);
            holder.headView.setUserHeadImageUrl(memberInfo.image);
            AppLifecycleDataStore.INSTANCE.setUserName(holder.nameView, memberInfo.id, memberInfo.name);
            // Stashes the member id on the name view so the click handler reads the id of the
            // row's current binding.
            holder.nameView.setTag(memberInfo.id);
            holder.setGroupId(groupId);
            // The label comes from StringUtils.getTitleText; the chain below only picks colour,
            // background and visibility. "owner" gets the owner background and yellow text, the
            // other three known roles get the member background in pink, and anything else hides
            // the badge.
            holder.positionView.setText(StringUtils.getTitleText(memberInfo.title));
            holder.positionView.setTextColor(Color.parseColor("#FD96FF"));
            // Visibility is reset on every bind because a previous member may have left the badge
            // hidden on a recycled row.
            holder.positionView.setVisibility(View.VISIBLE);
            if (TextUtils.equals(memberInfo.title, "owner")) {
                holder.positionView.setBackgroundResource(R.mipmap.ico_family_owner_bg);
                holder.positionView.setTextColor(Color.parseColor("#FFE954"));
            } else if (TextUtils.equals(memberInfo.title, "deputy")) {
                holder.positionView.setBackgroundResource(R.mipmap.ico_family_member_bg);
            } else if (TextUtils.equals(memberInfo.title, "elder")) {
                holder.positionView.setBackgroundResource(R.mipmap.ico_family_member_bg);
            } else if (TextUtils.equals(memberInfo.title, "elite")) {
                holder.positionView.setBackgroundResource(R.mipmap.ico_family_member_bg);
            } else {
                holder.positionView.setVisibility(View.GONE);
            }
            holder.livenessView.setText(memberInfo.week_active_point);
            holder.livenessSumView.setText(memberInfo.active_point);
            // For families other than the viewer's, online state and weekly points are hidden
            // while the total points stay visible.
            if (!FamilyMemo.IsMyFamily(groupId)) {
                holder.lastLoginView.setVisibility(View.GONE);
                holder.livenessView.setVisibility(View.GONE);
            }
            // When no online model is returned, the last-login text is cleared and the offline
            // colour is used.
            OnlineModel onlineModel = MessageUtils.GetOnlineMessage(memberInfo.status);
            if (onlineModel != null) {
                if (onlineModel.isOnline) {
                    holder.lastLoginView.setTextColor(onlineColor);
                } else {
                    holder.lastLoginView.setTextColor(offlineColor);
                }
                holder.lastLoginView.setText(onlineModel.state);
            } else {
                holder.lastLoginView.setTextColor(offlineColor);
                holder.lastLoginView.setText("");
            }
            if (!mUnityBlock) {
                // The listener is replaced on every bind. It reads the id from the tag at click
                // time and ignores taps when that id is empty.
                holder.itemView.setOnClickListener(v -> {
                    String id = (String) holder.nameView.getTag();
                    if (TextUtils.isEmpty(id)) {
                        return;
                    }
                    FamilyMemberActions.showActions(holder.itemView, holder.headView, id, mIntentType, holder.groupId, memberInfo);
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public FamilyMembersItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder carries the adapter's intent type; its groupId is filled in later at bind
        // time.
        FamilyMembersItemViewHolder viewHolder = new FamilyMembersItemViewHolder(View.inflate(parent.getContext(), R.layout.layout_item_family_members, null), this.mIntentType);
        return viewHolder;
    }

    /**
     * Removes only the first member with the given id, then redraws even if nothing matched.
     */
    public void remove(String id) {
        if (mData != null) {
            Iterator<FamilyMemberInfo> iterator = mData.iterator();
            while (iterator.hasNext()) {
                FamilyMemberInfo info = iterator.next();
                if (TextUtils.equals(info.id, id)) {
                    iterator.remove();
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    public void setSumFall() {
        // Sorts ascending by total points, so "5", "12", "3" become 3, 5, 12. A null or
        // non-numeric value makes Integer.parseInt throw NumberFormatException out of the sort.
        Collections.sort(mData, (o1, o2) -> Integer.parseInt(o1.active_point) - Integer.parseInt(o2.active_point));
        notifyDataSetChanged();
    }

    public void setSumUp() {
        // Same as setSumFall with the operands swapped, so the highest total points come first.
        Collections.sort(mData, (o1, o2) -> Integer.parseInt(o2.active_point) - Integer.parseInt(o1.active_point));
        notifyDataSetChanged();
    }

    /**
     * Sex 1 shows the male icon and -1 hides the view. Any other value, for example 0 or 2, shows
     * the female icon.
     */
    public void setUserSex(ImageView view, int sex) {
        if (sex == 1) {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(R.drawable.ic_male);
        } else {
            if (sex == -1) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                view.setImageResource(R.drawable.ic_female);
            }
        }
    }

    public void setWeekFall() {
        // Sorts ascending by weekly points, parsed the same way as in setSumFall.
        Collections.sort(mData, (feed1, feed2) -> Integer.parseInt(feed1.week_active_point) - Integer.parseInt(feed2.week_active_point));
        notifyDataSetChanged();
    }

    public void setWeekUp() {
        // Sorts descending by weekly points, so the most active member this week comes first.
        Collections.sort(mData, (feed1, feed2) -> Integer.parseInt(feed2.week_active_point) - Integer.parseInt(feed1.week_active_point));
        notifyDataSetChanged();
    }

    /**
     * Empties the old list, unless it is the given one, before adopting the given one by reference. Later sorts and removals
     * then act directly on the caller's list.
     */
    public void updateData(List<FamilyMemberInfo> datas) {
        if (mData != null && mData != datas) {
            mData.clear();
        }
        mData = datas;
        this.notifyDataSetChanged();
    }

    /**
     * Holds the row views plus the group id and intent type that are passed on to
     * FamilyMemberActions. groupId is refreshed on every bind.
     */
    public static class FamilyMembersItemViewHolder extends RecyclerView.ViewHolder {

        public UserHeadView headView;
        public TextView nameView;
        public ImageView genderView;
        public TextView positionView;
        public TextView livenessView;
        public TextView lastLoginView;
        public TextView livenessSumView;
        public String groupId;
        public int intentType;

        public FamilyMembersItemViewHolder(View itemView, int intentType) {
            super(itemView);
            this.intentType = intentType;
            headView = (UserHeadView) itemView.findViewById(R.ViewIds.id_item_family_members_head);
            nameView = (TextView) itemView.findViewById(R.ViewIds.id_item_family_members_name);
            positionView = (TextView) itemView.findViewById(R.ViewIds.id_item_family_members_position);
            livenessView = (TextView) itemView.findViewById(R.ViewIds.id_item_family_members_liveness);
            lastLoginView = (TextView) itemView.findViewById(R.ViewIds.id_item_family_members_last_login);
            livenessSumView = (TextView) itemView.findViewById(R.ViewIds.id_item_family_members_liveness_sum);
            genderView=itemView.findViewById(R.ViewIds.liv_gender);
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;

        }
    }
}
