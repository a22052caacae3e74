/*
 * Supplies spinner rows for observer members, each with an avatar thumbnail and a label formatted
 * from a shortened name and the member id. The constructor copies the given members into an owned
 * list through setUsers. destroy empties that list and notifies the spinner so it shows no rows.
 */
package werewolf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import lifecycle.Destroyable;
import com.garteria.ImageUtils;
import com.cybemex.game.R;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import app.config2.WindowUtils;

import java.util.ArrayList;
import java.util.List;

import werewolf.model.WereWolfObserverMember;

public class WerewolfDeedSpinnerAdapter extends BaseAdapter implements Destroyable {

    private final Context mContext;

    /**
     * Owned list: setUsers copies the entries, so later changes to the caller's list show only
     * after setUsers is called again.
     */
    private final List<WereWolfObserverMember> users = new ArrayList<>();

    public WerewolfDeedSpinnerAdapter(List<WereWolfObserverMember> users,Context context){
        mContext = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated without a parent; the holder is created on first use and stored in the view's
        // tag for recycled views.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_spinner_user, null);
        }
        DeedSpinnerHolder spinnerHolder = (DeedSpinnerHolder) convertView.getTag();
        if (spinnerHolder == null) {
            spinnerHolder = new DeedSpinnerHolder();
            spinnerHolder.avatar = convertView.findViewById(R.id.iv_head);
            spinnerHolder.nameText = convertView.findViewById(R.id.tv_name_id);
            convertView.setTag(spinnerHolder);
        }
        WereWolfObserverMember member = users.get(position);
        if (member != null) {
            // The fallback avatar resource is chosen from the member's sex through
            // WindowUtils.getHeadId.
            ImageUtils.loadThumbnailWithFallback(mContext,member.memberHead,spinnerHolder.avatar, WindowUtils.getHeadId(member.memberSex));
            String showName = "";
            if (member.memberName != null) {
                // Names of up to five characters are shown whole; longer ones keep their first
                // four plus "...", so "Werewolves" becomes "Were...". A null name leaves an empty
                // string.
                showName = member.memberName.length() <= 5 ? member.memberName : member.memberName.substring(0, 4) + "...";
            }
            spinnerHolder.nameText.setText(OnlineStatusFormatter.getFormattedString(R.string.str_voice_item_deed, showName ,member.memberId));
        }
        return convertView;
    }

    /**
     * Replaces the contents without notifying, so a caller changing data on a displayed spinner
     * must call notifyDataSetChanged itself.
     */
    public void setUsers(List<WereWolfObserverMember> users){
        this.users.clear();
        this.users.addAll(users);
    }


    public static class DeedSpinnerHolder {
        public ImageView avatar;
        public TextView nameText;
    }
}
