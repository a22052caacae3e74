/*
 * Backs a list widget that shows up to fifteen family members, each row with an avatar, a name set
 * with online status and a localized rank label. setMembers swaps the backing list and asks for a
 * refresh. getView then inflates or reuses a row, keeps its MemberViewHolder in the view tag, and
 * passes the member's fields to that holder.
 */
package app.family.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garteria.ImageUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.family.model.FamilyInfoApiResult;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import java.util.ArrayList;
import java.util.List;

import app.config2.WindowUtils;

public class FamilyMemberAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount works before setMembers is called; setMembers replaces it by
     * reference instead of copying entries.
     */
    public List<FamilyInfoApiResult.FamilyInfoMember> members = new ArrayList<>();

    public void setMembers(List<FamilyInfoApiResult.FamilyInfoMember> members) {
        // The old list is emptied only when a different list instance arrives, so passing the same
        // list back keeps its contents; any other code still holding the old list sees it cleared.
        if (this.members != null && this.members != members) {
            this.members.clear();
        }
        this.members = members;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps the row count at 15: with 20 members only positions 0 to 14 are shown, and with 3
        // members all 3 are shown.
        return Math.min(members.size(), 15);
    }

    @Override
    public FamilyInfoApiResult.FamilyInfoMember getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        MemberViewHolder holder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder stored in the tag; otherwise the stored holder is reused and the findViewById
        // lookups are skipped.
        if (convertView == null) {
            convertView = View.inflate(viewGroup.getContext(), R.layout.layout_item_family_info_members, null);
            holder = new MemberViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }
        FamilyInfoApiResult.FamilyInfoMember item = getItem(position);
        // The name is set through AppLifecycleDataStore, which gets the user id along with the
        // name.
        AppLifecycleDataStore.INSTANCE.setTextWithOnlineStatus(holder.nameView, item.user_id, item.name);
        holder.loadAvatar(item.image);
        holder.setTitle(item.title);
        return convertView;
    }

    public static class MemberViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public TextView titleView;
        public TextView nameView;

        public MemberViewHolder(View itemView) {
            super(itemView);
            this.avatar = (ImageView) itemView.findViewById(R.id.id_family_info_short_list_item_image);
            this.titleView = (TextView) itemView.findViewById(R.id.id_family_info_short_list_item_title);
            this.nameView = (TextView) itemView.findViewById(R.id.id_family_info_short_list_item_name);
        }


        public void loadAvatar(String url) {
            ImageUtils.loadThumbnailWithFallback(avatar.getContext(), url, avatar, WindowUtils.getDefaultHeadId());
        }

        public void setName(String name) {
            this.nameView.setText(name);
        }

        /**
         * Empty or unrecognised titles hide the label, and only owner, deputy, elder and elite
         * show text; for example "elder" shows the elder string, while "member" hides the view.
         */
        public void setTitle(String title) {
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                // recycled rows may have been hidden before
                titleView.setVisibility(View.VISIBLE);
                if (TextUtils.equals(title, "owner")) {
                    titleView.setText(OnlineStatusFormatter.getLocalizedString(R.string.string_family_boss));
                } else if (TextUtils.equals(title, "deputy")) {
                    titleView.setText(OnlineStatusFormatter.getLocalizedString(R.string.string_family_deputy));
                } else if (TextUtils.equals(title, "elder")) {
                    titleView.setText(OnlineStatusFormatter.getLocalizedString(R.string.string_family_elder));
                } else if (TextUtils.equals(title, "elite")) {
                    titleView.setText(OnlineStatusFormatter.getLocalizedString(R.string.string_family_elite));
                } else {
                    titleView.setVisibility(View.GONE);
                }
            }
        }
    }

}
