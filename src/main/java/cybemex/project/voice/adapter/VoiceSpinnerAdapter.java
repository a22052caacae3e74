/*
 * Feeds a list of users to a BaseAdapter that shows each user as an avatar plus a name-and-uid
 * label. The adapter owns its list: setUsers clears it and copies the given entries in, and
 * destroy empties it and notifies observers so the view shows no rows. Row views are recycled, and
 * their child views are cached in a ViewHolder stored as the view's tag.
 */
package cybemex.project.voice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.R.ViewIds;
import com.garteria.ImageUtils;
import com.cybemex.lib_common.old.model.voice.model.VoiceSimpleUserBean;

import java.util.ArrayList;
import java.util.List;

import app.support2.WerewolfKt;

import lifecycle.Destroyable;

import cybemex.project.common.utils.MessageUtils;

public class VoiceSpinnerAdapter extends BaseAdapter implements Destroyable {

    /**
     * Final and filled only by copying entries in, so the caller's list object is never held.
     */
    private final List<VoiceSimpleUserBean> users = new ArrayList<>();

    private final Context mContext;

    public VoiceSpinnerAdapter(List<VoiceSimpleUserBean> users, Context mContext) {
        this.mContext = mContext;
        this.setUsers(users);
    }

    @Override
    public void destroy() {
        this.users.clear();
        this.notifyDataSetChanged();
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
        // The position doubles as the id, so ids do not stay with a user when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (null == convertView) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_spinner_user, null);
        } else {
            view = convertView;
        }
        // A recycled view already carries its holder in the tag, so the findViewById lookups run
        // once per inflated view.
        holder = (ViewHolder) view.getTag();
        if (null == holder) {
            holder = new ViewHolder();
            holder.ivHead = (ImageView) view.findViewById(ViewIds.iv_head);
            holder.tvNameId = (TextView) view.findViewById(ViewIds.tv_name_id);
            view.setTag(holder);
        }
        VoiceSimpleUserBean user = users.get(position);
        if (null != user) {
            ImageUtils.loadThumbnailWithFallback(mContext, user.headUrl, holder.ivHead, WerewolfKt.defaultHeadResource());
            // Names longer than five characters are cut to four plus an ellipsis
            String userName = "";
            // A null name stays an empty string. For example, "abcdefg" becomes "abcd..." while
            // "abcde" is kept whole.
            if (null != user.userName) {
                if (user.userName.length() <= 5) {
                    userName = user.userName;
                } else {
                    userName = user.userName.substring(0, 4) + "...";
                }
            }
            // The shortened name and the uid are formatted together through the string resource.
            holder.tvNameId.setText(MessageUtils.getString(R.string.str_voice_item_deed, userName, user.uid));
        }
        return view;
    }

    public static class ViewHolder {
        public ImageView ivHead;
        public TextView tvNameId;
    }

    public void setUsers(List<VoiceSimpleUserBean> users) {
        this.users.clear();
        // No notify call is made here, so an attached view is not told about the new users.
        this.users.addAll(users);
    }
}
