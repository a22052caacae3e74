package com.cybemex.norlevik.adapter;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cybemex.norlevik.bean.RoomChatMsgBean;
import com.norlevik.R;

import java.util.List;

/**
 * The flight-chess room chat: each row the sender's name and the message, another user's on the
 * left, the current user's on the right.
 */
public class FlightRoomChatMsgAdapter extends BaseQuickAdapter<RoomChatMsgBean, BaseViewHolder> {

    public FlightRoomChatMsgAdapter(List<RoomChatMsgBean> data) {
        super(R.layout.layout_flight_room_chat_msg_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomChatMsgBean item) {
        helper.setText(R.id.tv_chat_name, item.user != null ? item.user.name : "");
        helper.setText(R.id.tv_chat_msg, item.msg);
        LinearLayout row = helper.getView(R.id.ll_chat_msg);
        row.setGravity(item.type == 0 ? Gravity.END : Gravity.START);
    }
}
