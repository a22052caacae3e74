/*
 * Spinner adapter that shows each room member as a small head image and a formatted line holding a
 * shortened name and an id. It keeps its own copy of the member list, filled by setUsers, and
 * destroy empties that copy and refreshes any attached spinner. Rows are recycled through
 * convertView, with their looked-up views cached in the view's tag.
 */
package cybemex.werewolf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteria.ImageLoader;
import com.werewolf.R;

import java.util.ArrayList;
import java.util.List;

import lifecycle.Destroyable;

import cybemex.project.WindowUtils;
import cybemex.project.common.utils.MessageUtils;
import cybemex.werewolf.model.WereWolfObserverMember;

public class WerewolfDeedSpinnerAdapter extends BaseAdapter implements Destroyable {

    private List<WereWolfObserverMember> users = new ArrayList<>();
    private Context mContext;

    public WerewolfDeedSpinnerAdapter(List<WereWolfObserverMember> users, Context context) {
        this.mContext = context;
        setUsers(users);
    }

    @Override
    public void destroy() {
        users.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids do not stay with a member when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_spinner_user, null);
        }
        // A recycled view already carries its holder in its tag; a new view gets a holder built
        // once and stored there.
        SpinnerViewHolder holder = (SpinnerViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new SpinnerViewHolder();
            holder.headView = convertView.findViewById(R.id.iv_head);
            holder.nameView = convertView.findViewById(R.id.tv_name_id);
            convertView.setTag(holder);
        }
        WereWolfObserverMember user = users.get(position);
        if (user != null) {
            ImageLoader.displayImage(mContext, user.memberHead, holder.headView, WindowUtils.getDefaultHeadRes(user.memberSex));
            String userName;
            if (user.memberName != null) {
                // Names of up to five characters are shown whole; longer ones keep the first four
                // plus "...", so "Werewolf" becomes "Were..." while "Alice" stays as is.
                if (user.memberName.length() <= 5) {
                    userName = user.memberName;
                } else {
                    userName = user.memberName.substring(0, 4) + "...";
                }
            } else {
                userName = "";
            }
            // A positive sid from special_id_info is shown instead of uid; a missing info object
            // or a sid of zero or less falls back to uid.
            if (user.special_id_info != null && user.special_id_info.sid > 0) {
                holder.nameView.setText(MessageUtils.getString(R.string.str_voice_item_deed, userName, user.special_id_info.sid));
            } else {
                holder.nameView.setText(MessageUtils.getString(R.string.str_voice_item_deed, userName, user.uid));
            }
        }
        return convertView;
    }


    /**
     * Copies the entries without calling notifyDataSetChanged, so a change made after the spinner
     * is shown needs a separate refresh.
     */
    public void setUsers(List<WereWolfObserverMember> users) {
        this.users.clear();
        this.users.addAll(users);
    }

    static class SpinnerViewHolder {
        ImageView headView;
        TextView nameView;
    }

}
