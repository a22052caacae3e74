/*
 * Backs a RecyclerView list of conversations. updateList replaces the whole backing list and
 * forces a full rebind, and onCreateViewHolder inflates one row layout whose child views
 * ViewHolder looks up once. onBindViewHolder then fills a row from the TempUserInfo at that index.
 * Clicks are passed out only as the row's index, so the listener has to map the index back to the
 * list it last passed in.
 */
package cybemex.project.voice.adapter.friendMessage;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.R.ViewIds;
import com.garteria.DateUtils2;

import java.util.ArrayList;
import java.util.List;

import com.cybemex.lib_common.old.view.UserHeadView;
import cybemex.project.optimize.AppLifecycleDataStore;
import cybemex.project.voice.msg.TempUserInfo;

public class FlightFriendMessageAdapter extends RecyclerView.Adapter<FlightFriendMessageAdapter.ViewHolder> {
    private static final String TAG = "FlightFriendMessageAdapter";
    /**
     * Owned copy of the items: updateList copies entries into it rather than keeping the caller's
     * list.
     */
    private List<TempUserInfo> mConversationList = new ArrayList<>();
    private OnConversationClickedListener mConversationClickedListener;

    @Override
    public int getItemCount() {
        return mConversationList.size();
    }

    public void setConversationClickedListener(OnConversationClickedListener conversationClickedListener) {
        mConversationClickedListener = conversationClickedListener;
    }

    /**
     * A null list is ignored and the old rows stay; an empty list clears every row.
     */
    public void updateList(List<TempUserInfo> msgList) {
        if (msgList != null) {
            mConversationList.clear();
            mConversationList.addAll(msgList);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TempUserInfo conversation = mConversationList.get(position);
        holder.userHeadView.setUserHeadImageUrl(conversation.getAvatar());
        holder.userHeadView.setUserSex(conversation.getSex());
        AppLifecycleDataStore.INSTANCE.showUserName(holder.name, conversation.getUserId(), conversation.getName());
        holder.lastMsg.setText(conversation.getContent());
        // An attached image overrides the text preview with the image shorthand string.
        if (!TextUtils.isEmpty(conversation.getImage())) {
            holder.lastMsg.setText(R.string.lcim_message_shorthand_image);
        }
        // Today's messages show the clock time and older ones show month and day, e.g. a time from
        // today renders as 14:05 and one from an earlier day as 03-17.
        holder.date.setText(DateUtils2.format(conversation.getTime(), DateUtils2.isToday(conversation.getTime()) ? "HH:mm" : "MM-dd"));
        int unRead = conversation.getUnRead();
        // Zero or negative counts hide the badge; 1 to 99 show the number at 11dip, and anything
        // above 99, e.g. 150, shows 99+ at 9dip.
        if (unRead > 0) {
            if (unRead > 99) {
                holder.unRead.setText("99+");
                holder.unRead.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
            } else {
                holder.unRead.setText(String.valueOf(unRead));
                holder.unRead.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
            }
            holder.unRead.setVisibility(View.VISIBLE);
        } else {
            holder.unRead.setVisibility(View.GONE);
        }
        // The listener must be set before rows are bound; rows bound while it is null get no click
        // handler from this call.
        if (mConversationClickedListener != null) {
            holder.itemView.setOnClickListener(v -> {
                mConversationClickedListener.onConversationClick(position);
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_flight_friend_message_item, parent, false);
        return new ViewHolder(view);
    }

    public interface OnConversationClickedListener {
        void onConversationClick(int pos);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        UserHeadView userHeadView;
        TextView name;
        TextView lastMsg;
        TextView unRead;
        TextView date;

        public ViewHolder(View view) {
            super(view);
            userHeadView = view.findViewById(ViewIds.user_head_view);
            name = view.findViewById(ViewIds.user_name);
            lastMsg = view.findViewById(ViewIds.last_message);
            unRead = view.findViewById(ViewIds.unRead);
            date = view.findViewById(ViewIds.sendTime);
        }
    }
}
