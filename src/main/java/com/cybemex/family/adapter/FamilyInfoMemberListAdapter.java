/*
 * Feeds a list view with family members, showing at most thirty rows. Each row has an avatar, a
 * name resolved through AppLifecycleDataStore and a role badge. getView reuses a recycled row when
 * one is passed in and keeps its FamilyInfoShortListViewHolder in the view tag, so the view
 * lookups run once per row. bindRole draws the badge. It uses the server-supplied role text when
 * present and otherwise falls back to setTitle, which maps the role key to a local string.
 */
package com.cybemex.family.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garteria.ImageLoader;
import com.cybemex.family.R;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.WindowUtils;
import com.cybemex.lib_common.old.family.model.FamilyInfoApiResult;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.optimize.AppLifecycleDataStore;

public class FamilyInfoMemberListAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 before any setMembers call.
     */
    private List<FamilyInfoApiResult.FamilyInfoMember> members = new ArrayList<>();

    /**
     * Empties the list object held until now, then keeps the given list by reference rather than
     * copying it. Later changes the caller makes to that list appear on the next redraw.
     */
    public void setMembers(List<FamilyInfoApiResult.FamilyInfoMember> members) {
        if (this.members != null && this.members != members) {
            this.members.clear();
        }
        this.members = members;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps rows at thirty: with 45 members only positions 0 to 29 are shown, and with 12
        // members all 12 are.
        return Math.min(members.size(), 30);
    }

    @Override
    public FamilyInfoApiResult.FamilyInfoMember getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a member when setMembers reorders
        // or replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FamilyInfoShortListViewHolder viewHolder = null;
        // Inflates and tags a holder only for a fresh row. A recycled row already carries its
        // holder in its tag, so the cast in the else branch relies on every row having come
        // through this branch.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.layout_item_family_info_members, null);
            viewHolder = new FamilyInfoShortListViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FamilyInfoShortListViewHolder) convertView.getTag();
        }
        FamilyInfoApiResult.FamilyInfoMember member = getItem(position);
        // The name goes through AppLifecycleDataStore keyed by user id rather than through the
        // holder's setName.
        AppLifecycleDataStore.INSTANCE.setUserName(viewHolder.name, member.user_id, member.name);
        viewHolder.loadImage(member.image);
        // title is the role key and title_name the display text; bindRole decides which one is
        // shown.
        viewHolder.bindRole(member.title, member.title_name);
        return convertView;
    }

    /**
     * Holds the three row views, found once at creation. Although it extends
     * RecyclerView.ViewHolder, it is kept in the row's tag by a BaseAdapter rather than managed by
     * a RecyclerView.
     */
    public static class FamilyInfoShortListViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView name;

        public FamilyInfoShortListViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.ViewIds.id_family_info_short_list_item_image);
            title = (TextView) itemView.findViewById(R.ViewIds.id_family_info_short_list_item_title);
            name = (TextView) itemView.findViewById(R.ViewIds.id_family_info_short_list_item_name);
        }

        public void loadImage(String url) {
            ImageLoader.loadImage(image.getContext(), url, image, WindowUtils.getPlaceholder());
        }

        public void setName(String name) {
            this.name.setText(name);
        }

        /**
         * Maps a role key to a localized label and badge. "owner" gets the owner background and a
         * yellow text colour that overrides the pink default. "deputy", "elder" and "elite" get
         * the member background in pink. An empty key or any other key hides the badge.
         */
        public void setTitle(String name) {
            if (TextUtils.isEmpty(name)) {
                title.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.VISIBLE);
                title.setTextColor(Color.parseColor("#FD96FF"));
                if (TextUtils.equals(name, "owner")) {
                    title.setText(MessageUtils.getString(R.string.string_family_boss));
                    title.setBackgroundResource(R.mipmap.ico_family_owner_bg);
                    title.setTextColor(Color.parseColor("#FFE954"));
                } else if (TextUtils.equals(name, "deputy")) {
                    title.setText(MessageUtils.getString(R.string.string_family_deputy));
                    title.setBackgroundResource(R.mipmap.ico_family_member_bg);
                } else if (TextUtils.equals(name, "elder")) {
                    title.setText(MessageUtils.getString(R.string.string_family_elder));
                    title.setBackgroundResource(R.mipmap.ico_family_member_bg);
                } else if (TextUtils.equals(name, "elite")) {
                    title.setText(MessageUtils.getString(R.string.string_family_elite));
                    title.setBackgroundResource(R.mipmap.ico_family_member_bg);
                } else {
                    title.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Prefers the server text. With text "Elder Sage" and name "elder", the badge shows "Elder
         * Sage" on the member background in pink. An empty or "memeber" key hides the badge even
         * when text is present. An empty text defers entirely to setTitle.
         */
        public void bindRole(String name, String text) {
            if (!TextUtils.isEmpty(text)) {
                if (TextUtils.isEmpty(name) || TextUtils.equals(name, "memeber")) {
                    title.setVisibility(View.GONE);
                } else {
                    title.setVisibility(View.VISIBLE);
                    title.setTextColor(Color.parseColor("#FD96FF"));
                    if (TextUtils.equals(name, "owner")) {
                        title.setBackgroundResource(R.mipmap.ico_family_owner_bg);
                        title.setTextColor(Color.parseColor("#FFE954"));
                    } else if (TextUtils.equals(name, "deputy")) {
                        title.setBackgroundResource(R.mipmap.ico_family_member_bg);
                    } else if (TextUtils.equals(name, "elder")) {
                        title.setBackgroundResource(R.mipmap.ico_family_member_bg);
                    } else if (TextUtils.equals(name, "elite")) {
                        title.setBackgroundResource(R.mipmap.ico_family_member_bg);
                    }
                    // For a key outside the four known roles, the text is still set and the colour
                    // stays pink, while the background is left as it was.
                    title.setText(text);
                }
            } else {
                setTitle(name);
            }
        }
    }
}
