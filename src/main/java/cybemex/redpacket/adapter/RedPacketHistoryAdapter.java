/*
 * Backs a list of red-packet history rows. replacePackets takes a new bean's package list and
 * appendPackets adds further packages into that same list, and each calls notifyDataSetChanged so
 * the list redraws. getView reuses row views through a holder stored in the view tag. It derives
 * each row's status label, background and remaining-count text from the package's grabbed, left,
 * count and status fields. Tapping the status label passes the package and its computed claimable
 * flag to the registered OnStatusClickListener.
 */
package cybemex.redpacket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.redpacket.R;

import org.greenrobot.eventbus.EventBus;

import app.event.Payloads;

import java.util.List;

import cybemex.project.common.utils.Utils;
import cybemex.redpacket.model.RedPacketListBean;

public class RedPacketHistoryAdapter extends BaseAdapter {

    public Context context;

    /**
     * Stays null until replacePackets runs; getCount and getItem treat null as an empty list.
     */
    public List<RedPacketListBean.Package> packages;

    public OnStatusClickListener listener;

    public RedPacketHistoryAdapter(Context context) {
        this.context = context;
    }

    public void replacePackets(RedPacketListBean bean) {
        if (bean != null) {
            // Keeps a reference to the bean's own list, so later appends grow that list.
            this.packages = bean.packages;
            notifyDataSetChanged();
            // A FlagHolder carrying false is posted on the default EventBus after each replace,
            // but not after an append.
            EventBus.getDefault().post(new Payloads.FlagHolder(false));
        }
    }

    public void appendPackets(RedPacketListBean bean) {
        if (bean != null) {
            // Requires replacePackets to have run first, since packages starts out null.
            this.packages.addAll(bean.packages);
            notifyDataSetChanged();
        }
    }

    public void setListener(OnStatusClickListener listener) {
        this.listener = listener;
    }

    private void notifyStatusClick(RedPacketListBean.Package redPacket, boolean support, View v) {
        listener.onStatusClick(redPacket, support);
    }

    @Override
    public int getCount() {
        return packages != null ? packages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return packages != null ? packages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_dialog_redpacket_history_list_item, null);
            holder = new HistoryViewHolder();
            holder.userText = convertView.findViewById(R.id.user);
            holder.packetNumberText = convertView.findViewById(R.id.packet_number);
            holder.statusText = convertView.findViewById(R.id.packet_status);
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }

        RedPacketListBean.Package redPacket = this.packages.get(position);
        if (redPacket != null) {
            // The sender name goes through Utils.getLengthStr with a limit of 5, and the
            // red-packet string resource is appended to it.
            holder.userText.setText(Utils.getLengthStr(redPacket.sender.name, 5).concat(context.getString(R.string.str_red_packet)));
            // A packet is claimable only when it is not grabbed, at least one share is left, and
            // its status is exactly "new".
            final boolean support = !redPacket.grabbed && redPacket.left > 0 && redPacket.status.equals("new");

            if (support) {
                holder.statusText.setText(R.string.str_red_packet_receive);
                holder.statusText.setBackgroundResource(R.drawable.drawable_redpacket_check_button);
            } else {
                // When shares remain but the status is not "new", the row shows the finished
                // label. Every other non-claimable case falls to the find label, for example
                // grabbed=true, left=3, status="new".
                if (redPacket.left > 0 && !redPacket.status.equals("new")) {
                    holder.statusText.setText(R.string.str_red_packet_finished);
                    holder.statusText.setBackgroundResource(R.drawable.drawable_redpacket_info_button);
                } else {
                    holder.statusText.setText(R.string.str_red_packet_find);
                    holder.statusText.setBackgroundResource(R.drawable.drawable_redpacket_info_button);
                }
            }

            // With left=2 and count=5, the number text is the format string filled with 2 then 5,
            // shown in red. With left=0 the row shows the received label in grey.
            if (redPacket.left == 0) {
                holder.packetNumberText.setText(R.string.str_red_packet_received);
                holder.packetNumberText.setTextColor(ContextCompat.getColor(context, R.color.color_AAAEBF));
            } else {
                holder.packetNumberText.setText(String.format(context.getResources().getString(R.string.str_red_packet_number), redPacket.left, redPacket.count));
                holder.packetNumberText.setTextColor(ContextCompat.getColor(context, R.color.color_FB5858));
            }


            //状态点击事件
            if (listener != null) {
                // The lambda captures this row's package and the support value computed above.
                holder.statusText.setOnClickListener(v -> {
                    notifyStatusClick(redPacket, support, v);
                });
            }


        }
        return convertView;
    }


    public interface OnStatusClickListener {
        void onStatusClick(RedPacketListBean.Package redPacket, boolean support);
    }


    public static class HistoryViewHolder {
        public TextView userText;
        public TextView packetNumberText;
        public TextView statusText;
    }


}
